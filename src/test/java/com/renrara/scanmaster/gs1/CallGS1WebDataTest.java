/*
 * Runs CallGS1WebData against the local test server that StandInSupport starts, checking a company
 * and a product lookup, the fields each returns and how often the search form is fetched. It also
 * checks that unknown codes and a missing page produce models with null names, not exceptions or
 * null models.
 */
package com.renrara.scanmaster.gs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renrara.scanmaster.StandInSupport;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.pub.PubVariable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** GS1 web-form lookups: the search page and the app server's rest/ parsing, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallGS1WebDataTest {
	private static StandInServer server;
	/**
	 * The Robolectric application context, which the lookups receive as their Context argument.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void companyThenProductOnTheCachedForm() {
		// formsServed counts search-form fetches across the whole class, so only the increase is
		// asserted.
		int forms = server.formsServed.get();
		// One instance runs both lookups, which is what lets the second reuse the form.
		CallGS1WebData webData = new CallGS1WebData();
		MSS_Company company = webData.GetCompanyOfGLN("6920927100017", PubVariable.GS1_WEB_URL, context);
		// The company code is the barcode's first seven digits: "6920927100017" gives "6920927".
		assertEquals("6920927", company.getCorpCode());
		assertEquals("Hangzhou Example Beverage Co., Ltd.", company.getCorpName());
		assertEquals("18 Qingtai Street, Hangzhou, CN", company.getCorpAddress());
		assertEquals("info@example.cn", company.geteMail());

		MSS_Product product = webData.GetProductByGTIN("4012345000016", PubVariable.GS1_WEB_URL, context);
		assertEquals("4012345000016", product.getBarcode());
		assertEquals("Roggenbrot", product.getProdname());
		assertEquals("GRM", product.getNetContent());
		assertEquals("750", product.getNetContentValue());
		// Two lookups on one instance fetch the form once, so the count rises by exactly 1.
		assertEquals(forms + 1, server.formsServed.get());
	}

	@Test
	public void unknownCodeGivesEmptyModels() {
		CallGS1WebData webData = new CallGS1WebData();
		// A miss returns a model whose name is null, so callers can test the name without a null
		// check on the model.
		assertNull(webData.GetCompanyOfGLN("6939999000002", PubVariable.GS1_WEB_URL, context).getCorpName());
		assertNull(webData.GetProductByGTIN("6939999000002", PubVariable.GS1_WEB_URL, context).getProdname());
	}

	@Test
	public void unreachablePageGivesEmptyModels() {
		// A path the server does not serve; both lookups must still return empty models.
		String closed = PubVariable.SERVER_URL + "no/such/page";
		assertNull(new CallGS1WebData().GetCompanyOfGLN("6920927100017", closed, context).getCorpName());
		assertNull(new CallGS1WebData().GetProductByGTIN("6920927100017", closed, context).getProdname());
	}
}
