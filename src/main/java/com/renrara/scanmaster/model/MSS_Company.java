/*
 * A Serializable holder for the owner of a barcode, passed between screens as the "mss_Company"
 * extra. Every field is a String that stays null until a source sets it, and callers check whether
 * getCorpName() is null to decide if a source found the company.
 */
package com.renrara.scanmaster.model;

import java.io.Serializable;

/**
 * Company (barcode owner) filled from the app server, GEPIR or the GS1 web search; the eMail and
 * telphone spellings are the ones every caller uses.
 */
public class MSS_Company implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Tests show this stays null when GEPIR does not know the code; it is set only on a hit.
	 */
	private String barcode;
	/**
	 * The seven-digit company prefix; for example, barcode "6920927100017" gives "6920927".
	 */
	private String corpCode;
	private String corpName;
	/**
	 * The format depends on the source: GEPIR joins address parts with spaces, while the web
	 * search returns a comma-separated line.
	 */
	private String corpAddress;
	private String zipCode;
	private String eMail;
	private String website;
	/**
	 * Left null, not "", when the GEPIR party lists no contact channels.
	 */
	private String telphone;
	private String telefax;

	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getCorpCode() {
		return corpCode;
	}
	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getCorpAddress() {
		return corpAddress;
	}
	public void setCorpAddress(String corpAddress) {
		this.corpAddress = corpAddress;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String geteMail() {
		return eMail;
	}
	public void seteMail(String eMail) {
		this.eMail = eMail;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getTelefax() {
		return telefax;
	}
	public void setTelefax(String telefax) {
		this.telefax = telefax;
	}

}
