/*
 * Holds a GS1 response header (hit count, return code, responder GLN) as strings; CallGS1Service
 * treats a return code of "0" as success, and fields start null.
 */
package com.renrara.scanmaster.gs1;

public class GS1Header {
	
	public String numberOfHits;
	public String returnCode;
	public String responderGln;

	public String getNumberOfHits() {
		return numberOfHits;
	}
	public void setNumberOfHits(String numberOfHits) {
		this.numberOfHits = numberOfHits;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getResponderGln() {
		return responderGln;
	}
	public void setResponderGln(String responderGln) {
		this.responderGln = responderGln;
	}

}
