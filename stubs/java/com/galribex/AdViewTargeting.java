/*
 * Stand-in for the bundled ad SDK's targeting settings (ad services are not rebuilt).
 */
package com.galribex;

public class AdViewTargeting {
	public enum Channel {
		ADVIEW
	}

	/** The placeholder banner is the same on every channel. */
	public static void setChannel(Channel channel) {
	}
}
