/*
 * Holds one trade item from a GTIN lookup as public string fields, each also reachable through a
 * getter and setter that simply read or assign it. GetItemByGTIN fills most fields from response
 * properties of the same name. Two fields come from attributes instead: uom is the uom attribute
 * of netContent, and classificationSystemCode is the classificationSystemCode attribute of
 * classificationCode. Every field starts as null and stays null until set, and no method checks or
 * converts values.
 */
package com.renrara.scanmaster.gs1;

public class GepirItem {
	public String gtin;
	public String informationProviderGln;
	public String tradeItemUnitDescriptor;
	/**
	 * Not set by GetItemByGTIN; it stays null unless a caller sets it.
	 */
	public String lang;
	public String brandName;
	public String itemName;
	public String manufacturerGln;
	public String classificationcode;
	/**
	 * Comes from the classificationCode element's attribute rather than from a property of its
	 * own, so it is set only when classificationCode itself is read.
	 */
	public String classificationSystemCode;
	public String netContent;
	public String lastChangeDateTime;
	public String descriptiveSize;
	public String linkUri;
	/**
	 * Comes from netContent's uom attribute and is assigned without FormatUtil.RidNull, so it may
	 * differ in form from the other fields.
	 */
	public String uom;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getClassificationSystemCode() {
		return classificationSystemCode;
	}

	public void setClassificationSystemCode(String classificationSystemCode) {
		this.classificationSystemCode = classificationSystemCode;
	}

	public String getClassificationcode() {
		return classificationcode;
	}

	public void setClassificationcode(String classificationcode) {
		this.classificationcode = classificationcode;
	}

	public String getDescriptiveSize() {
		return descriptiveSize;
	}

	public void setDescriptiveSize(String descriptiveSize) {
		this.descriptiveSize = descriptiveSize;
	}

	public String getGtin() {
		return gtin;
	}

	public void setGtin(String gtin) {
		this.gtin = gtin;
	}

	public String getInformationProviderGln() {
		return informationProviderGln;
	}

	public void setInformationProviderGln(String informationProviderGln) {
		this.informationProviderGln = informationProviderGln;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getLastChangeDateTime() {
		return lastChangeDateTime;
	}

	public void setLastChangeDateTime(String lastChangeDateTime) {
		this.lastChangeDateTime = lastChangeDateTime;
	}

	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

	public String getManufacturerGln() {
		return manufacturerGln;
	}

	public void setManufacturerGln(String manufacturerGln) {
		this.manufacturerGln = manufacturerGln;
	}

	public String getNetContent() {
		return netContent;
	}

	public void setNetContent(String netContent) {
		this.netContent = netContent;
	}

	public String getTradeItemUnitDescriptor() {
		return tradeItemUnitDescriptor;
	}

	public void setTradeItemUnitDescriptor(String tradeItemUnitDescriptor) {
		this.tradeItemUnitDescriptor = tradeItemUnitDescriptor;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

}
