/*
 * Stand-in for Domob's interstitial ad (served by no registry; ad services are not rebuilt). A
 * load is ready at once, or fails when there is no publisher id; the ad is a plain placeholder
 * in a dialog of the asked size ("WxH" in dp, or full screen). A tap opens the landing page.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DomobInterstitialAd {
	public static final String INTERSITIAL_SIZE_FULL_SCREEN = "full";

	private String publisherId;
	private String size;
	private DomobInterstitialAdListener listener;

	public DomobInterstitialAd(Activity activity, String publisherId, String adSpaceId, String size) {
		this.publisherId = publisherId;
		this.size = size;
	}

	public void setInterstitialAdListener(DomobInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadInterstitialAd() {
		if (publisherId == null || publisherId.length() == 0) {
			listener.onInterstitialAdFailed(DomobAdManager.ErrorCode.MISSING_PUBLISHER_ID);
		} else {
			listener.onInterstitialAdReady();
		}
	}

	public void showInterstitialAd(Context context) {
		Dialog dialog = new Dialog(context);
		TextView ad = new TextView(context);
		ad.setText("AD");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0xb5, 0x4a, 0x1e));
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLandingPageOpen();
			}
		});
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		if (!INTERSITIAL_SIZE_FULL_SCREEN.equals(size)) {
			float density = context.getResources().getDisplayMetrics().density;
			String[] wh = size.split("x");
			width = (int) (Integer.parseInt(wh[0]) * density);
			height = (int) (Integer.parseInt(wh[1]) * density);
		}
		dialog.setContentView(ad, new ViewGroup.LayoutParams(width, height));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onInterstitialAdDismiss();
			}
		});
		dialog.show();
		listener.onInterstitialAdPresent();
	}
}
