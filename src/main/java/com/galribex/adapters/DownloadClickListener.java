/*
 * On a dialog button click, starts the download service through the adapter's context for the
 * pending download's URL.
 */
package com.galribex.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.galribex.DownloadService;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private AdViewAdapter.PendingDownload pendingDownload;

	DownloadClickListener(AdViewAdapter.PendingDownload pendingDownload) {
		this.pendingDownload = pendingDownload;
	}

	@Override
	public final void onClick(DialogInterface dialog,int whichButton) {
		Intent intent = new Intent(this.pendingDownload.adapter.mContext,DownloadService.class);
		// The URL travels to the service as the adview_url string extra of the intent.
		intent.putExtra("adview_url", this.pendingDownload.url);
		this.pendingDownload.adapter.mContext.startService(intent);
	}

}
