package com.pelrirel.fnoteslite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Helpers for driving the app as a user would under Robolectric.
 */
public class AppDriver {
	/** Lets the app's runner threads post their work, then runs it on the main thread. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
