/*
 * Full-screen host for the ColoringScreenPanel that also loops background music and stores shared
 * state through JbcgSettingsManager. onCreate restores settings, builds the panel with the
 * restored coloringScreenOn and userExit flags, then marks the screen as active. Back opens a
 * confirmation dialog; Yes starts CloseColoringScreenActivityRunner, which posts the teardown back
 * to this activity's handler. CloseColoringScreenActivity then flags a user exit, clears the panel
 * and returns to ColoringBookActivity. Lifecycle callbacks pause and resume music and drawing, and
 * onStop saves the drawing unless the user exited, then writes settings.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;
import net.middlemind.MmgGameApi.MmgBase.MmgSound;

public class ColoringScreenActivity extends Activity {
	/**
	 * Set in onCreate; runners, dialog listeners and the close intent reach the current instance
	 * through it.
	 */
	public static ColoringScreenActivity cApp = null;
	/**
	 * SaveSettings stores userExit and coloringScreenOn as opposite values derived from userExit,
	 * and LoadSettings reads them back. onCreate hands the restored pair to the panel before
	 * overwriting them.
	 */
	public static boolean userExit = true;
	public static boolean coloringScreenOn = false;
	public static boolean musicOn = true;
	/**
	 * bk and pg are restored from the selectedBook and selectedPage records only when pg is null
	 * at load time, so a page already chosen in this process takes precedence over the saved one.
	 */
	public static ColoringBook bk = null;
	public static ColoringBookPage pg = null;
	public static boolean showAds = false;
	public static boolean freeVersion = false;
	public static boolean amazon = false;
	public static boolean rim = true;
	public static boolean google = false;

	public static int selectedBookIdx = 0;
	public static int selectedPageIdx = 0;
	public static boolean loadedFromCba = false;

	public static JbcgPurchasesManager purchMan = null;
	public static String currentUser = "DefaultUserId";

	public MediaPlayer menuSong;
	public ColoringScreenPanel csp = null;
	/**
	 * Created in onCreate, so it is bound to the main thread; worker threads post UI work through
	 * it.
	 */
	public Handler handler = null;
	public Context context = null;
	public WindowManager wm = null;
	public DisplayMetrics dm = null;

	public ProgressDialog prog = null;

	/**
	 * Android requires requestWindowFeature to come before setContentView. Settings load before
	 * the panel is built so it sees the previous session's flags, for example coloringScreenOn
	 * true and userExit false after a stop without a user exit.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ColoringScreenActivity.cApp = this;

		MmgDebug.wr("======CSA onCreate");

		context = this.getApplicationContext();
		handler = new Handler();

		wm = this.getWindowManager();
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LoadResources();
		LoadSettings();

		csp = new ColoringScreenPanel(this, coloringScreenOn, userExit);
		this.setContentView(csp);

		// From here until CloseColoringScreenActivity the screen counts as open and not
		// user-exited, so onStop will save the drawing.
		userExit = false;
		coloringScreenOn = true;

		// Hardware volume keys then adjust the music stream.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Does nothing when the panel is gone. Input is paused while the dialog is up. No resumes
	 * drawing and input, while Yes pauses drawing and hands the close to a worker thread.
	 */
	public void BuildAndShowCloseDialog() {
		if (csp != null) {
			csp.pauseInput = true;
			AlertDialog alert = new AlertDialog.Builder(cApp).create();
			alert.setTitle("Question?");
			alert
					.setMessage("Are you sure you want to leave this picture and lose any unsaved changes?");
			alert.setButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					csp.drawPaused = true;
					// The runner posts the closing dialog and the teardown to handler, so both run
					// after this click handler returns, with the dialog first.
					CloseColoringScreenActivityRunner csr = new CloseColoringScreenActivityRunner(
							cApp);
					csr.start();
				}
			});
			alert.setButton2("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					csp.drawPaused = false;
					csp.pauseInput = false;
				}
			});
			alert.setIcon(R.drawable.icon_vsm);
			alert.show();
		}
	}

	/**
	 * Each call creates a new dialog and overwrites prog, so HideClosingDialog can dismiss only
	 * the latest one; the close runner hides before it shows.
	 */
	public void ShowClosingDialog() {
		prog = new ProgressDialog(this);
		prog.setMessage("Cleaning up your drawing space...");
		prog.setTitle("Cleaning Up");
		prog.show();
	}

	public void HideClosingDialog() {
		if (prog != null) {
			prog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BuildAndShowCloseDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Sets userExit on the panel, on this class and on ColoringBookActivity when it exists. As a
	 * result onStop skips SaveCurrentDrawing and SaveSettings records coloringScreenOn as false.
	 * After ClearVars and ClearSettings, csp is null, so later calls here that touch the panel
	 * need a new one.
	 */
	public void CloseColoringScreenActivity() {
		csp.pauseInput = true;
		csp.drawPaused = false;
		csp.userExit = true;
		userExit = true;
		csp.coloringScreenOn = false;
		coloringScreenOn = false;

		if (ColoringBookActivity.cApp != null) {
			ColoringBookActivity.cApp.userExit = true;
			ColoringBookActivity.cApp.coloringScreenOn = false;
		}

		csp.drawPaused = true;

		csp.ClearVars();
		csp.ClearSettings();
		csp = null;

		Intent myIntent = new Intent(ColoringScreenActivity.cApp,
				ColoringBookActivity.class);
		// With CLEAR_TOP, if a ColoringBookActivity is already in the task, the activities above
		// it, this one included, are finished.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Landscape is requested again on every configuration change.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Pauses before release and then nulls both the player and the panel, so a second call does
	 * nothing to them. Called from onDestroy.
	 */
	public void ReleaseResources() {
		if (menuSong != null) {
			menuSong.pause();
			menuSong.release();
		}
		menuSong = null;

		if (csp != null) {
			csp.drawPaused = true;
			csp.ClearVars();
		}
		csp = null;
	}

	/**
	 * Creates the looping player only once. Errors while setting volume or looping are swallowed,
	 * so a player that failed to load does not stop onCreate. StartMenuMusic and StopMenuMusic
	 * also swallow errors from it.
	 */
	public void LoadResources() {
		if (menuSong == null) {
			menuSong = MediaPlayer.create(this, R.raw.color);

			try {
				menuSong.setVolume(MmgSound.volume, MmgSound.volume);
				menuSong.setLooping(true);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Runs from both onStart and onResume, and the isPlaying check keeps the second call from
	 * restarting the track. Volume is reapplied from MmgSound.volume on every start, and musicOn
	 * false keeps it silent.
	 */
	public void StartMenuMusic() {
		try {
			if (musicOn && !menuSong.isPlaying()) {
				menuSong.setVolume(MmgSound.volume, MmgSound.volume);
				menuSong.start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Pauses rather than stops, so StartMenuMusic resumes from the same position.
	 */
	public void StopMenuMusic() {
		try {
			if (menuSong.isPlaying()) {
				menuSong.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each key is applied only when present and non-empty; otherwise the static field keeps its
	 * current value. Stored indices go through Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public void LoadSettings() {
		MmgDebug.wr("======CSA LoadSettings");

		JbcgSettingsManager data = new JbcgSettingsManager(this);
		data.Load();

		String val = "";

		if (pg == null) {
			val = data.Find("selectedBook");
			if (val != null) {
				if (!val.equals("")) {
					bk = new ColoringBook();
					bk.Deserialize(val);
				}
			}

			val = data.Find("selectedPage");
			if (val != null) {
				if (!val.equals("")) {
					pg = new ColoringBookPage();
					pg.Deserialize(val);
				}
			}
		}

		val = data.Find("showAds");
		if (val != null) {
			if (!val.equals("")) {
				showAds = Boolean.parseBoolean(val);
			}
		}

		val = data.Find("freeVersion");
		if (val != null) {
			if (!val.equals("")) {
				freeVersion = Boolean.parseBoolean(val);
			}
		}

		val = data.Find("amazon");
		if (val != null) {
			if (!val.equals("")) {
				amazon = Boolean.parseBoolean(val);
			}
		}

		data.Add("rim", rim + "");
		val = data.Find("rim");
		if (val != null) {
			if (!val.equals("")) {
				rim = Boolean.parseBoolean(val);
			}
		}

		val = data.Find("google");
		if (val != null) {
			if (!val.equals("")) {
				google = Boolean.parseBoolean(val);
			}
		}

		val = data.Find("selectedBookIdx");
		if (val != null) {
			if (!val.equals("")) {
				selectedBookIdx = Integer.parseInt(val);
			}
		}

		val = data.Find("selectedPageIdx");
		if (val != null) {
			if (!val.equals("")) {
				selectedPageIdx = Integer.parseInt(val);
			}
		}

		val = data.Find("coloringScreenOn");
		if (val != null) {
			if (!val.equals("")) {
				coloringScreenOn = Boolean.parseBoolean(val);
			}
		}

		val = data.Find("userExit");
		if (val != null) {
			if (!val.equals("")) {
				userExit = Boolean.parseBoolean(val);
			}
		}
	}

	/**
	 * Each key is deleted before it is added, so its old value is replaced. selectedBook and
	 * selectedPage are deleted and not re-added when bk or pg is null, which drops any saved
	 * record for them.
	 */
	public void SaveSettings() {
		MmgDebug.wr("======CSA SaveSettings");

		JbcgSettingsManager data = new JbcgSettingsManager(this);
		data.Load();

		if (userExit) {
			data.Delete("coloringScreenOn");
			data.Add("coloringScreenOn", "false");

			data.Delete("userExit");
			data.Add("userExit", "true");
		} else {
			data.Delete("coloringScreenOn");
			data.Add("coloringScreenOn", "true");

			data.Delete("userExit");
			data.Add("userExit", "false");
		}

		data.Delete("selectedBook");
		if (bk != null) {
			data.Add("selectedBook", bk.Serialize());
		}

		data.Delete("selectedPage");
		if (pg != null) {
			data.Add("selectedPage", pg.Serialize());
		}

		data.Delete("showAds");
		data.Add("showAds", showAds + "");

		data.Delete("freeVersion");
		data.Add("freeVersion", freeVersion + "");

		data.Delete("amazon");
		data.Add("amazon", amazon + "");

		data.Delete("rim");
		data.Add("rim", rim + "");

		data.Delete("google");
		data.Add("google", google + "");

		data.Save();
	}

	/**
	 * onPause and onResume mirror each other: music and panel drawing stop together and start
	 * together.
	 */
	public void onPause() {
		super.onPause();
		MmgDebug.wr("======CSA onPause");

		StopMenuMusic();
		if (csp != null) {
			csp.drawPaused = true;
		}
	}

	public void onResume() {
		super.onResume();
		MmgDebug.wr("======CSA onResume");

		StartMenuMusic();
		if (csp != null) {
			csp.drawPaused = false;
		}
	}

	/**
	 * When the activity stops without a user exit, for example when the app goes to the
	 * background, the current drawing is saved; csp must be non-null on that path. Settings are
	 * written in both cases.
	 */
	public void onStop() {
		super.onStop();
		MmgDebug.wr("CSA onStop");

		if (!ColoringScreenActivity.userExit) {
			csp.SaveCurrentDrawing();
		}
		SaveSettings();
	}

	public void onStart() {
		super.onStart();
		MmgDebug.wr("======CSA onStart: " + musicOn);

		StartMenuMusic();
	}

	/**
	 * The closing dialog is dismissed before release, since a dialog still showing on a destroyed
	 * activity leaks its window.
	 */
	public void onDestroy() {
		super.onDestroy();
		MmgDebug.wr("======CSA onDestroy");

		HideClosingDialog();
		ReleaseResources();
	}

	/**
	 * Swaps in a new CrayonBox, whose selection starts at the first crayon of the first pack; csp
	 * must be non-null.
	 */
	public void ResetCrayonBox() {
		csp.crayonBox = new CrayonBox(this);
	}
}
