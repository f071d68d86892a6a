/*
 * Stand-in for the ad service's banner view, not the ad SDK: a plain empty view that shows no ad,
 * with only the members that ActivityGame calls.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
