/*
 * Stand-in for Google Mobile Ads' AdSize (no ad service here). Only the member the game uses.
 */
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Carries no size, unlike the library's 320x50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
