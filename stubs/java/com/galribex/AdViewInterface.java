/*
 * Stand-in for the bundled ad SDK's banner callback interface (ad services are not rebuilt).
 */
package com.galribex;

public interface AdViewInterface {
	void onClickAd();

	void onDisplayAd();
}
