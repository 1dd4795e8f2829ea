/*
 * Static app-wide values: a preferences key, a logging switch and two ad identifiers.
 */
package com.pelrirel.fnoteslite;

public class AppConfig {
	public static String PREFS_KEY = "com.pelrirel.fnotes";
	public static boolean LOGGING = true;

	public static String AM_AD_ID = "YOUR_ADMOB_AD_UNIT_ID";
	public static String AMZ_AD_ID = "YOUR_AMAZON_APP_KEY";
}
