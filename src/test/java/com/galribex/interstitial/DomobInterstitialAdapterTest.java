/*
 * Each test builds an AdInstlManager from type-2 AdapterConfigs, requests an ad and idles the main
 * looper so posted work finishes. It then inspects the newest dialog and the messages logged under
 * the SDK tag. Tests cover the ad's size, impression and click reports, dismissal and rotation to
 * the next config after a failed load.
 */
package com.galribex.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.interstitial.config.AdapterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** DomobInterstitialAdapter as the rotation manager runs it (type 2). */
@RunWith(RobolectricTestRunner.class)
public class DomobInterstitialAdapterTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The width setter is static, so it is reset here; otherwise the 300 set by one test would
		// carry into the others.
		AdInstlTargeting.setAdWidth(0);
	}

	/**
	 * Idling is needed because the manager posts its work to the main looper; without it, no
	 * dialog would exist yet.
	 */
	private Dialog run(AdapterConfig... configs) {
		new AdInstlManager(activity, configs).requestAd();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static View ad(Dialog dialog) {
		// The ad view is the first child of the dialog's content frame.
		return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static boolean logged(String message) {
		// The tag must match the SDK's tag character for character, or no log lines are found.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdInstl SDK v1.0.4")) {
			if (item.msg.equals(message)) return true;
		}
		return false;
	}

	@Test
	public void shownInTheWidthsSizeAndImpressionReported() {
		AdInstlTargeting.setAdWidth(300);
		Dialog dialog = run(new AdapterConfig(2, "publisher", "space"));
		assertTrue(dialog.isShowing());
		View ad = ad(dialog);
		float density = activity.getResources().getDisplayMetrics().density;
		// Sizes are in dp scaled by density, and a width of 300 yields a height of 250; at density
		// 1.5 that is 450 by 375 pixels.
		assertEquals((int) (300 * density), ad.getLayoutParams().width);
		assertEquals((int) (250 * density), ad.getLayoutParams().height);
		assertTrue(logged("report impression"));
	}

	@Test
	public void tapReportsAClick() {
		Dialog dialog = run(new AdapterConfig(2, "publisher", "space"));
		ad(dialog).performClick();
		assertTrue(logged("report click"));
	}

	@Test
	public void dismissHandsBackToTheManager() {
		Dialog dialog = run(new AdapterConfig(2, "publisher", "space"));
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(logged("dismissed"));
	}

	@Test
	public void failedLoadRotatesToTheNextAd() {
		// The first config has a null publisher, so its load fails and the manager rotates to the
		// second. The dialog checked is therefore the second config's.
		Dialog dialog = run(new AdapterConfig(2, null, "space"), new AdapterConfig(2, "publisher", "space"));
		assertTrue(logged("rotate"));
		assertTrue(dialog.isShowing());
		assertTrue(logged("report impression"));
	}
}
