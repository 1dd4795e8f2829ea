// Stand-in for the AdMob SDK's ad request, which Maven Central does not serve. Ads are not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
