/*
 * Waits 250 ms on its own thread, then runs ProcessColoringScreenOnSetting on
 * ColoringBookActivity.cApp.
 */
package com.pelrirel.fnoteslite;

public class PageClickRunner extends Thread {

	@Override
	public void run() {
		try {
			Thread.sleep(250);
		} catch (Exception e) {
			
		}
		ColoringBookActivity.cApp.ProcessColoringScreenOnSetting();
	}
	
}
