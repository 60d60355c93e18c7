/*
 * Stand-in for the Google Mobile Ads SDK's interstitial, which no reachable registry serves.
 * No ad loads, so its listener is never called and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	/**
	 * Repeat calls pass here, unlike the SDK, which throws IllegalStateException.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
