/*
 * Robolectric tests that reach the drawing screen as a user does: they start the launcher, tap
 * book row 2 and page row 1, then build the activity from the intent that was started, and touch
 * its panel with synthetic events. Assertions read pixels from the rendered window, from the
 * panel's off-screen stroke bitmap and from saved PNG files, and compare them with the paper's or
 * a control drawable's pixel. Native graphics mode makes the drawing real. Each test stops the
 * panel's update thread afterwards.
 */
package com.pelrirel.fnoteslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;

import net.middlemind.MmgGameApi.MmgBase.MmgVector2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The drawing screen, opened from the main screen and touched as a finger would.
 * The controls sit in a column at x 15 to 65, the arrows at x 959 to 1009, and the pens in a row
 * from x 56, 38 pixels apiece, at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingScreenTest {
	/**
	 * Opaque ARGB colours. Black is the starting pen's colour; the red is pen 21, whose html
	 * colour is checked as d50000.
	 */
	private static final int BLACK = 0xff000000, RED = 0xffd50000;
	private ActivityController<ColoringBookActivity> mainController;
	private ColoringBookActivity main;
	private ActivityController<ColoringScreenActivity> controller;
	private ColoringScreenActivity drawing;
	/**
	 * Touches go straight to this panel in its own pixels, which at mdpi equal the dp sizes in the
	 * qualifiers.
	 */
	private ColoringScreenPanel panel;

	@Before
	public void open() throws Exception {
		mainController = AppDriver.startApp();
		main = mainController.get();
		AppDriver.tapRow((ListView) main.findViewById(R.id.aList), 2);
		AppDriver.tapRow((ListView) main.findViewById(R.id.bList), 1);
		// openDrawingScreen reads the intent that the page tap started, so both row taps must come
		// first.
		controller = AppDriver.openDrawingScreen(main);
		drawing = controller.get();
		panel = drawing.csp;
	}

	@After
	public void stop() {
		// The panel's thread runs until KillThread; stopping it here keeps it from redrawing into
		// the next test.
		AppDriver.stopPanel();
	}

	private int paper() {
		// The paper's colour is its drawable's top-left pixel, so a screen pixel equal to it shows
		// bare paper.
		return BitmapFactory.decodeResource(drawing.getResources(), R.drawable.bluepaper).getPixel(0, 0);
	}

	private int screen(int x, int y) {
		return AppDriver.screen(drawing).getPixel(x, y);
	}

	/**
	 * Pixel (5, 5) of a control's drawable. The checks compare it with the screen inside that
	 * control, so the plain and selected icons must differ at that spot.
	 */
	private int control(int drawable) {
		return BitmapFactory.decodeResource(drawing.getResources(), drawable).getPixel(5, 5);
	}

	/**
	 * Pens start at x 56 and are 38 wide, so this taps a pen's centre. For example, pen 21 is
	 * tapped at x 56 + 798 + 19 = 873.
	 */
	private void pen(int i) throws InterruptedException {
		AppDriver.tap(panel, 56 + 38 * i + 19, 740);
	}

	/**
	 * A drag from x 300 to 500 in 50-pixel moves. x 425 falls between two points, so checks there
	 * prove the segment is drawn, not just the points.
	 */
	private void line(int y) throws InterruptedException {
		AppDriver.drag(panel, 300, y, 350, y, 400, y, 450, y, 500, y);
	}

	@Test
	public void aTapLeavesADotAndADragALineInThePensColourOverThePaper() throws Exception {
		assertEquals(paper(), screen(200, 200));
		AppDriver.tap(panel, 200, 200);
		line(300);
		// The flag is cleared after the strokes and then 100 ms pass, so any new invalidation
		// comes from the panel's own thread.
		shadowOf(panel).clearWasInvalidated();
		Thread.sleep(100);
		AppDriver.settle();
		assertTrue("the panel redraws by itself", shadowOf(panel).wasInvalidated());
		assertEquals(BLACK, screen(200, 200));
		assertEquals(BLACK, screen(425, 300));
		assertEquals(paper(), screen(425, 330));

		// Raw events with no settle: after one down and one move, the point list must hold exactly
		// these two points.
		panel.dispatchTouchEvent(AppDriver.event(MotionEvent.ACTION_DOWN, 600, 500));
		panel.dispatchTouchEvent(AppDriver.event(MotionEvent.ACTION_MOVE, 610, 500));
		assertEquals("a move adds one point, however many strokes came before", 2, panel.globs.size());
	}

	@Test
	public void touchingAPenSelectsAndRaisesItAndTheNextStrokeHasItsColour() throws Exception {
		pen(21);
		CrayonBox box = panel.crayonBox;
		assertEquals("d50000", box.selectedCrayon.htmlColor);
		// A selected pen is drawn higher: pen 21's image sits 285 / 12 = 23 pixels (integer
		// division) above pen 20's.
		assertEquals(box.row1[20].image.GetY() - 285 / 12, box.row1[21].image.GetY());
		assertEquals(RED, screen(56 + 38 * 21 + 19, 690));
		line(300);
		assertEquals(RED, screen(425, 300));
	}

	@Test
	public void sizeButtonsSetTheStrokeWidthAndShowSelected() throws Exception {
		assertEquals(control(R.drawable.thin_sel), screen(20, 150));
		line(200);
		// Thin is selected at start, and a thin line at y 200 does not reach y 206.
		assertEquals(paper(), screen(425, 206));
		// The size buttons sit at y 170, 235 and 300 in the control column, and each tap moves the
		// selected icon to the chosen size.
		AppDriver.tap(panel, 40, 235);
		assertEquals(panel.CS_MED, panel.crayonSize);
		assertEquals(control(R.drawable.med_sel), screen(20, 215));
		assertEquals(control(R.drawable.thin), screen(20, 150));
		line(300);
		assertEquals(BLACK, screen(425, 306));
		// Medium reaches 6 pixels from the line's centre but not 16; thick reaches 16.
		assertEquals(paper(), screen(425, 316));
		AppDriver.tap(panel, 40, 300);
		assertEquals(control(R.drawable.thick_sel), screen(20, 280));
		line(400);
		assertEquals(BLACK, screen(425, 416));
		AppDriver.tap(panel, 40, 170);
		assertEquals(panel.CS_THIN, panel.crayonSize);
	}

	@Test
	public void theEraserClearsStrokesBackToThePaperAndAPenTurnsItOff() throws Exception {
		line(300);
		AppDriver.tap(panel, 40, 365);
		assertTrue(panel.eraserOn);
		assertEquals(control(R.drawable.eraser_sel), screen(20, 345));
		line(300);
		// The eraser writes transparent pixels (0) into the stroke bitmap, so the paper shows
		// through instead of being painted over.
		assertEquals(0, panel.bufferBmp.getPixel(425, 300));
		assertEquals(paper(), screen(425, 300));

		// A second tap turns the eraser off and leaves black selected. The third turns it on
		// again, so that picking pen 21 can be seen to turn it off.
		AppDriver.tap(panel, 40, 365);
		assertFalse(panel.eraserOn);
		assertEquals("000000", panel.crayonBox.selectedCrayon.htmlColor);
		AppDriver.tap(panel, 40, 365);
		pen(21);
		assertFalse(panel.eraserOn);
		line(300);
		assertEquals(RED, screen(425, 300));
	}

	@Test
	public void theArrowsMoveThePageAndStrokesLandUnderTheFinger() throws Exception {
		// 768 × 0.35 = 268.8, truncated to 268.
		assertEquals((int) (768 * .35f), panel.MOD_Y_JUMP);
		// The lower arrow shifts the page by one jump. A stroke at screen y 300 then lands at
		// bitmap y 568, and the upper arrow at y 140 shifts back, so the stroke appears at screen
		// y 568.
		AppDriver.tap(panel, 984, 628);
		assertEquals(panel.MOD_Y_JUMP, panel.yMod);
		line(300);
		assertEquals(BLACK, panel.bufferBmp.getPixel(425, 300 + panel.MOD_Y_JUMP));
		assertEquals(BLACK, screen(425, 300));
		AppDriver.tap(panel, 984, 140);
		assertEquals(0, panel.yMod);
		assertEquals(BLACK, screen(425, 300 + panel.MOD_Y_JUMP));
		assertEquals(paper(), screen(425, 300));
	}

	@Test
	public void saveWritesThePictureAndTheCombinedPictureAndRecordsTheNote() throws Exception {
		// Without mounted storage the save is refused with an SD card message, as the bad-name
		// test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		line(300);
		AppDriver.saveAs(panel, "My Note");
		AppDriver.waitForSave();

		JbcgSavesManager saves = new JbcgSavesManager(drawing);
		saves.Load();
		// The entry is '#'-separated: field 0 is the picture path, 1 the name, 3 and 4 the book
		// and page rows tapped in open, and 7 the paper's name.
		String[] fields = saves.Find("My Note").split("#");
		assertEquals(8, fields.length);
		assertEquals("My Note", fields[1]);
		assertEquals("2", fields[3]);
		assertEquals("1", fields[4]);
		assertEquals("Blue Paper", fields[7]);
		File dir = new File(Environment.getExternalStorageDirectory(), "kcccb_saves");
		assertEquals(dir.getAbsolutePath(), new File(fields[0]).getParent());
		Bitmap picture = BitmapFactory.decodeFile(fields[0]);
		Bitmap combined = BitmapFactory.decodeFile(fields[0].replace(".png", "_combined.png"));
		assertEquals(BLACK, picture.getPixel(425, 300));
		// The plain picture is transparent where nothing was drawn; the combined one shows the
		// paper there.
		assertEquals(0, picture.getPixel(425, 400));
		assertEquals(BLACK, combined.getPixel(425, 300));
		assertEquals(paper(), combined.getPixel(425, 400));
		// Once the save runner has finished, input is no longer paused.
		assertFalse(panel.pauseInput);
	}

	@Test
	@Config(qualifiers = "w1280dp-h960dp-land-mdpi")
	public void onAWideScreenTheCombinedPictureKeepsTheWholePage() throws Exception {
		Field scale = ColoringScreenPanel.class.getDeclaredField("globalScale");
		scale.setAccessible(true);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppDriver.drag(panel, 1000, 700, 1100, 700, 1150, 700);
			// The save button is found from saveImg's top-left corner plus 5 pixels, not from the
			// fixed (40, 105) used on 1024-wide screens.
			AppDriver.tap(panel, panel.saveImg.GetX() + 5, panel.saveImg.GetY() + 5);
			AppDriver.dialogField().setText("Wide");
			AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
			AppDriver.waitForSave();

			String picture = AppDriver.savedPath(drawing, "Wide");
			Bitmap combined = BitmapFactory.decodeFile(picture.replace(".png", "_combined.png"));
			// The combined picture is the full 1280 wide and keeps the stroke at x 1100, which is
			// past the 1024 width of the other tests.
			assertEquals(1280, combined.getWidth());
			assertEquals(BLACK, combined.getPixel(1100, 700));
		} finally {
			// The scale is static and kept while the app runs; later tests start on 1024 screens.
			scale.set(null, new MmgVector2(1.0, 1.0));
		}
	}

	@Test
	public void badNamesExistingNamesAndAMissingCardAreTold() throws Exception {
		// A '#' is refused, since saves entries are split on '#'. After the error, the name dialog
		// returns with an empty field.
		AppDriver.saveAs(panel, "a#b");
		assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", AppDriver.dialogField().getText().toString());
		// A 21-letter name is refused too.
		AppDriver.dialogField().setText("abcdefghijklmnopqrstu");
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);

		// A valid name with storage not mounted gets the SD card message instead of a save.
		AppDriver.dialogField().setText("Fine");
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("I could not read from your SD card.  Is your device in USB mode?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver.saveAs(panel, "Fine");
		AppDriver.waitForSave();
		// Saving again under an existing name asks first. No leaves the drawing as it was, and
		// strokes still work afterwards.
		AppDriver.saveAs(panel, "Fine");
		assertEquals("Question!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_NEGATIVE);
		line(500);
		assertEquals(BLACK, screen(425, 500));
	}

	@Test
	public void leavingAsksFirstNoKeepsDrawingYesCleansUpAndGoesHome() throws Exception {
		// (40, 40) is the leaving control at the top of the column; No closes the question and
		// starts nothing.
		AppDriver.tap(panel, 40, 40);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Question?", shadowOf(question).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(question.isShowing());
		line(300);
		assertEquals(BLACK, screen(425, 300));
		assertNull(shadowOf(drawing).getNextStartedActivity());

		// Back asks the same question. Yes shows the cleaning-up dialog, starts the main screen
		// with CLEAR_TOP and turns coloringScreenOn off.
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
		assertEquals("Question?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cleaning Up", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		Intent home = shadowOf(drawing).getNextStartedActivity();
		assertEquals(ColoringBookActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(main.coloringScreenOn);
	}

	@Test
	public void aNewStartReopensThePageWithTheDrawingThatWasLeft() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Stopping both activities with storage mounted writes the open drawing to
		// current_drawing.png. The thread is then killed and the static fields cleared, so the
		// next start sees only what the files hold.
		mainController.pause().stop();
		line(300);
		controller.pause().stop();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "kcccb_saves/current_drawing.png").exists());
		shadowOf(main).clearNextStartedActivities();
		panel.KillThread();
		AppDriver.newProcess();

		ColoringBookActivity again = AppDriver.startApp().get();
		// The restarted main screen starts the drawing screen by itself, on the same paper, with
		// the stroke restored and blank bitmap below it.
		assertNotNull(shadowOf(again).peekNextStartedActivity());
		ColoringScreenPanel reopened = AppDriver.openDrawingScreen(again).get().csp;
		assertEquals(R.drawable.bluepaper, reopened.backgroundPath);
		assertEquals(BLACK, reopened.bufferBmp.getPixel(425, 300));
		assertEquals(0, reopened.bufferBmp.getPixel(425, 400));
	}
}
