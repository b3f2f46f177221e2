/*
 * Reports an ad click on its own thread: it fills a map with ad, session, app and device
 * identifiers from the adapter, signs it, then passes it to the adapter's report under the click
 * type.
 */
package com.galribex.adapters;

import android.util.Log;

import com.galribex.util.Checksum;

import java.util.HashMap;

final class ClickReportThread extends Thread {
	private AdViewAdapter adapter;

	ClickReportThread(AdViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Log.d("AdView SDK v1.9.1", "click");
		HashMap params = new HashMap();
		params.put("adid", this.adapter.adInfo.adId);
		params.put("updatetime", this.adapter.adInfo.updateTime);
		params.put("sid", this.adapter.adInfo.sessionId);
		params.put("appkey", this.adapter.appConfig.appKey);
		params.put("uuid", this.adapter.uuid);
		params.put("client", "2");
		params.put("ip", AdViewAdapter.ip);
		// The check is computed before pcheck and icheck are put, so it sees only the seven
		// entries above.
		String pcheck = AdViewAdapter.computeParamCheck(this.adapter, params);
		params.put("pcheck", pcheck);
		params.put("icheck", Checksum.hash(pcheck + this.adapter.secret));
		this.adapter.report(params, "click");
	}
}
