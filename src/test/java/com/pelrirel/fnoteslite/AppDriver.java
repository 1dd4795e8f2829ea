package com.pelrirel.fnoteslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

	/** Clears the screens' static fields, as a new process of the app starts with. */
	public static void newProcess() {
		ColoringBookActivity.cApp = null;
		ColoringScreenPanel.cApp = null;
		ColoringScreenActivity.cApp = null;
		ColoringScreenActivity.userExit = true;
		ColoringScreenActivity.coloringScreenOn = false;
		ColoringScreenActivity.musicOn = true;
		ColoringScreenActivity.bk = null;
		ColoringScreenActivity.pg = null;
		ColoringScreenActivity.showAds = false;
		ColoringScreenActivity.freeVersion = false;
		ColoringScreenActivity.amazon = false;
		ColoringScreenActivity.rim = true;
		ColoringScreenActivity.google = false;
		ColoringScreenActivity.selectedBookIdx = 0;
		ColoringScreenActivity.selectedPageIdx = 0;
		ColoringScreenActivity.purchMan = null;
	}

	/** Stops the drawing panel's update thread so that it does not outlive a test. */
	public static void stopPanel() {
		if (ColoringScreenPanel.cApp != null) {
			ColoringScreenPanel.cApp.KillThread();
		}
	}

	/** Starts the launcher activity as Android does and lets its posted work run. */
	public static ActivityController<ColoringBookActivity> startApp() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<ColoringBookActivity> c = Robolectric.buildActivity(ColoringBookActivity.class).setup();
		settle();
		return c;
	}

	/** Row pos of a list as the screen shows it, scrolled into view. */
	public static View row(ListView list, int pos) {
		list.setSelection(pos);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Taps row pos of a list. */
	public static void tapRow(ListView list, int pos) throws InterruptedException {
		list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
		settle();
	}

	/** Presses a button of the latest dialog, BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public static void answer(int which) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	/** Waits for the drawing screen's save runner to finish writing. */
	public static void waitForSave() throws InterruptedException {
		Thread.sleep(2600);
		settle();
	}

	/** Builds the drawing screen from the intent the main screen started. */
	public static ActivityController<ColoringScreenActivity> openDrawingScreen(Activity main) throws InterruptedException {
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<ColoringScreenActivity> c = Robolectric.buildActivity(ColoringScreenActivity.class, next).setup();
		settle();
		return c;
	}

	/** The text field of the latest dialog. */
	public static EditText dialogField() {
		ArrayList<View> views = new ArrayList<View>();
		views.add(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (v instanceof EditText) {
				return (EditText) v;
			}
			if (v instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
					views.add(((ViewGroup) v).getChildAt(c));
				}
			}
		}
		return null;
	}

	/** The picture file of the saved note name, or null when no note has that name. */
	public static String savedPath(Activity a, String name) {
		JbcgSavesManager saves = new JbcgSavesManager(a);
		saves.Load();
		String entry = saves.Find(name);
		return entry == null ? null : new PictureSaveItem(entry).fileName;
	}

	/** Taps the save button, types the name and answers Yes. */
	public static void saveAs(ColoringScreenPanel p, String name) throws InterruptedException {
		tap(p, 40, 105);
		dialogField().setText(name);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/** Opens page pageRow of book bookRow, draws a stroke, saves it under name and goes home. */
	public static void saveNote(ColoringBookActivity main, int bookRow, int pageRow, String name)
			throws InterruptedException {
		tapRow((ListView) main.findViewById(R.id.aList), bookRow);
		tapRow((ListView) main.findViewById(R.id.bList), pageRow);
		ColoringScreenActivity drawing = openDrawingScreen(main).get();
		drag(drawing.csp, 300, 300, 400, 300, 500, 300);
		saveAs(drawing.csp, name);
		waitForSave();
		tap(drawing.csp, 40, 40);
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(main).clearNextStartedActivities();
	}

	public static MotionEvent event(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	/** A tap at (x, y), with the pause the panel keeps between control taps. */
	public static void tap(View v, float x, float y) throws InterruptedException {
		v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
		v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
		Thread.sleep(200);
		settle();
	}

	/** A finger drag through the given points. */
	public static void drag(View v, float... xy) throws InterruptedException {
		v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, xy[0], xy[1]));
		for (int i = 2; i < xy.length; i += 2) {
			v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
		}
		v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]));
		settle();
	}

	/** Draws the activity's window as the screen shows it. */
	public static Bitmap screen(Activity a) {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		return b;
	}

	public static void writePng(Bitmap b, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
