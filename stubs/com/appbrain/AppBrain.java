/*
 * Stand-in for the AppBrain ad SDK, which no reachable registry serves. It shows no ad;
 * only the members the game screens call are here.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {
	private static final AppBrain ADS = new AppBrain();

	public static AppBrain getAds() {
		return ADS;
	}

	/** Shows no interstitial and says so. */
	public boolean showInterstitial(Context context) {
		return false;
	}
}
