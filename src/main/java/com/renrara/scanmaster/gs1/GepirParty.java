/*
 * Holds one party from a GLN owner lookup as public string fields, each also reachable through a
 * getter and setter that only read or assign it. GetOwnerOfGLN fills most fields from response
 * properties of the same name. The four contact fields are chosen by a contact entry's
 * communicationChannelCode, and partyChildRole is read from the nested partyContainment/partyChild
 * element. When the reply has several party children, the same object is written repeatedly, so
 * each field ends with the last value read for it. Fields start as null and no method validates or
 * converts values.
 */
package com.renrara.scanmaster.gs1;

public class GepirParty {

	public String gln;
	/**
	 * Per-party return code read from the response body, separate from the returnCode kept in
	 * GS1Header from the response header.
	 */
	public String returnCode;
	public String informationProviderGln;
	public String lastChangeDateTime;
	public String gcp;
	public String additionalPartyId;
	public String partyName;
	/**
	 * May stay null even when the reply has the element, because GetOwnerOfGLN skips values
	 * containing "anyType".
	 */
	public String streetAddress;
	public String pOBoxNumber;
	public String subDivision;
	public String postalCode;
	public String city;
	public String countryISOCode;
	/**
	 * Neither this field nor communicationChannel is set by GetOwnerOfGLN; both stay null unless a
	 * caller sets them.
	 */
	public String contactName;
	public String communicationChannel;
	/**
	 * Each of these four is set from the contact entry whose code is TELEPHONE, TELEFAX, EMAIL or
	 * WEBSITE; a later entry with the same code overwrites an earlier one.
	 */
	public String telphone;
	public String telefax;
	public String eMail;
	public String website;
	/**
	 * Assigned as String.valueOf of the property without FormatUtil.RidNull, so its form can
	 * differ from the fields that pass through it.
	 */
	public String partyRole;
	/**
	 * Set only when the reply's partyContainment element has at least one property.
	 */
	public String partyChildRole;

	public String getGln() {
		return gln;
	}

	public void setGln(String gln) {
		this.gln = gln;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getInformationProviderGln() {
		return informationProviderGln;
	}

	public void setInformationProviderGln(String informationProviderGln) {
		this.informationProviderGln = informationProviderGln;
	}

	public String getLastChangeDateTime() {
		return lastChangeDateTime;
	}

	public void setLastChangeDateTime(String lastChangeDateTime) {
		this.lastChangeDateTime = lastChangeDateTime;
	}

	public String getGcp() {
		return gcp;
	}

	public void setGcp(String gcp) {
		this.gcp = gcp;
	}

	public String getAdditionalPartyId() {
		return additionalPartyId;
	}

	public void setAdditionalPartyId(String additionalPartyId) {
		this.additionalPartyId = additionalPartyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public String getpOBoxNumber() {
		return pOBoxNumber;
	}

	public void setpOBoxNumber(String pOBoxNumber) {
		this.pOBoxNumber = pOBoxNumber;
	}

	public String getSubDivision() {
		return subDivision;
	}

	public void setSubDivision(String subDivision) {
		this.subDivision = subDivision;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountryISOCode() {
		return countryISOCode;
	}

	public void setCountryISOCode(String countryISOCode) {
		this.countryISOCode = countryISOCode;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCommunicationChannel() {
		return communicationChannel;
	}

	public void setCommunicationChannel(String communicationChannel) {
		this.communicationChannel = communicationChannel;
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

	/**
	 * @return the partyRole
	 */
	public String getPartyRole() {
		return partyRole;
	}

	/**
	 * @param partyRole the partyRole to set
	 */
	public void setPartyRole(String partyRole) {
		this.partyRole = partyRole;
	}

	/**
	 * @return the partyChildRole
	 */
	public String getPartyChildRole() {
		return partyChildRole;
	}

	/**
	 * @param partyChildRole the partyChildRole to set
	 */
	public void setPartyChildRole(String partyChildRole) {
		this.partyChildRole = partyChildRole;
	}

}
