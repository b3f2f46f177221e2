/*
 * Stand-in for the bundled ad SDK's download service (ad services are not rebuilt): it takes the
 * ad's "adview_url" and only logs it.
 */
package com.galribex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("AdView SDK v1.9.1", "download " + intent.getStringExtra("adview_url"));
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
