/*
 * Stand-in for the bundled ad SDK's banner adapter (ad services are not rebuilt). It shows one
 * plain placeholder download ad sized by AdSize, reports its impression and clicks through the
 * SDK's report threads (the report itself is only logged) and asks before a download.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galribex.AdViewInterface;
import com.galribex.util.Checksum;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AdViewAdapter {
	static String ip = "";

	public AdViewInterface adViewInterface;
	Context mContext;
	AdInfo adInfo = new AdInfo();
	AppConfig appConfig = new AppConfig();
	String uuid = UUID.randomUUID().toString();
	String secret = "stand-in";

	static class AdInfo {
		String adId = "placeholder";
		String updateTime = String.valueOf(System.currentTimeMillis() / 1000);
		String sessionId = UUID.randomUUID().toString();
		String link = "placeholder-app";
	}

	static class AppConfig {
		String appKey;
	}

	static class PendingDownload {
		AdViewAdapter adapter;
		String url;

		PendingDownload(AdViewAdapter adapter, String url) {
			this.adapter = adapter;
			this.url = url;
		}
	}

	public AdViewAdapter(Activity activity, String key) {
		mContext = activity;
		appConfig.appKey = key;
	}

	public View createAdView() {
		float density = mContext.getResources().getDisplayMetrics().density;
		AdSize size = new AdSize(mContext.getResources().getDisplayMetrics().widthPixels);
		TextView ad = new TextView(mContext);
		ad.setText("AD");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xb5));
		ad.setLayoutParams(new FrameLayout.LayoutParams((int) (Integer.parseInt(size.getWidth()) * density),
				(int) (Integer.parseInt(size.getHeight()) * density)));
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click();
			}
		});
		return ad;
	}

	public void display() {
		new ImpressionReportThread(this).start();
		if (adViewInterface != null) {
			adViewInterface.onDisplayAd();
		}
	}

	void click() {
		new ClickReportThread(this).start();
		if (adViewInterface != null) {
			adViewInterface.onClickAd();
		}
		PendingDownload pendingDownload = new PendingDownload(this, adInfo.link);
		new AlertDialog.Builder(mContext).setMessage("Download?")
				.setPositiveButton(android.R.string.ok, new DownloadClickListener(pendingDownload))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(pendingDownload)).show();
	}

	/** Signs the parameters, in key order, with the app key. */
	static String computeParamCheck(AdViewAdapter adapter, Map params) {
		StringBuilder sb = new StringBuilder();
		for (Object entry : new TreeMap(params).entrySet()) {
			sb.append(entry).append('&');
		}
		return Checksum.hash(sb.append(adapter.appConfig.appKey).toString());
	}

	void report(Map params, String type) {
		Log.d("AdView SDK v1.9.1", "report " + type + " " + new TreeMap(params));
	}
}
