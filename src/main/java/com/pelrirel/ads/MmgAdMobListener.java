/*
 * Picks one of two ad views when it is built: the layout for the current platform is made visible
 * and its view asks for an ad, while the other layout is hidden. Both views are kept, so later
 * Pause and Destroy calls reach them.
 */
package com.pelrirel.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelrirel.app.MmgAppSettings;
import com.pelrirel.app.MmgPlatforms;

/**
 * Shows the platform's ad view (Amazon's on Amazon, AdMob's elsewhere), hides the other and asks
 * the shown one for an ad.
 */
public class MmgAdMobListener {
	public AdView adView;
	public AdLayout amzAdView;

	public MmgAdMobListener(String AdMobId, AdView AdView, String AmazonKey, AdLayout AmzAdView,
			Context Ctx, LinearLayout adViewLayout, LinearLayout amzAdViewLayout) {
		adView = AdView;
		amzAdView = AmzAdView;

		// PLATFORM is read here, so MmgAppSettings.SetAppSettings must run first; a null platform
		// takes the AdMob branch, as does any platform but AMAZON.
		if (MmgAppSettings.PLATFORM == MmgPlatforms.AMAZON) {
			adViewLayout.setVisibility(View.GONE);
			amzAdViewLayout.setVisibility(View.VISIBLE);
			amzAdView.loadAd();
		} else {
			amzAdViewLayout.setVisibility(View.GONE);
			adViewLayout.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public void Pause() {
		adView.pause();
	}

	public void Destroy() {
		adView.destroy();
		amzAdView.destroy();
	}
}
