/*
 * Posts the opening dialog through the static ColoringBookActivity instance, then calls
 * ResumeVisibility on this worker thread without waiting for the dialog to show.
 */
package com.pelrirel.fnoteslite;

public class ColoringBookVisibilityRunner extends Thread {
	private ColoringBookActivity cApp = null;

	public ColoringBookVisibilityRunner(ColoringBookActivity CApp) {
		cApp = CApp;
	}

	public void run() {
		cApp.handler.post(new Runnable() {
			public void run() {
				ColoringBookActivity.cApp.ShowOpeningDialog();
			}
		});
		cApp.ResumeVisibility();
	}
}
