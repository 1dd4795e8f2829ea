// Stand-in for the AdMob SDK's ad view, which Maven Central does not serve. Ads are not rebuilt:
// this is a plain view that layouts can inflate and that marks where an ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}

	public void pause() {
	}

	public void destroy() {
	}
}
