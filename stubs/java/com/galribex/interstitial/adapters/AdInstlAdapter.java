/*
 * Stand-in for the bundled ad SDK's interstitial adapter base (ad services are not rebuilt).
 * AdInstlManager fills managerRef and adConfig before it calls initAdapter and handleAd.
 */
package com.galribex.interstitial.adapters;

import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.config.AdapterConfig;

import java.lang.ref.WeakReference;

public abstract class AdInstlAdapter {
	public WeakReference<AdInstlManager> managerRef;
	public AdapterConfig adConfig;

	public abstract void handleAd();

	public abstract void initAdapter(AdInstlManager adInstlMgr, AdapterConfig adapterConfig);
}
