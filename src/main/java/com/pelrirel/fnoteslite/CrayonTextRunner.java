/*
 * After about two seconds, or sooner if interrupted, hides the crayon name on the static panel
 * instance.
 */
package com.pelrirel.fnoteslite;

public class CrayonTextRunner extends Thread {
	public void run() {
		// wait
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
			// do nothing
		}
		ColoringScreenPanel.cApp.HideCrayonNameText();
	}
}
