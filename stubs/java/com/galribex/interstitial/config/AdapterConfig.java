/*
 * Stand-in for the bundled ad SDK's per-network ad configuration (ad services are not rebuilt).
 */
package com.galribex.interstitial.config;

public class AdapterConfig {
	public int type;
	public String publisherId;
	public String adSpaceId;

	public AdapterConfig(int type, String publisherId, String adSpaceId) {
		this.type = type;
		this.publisherId = publisherId;
		this.adSpaceId = adSpaceId;
	}
}
