/*
 * Robolectric tests for the My Library book, row 0 of the book list. Each note is made through
 * AppDriver.saveNote, which opens a paper, draws a stroke from x 300 to 500 at y 300, saves it and
 * goes home. The library's rows and their edit, copy and delete buttons are then driven. Storage
 * is mounted before the app starts, so saves and file reads can take place.
 */
package com.pelrirel.fnoteslite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My Library's notes, made through the drawing screen's own save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
	private ColoringBookActivity main;
	private ListView books;
	private ListView pages;

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = AppDriver.startApp().get();
		books = (ListView) main.findViewById(R.id.aList);
		pages = (ListView) main.findViewById(R.id.bList);
	}

	@After
	public void stop() {
		// Stops the panel thread that saveNote and the edit test leave behind.
		AppDriver.stopPanel();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSavedNotesNewestFirstWithNameDateAndPicture() throws Exception {
		// With nothing saved, the library row shows a no-notes count, and the page list holds a
		// single placeholder row.
		assertEquals("- You Have No Saved Notes -", text(AppDriver.row(books, 0), R.id.rowPageCount));
		assertEquals(View.VISIBLE, AppDriver.row(pages, 0).findViewById(R.id.rowPageLibEmptyIcon).getVisibility());

		AppDriver.saveNote(main, 2, 1, "First");
		AppDriver.saveNote(main, 3, 2, "Second");
		// The page list is read after tapping the library row. It lists the newest note first, so
		// row 0 is the second note saved.
		AppDriver.tapRow(books, 0);
		assertEquals(2, pages.getAdapter().getCount());
		String[] names = { "Second", "First" };
		for (int i = 0; i < names.length; i++) {
			View row = AppDriver.row(pages, i);
			assertEquals(names[i], text(row, R.id.rowPageName));
			String date = text(row, R.id.rowImageName);
			// The date line is DateUtils.now()'s yyyy/MM/dd HH.mm text wrapped in dashes.
			assertTrue(date, date.matches("- \\d{4}/\\d\\d/\\d\\d \\d\\d\\.\\d\\d -"));
			ImageView picture = (ImageView) row.findViewById(R.id.rowPageLibIcon);
			assertEquals(View.VISIBLE, picture.getVisibility());
			assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
			assertEquals(View.VISIBLE, row.findViewById(R.id.dataRow1).getVisibility());
		}
		assertEquals("- 2 Saved Notes -", text(AppDriver.row(books, 0), R.id.rowPageCount));
	}

	@Test
	public void editOpensTheNoteOnItsPaperAndSavingUnderItsNameOverwritesIt() throws Exception {
		AppDriver.saveNote(main, 2, 1, "First");
		// The path is kept to show that overwriting writes a new file and removes this one.
		String oldPath = AppDriver.savedPath(main, "First");
		AppDriver.tapRow(books, 0);
		AppDriver.row(pages, 0).findViewById(R.id.edit).performClick();
		ColoringScreenActivity drawing = AppDriver.openDrawingScreen(main).get();
		assertEquals(R.drawable.bluepaper, drawing.csp.backgroundPath);
		// (400, 300) lies on saveNote's stroke, so the note's drawing was loaded back into the
		// bitmap.
		assertEquals(0xff000000, drawing.csp.bufferBmp.getPixel(400, 300));

		AppDriver.tap(drawing.csp, 40, 105);
		// The save dialog comes filled with the note's name. Saving under it asks first, and Yes
		// replaces the entry.
		assertEquals("First", AppDriver.dialogField().getText().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Question!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		AppDriver.waitForSave();

		JbcgSavesManager saves = new JbcgSavesManager(main);
		saves.Load();
		// There is still one entry, with a new path. The old file is gone, and the book and page
		// rows 2 and 1 are kept in the entry.
		assertEquals(1, saves.Length());
		String newPath = AppDriver.savedPath(main, "First");
		assertFalse(oldPath.equals(newPath));
		assertFalse(new File(oldPath).exists());
		assertTrue(new File(newPath).exists());
		assertTrue(saves.Find("First").contains("#2#1#"));
	}

	@Test
	public void copyWritesTheCombinedPictureToThePhotoAlbum() throws Exception {
		AppDriver.saveNote(main, 2, 1, "First");
		AppDriver.tapRow(books, 0);
		AppDriver.row(pages, 0).findViewById(R.id.copy).performClick();
		// Copy asks first. Yes copies the combined picture byte for byte to Finger
		// Notes/<name>.png, inserts it into the external images store and shows a toast.
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);

		String path = AppDriver.savedPath(main, "First");
		// The last 4 characters are ".png", so "x.png" becomes "x_combined.png".
		File combined = new File(path.substring(0, path.length() - 4) + "_combined.png");
		File copy = new File(Environment.getExternalStorageDirectory(), "Finger Notes/First.png");
		assertArrayEquals(Files.readAllBytes(combined.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals("Your note has been saved to your photo album.", ShadowToast.getTextOfLatestToast());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(main.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void deleteAsksThenRemovesTheNoteAndItsFile() throws Exception {
		AppDriver.saveNote(main, 2, 1, "First");
		String path = AppDriver.savedPath(main, "First");
		AppDriver.tapRow(books, 0);
		AppDriver.row(pages, 0).findViewById(R.id.delete).performClick();
		// No keeps the note.
		AppDriver.answer(AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(AppDriver.savedPath(main, "First"));

		AppDriver.row(pages, 0).findViewById(R.id.delete).performClick();
		// Yes removes the entry and the picture file. The list falls back to the single
		// placeholder row, and tapping it starts nothing.
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(AppDriver.savedPath(main, "First"));
		assertFalse(new File(path).exists());
		assertEquals("Your note has been deleted.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, AppDriver.row(pages, 0).findViewById(R.id.rowPageLibEmptyIcon).getVisibility());

		AppDriver.tapRow(pages, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
