/*
 * Stand-in for the bundled ad SDK's interstitial rotation manager (ad services are not rebuilt):
 * the host's part only. It registers the adapters, then runs the configured ads in turn: each is
 * handed to the adapter registered for its type, and a failed one rotates to the next.
 */
package com.galribex.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galribex.interstitial.adapters.AdInstlAdapter;
import com.galribex.interstitial.adapters.DomobInterstitialAdapter;
import com.galribex.interstitial.config.AdapterConfig;
import com.galribex.interstitial.util.AdInstlLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;

public class AdInstlManager {
	public Activity activityReference;
	private AdInstlAdRegistry registry = new AdInstlAdRegistry();
	private LinkedList<AdapterConfig> rotation;

	public AdInstlManager(Activity activity, AdapterConfig... configs) {
		activityReference = activity;
		rotation = new LinkedList<AdapterConfig>(Arrays.asList(configs));
		DomobInterstitialAdapter.registerAdapter(registry);
	}

	/** Runs the next ad of the rotation, if any. */
	public void requestAd() {
		AdapterConfig config = rotation.poll();
		if (config == null) {
			AdInstlLog.debug("rotation done");
			return;
		}
		try {
			AdInstlAdapter adapter = (AdInstlAdapter) registry.adapterClass(config.type).newInstance();
			adapter.managerRef = new WeakReference<AdInstlManager>(this);
			adapter.adConfig = config;
			adapter.initAdapter(this, config);
			adapter.handleAd();
		} catch (Exception e) {
			AdInstlLog.debug("no adapter for type " + config.type);
			rotateThreadedPri();
		}
	}

	public void rotateThreadedPri() {
		AdInstlLog.debug("rotate");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				requestAd();
			}
		});
	}

	public void AdDismiss() {
		AdInstlLog.debug("dismissed");
	}
}
