/*
 * Turns three kinds of XML response into model objects: a product from an mssBarcode section, a
 * company from an mssCompany section, and a Gs1PostForm from a formInfo section. Each method runs
 * the same pull-parser scan. The outer loop looks for the section's start tag, and an inner loop
 * then walks every event up to that section's end tag. For each child start tag with at least one
 * attribute, it copies the first attribute's value into the setter named by the element. A new
 * object is created up front and always returned, so empty or malformed input yields a partly or
 * wholly unset object, not null.
 */
package com.renrara.scanmaster.parser;

import android.util.Log;

import com.renrara.scanmaster.gs1.Gs1PostForm;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Gs1WebDataParser {
	
	/**
	 * Example: inside mssBarcode, <width a="10" b="20"/> sets width to "10", since only attribute
	 * index 0 is read and its name is never checked.
	 */
	public MSS_Product parseXMLToMSS_Product(String strXML) {
		
		MSS_Product mss_Product = new MSS_Product();
		
		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// Namespace awareness makes getName return the local name, so a prefixed element such
			// as p:brand still matches "brand".
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(strXML));
			int eventType = parser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
					
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("mssBarcode")) {
							
							// The inner loop starts on the section's own start tag. That tag
							// matches no field name, so it is passed over even if it has
							// attributes.
							eventType = parser.getEventType();
							// The end test compares names only, so a nested element also named
							// mssBarcode would end the section at its own closing tag.
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("mssBarcode"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
									if(parser.getName().equals("barcode")) {
										// An element without attributes is skipped. An element
										// repeated later overwrites the earlier value.
										mss_Product.setBarcode(parser.getAttributeValue(0));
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
									
									if(parser.getName().equals("baseprice")) {
										mss_Product.setBaseprice(parser.getAttributeValue(0));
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
									
									if(parser.getName().equals("tradeItemUnitDescriptor")) {
										mss_Product.setTradeItemUnitDescriptor(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("descriptiveSize")) {
										mss_Product.setDescriptiveSize(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("netContent")) {
										mss_Product.setNetContent(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("netContentValue")) {
										mss_Product.setNetContentValue(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("classificationCode")) {
										mss_Product.setClassificationCode(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("classificationCodeValue")) {
										mss_Product.setClassificationCodeValue(parser.getAttributeValue(0));
									}
									
								}
								
								// Advancing here, and again after the switch, is what moves past
								// the section's closing tag before the outer test runs.
								eventType = parser.next();
								
							}
							
						}
					// If the document holds several mssBarcode sections, later ones overwrite
					// fields on the same product.
					break;
					
				}
				
				eventType = parser.next();
				
			}
			
		} catch(XmlPullParserException xmlEx) {
			
			// Every failure is only logged. The method still returns the product with whatever
			// fields were set before the error.
			Log.e(getClass().toString(), xmlEx.getMessage());
			
		} catch(Exception ex) {
			
			Log.e(getClass().toString(), ex.getMessage());
			
		}
		
		return mss_Product;
		
	}
	
	/**
	 * Same scan as the product method, but over an mssCompany section, setting eight company
	 * fields. The company barcode is not read here.
	 */
	public MSS_Company parseXMLToMSS_Company(String strXML) {
		
		MSS_Company mss_Company = new MSS_Company();
		
		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(strXML));
			int eventType = parser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
					
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("mssCompany")) {
							
							eventType = parser.getEventType();
							// The closing mssCompany tag ends the inner loop. The break and the
							// outer next() then move on to any later section.
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("mssCompany"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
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
					break;
					
				}
				
				eventType = parser.next();
				
			}
			
		} catch(XmlPullParserException xmlEx) {
			
			Log.e(getClass().toString(), xmlEx.getMessage());
			
		} catch(Exception ex) {
			
			Log.e(getClass().toString(), ex.getMessage());
			
		}
		
		return mss_Company;
		
	}
	
	/**
	 * Reads saved form state from a formInfo section. The child element names carry a Field suffix
	 * that the setters drop; for example, vIEWSTATEField fills vIEWSTATE.
	 */
	public Gs1PostForm parseXMLToGs1PostForm(String strXML) {
		
		Gs1PostForm gs1PostForm = new Gs1PostForm();
		
		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(strXML));
			int eventType = parser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				
				switch(eventType) {
					
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("formInfo")) {
							
							eventType = parser.getEventType();
							// No element here sets the submit-button value, which Gs1WebData still
							// sends as the last form field.
							while(!(eventType == XmlPullParser.END_TAG && parser.getName().equals("formInfo"))) {
								
								if(eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0) {
									if(parser.getName().equals("loginPanel_ScriptManager_HiddenFieldField")) {
										gs1PostForm.setLoginPanel_ScriptManager_HiddenField(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("eVENTTARGETField")) {
										gs1PostForm.seteVENTTARGET(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("eVENTARGUMENTField")) {
										gs1PostForm.seteVENTARGUMENT(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("tabContainerGTIN_ClientStateField")) {
										gs1PostForm.setTabContainerGTIN_ClientState(parser.getAttributeValue(0));
									}
									
									// Gs1WebData posts a form only when its view state is
									// non-null. This element, when it carries an attribute, is the
									// only place this method sets that value.
									if(parser.getName().equals("vIEWSTATEField")) {
										gs1PostForm.setvIEWSTATE(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("txtRequestGTINField")) {
										gs1PostForm.setTxtRequestGTIN(parser.getAttributeValue(0));
									}
									
									if(parser.getName().equals("rblGTINField")) {
										gs1PostForm.setRblGTIN(parser.getAttributeValue(0));
									}
									
								}
								
								eventType = parser.next();
								
							}
							
						}
					break;
					
				}
				
				eventType = parser.next();
				
			}
			
		} catch(XmlPullParserException xmlEx) {
			
			Log.e(getClass().toString(), xmlEx.getMessage());
			
		} catch(Exception ex) {
			
			// As in the other two methods, every exception is caught, so a caller never sees a
			// parse error, only missing fields.
			Log.e(getClass().toString(), ex.getMessage());
			
		}
		
		return gs1PostForm;
		
	}
	
}
