/*
 * Calls the panel's close method directly on this new thread rather than through a handler.
 */
package com.pelrirel.fnoteslite;

public class CloseColoringScreenPanelRunner extends Thread {
	private ColoringScreenPanel cApp = null;

	public CloseColoringScreenPanelRunner(ColoringScreenPanel CApp) {
		cApp = CApp;
	}

	public void run() {

		cApp.CloseColoringScreenPanel();
	}
}
