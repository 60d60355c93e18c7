/*
 * Stand-in for the Google Mobile Ads SDK's ad callback, which no reachable registry serves.
 * No ad ever loads, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
