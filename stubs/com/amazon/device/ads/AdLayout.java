// Stand-in for the Amazon ads SDK's banner view: an ad service is not rebuilt here, so this view
// loads and shows no ad.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View {

	public AdLayout(Context context) {
		super(context);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdTargetingOptions options) {
	}

	/**
	 * This frees nothing, unlike the SDK's destroy.
	 */
	public void destroy() {
	}
}
