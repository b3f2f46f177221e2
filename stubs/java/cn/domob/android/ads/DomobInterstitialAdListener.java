/*
 * Stand-in for Domob's ad SDK (served by no registry; ad services are not rebuilt).
 */
package cn.domob.android.ads;

public interface DomobInterstitialAdListener {
	void onInterstitialAdReady();

	void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode);

	void onInterstitialAdPresent();

	void onInterstitialAdDismiss();

	void onLandingPageOpen();

	void onLandingPageClose();

	void onInterstitialAdLeaveApplication();
}
