/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder (no ad service here).
 * Only the members the game calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
