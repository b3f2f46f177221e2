/*
 * Stand-in for the bundled ad SDK's interstitial log (ad services are not rebuilt).
 */
package com.galribex.interstitial.util;

import android.util.Log;

public class AdInstlLog {

	public static void debug(String message) {
		Log.d("AdInstl SDK v1.0.4", message);
	}
}
