package com.pelrirel.fnoteslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

	/** Starts the launcher activity as Android does and lets its posted work run. */
	public static ActivityController<ColoringBookActivity> startApp() throws InterruptedException {
		ActivityController<ColoringBookActivity> c = Robolectric.buildActivity(ColoringBookActivity.class).setup();
		settle();
		return c;
	}

	/** Taps row pos of a list, scrolling it into view first. */
	public static void tapRow(ListView list, int pos) throws InterruptedException {
		list.setSelection(pos);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		settle();
	}

	/** Builds the drawing screen from the intent the main screen started. */
	public static ActivityController<ColoringScreenActivity> openDrawingScreen(Activity main) throws InterruptedException {
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<ColoringScreenActivity> c = Robolectric.buildActivity(ColoringScreenActivity.class, next).setup();
		settle();
		return c;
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
