/*
 * Stand-in for the bundled ad SDK's targeting settings (ad services are not rebuilt).
 */
package com.galribex;

public class AdViewTargeting {
	public enum Channel {
		ADVIEW
	}

	private static Channel channel = Channel.ADVIEW;

	public static void setChannel(Channel channel) {
		AdViewTargeting.channel = channel;
	}
}
