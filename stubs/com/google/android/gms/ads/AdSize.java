/*
 * Stand-in for the Google Mobile Ads SDK's banner size, which no reachable registry serves.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
