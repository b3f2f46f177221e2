package com.renrara.scanmaster.wall;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Points earned from ads, kept in the app's preferences.
 */
public class PointProcess {

	public static void addWallPoints(int points, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("wall", Context.MODE_PRIVATE);
		prefs.edit().putInt("points", prefs.getInt("points", 0) + points).commit();
	}
}
