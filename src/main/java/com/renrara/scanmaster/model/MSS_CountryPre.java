/*
 * Plain serializable holder for a barcode's country-prefix lookup: the barcode, its prefix, and
 * country, continent and area names, each paired with an "en" variant. ProductParser fills it from
 * the countryInfo section. The setters store values as given, so any field a response lacks stays
 * null.
 */
package com.renrara.scanmaster.model;

import java.io.Serializable;

public class MSS_CountryPre implements Serializable {
	
	/**
	 * Fixed at 1 so that serialized copies stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String barcode; //条形码
	private String precode;//条形码前缀
	private String country;//国家
	private String continent;//洲
	private String area;//地区/组织
	private String countryen;//国家英文
	private String continenten;//洲英文
	private String areaen;//地区/组织英文
	
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getPrecode() {
		return precode;
	}
	public void setPrecode(String precode) {
		this.precode = precode;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getContinent() {
		return continent;
	}
	public void setContinent(String continent) {
		this.continent = continent;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getCountryen() {
		return countryen;
	}
	public void setCountryen(String countryen) {
		this.countryen = countryen;
	}
	public String getContinenten() {
		return continenten;
	}
	public void setContinenten(String continenten) {
		this.continenten = continenten;
	}
	public String getAreaen() {
		return areaen;
	}
	public void setAreaen(String areaen) {
		this.areaen = areaen;
	}
	
}
