package com.pelrirel.fnoteslite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android would on a 1024x768 landscape display and writes
 * the screen to target/screen.png. Left out of the plain test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ColoringBookActivity activity = AppDriver.startApp().get();
		AppDriver.writePng(AppDriver.screen(activity), "target/screen.png");
	}
}
