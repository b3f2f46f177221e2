/*
 * Stand-in for the bundled ad SDK's banner layout (ad services are not rebuilt): it holds one
 * placeholder ad, shown through AdViewAdapter when the layout is attached to the screen.
 */
package com.galribex;

import android.app.Activity;
import android.widget.FrameLayout;

import com.galribex.adapters.AdViewAdapter;

public class AdViewLayout extends FrameLayout {
	private AdViewAdapter adapter;

	public AdViewLayout(Activity activity, String key) {
		super(activity);
		adapter = new AdViewAdapter(activity, key);
		addView(adapter.createAdView());
	}

	public void setAdViewInterface(AdViewInterface adViewInterface) {
		adapter.adViewInterface = adViewInterface;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		adapter.display();
	}
}
