/*
 * Stand-in for Google Mobile Ads' AdView. The ad service is not rebuilt here: this is a plain,
 * empty View that shows no ad. Only the members the game calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		// No ad: the banner takes no room
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Fetches nothing, unlike the library's loadAd.
	 */
	public void loadAd(AdRequest request) {
	}
}
