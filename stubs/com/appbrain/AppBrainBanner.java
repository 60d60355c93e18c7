/*
 * Stand-in for the AppBrain ad SDK's banner view, which no reachable registry serves. It stays
 * empty: a request always tells the listener that no ad came.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {
	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void setTitleIndex(int index) {
	}

	public void setButtonTextIndex(int index) {
	}

	public void setDesign(int design) {
	}

	public void setColors(int colors) {
	}

	public void requestAd() {
		// Always reports that no ad came, unlike AppBrain.
		if (listener != null) {
			listener.onAdRequestDone(false);
		}
	}
}
