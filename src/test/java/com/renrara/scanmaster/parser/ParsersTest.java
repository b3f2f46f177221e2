/*
 * Checks, under Robolectric, that ProductParser and Gs1WebDataParser turn XML answers into the
 * app's model objects, with each field taken from the value attribute of its element. The tests
 * cover several edge cases: a missing value attribute gives null while value="" gives an empty
 * string, an empty answer still gives model objects, entities are decoded, elements outside the
 * expected parent are ignored, and fields read before malformed XML are kept.
 */
package com.renrara.scanmaster.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrara.scanmaster.gs1.Gs1PostForm;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_CountryPre;
import com.renrara.scanmaster.model.MSS_Product;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void productParserFillsTheThreeModelsInAnyOrder() {
		// The answer holds one section per model; barcode appears in the product and company
		// sections but not the country one, so the country's barcode stays null.
		Map map = new ProductParser().parseXML("<prodInfo>"
				+ "<prodBaseInfo><barcode value=\"9787115000002\"/><prodname value=\"A Book\"/><isbn value=\"978-7-115\"/><brand/>"
				+ "<baseprice value=\"39.00\"/></prodBaseInfo>"
				+ "<companyInfo><barcode value=\"9787115000002\"/><corpName value=\"People's Press\"/>"
				+ "<telphone value=\"010-1\"/><eMail value=\"\"/></companyInfo>"
				+ "<countryInfo><precode value=\"978-979\"/><country value=\"国际书号\"/><countryen value=\"Bookland\"/></countryInfo>"
				+ "</prodInfo>");
		MSS_Product product = (MSS_Product) map.get("mss_Product");
		MSS_Company company = (MSS_Company) map.get("mss_Company");
		MSS_CountryPre country = (MSS_CountryPre) map.get("mss_CountryPre");
		assertEquals("A Book", product.getProdname());
		assertEquals("978-7-115", product.getIsbn());
		assertEquals("39.00", product.getBaseprice());
		// brand is sent as <brand/> with no value attribute, so the field stays null rather than
		// empty.
		assertNull(product.getBrand());
		assertEquals("People's Press", company.getCorpName());
		assertEquals("010-1", company.getTelphone());
		// value="" comes through as an empty string, unlike the missing attribute above.
		assertEquals("", company.geteMail());
		assertEquals("978-979", country.getPrecode());
		assertEquals("国际书号", country.getCountry());
		assertEquals("Bookland", country.getCountryen());
		assertNull(country.getBarcode());
	}

	@Test
	public void productParserGivesEmptyModelsForNoAnswer() {
		// An empty answer still puts model objects under these keys, so the casts and getters need
		// no null check; only their fields are null.
		Map map = new ProductParser().parseXML("");
		assertNull(((MSS_Product) map.get("mss_Product")).getProdname());
		assertNull(((MSS_Company) map.get("mss_Company")).getCorpName());
	}

	@Test
	public void postFormFromFormInfo() {
		// The form elements carry a Field suffix that the getters drop, such as eVENTTARGETField
		// read by geteVENTTARGET.
		Gs1PostForm form = new Gs1WebDataParser().parseXMLToGs1PostForm("<formInfo>"
				+ "<loginPanel_ScriptManager_HiddenFieldField value=\"\"/><eVENTTARGETField value=\"t\"/>"
				+ "<eVENTARGUMENTField value=\"a\"/><tabContainerGTIN_ClientStateField value=\"{&quot;i&quot;:0}\"/>"
				+ "<vIEWSTATEField value=\"/wEPDw\"/><txtRequestGTINField value=\"\"/><rblGTINField value=\"item\"/></formInfo>");
		assertEquals("", form.getLoginPanel_ScriptManager_HiddenField());
		assertEquals("t", form.geteVENTTARGET());
		assertEquals("a", form.geteVENTARGUMENT());
		// The &quot; entities in the attribute come back as plain quotes.
		assertEquals("{\"i\":0}", form.getTabContainerGTIN_ClientState());
		assertEquals("/wEPDw", form.getvIEWSTATE());
		assertEquals("item", form.getRblGTIN());
		// No btnSubmitGTINField element is sent, so that field stays null.
		assertNull(form.getBtnSubmitGTIN());
	}

	@Test
	public void companyAndProductFromTheirElementsOnly() {
		// The corpName placed outside mssCompany comes first, yet the asserts show that the one
		// inside mssCompany is used.
		MSS_Company company = new Gs1WebDataParser().parseXMLToMSS_Company("<r><corpName value=\"outside\"/>"
				+ "<mssCompany><corpCode value=\"6920927\"/><corpName value=\"Example Co\"/><website value=\"w\"/>"
				+ "<telefax value=\"f\"/></mssCompany></r>");
		assertEquals("6920927", company.getCorpCode());
		assertEquals("Example Co", company.getCorpName());
		assertEquals("w", company.getWebsite());
		assertEquals("f", company.getTelefax());

		MSS_Product product = new Gs1WebDataParser().parseXMLToMSS_Product("<mssBarcode><barcode value=\"6920927100024\"/>"
				+ "<prodname value=\"Tea\"/><netContent value=\"MLT\"/><netContentValue value=\"500\"/>"
				+ "<classificationCode value=\"GPC\"/><classificationCodeValue value=\"10000232\"/></mssBarcode>");
		assertEquals("Tea", product.getProdname());
		assertEquals("MLT", product.getNetContent());
		assertEquals("500", product.getNetContentValue());
		assertEquals("GPC", product.getClassificationCode());
		assertEquals("10000232", product.getClassificationCodeValue());
	}

	@Test
	public void malformedXmlKeepsWhatWasRead() {
		// brand's start tag is never closed, so </mssBarcode> does not match it; barcode and
		// brand, read before that point, are kept, and width, which follows, stays null.
		MSS_Product product = new Gs1WebDataParser().parseXMLToMSS_Product(
				"<mssBarcode><barcode value=\"1\"/><brand value=\"B\"></mssBarcode><width value=\"2\"/>");
		assertEquals("1", product.getBarcode());
		assertEquals("B", product.getBrand());
		assertNull(product.getWidth());
		// an element without its value attribute is skipped
		MSS_Company company = new Gs1WebDataParser().parseXMLToMSS_Company(
				"<mssCompany><corpName value=\"A\"/><zipCode/><website value=\"w\"/></mssCompany>");
		assertEquals("A", company.getCorpName());
		assertNull(company.getZipCode());
		assertEquals("w", company.getWebsite());
	}
}
