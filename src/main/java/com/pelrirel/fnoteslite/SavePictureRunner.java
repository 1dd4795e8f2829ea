package com.pelrirel.fnoteslite;

/*
 * Waits briefly, then runs the save operation
 */
public class SavePictureRunner extends Thread {

	@Override
	public void run() {
		try {
			// Waits 2000 ms; if the sleep is interrupted, the save still runs on this thread.
			Thread.sleep(2000);
		} catch (Exception e) {
			
		}
		ColoringScreenPanel.cApp.RunSaveFile();
	}
	
}
