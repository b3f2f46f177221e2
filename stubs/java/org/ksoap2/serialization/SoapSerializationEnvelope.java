/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry): the headers
 * and body going out and coming back through HttpTransportSE.
 */
package org.ksoap2.serialization;

import org.kxml2.kdom.Element;

public class SoapSerializationEnvelope {
	public int version;
	/** .NET services take the body's children in the body element's namespace. */
	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyOut;
	public Element[] headerIn;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}
}
