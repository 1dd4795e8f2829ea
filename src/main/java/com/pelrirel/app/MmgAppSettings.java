/*
 * Holds the edition's settings as static fields filled from string resources by SetAppSettings,
 * plus device fields that nothing in this class assigns. SetAppSettings must run before anything
 * reads PLATFORM or the addresses. It picks one platform from four flag strings, and
 * GetFullVersionUrl turns that platform and the device model into the store address for the full
 * version.
 */
package com.pelrirel.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * The edition's settings, read from string resources, and the device it runs on.
 */
public class MmgAppSettings {
	/**
	 * No method here assigns these MAIN_ fields, so they stay empty until other code sets them;
	 * GetFullVersionUrl reads MAIN_MODEL and ToString prints them all.
	 */
	public static String MAIN_MANUFACTURER = "";
	public static String MAIN_PACKAGE = "";
	public static String MAIN_PRODUCT = "";
	public static String MAIN_MODEL = "";
	public static String MAIN_DEVICE = "";
	public static String MAIN_BRAND = "";

	public static String APP_NAME = "";
	public static String MMG_URL = "";
	/** Set only from the trial string resource. */
	public static boolean TRIAL = true;
	/** The platform whose *Ver string resource is "true"; null when none is. */
	public static MmgPlatforms PLATFORM = null;
	public static String GOOGLE_URL = "";
	public static String AMAZON_URL = "";
	public static String RIM_URL_PLAYBOOK = "";
	public static String RIM_URL_Z10 = "";
	public static String NOOK_URL = "";
	public static String TWITTER_URL = "";
	public static String FACEBOOK_URL = "";
	public static String ZAZZLE_URL = "";

	/**
	 * Every int is a string resource id. Boolean.parseBoolean gives true only for "true" in any
	 * letter case, so a missing word or any other text counts as false, for the trial flag as for
	 * each platform flag.
	 */
	public static void SetAppSettings(Resources res, int mmgUrl, int trial, int googleVer, int amazonVer,
			int rimVer, int nookVer, int googleUrl, int amazonUrl, int rimUrlPlayBook, int rimUrlZ10,
			int nookUrl, int twitterUrl, int facebookUrl, int zazzleUrl, int appName) {
		APP_NAME = res.getString(appName);
		MMG_URL = res.getString(mmgUrl);
		TRIAL = Boolean.parseBoolean(res.getString(trial));
		GOOGLE_URL = res.getString(googleUrl);
		AMAZON_URL = res.getString(amazonUrl);
		RIM_URL_PLAYBOOK = res.getString(rimUrlPlayBook);
		RIM_URL_Z10 = res.getString(rimUrlZ10);
		NOOK_URL = res.getString(nookUrl);
		TWITTER_URL = res.getString(twitterUrl);
		FACEBOOK_URL = res.getString(facebookUrl);
		ZAZZLE_URL = res.getString(zazzleUrl);

		// The flags are tried in a fixed order, so the first one that reads true wins. For
		// example, with both googleVer and amazonVer set to "true", PLATFORM is GOOGLE. With none
		// true it is null.
		if (Boolean.parseBoolean(res.getString(googleVer))) {
			PLATFORM = MmgPlatforms.GOOGLE;
		} else if (Boolean.parseBoolean(res.getString(amazonVer))) {
			PLATFORM = MmgPlatforms.AMAZON;
		} else if (Boolean.parseBoolean(res.getString(rimVer))) {
			PLATFORM = MmgPlatforms.RIM;
		} else if (Boolean.parseBoolean(res.getString(nookVer))) {
			PLATFORM = MmgPlatforms.NOOK;
		} else {
			PLATFORM = null;
		}
	}

	/**
	 * The full version's address in this platform's store. RIM devices other than the PlayBook
	 * get the Z10 address.
	 */
	public static String GetFullVersionUrl(Context ctx) {
		if (PLATFORM == MmgPlatforms.AMAZON) {
			return AMAZON_URL;
		} else if (PLATFORM == MmgPlatforms.RIM) {
			// contains is case-sensitive, so only a model string holding lower-case "playbook"
			// gets the PlayBook address; an empty MAIN_MODEL gets the Z10 one.
			return MAIN_MODEL.contains("playbook") ? RIM_URL_PLAYBOOK : RIM_URL_Z10;
		} else if (PLATFORM == MmgPlatforms.NOOK) {
			return NOOK_URL;
		}
		// GOOGLE and a null PLATFORM both end here.
		return GOOGLE_URL;
	}

	/**
	 * Static and named with a capital T, so it does not override Object.toString; it must be
	 * called by name.
	 */
	public static String ToString() {
		return "MmgAppSettings: app=" + APP_NAME + " package=" + MAIN_PACKAGE + " trial=" + TRIAL
				+ " platform=" + PLATFORM + " manufacturer=" + MAIN_MANUFACTURER + " brand=" + MAIN_BRAND
				+ " model=" + MAIN_MODEL + " device=" + MAIN_DEVICE + " product=" + MAIN_PRODUCT
				+ " mmgUrl=" + MMG_URL + " googleUrl=" + GOOGLE_URL + " amazonUrl=" + AMAZON_URL
				+ " rimUrlPlayBook=" + RIM_URL_PLAYBOOK + " rimUrlZ10=" + RIM_URL_Z10 + " nookUrl=" + NOOK_URL
				+ " twitterUrl=" + TWITTER_URL + " facebookUrl=" + FACEBOOK_URL + " zazzleUrl=" + ZAZZLE_URL;
	}
}
