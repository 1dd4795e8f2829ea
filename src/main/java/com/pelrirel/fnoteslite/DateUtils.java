package com.pelrirel.fnoteslite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * The current date and time, such as "2012/05/01 14.30". The saves store splits on
	 * # % : = ; < @, so the text holds none of them.
	 */
	public static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH.mm", Locale.US).format(new Date());
	}
}
