/*
 * Robolectric tests of the launcher screen on a 1024 by 768 landscape mdpi device. The book list
 * (aList) and page list (bList) are driven by row taps, buttons by clicks and menu items by direct
 * calls. Results are read from views, dialogs and the intents the activity starts. Each test
 * starts a fresh app through AppDriver.startApp and stops the drawing panel's thread afterwards.
 * The last test clears static state to imitate a new process.
 */
package com.pelrirel.fnoteslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The main screen, driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	private ActivityController<ColoringBookActivity> controller;
	private ColoringBookActivity main;
	private ListView books;
	private ListView pages;

	@Before
	public void start() throws Exception {
		controller = AppDriver.startApp();
		main = controller.get();
		books = (ListView) main.findViewById(R.id.aList);
		pages = (ListView) main.findViewById(R.id.bList);
	}

	@After
	public void stop() {
		AppDriver.stopPanel();
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
	 * next one. The intent must be a view action, and its address is returned.
	 */
	private String marketUrlOfNextStart() {
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void startShowsBooksLocksLibraryBuyButtonAdsAndMusic() {
		// The seven books in list order. Books 4 and up show a lock, and only row 0, selected at
		// start, has a background.
		String[] names = { "My Library", "Help", "Colored - Paper Pack", "Lined - Paper Pack",
				"Decorative - Paper Pack", "Grungy - Paper Pack", "Texture - Paper Pack" };
		assertEquals(names.length, books.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = AppDriver.row(books, i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.rowBookName)).getText().toString());
			assertFalse(((TextView) row.findViewById(R.id.rowPageCount)).getText().toString().isEmpty());
			assertNotNull(((ImageView) row.findViewById(R.id.rowBookIcon)).getDrawable());
			assertEquals("lock on book " + i, i >= 4, row.findViewById(R.id.lockIconLeft).getVisibility() == View.VISIBLE);
			assertEquals(i == 0, row.getBackground() != null);
		}
		// The edition starts as free with ads. The AdMob layout is shown and Amazon's is gone, so
		// the platform is not AMAZON.
		assertTrue(main.freeVersion && main.showAds);
		View placeholder = AppDriver.row(pages, 0);
		assertEquals(View.VISIBLE, placeholder.findViewById(R.id.rowPageLibEmptyIcon).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fullVersion).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainAdVert).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.amz_ad_view).getVisibility());
		assertTrue(main.menuSong.isPlaying());
	}

	@Test
	public void choosingABookListsItsPagesAndSetsTheTitle() throws Exception {
		TextView title = (TextView) main.findViewById(R.id.pageTitleText);
		// Book 2 retitles the screen and lists 7 papers. Row index 1 is labelled Paper 2, so
		// labels count from one.
		AppDriver.tapRow(books, 2);
		assertEquals("Note Paper", title.getText().toString());
		assertEquals(7, pages.getAdapter().getCount());
		View row = AppDriver.row(pages, 1);
		assertEquals("Blue Paper", ((TextView) row.findViewById(R.id.rowPageName)).getText().toString());
		assertEquals("- Paper 2 -", ((TextView) row.findViewById(R.id.rowImageName)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.rowPageIcon)).getDrawable());
		assertEquals(View.VISIBLE, row.findViewById(R.id.rowPageIcon).getVisibility());

		// Help rows show the help icon, and the library title returns with row 0.
		AppDriver.tapRow(books, 1);
		assertEquals("Help", title.getText().toString());
		assertEquals(View.VISIBLE, AppDriver.row(pages, 0).findViewById(R.id.rowPageHelpIcon).getVisibility());
		AppDriver.tapRow(books, 0);
		assertEquals("My Library", title.getText().toString());
	}

	@Test
	public void tappingAPageOfAnOpenPackOpensTheDrawingScreenOnThatPaper() throws Exception {
		// Book 3's page 2 shows the preparing dialog, then opens the drawing screen on the grid
		// paper with that book.
		AppDriver.tapRow(books, 3);
		AppDriver.tapRow(pages, 2);
		assertEquals("Preparing Your Picture", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		ColoringScreenActivity drawing = AppDriver.openDrawingScreen(main).get();
		assertEquals(R.drawable.gridpaper_big, drawing.csp.backgroundPath);
		assertEquals("Lined - Paper Pack", drawing.csp.bk.bookName);
	}

	@Test
	public void helpPagesAndTheEmptyLibraryPlaceholderOpenNothing() throws Exception {
		// Neither the empty library's placeholder nor a help row starts an activity or shows the
		// preparing dialog.
		AppDriver.tapRow(pages, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		AppDriver.tapRow(books, 1);
		AppDriver.tapRow(pages, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse("Preparing Your Picture".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
	}

	@Test
	public void aLockedPackShowsTheFullVersionNotice() throws Exception {
		// Book 5 is locked. A page tap shows the notice and starts nothing; No only closes it. Yes
		// opens the full version's store address.
		AppDriver.tapRow(books, 5);
		AppDriver.tapRow(pages, 3);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This feature is only available in the full version of this software.",
				shadowOf(notice).getMessage().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
		AppDriver.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(notice.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		AppDriver.tapRow(pages, 3);
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://search?q=pname:com.pelrirel.fnotes", marketUrlOfNextStart());
	}

	@Test
	public void buyButtonAndOptionsItemsOpenTheirAddresses() {
		// The buy button and the buy menu item lead to the same address. The two social items open
		// the activity's own address fields.
		main.findViewById(R.id.fullVersion).performClick();
		assertEquals("market://search?q=pname:com.pelrirel.fnotes", marketUrlOfNextStart());
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertTrue(main.onOptionsItemSelected(menu.findItem(main.BUY_FULL)));
		assertEquals("market://search?q=pname:com.pelrirel.fnotes", marketUrlOfNextStart());
		assertTrue(main.onOptionsItemSelected(menu.findItem(main.FACEBOOK)));
		assertEquals(main.facebook_url, marketUrlOfNextStart());
		assertTrue(main.onOptionsItemSelected(menu.findItem(main.TWITTER)));
		assertEquals(main.twitter_url, marketUrlOfNextStart());
	}

	/**
	 * Finds a touchable button by its label. It returns null when none matches, so press fails on
	 * a label that is not present.
	 */
	private Button button(String label) {
		for (View v : main.getWindow().getDecorView().getTouchables()) {
			if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
				return (Button) v;
			}
		}
		return null;
	}

	@Test
	public void musicButtonStopsAndStartsTheMusic() throws Exception {
		// The label names what the next press will do: it reads Music Off while music plays.
		Button music = button("Music Off");
		assertNotNull(music);
		music.performClick();
		assertFalse(main.menuSong.isPlaying());
		assertEquals("Music On", music.getText().toString());
		music.performClick();
		assertTrue(main.menuSong.isPlaying());
		assertEquals("Music Off", music.getText().toString());

		AppDriver.tapRow(books, 2);
		AppDriver.tapRow(pages, 0);
		// The drawing screen has its own player, and it is playing.
		ColoringScreenActivity drawing = AppDriver.openDrawingScreen(main).get();
		assertTrue(drawing.menuSong.isPlaying());
		assertFalse(main.menuSong == drawing.menuSong);
	}

	private void press(String label) throws InterruptedException {
		button(label).performClick();
		AppDriver.settle();
	}

	@Test
	public void refreshButtonsRebuildTheListsAndReadTheSavesAgain() throws Exception {
		// The second save comes from the drawing screen, and the main list still shows one note
		// until Refresh Books reads the saves again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver.saveNote(main, 2, 1, "First");
		AppDriver.tapRow(books, 0);
		AppDriver.row(pages, 0).findViewById(R.id.edit).performClick();
		ColoringScreenActivity drawing = AppDriver.openDrawingScreen(main).get();
		AppDriver.saveAs(drawing.csp, "Second");
		AppDriver.waitForSave();
		assertEquals(1, pages.getAdapter().getCount());

		press("Refresh Books");
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("Second", ((TextView) AppDriver.row(pages, 0).findViewById(R.id.rowPageName)).getText().toString());
		assertEquals("- 2 Saved Notes -", ((TextView) AppDriver.row(books, 0).findViewById(R.id.rowPageCount)).getText().toString());

		// Refresh Pages rebuilds the page list of the selected book, book 3 with 7 papers.
		AppDriver.tapRow(books, 3);
		press("Refresh Pages");
		assertEquals(7, pages.getAdapter().getCount());
		assertEquals("Lined - Paper Pack", main.GetBook().bookName);
	}

	@Test
	public void theSelectedBookAndPageAreSelectedAgainAtTheNextStart() throws Exception {
		// Tapping a page of a locked pack still records the selection. newProcess resets the
		// static indexes to 0, so getting back 4 and 2 shows the selection is stored beyond them.
		AppDriver.tapRow(books, 4);
		AppDriver.tapRow(pages, 2);
		AppDriver.answer(AlertDialog.BUTTON_NEGATIVE);
		controller.pause().stop().destroy();
		AppDriver.newProcess();

		main = AppDriver.startApp().get();
		assertEquals(4, main.GetSelectedBookIdx());
		assertEquals(2, main.GetSelectedPageIdx());
		ListView again = (ListView) main.findViewById(R.id.aList);
		assertTrue(AppDriver.row(again, 4).getBackground() != null);
		assertEquals("Decorative Paper 2", main.GetPage().imageName);
	}
}
