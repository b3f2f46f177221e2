/*
 * Stand-in for the bundled ad SDK's interstitial targeting settings (ad services are not rebuilt).
 */
package com.galribex.interstitial;

public class AdInstlTargeting {
	public enum RunMode {
		NORMAL, TEST
	}

	private static int adWidth;
	private static RunMode runMode = RunMode.NORMAL;

	public static int getAdWidth() {
		return adWidth;
	}

	public static void setAdWidth(int adWidth) {
		AdInstlTargeting.adWidth = adWidth;
	}

	public static RunMode getRunMode() {
		return runMode;
	}

	public static void setRunMode(RunMode runMode) {
		AdInstlTargeting.runMode = runMode;
	}
}
