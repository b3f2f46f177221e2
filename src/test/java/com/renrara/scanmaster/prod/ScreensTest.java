/*
 * Starts the product, company and country screens under Robolectric with the three models as
 * intent extras and checks the "Label: value" rows that StandInSupport.shownRows collects. The ad
 * tests switch PubVariable.isUsedCustomAd between the custom image ad and the banner. They follow
 * the download, reports, points and prompts through files, log lines and dialogs. The static
 * PubVariable values a test changes are put back by the @After method or a finally block.
 */
package com.renrara.scanmaster.prod;

import static com.renrara.scanmaster.StandInSupport.shownRows;
import static com.renrara.scanmaster.StandInSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galribex.AdViewLayout;
import com.renrara.scanmaster.R;
import com.renrara.scanmaster.StandInSupport;
import com.renrara.scanmaster.model.MSS_Company;
import com.renrara.scanmaster.model.MSS_CountryPre;
import com.renrara.scanmaster.model.MSS_Product;
import com.renrara.scanmaster.pub.PubVariable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;

import standin.StandInServer;

/** The product, company and country screens with a lookup's result, and their ads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@After
	public void bannerAgain() {
		// The custom-ad test sets this static flag to "1"; resetting it after every test keeps the
		// banner for the tests that follow.
		PubVariable.isUsedCustomAd = "0";
	}

	/**
	 * setup drives the screen through create, start, resume and visible; any model may be null, as
	 * the book test passes a null product.
	 */
	private static <T extends Activity> T show(Class<T> screen, MSS_Product product, MSS_Company company,
			MSS_CountryPre country) {
		Intent intent = new Intent().putExtra("mss_Product", product).putExtra("mss_Company", company)
				.putExtra("mss_CountryPre", country);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static MSS_Product product(String barcode, String name) {
		MSS_Product product = new MSS_Product();
		product.setBarcode(barcode);
		product.setProdname(name);
		return product;
	}

	private static MSS_Company company() {
		MSS_Company company = new MSS_Company();
		company.setBarcode("6920927100017");
		company.setCorpName("Example Co");
		company.setCorpAddress("1 Road");
		company.setZipCode("310009");
		company.seteMail("e@x");
		company.setWebsite("w.x");
		company.setTelphone("1");
		company.setTelefax("2");
		return company;
	}

	@Test
	public void productDetailShowsItsRows() {
		MSS_Product p = product("6920927100017", "Water");
		p.setBaseprice("1.50");
		p.setStandard("550ml");
		// The string "null" for brand and a blank description give no row, while the ISBN "-"
		// still does; from the company only zip code, maker and address are shown here.
		p.setBrand("null");
		p.setWidth("6");
		p.setHeight("20");
		p.setDeep("6");
		p.setPackagemate("PET");
		p.setCd("A1");
		p.setDescription(" ");
		p.setIsbn("-");
		Activity screen = show(ProductDetail.class, p, company(), new MSS_CountryPre());
		assertEquals(Arrays.asList("Barcode: 6920927100017", "Name: Water", "Price: 1.50", "Model: 550ml", "Width: 6",
				"Height: 20", "Depth: 6", "Packaging: PET", "Product code: A1", "ISBN: -", "Zip code: 310009",
				"Manufacturer: Example Co", "Address: 1 Road"), shownRows(screen));
	}

	@Test
	public void bookBarcodeNamesThePublisher() {
		// A 13-digit code starting 978 switches the labels: Cd shows as Book code and the company
		// as Publisher.
		MSS_Product book = product("9787115000002", "A Book");
		book.setCd("B-7");
		Activity screen = show(ProductDetail.class, book, company(), new MSS_CountryPre());
		assertTrue(shownRows(screen).containsAll(Arrays.asList("Book code: B-7", "Publisher: Example Co")));
		// a 12-digit code starting 978 is no book
		MSS_Product other = product("978711500000", "Not a book");
		other.setCd("B-7");
		assertTrue(shownRows(show(ProductDetail.class, other, company(), new MSS_CountryPre()))
				.containsAll(Arrays.asList("Product code: B-7", "Manufacturer: Example Co")));
		// a name without a barcode, or no product at all, still opens the screen
		assertTrue(shownRows(show(ProductDetail.class, product(null, "Water"), company(), new MSS_CountryPre()))
				.containsAll(Arrays.asList("Name: Water", "Manufacturer: Example Co")));
		assertTrue(shownRows(show(ProductDetail.class, null, company(), new MSS_CountryPre()))
				.contains("Manufacturer: Example Co"));
	}

	@Test
	public void companyInfoShowsItsRows() {
		Activity screen = show(CompanyInfo.class, new MSS_Product(), company(), new MSS_CountryPre());
		assertEquals("Company", ((TextView) screen.findViewById(R.id.title_view_id)).getText().toString());
		// Unlike the product screen, this one lists e-mail, website, telephone and fax, in this
		// order.
		assertEquals(Arrays.asList("Barcode: 6920927100017", "Name: Example Co", "Address: 1 Road", "Zip code: 310009",
				"E-mail: e@x", "Website: w.x", "Telephone: 1", "Fax: 2"), shownRows(screen));
	}

	@Test
	public void countryInfoSpeaksTheSystemLanguage() {
		MSS_CountryPre country = new MSS_CountryPre();
		country.setCountry("中国");
		country.setContinent("亚洲");
		country.setArea("中国大陆");
		country.setCountryen("China");
		country.setContinenten("Asia");
		country.setAreaen("Mainland China");
		// LANGUAGE is static; its old value is restored in finally so a failing assert can't leave
		// it set for later tests.
		String language = PubVariable.LANGUAGE;
		try {
			PubVariable.LANGUAGE = "zh";
			assertEquals(Arrays.asList("Barcode: 6920927100017", "Name: Water", "Country: 中国", "Continent: 亚洲",
					"Area: 中国大陆", "Manufacturer: Example Co", "Address: 1 Road"),
					shownRows(show(CountryInfo.class, product("6920927100017", "Water"), company(), country)));
			PubVariable.LANGUAGE = "en";
			// With empty product and company models only the country rows remain, so empty models
			// add no rows.
			assertEquals(Arrays.asList("Country: China", "Continent: Asia", "Area: Mainland China"),
					shownRows(show(CountryInfo.class, new MSS_Product(), new MSS_Company(), country)));
		} finally {
			PubVariable.LANGUAGE = language;
		}
	}

	@Test
	public void customAdShowsItsImageAndInstallsItsApp() throws Exception {
		StandInServer server = StandInSupport.startServer();
		try {
			PubVariable.isUsedCustomAd = "1";
			for (Class<? extends Activity> type : Arrays.asList(CountryInfo.class, ProductDetail.class)) {
				final Activity screen = show(type, new MSS_Product(), new MSS_Company(), new MSS_CountryPre());
				final ImageView image = (ImageView) screen.findViewById(R.id.custom_Image_Ad);
				// The image arrives later, so the test waits until the ImageView has a drawable.
				waitFor(() -> image.getDrawable());

				screen.findViewById(R.id.custom_Ad).performClick();
				Intent install = waitFor(() -> shadowOf(screen).getNextStartedActivity());
				assertEquals("application/vnd.android.package-archive", install.getType());
				// downloaded into the app's own folder, where other apps can't swap it
				File apk = new File(install.getData().getPath());
				assertEquals(new File(screen.getExternalFilesDir(null), "tuiguang.apk"), apk);
				assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/ad/tuiguang.apk")), Files.readAllBytes(apk.toPath()));
				// The progress dialog shown during the download must be closed once the file is
				// written.
				ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
				assertFalse(progress.isShowing());
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void bannerTapReportsAddsPointsAndAsksToDownload() throws Exception {
		// With the flag back at "0" the screen shows the banner; its layout is the first child of
		// adLayout and holds the clickable placeholder as its own first child.
		Activity screen = show(ProductDetail.class, new MSS_Product(), new MSS_Company(), new MSS_CountryPre());
		AdViewLayout banner = (AdViewLayout) ((LinearLayout) screen.findViewById(R.id.adLayout)).getChildAt(0);
		// The lambda yields null until the impression report is logged, so the test goes on only
		// after the banner was displayed.
		waitFor(() -> logged("report imps") ? true : null);

		banner.getChildAt(0).performClick();
		waitFor(() -> logged("report click") && logged("pcheck=") && logged("icheck=") ? true : null);
		// Each click adds 10 points to the "wall" preferences: 10 here and 20 after the second
		// click below.
		assertEquals(10, screen.getSharedPreferences("wall", 0).getInt("points", 0));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs what the button click posted, such as the dismissal, before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertNull(shadowOf(screen).getNextStartedService());

		banner.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the second prompt starts the download service with the ad's address in
		// adview_url.
		Intent download = shadowOf(screen).getNextStartedService();
		assertNotNull(download.getStringExtra("adview_url"));
		assertEquals(20, screen.getSharedPreferences("wall", 0).getInt("points", 0));
	}

	/**
	 * Searches every message logged under the banner SDK's tag, the tag that the stub adapter and
	 * download service log under.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView SDK v1.9.1")) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}
}
