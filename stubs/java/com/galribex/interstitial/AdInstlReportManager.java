/*
 * Stand-in for the bundled ad SDK's interstitial report manager (ad services are not rebuilt):
 * reports are only logged.
 */
package com.galribex.interstitial;

import com.galribex.interstitial.util.AdInstlLog;

import java.lang.ref.WeakReference;

public class AdInstlReportManager {
	public AdInstlReportManager(WeakReference<AdInstlManager> managerRef) {
	}

	public void reportImpression() {
		AdInstlLog.debug("report impression");
	}

	public void reportClick() {
		AdInstlLog.debug("report click");
	}
}
