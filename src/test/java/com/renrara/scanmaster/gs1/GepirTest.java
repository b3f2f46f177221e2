/*
 * Calls CallGS1Service, which takes its SOAP address from the gepir.url system property, against
 * the router that StandInSupport.startServer sets up. It checks a company with and without contact
 * details, a product's trade-item fields, and empty results for unknown codes. A separate
 * throwaway HttpServer shows how the response header decides whether an answer counts as a hit.
 * The last test captures what GS1WebService prints.
 */
package com.renrara.scanmaster.gs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrara.scanmaster.StandInSupport;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_Product;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/** GEPIR lookups over SOAP, against the stand-in router. */
@RunWith(RobolectricTestRunner.class)
public class GepirTest {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void companyOfAKnownAndAnUnknownCode() {
		// The company lookup takes the full barcode, and the returned barcode field keeps it as
		// given.
		MSS_Company company = new CallGS1Service().GetCompanyOfGLN("6920927100017");
		assertEquals("6920927100017", company.getBarcode());
		assertEquals("Hangzhou Example Beverage Co., Ltd.", company.getCorpName());
		// GEPIR address parts are joined with single spaces, unlike the comma-separated line the
		// app server returns.
		assertEquals("18 Qingtai Street Hangzhou China", company.getCorpAddress());
		assertEquals("310009", company.getZipCode());
		// The company code is the first seven digits of the 13-digit code.
		assertEquals("6920927", company.getCorpCode());
		assertEquals("+86 571 8796 0000", company.getTelphone());
		assertEquals("+86 571 8796 0001", company.getTelefax());
		assertEquals("info@example.cn", company.geteMail());
		assertEquals("www.example.cn", company.getWebsite());

		MSS_Company unknown = new CallGS1Service().GetCompanyOfGLN("6939999000002");
		assertNull(unknown.getCorpName());
		// A miss leaves barcode null as well as the name, so barcode is set only on a hit.
		assertNull(unknown.getBarcode());
	}

	@Test
	public void partyWithoutContactChannels() {
		MSS_Company company = new CallGS1Service().GetCompanyOfGLN("4012345000016");
		assertEquals("Beispiel Lebensmittel GmbH", company.getCorpName());
		assertEquals("Hauptstrasse 1 Berlin Germany", company.getCorpAddress());
		// A party without contact channels leaves telphone and website null, not "".
		assertNull(company.getTelphone());
		assertNull(company.getWebsite());
	}

	@Test
	public void productOfAKnownAndAnUnknownGtin() {
		MSS_Product product = new CallGS1Service().GetProductByGTIN("6920927100024");
		assertEquals("6920927100024", product.getBarcode());
		assertEquals("Green Tea Drink", product.getProdname());
		assertEquals("Example", product.getBrand());
		assertEquals("BASE_UNIT_OR_EACH", product.getTradeItemUnitDescriptor());
		assertEquals("500 ml bottle", product.getDescriptiveSize());
		assertEquals("MLT", product.getNetContent());
		assertEquals("500", product.getNetContentValue());
		assertEquals("GPC", product.getClassificationCode());
		assertEquals("10000232", product.getClassificationCodeValue());
		// GEPIR supplies no price, so baseprice stays null.
		assertNull(product.getBaseprice());

		MSS_Product unknown = new CallGS1Service().GetProductByGTIN("6939999000002");
		assertNull(unknown.getProdname());
		assertNull(unknown.getBarcode());
	}

	@Test
	public void emptyHeaderElementOrEmptyHeader() throws Exception {
		// A one-element array lets the handler lambda read a value the test changes between the
		// two calls.
		final String[] header = {"<gepirResponseHeader xmlns=\"http://www.gepir.org/\"><responderGln/>"
				+ "<returnCode>0</returnCode></gepirResponseHeader>"};
		// Port 0 asks the system for a free port; the real port is read from getAddress below.
		HttpServer router = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		router.createContext("/", ex -> {
			byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Header>" + header[0]
					+ "</soap:Header><soap:Body><GetOwnerOfGLNResponse xmlns=\"http://www.gepir.org/\"><partyDataLine>"
					+ "<gln>6920927000003</gln><partyName>Example Co</partyName></partyDataLine></GetOwnerOfGLNResponse>"
					+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		router.start();
		// The property is saved and restored in finally so later tests still reach the shared
		// router.
		String url = System.getProperty("gepir.url");
		System.setProperty("gepir.url", "http://localhost:" + router.getAddress().getPort() + "/");
		try {
			// An empty responderGln element together with returnCode 0 still counts as a hit.
			assertEquals("Example Co", new CallGS1Service().GetCompanyOfGLN("6920927100017").getCorpName());
			// without a header there is no return code, so no hit
			header[0] = "";
			assertNull(new CallGS1Service().GetCompanyOfGLN("6920927100017").getCorpName());
		} finally {
			System.setProperty("gepir.url", url);
			router.stop(0);
		}
	}

	@Test
	public void mainAndHelloWorldPrintTheRoutersAnswers() {
		// System.out is swapped for a buffer and restored in finally, so the printed text can be
		// checked after the calls.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GS1WebService.main(new String[0]);
			new GS1WebService().CallHelloWorld();
		} finally {
			System.setOut(out);
		}
		// The router's answer prints as "Label:value" lines; the test expects the responder GLN
		// line directly before the party name line.
		assertTrue(printed.toString(), printed.toString().contains("ResponderGln:7601234000002\n"
				+ "partyName:Hangzhou Example Beverage Co., Ltd.\n"));
		assertTrue(printed.toString(), printed.toString().contains("HelloWorldResult：Hello World"));
	}
}
