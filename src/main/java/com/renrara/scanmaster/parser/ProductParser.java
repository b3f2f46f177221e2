/*
 * Parses one XML response that can hold three sections, companyInfo, countryInfo and prodBaseInfo,
 * into a company, a country-prefix record and a product. The scan matches the GS1 parser. On a
 * section's start tag, an inner loop walks to that section's end tag and copies the first
 * attribute value of each child start tag that has attributes into the field named by the element.
 * The three objects are created first and put in the map even when parsing stops on a handled
 * error, so the caller then finds all three keys, with fields unset where data was missing.
 */
package com.renrara.scanmaster.parser;

import android.util.Log;

import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_CountryPre;
import com.renrara.scanmaster.model.MSS_Product;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProductParser {
	
	/**
	 * Returns a raw Map keyed "mss_Company", "mss_CountryPre" and "mss_Product". Callers must cast
	 * each value to its model type.
	 */
	public Map parseXML(String strXML) {
		
		MSS_Company mss_Company = new MSS_Company();
		MSS_CountryPre mss_CountryPre = new MSS_CountryPre();
		MSS_Product mss_Product = new MSS_Product();
		Map retMap = new HashMap();
		
		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, names compare by local part, so prefixed section tags
			// still match.
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(strXML));
			int eventType = parser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
					
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("companyInfo")) {
							
							// Starting from the section tag itself is harmless, because
							// companyInfo matches none of the field names.
							eventType = parser.getEventType();
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("companyInfo"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
									// The element name barcode occurs in all three sections. Which
									// object receives it depends only on the section that encloses
									// it.
									if(parser.getName().equals("barcode")) {
										mss_Company.setBarcode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("corpCode")) {
										mss_Company.setCorpCode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("corpName")) {
										mss_Company.setCorpName(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("corpAddress")) {
										mss_Company.setCorpAddress(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("zipCode")) {
										mss_Company.setZipCode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("eMail")) {
										mss_Company.seteMail(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("website")) {
										mss_Company.setWebsite(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("telphone")) {
										mss_Company.setTelphone(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("telefax")) {
										mss_Company.setTelefax(parser.getAttributeValue(0));
									}
									
								}
								
								eventType = parser.next();
								
							}
							
						}
						
						// After the companyInfo loop, the parser sits on the companyInfo end tag,
						// so this check and the next one see that name and fail. Each start tag
						// therefore runs at most one section.
						if(parser.getName().equals("countryInfo")) {
							
							eventType = parser.getEventType();
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("countryInfo"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
									if(parser.getName().equals("barcode")) {
										mss_CountryPre.setBarcode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("precode")) {
										mss_CountryPre.setPrecode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("country")) {
										mss_CountryPre.setCountry(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("continent")) {
										mss_CountryPre.setContinent(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("area")) {
										mss_CountryPre.setArea(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("countryen")) {
										mss_CountryPre.setCountryen(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("continenten")) {
										mss_CountryPre.setContinenten(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("areaen")) {
										mss_CountryPre.setAreaen(parser.getAttributeValue(0));
									}
									
								}
								
								eventType = parser.next();
								
							}
							
						}
						
						// prodBaseInfo fills fifteen product fields. The GS1 fields set by
						// Gs1WebDataParser, such as netContent and classificationCode, are never
						// set here.
						if(parser.getName().equals("prodBaseInfo")) {
							
							eventType = parser.getEventType();
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("prodBaseInfo"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
									if(parser.getName().equals("barcode")) {
										mss_Product.setBarcode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("baseprice")) {
										mss_Product.setBaseprice(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("prodname")) {
										mss_Product.setProdname(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("factory")) {
										mss_Product.setFactory(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("factory_address")) {
										mss_Product.setFactory_address(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("standard")) {
										mss_Product.setStandard(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("brand")) {
										mss_Product.setBrand(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("width")) {
										mss_Product.setWidth(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("height")) {
										mss_Product.setHeight(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("deep")) {
										mss_Product.setDeep(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("packagemate")) {
										mss_Product.setPackagemate(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("cd")) {
										mss_Product.setCd(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("description")) {
										mss_Product.setDescription(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("isbn")) {
										mss_Product.setIsbn(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("produce_date")) {
										mss_Product.setProduce_date(parser.getAttributeValue(0));
									}
									
								}
								
								eventType = parser.next();
								
							}
							
						}
					// Repeated sections of one kind overwrite the same object, so the last value
					// for each field wins.
					break;
					
				}
				
				eventType = parser.next();
				
			}
			
		} catch(XmlPullParserException xmlEx) {
			
			// Only XML and IO errors are caught. An unclosed section throws an unchecked exception
			// out of this method, and no map is returned. Log.d also rejects a null message.
			Log.d(getClass().toString(), xmlEx.getMessage());
			
		} catch(IOException ioEx) {
			
			Log.d(getClass().toString(), ioEx.getMessage());
			
		}
		
		// These puts run after the try, so they also happen after a handled XML or IO error,
		// holding whatever was parsed before it.
		retMap.put("mss_Company", mss_Company);
		retMap.put("mss_CountryPre", mss_CountryPre);
		retMap.put("mss_Product", mss_Product);
		return retMap;
		
	}
	
}
