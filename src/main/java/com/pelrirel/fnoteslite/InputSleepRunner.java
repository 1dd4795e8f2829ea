/*
 * Once started, waits 150 ms, then clears ColoringScreenPanel.cApp.pauseInput, even if it is
 * interrupted.
 */
package com.pelrirel.fnoteslite;

public class InputSleepRunner extends Thread {
	@Override
	public void run() {
		try {
			Thread.sleep(150);
		} catch (Exception ex) {
			
		}
		ColoringScreenPanel.cApp.pauseInput = false;
	}
}
