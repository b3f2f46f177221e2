/*
 * Connects the Domob interstitial SDK to the ad manager's rotation. registerAdapter registers the
 * adapter under key 2, but only when the SDK class can be loaded. initAdapter keeps the manager's
 * activity, and handleAd builds and loads an ad sized from the targeting width, with this object
 * as the listener. The SDK callbacks then drive the manager: readiness shows the ad and reports an
 * impression, opening a landing page reports a click, dismissal notifies the manager, and failure
 * makes it rotate. initAdapter must run before the ready callback, since the stored context is
 * used to show the ad.
 */
package com.galribex.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobInterstitialAd;
import cn.domob.android.ads.DomobInterstitialAdListener;

import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.AdInstlReportManager;
import com.galribex.interstitial.AdInstlTargeting;
import com.galribex.interstitial.config.AdapterConfig;
import com.galribex.interstitial.util.AdInstlLog;

public class DomobInterstitialAdapter extends AdInstlAdapter implements DomobInterstitialAdListener {
	private Context activityContext;

	
	private DomobInterstitialAd interstitialAd = null;
	public static void registerAdapter(AdInstlAdRegistry registry){
		try{
			// When the SDK is not on the classpath this throws ClassNotFoundException, and the
			// adapter is skipped without any registration.
			Class adapterClass = Class.forName("cn.domob.android.ads.DomobInterstitialAd");
			if(adapterClass!=null){
				registry.registerClass(2, DomobInterstitialAdapter.class);
			}
		}catch(ClassNotFoundException e){

		}
	}
	
	@Override
	public void handleAd() {
		AdInstlLog.debug("Into DomobInterstitialAd");
		if(managerRef == null)
			return;
		// The ad is built against the manager's activity, and no ad is requested without it.
		Activity activityReference=managerRef.get().activityReference;
		if(activityReference==null)
			return;
		
		
		// pick the ad size from the configured ad width
		switch (AdInstlTargeting.getAdWidth()) {
		// Width 300 selects "300x250" and width 600 selects "600x500". Any other width falls to
		// the full-screen size.
		case 300:
			interstitialAd = new DomobInterstitialAd(activityReference, adConfig.publisherId,adConfig.adSpaceId, "300x250");
			break;
		case 600:
			interstitialAd = new DomobInterstitialAd(activityReference, adConfig.publisherId,adConfig.adSpaceId, "600x500");
			break;
		default:
			interstitialAd = new DomobInterstitialAd(activityReference, adConfig.publisherId,adConfig.adSpaceId, DomobInterstitialAd.INTERSITIAL_SIZE_FULL_SCREEN);
			break;
		}
		
		if (interstitialAd != null) {
			// The listener is attached before loading so that the load result reaches the
			// callbacks below.
			interstitialAd.setInterstitialAdListener(this);
			interstitialAd.loadInterstitialAd();
		}
		

	}
	@Override
	public void initAdapter(AdInstlManager adInstlMgr, AdapterConfig adapterConfig) {
		activityContext = adInstlMgr.activityReference;
	}
	
	
	/**
	 * Created lazily on a click, and replaced by a new instance on every ready callback.
	 */
	private AdInstlReportManager reportManager;

	@Override
	public void onInterstitialAdDismiss() {
		Log.d("AdInstl SDK v1.0.4", "Domob Dismiss, Enter next ad");
		managerRef.get().AdDismiss();
	}

	@Override
	public void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode) {
		Log.d("AdInstl SDK v1.0.4", "DomobInterstitialAd onInterstitialAdFailed");
		if (AdInstlTargeting.getRunMode() != AdInstlTargeting.RunMode.TEST || managerRef != null) {
			// On failure the manager is asked to rotate to the next configured network.
			managerRef.get().rotateThreadedPri();
		}
	}

	@Override
	public void onInterstitialAdLeaveApplication() {
		Log.d("AdInstl SDK v1.0.4", "DomobInterstitialAd onDomobLeaveApplication");
	}

	@Override
	public void onInterstitialAdPresent() {
		Log.d("AdInstl SDK v1.0.4", "AdPresent is domob");
	}

	@Override
	public void onLandingPageClose() {
		Log.d("AdInstl SDK v1.0.4", "Domob onLandingPageClose");
	}

	@Override
	public void onLandingPageOpen() {
		Log.d("AdInstl SDK v1.0.4", "Domob onDomobAdClicked");
		
		if (managerRef != null) {
			if (reportManager == null)
				reportManager = new AdInstlReportManager(managerRef);
			reportManager.reportClick();
		}
	}

	@Override
	public void onInterstitialAdReady() {
		Log.d("AdInstl SDK v1.0.4", "Domob insert , AdReady");
		// The ad is shown as soon as it loads, using the context saved by initAdapter.
		interstitialAd.showInterstitialAd(activityContext);
		if (managerRef != null) {
			reportManager = new AdInstlReportManager(managerRef);
			reportManager.reportImpression();

		}
	}

}
