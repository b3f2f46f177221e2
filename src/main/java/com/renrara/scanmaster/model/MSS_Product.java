/*
 * A Serializable holder for one product, passed between screens as the "mss_Product" extra. All
 * fields are Strings that stay null until some source sets them, so a screen can show whatever
 * subset a source supplied. The app server, GEPIR and the web search each fill a different set of
 * fields, and callers treat a null getProdname() as "this source did not find the product".
 */
package com.renrara.scanmaster.model;

import java.io.Serializable;

/**
 * Product filled from the app server's prodBaseInfo, GEPIR's item or the GS1 web search.
 */
public class MSS_Product implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only when a source finds the product; an unknown GTIN leaves it null.
	 */
	private String barcode;
	/**
	 * The field lookup checks to decide whether to try the next source.
	 */
	private String prodname;
	/**
	 * Text such as "1.50" from the app server; GEPIR leaves it null.
	 */
	private String baseprice;
	private String factory;
	private String factory_address;
	private String standard;
	private String brand;
	private String width;
	private String height;
	private String deep;
	private String packagemate;
	private String cd;
	/**
	 * Free text, for example "Purified water for drinking" from the app server.
	 */
	private String description;
	private String isbn;
	private String produce_date;
	/**
	 * A GS1 unit level as GEPIR returns it, for example "BASE_UNIT_OR_EACH".
	 */
	private String tradeItemUnitDescriptor;
	/**
	 * Free-text size, for example "500 ml bottle".
	 */
	private String descriptiveSize;
	/**
	 * Holds the unit code, not the amount: "MLT" for the GEPIR drink and "GRM" for the web-search
	 * bread.
	 */
	private String netContent;
	/**
	 * The amount that goes with netContent, kept as text: "500" with "MLT", "750" with "GRM".
	 */
	private String netContentValue;
	/**
	 * The classification scheme, for example "GPC"; the code within that scheme goes in
	 * classificationCodeValue.
	 */
	private String classificationCode;
	/**
	 * For example "10000232" when classificationCode is "GPC".
	 */
	private String classificationCodeValue;

	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getProdname() {
		return prodname;
	}
	public void setProdname(String prodname) {
		this.prodname = prodname;
	}
	public String getBaseprice() {
		return baseprice;
	}
	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public void setFactory_address(String factory_address) {
		this.factory_address = factory_address;
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getDeep() {
		return deep;
	}
	public void setDeep(String deep) {
		this.deep = deep;
	}
	public String getPackagemate() {
		return packagemate;
	}
	public void setPackagemate(String packagemate) {
		this.packagemate = packagemate;
	}
	public String getCd() {
		return cd;
	}
	public void setCd(String cd) {
		this.cd = cd;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIsbn() {
		return isbn;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public void setProduce_date(String produce_date) {
		this.produce_date = produce_date;
	}
	public String getTradeItemUnitDescriptor() {
		return tradeItemUnitDescriptor;
	}
	public void setTradeItemUnitDescriptor(String tradeItemUnitDescriptor) {
		this.tradeItemUnitDescriptor = tradeItemUnitDescriptor;
	}
	public String getDescriptiveSize() {
		return descriptiveSize;
	}
	public void setDescriptiveSize(String descriptiveSize) {
		this.descriptiveSize = descriptiveSize;
	}
	public String getNetContent() {
		return netContent;
	}
	public void setNetContent(String netContent) {
		this.netContent = netContent;
	}
	public String getNetContentValue() {
		return netContentValue;
	}
	public void setNetContentValue(String netContentValue) {
		this.netContentValue = netContentValue;
	}
	public String getClassificationCode() {
		return classificationCode;
	}
	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}
	public String getClassificationCodeValue() {
		return classificationCodeValue;
	}
	public void setClassificationCodeValue(String classificationCodeValue) {
		this.classificationCodeValue = classificationCodeValue;
	}

}
