// Stand-in for the Amazon Mobile Ads SDK's ad view, which Maven Central does not serve. Ads are
// not rebuilt: this is a plain view that layouts can inflate and that marks where an ad would show.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdLayout extends TextView {
	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean loadAd() {
		setText("Ad");
		return true;
	}

	public void destroy() {
	}
}
