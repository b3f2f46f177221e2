/*
 * Starts the local test server once for the class and uses StandInSupport.open to type a barcode,
 * tap a button and build the screen that opens. The tests compare the rows that screen shows. They
 * cover an app-server hit, a product only GEPIR knows, the country screen, and an empty barcode
 * that must start nothing.
 */
package com.renrara.scanmaster;

import static com.renrara.scanmaster.StandInSupport.open;
import static com.renrara.scanmaster.StandInSupport.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renrara.scanmaster.prod.CountryInfo;
import com.renrara.scanmaster.prod.ProductDetail;
import com.renrara.scanmaster.pub.PubVariable;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The start: a typed barcode is looked up and the screen it asks for opens with the result. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/**
	 * Shared by all tests, so counters such as formsServed are read as deltas, never as absolute
	 * values.
	 */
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
	public void productTheAppServerKnows() throws Exception {
		Activity screen = open("6920927100017", R.id.msscan_capture_proddetail_id);
		assertTrue(screen instanceof ProductDetail);
		// Compares the complete list in order, so adding, removing or reordering a row on the
		// product screen breaks this test.
		assertEquals(Arrays.asList("Barcode: 6920927100017", "Name: Purified Drinking Water", "Price: 1.50",
				"Model: 550ml", "Brand: Example", "Packaging: PET bottle", "Description: Purified water for drinking",
				"Zip code: 310009", "Manufacturer: Hangzhou Example Beverage Co., Ltd.",
				"Address: 18 Qingtai Street, Hangzhou, CN"), shownRows(screen));
	}

	@Test
	public void productOnlyGepirKnows() throws Exception {
		// A snapshot of the search-form fetch count, taken so the check below sees only fetches
		// caused by this lookup.
		int forms = server.formsServed.get();
		Activity screen = open("6920927100024", R.id.msscan_capture_proddetail_id);
		assertTrue(shownRows(screen).containsAll(Arrays.asList("Barcode: 6920927100024", "Name: Green Tea Drink")));
		// GEPIR answered, so the GS1 web search was not needed
		assertEquals(forms, server.formsServed.get());
	}

	@Test
	public void countryScreenWithThePrefixsCountry() throws Exception {
		// LANGUAGE is a static field, so it is saved and restored in finally to keep the English
		// setting from leaking into other tests.
		String language = PubVariable.LANGUAGE;
		PubVariable.LANGUAGE = "en";
		try {
			// Prefix 40 belongs to Germany in the GS1 prefix list, so the country screen should
			// show Germany and Europe.
			Activity screen = open("4012345000016", R.id.msscan_capture_import_id);
			assertTrue(screen instanceof CountryInfo);
			assertTrue(shownRows(screen).containsAll(Arrays.asList("Country: Germany", "Continent: Europe")));
		} finally {
			PubVariable.LANGUAGE = language;
		}
	}

	@Test
	public void emptyBarcodeStartsNoLookup() throws Exception {
		// Nothing is typed, so the field is empty when the button is tapped.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		capture.findViewById(R.id.msscan_capture_proddetail_id).performClick();
		// The sleep gives any wrongly started thread time to post before the looper is idled, so a
		// lookup that should not happen would appear here.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(capture).getNextStartedActivity());
	}
}
