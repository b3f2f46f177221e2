package com.renrara.scanmaster;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrara.scanmaster.pub.PubVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** Starts the stand-in server, points the app's settings at it, and drives and reads screens. */
public class StandInSupport {

	public static StandInServer startServer() throws Exception {
		StandInServer server = StandInServer.start(0);
		String base = "http://localhost:" + server.port() + "/";
		System.setProperty("gepir.url", base + "v3/router.asmx");
		PubVariable.SERVER_URL = base;
		PubVariable.GS1_WEB_URL = base + "gs1/search";
		PubVariable.customAdImg = base + "ad/ad.png";
		PubVariable.customAdApp = base + "ad/tuiguang.apk";
		return server;
	}

	/** Idles the main looper until the value is there (background threads post to it). */
	public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
		T result = null;
		for (int i = 0; i < 1000 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			result = value.get();
		}
		assertNotNull("nothing came", result);
		return result;
	}

	/** Types the barcode on the start screen, taps the button and opens the screen it starts. */
	public static Activity open(String barcode, int button) throws Exception {
		final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		((EditText) capture.findViewById(R.id.contents_text_view)).setText(barcode);
		capture.findViewById(button).performClick();
		Intent next = waitFor(() -> shadowOf(capture).getNextStartedActivity());
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	/** "title: value" of each row the screen shows. */
	public static List<String> shownRows(Activity activity) {
		List<String> rows = new ArrayList<String>();
		collect(activity.findViewById(android.R.id.content), rows);
		return rows;
	}

	private static void collect(View view, List<String> rows) {
		if (view instanceof RelativeLayout && view.getVisibility() == View.VISIBLE) {
			RelativeLayout row = (RelativeLayout) view;
			rows.add(((TextView) row.getChildAt(0)).getText() + ": " + ((TextView) row.getChildAt(1)).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), rows);
			}
		}
	}
}
