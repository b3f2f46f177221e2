/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry): a working replacement
 * written from GS1WebService's calls. Only SOAP 1.1 is used.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
