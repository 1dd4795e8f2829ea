package com.pelrirel.fnoteslite;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A view with its own update thread. onInitialize runs once, then the thread calls onUpdate with
 * the time since its last pass and redraws the view about 30 times a second, so whatever a panel
 * draws into its layers from any thread reaches the screen.
 */
public abstract class DrawablePanel extends View implements ISurface {
	public static final long FRAME_MS = 33;
	private volatile boolean running = true;
	private Thread updateThread = null;

	public DrawablePanel(Context context) {
		super(context);
		onInitialize();
		updateThread = new Thread() {
			public void run() {
				long last = System.currentTimeMillis();
				while (running) {
					long now = System.currentTimeMillis();
					onUpdate(now - last);
					last = now;
					postInvalidate();
					try {
						Thread.sleep(FRAME_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		updateThread.start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Stops the update thread and waits for it to end.
	 */
	public void KillThread() {
		running = false;
		if (updateThread != null && updateThread != Thread.currentThread()) {
			updateThread.interrupt();
			try {
				updateThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
