/*
 * Stand-in for the AppBrain ad SDK's banner callback, which no reachable registry serves.
 */
package com.appbrain;

public interface BannerListener {
	void onClick();

	void onAdRequestDone(boolean receivedAd);
}
