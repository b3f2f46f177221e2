/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry): the headers
 * and body going out and coming back through HttpTransportSE.
 */
package org.ksoap2.serialization;

import org.kxml2.kdom.Element;

public class SoapSerializationEnvelope {
	/** .NET services take the body's children in the body element's namespace. */
	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyOut;
	public Element[] headerIn;
	public Object bodyIn;

	/** Only SOAP 1.1 is written, whatever the version. */
	public SoapSerializationEnvelope(int version) {
	}
}
