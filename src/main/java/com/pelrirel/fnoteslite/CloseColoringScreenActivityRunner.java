/*
 * Posts two tasks to the activity's handler, which runs them in posting order on its thread: first
 * replace any closing dialog with a fresh one, then call CloseColoringScreenActivity.
 */
package com.pelrirel.fnoteslite;

public class CloseColoringScreenActivityRunner extends Thread {
	private ColoringScreenActivity cApp = null;

	public CloseColoringScreenActivityRunner(ColoringScreenActivity CApp) {
		cApp = CApp;
	}

	public void run() {
		cApp.handler.post(new Runnable() {
			public void run() {
				cApp.HideClosingDialog();
				cApp.ShowClosingDialog();
			}
		});
		cApp.handler.post(new Runnable() {
			public void run() {
				cApp.CloseColoringScreenActivity();
			}
		});
	}
}
