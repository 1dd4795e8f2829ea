package com.pelrirel.fnoteslite;

import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {
	@Test
	public void explore() throws Exception {
		ColoringBookActivity main = AppDriver.startApp().get();
		AppDriver.tapRow((ListView) main.findViewById(R.id.aList), 2);
		AppDriver.writePng(AppDriver.screen(main), "target/e1.png");
		AppDriver.tapRow((ListView) main.findViewById(R.id.bList), 1);
		ColoringScreenActivity cs = AppDriver.openDrawingScreen(main).get();
		ColoringScreenPanel p = cs.csp;
		AppDriver.tap(p, 40, 735 - 0);
		AppDriver.drag(p, 300, 300, 350, 320, 400, 340, 450, 400, 500, 420);
		AppDriver.tap(p, 56 + 38 * 21 + 19, 740);
		AppDriver.tap(p, 40, 300);
		AppDriver.drag(p, 300, 500, 350, 520, 400, 540, 450, 500, 500, 520);
		Thread.sleep(100);
		AppDriver.settle();
		AppDriver.writePng(AppDriver.screen(cs), "target/e2.png");
		System.out.println("XXX " + p.WIN_WIDTH + "x" + p.WIN_HEIGHT + " " + p.MOD_Y_JUMP + " sel=" + p.crayonBox.selectedCrayon.htmlColor + " size=" + p.crayonSize);
	}
}
