package com.renrara.scanmaster;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the app from CaptureActivity in Robolectric against the stand-in server and prints the
 * screen that opens: mvn -q test -Dtest=Start -Dbarcode=CODE [-Dscreen=product|company|country]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInSupport.startServer();
		String screen = System.getProperty("screen", "product");
		int button = screen.equals("company") ? R.id.msscan_capture_company_id
				: screen.equals("country") ? R.id.msscan_capture_import_id : R.id.msscan_capture_proddetail_id;
		Activity opened = StandInSupport.open(System.getProperty("barcode", "6920927100017"), button);
		System.out.println("== " + ((TextView) opened.findViewById(R.id.title_view_id)).getText() + " ==");
		for (String row : StandInSupport.shownRows(opened)) {
			System.out.println(row);
		}
		server.stop();
	}
}
