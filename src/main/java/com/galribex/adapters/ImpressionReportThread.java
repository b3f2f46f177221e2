/*
 * Reports an ad impression on its own thread, building the same signed parameter map as the click
 * report but sending it under the imps type.
 */
package com.galribex.adapters;

import java.util.HashMap;

import com.galribex.util.Checksum;

final class ImpressionReportThread extends Thread {
	private AdViewAdapter adapter;

	ImpressionReportThread(AdViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		HashMap params = new HashMap();
		params.put("adid", this.adapter.adInfo.adId);
		params.put("updatetime", this.adapter.adInfo.updateTime);
		params.put("sid", this.adapter.adInfo.sessionId);
		params.put("appkey", this.adapter.appConfig.appKey);
		params.put("uuid", this.adapter.uuid);
		// The client value is fixed at 2, as in the click report.
		params.put("client", "2");
		params.put("ip", AdViewAdapter.ip);
		String pcheck = AdViewAdapter.computeParamCheck(this.adapter, params);
		params.put("pcheck", pcheck);
		// icheck hashes pcheck joined with the adapter's secret, so the secret shapes the map
		// without being put in it.
		params.put("icheck", Checksum.hash(pcheck + this.adapter.secret));
		this.adapter.report(params, "imps");
	}
}
