package com.renrara.scanmaster.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetBMPUtil {

	/**
	 * Fetches the image at the URL; null when it cannot be fetched or decoded.
	 */
	public static Bitmap getBitmapByUrl(String strUrl) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(strUrl).openConnection();
			httpConn.setConnectTimeout(15000);
			httpConn.setReadTimeout(15000);
			InputStream is = httpConn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
