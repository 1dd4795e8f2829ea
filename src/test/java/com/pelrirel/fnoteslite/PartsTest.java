/*
 * Tests run against a live activity that start() builds fresh before each test. They check four
 * things: the three key-value stores survive a save and load through shared preferences, books and
 * pages survive a serialize round trip, each catalogue book finds its image resources and gets its
 * lock state, and the pen box lays out crayons, selects by touch and steps between packs. Stores
 * are checked by writing through one manager and reading through a second, so a pass shows the
 * data went through storage.
 */
package com.pelrirel.fnoteslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import net.middlemind.MmgGameApi.MmgBase.MmgPen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stores, books and pages as text, the book catalogue and the pen box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
	private ColoringBookActivity main;

	@Before
	public void start() throws Exception {
		main = AppDriver.startApp().get();
	}

	@Test
	public void eachStoreRoundTripsAddFindDeleteSaveAndLoad() {
		JbcgSettingsManager settings = new JbcgSettingsManager(main);
		settings.Add("a", "1");
		settings.Add("b", "2");
		settings.Save();
		JbcgSettingsManager settingsAgain = new JbcgSettingsManager(main);
		settingsAgain.Load();
		assertEquals("1", settingsAgain.Find("a"));
		settingsAgain.Delete("a");
		settingsAgain.Save();
		// Load on the first instance replaces its pairs with the saved state, so the delete made
		// through the other instance shows here.
		settings.Load();
		assertNull(settings.Find("a"));
		assertEquals("2", settings.Find("b"));

		JbcgSavesManager saves = new JbcgSavesManager(main);
		saves.Add("note", "/x/1.png#note#2012/05/01 14.30#2#1#Book#- Page -#Image");
		saves.Save();
		JbcgSavesManager savesAgain = new JbcgSavesManager(main);
		savesAgain.Load();
		assertEquals("/x/1.png#note#2012/05/01 14.30#2#1#Book#- Page -#Image", savesAgain.Find("note"));
		assertNull(savesAgain.Find("b"));

		JbcgPurchasesManager purchases = new JbcgPurchasesManager(main);
		purchases.Add("item", "false");
		purchases.Save();
		JbcgPurchasesManager purchasesAgain = new JbcgPurchasesManager(main);
		purchasesAgain.Load();
		assertEquals("false", purchasesAgain.Find("item"));
		purchasesAgain.Delete("item");
		purchasesAgain.Save();
		purchases.Load();
		// The store held one item, so after its delete and save the reload leaves zero pairs.
		assertEquals(0, purchases.Length());
	}

	@Test
	public void theDataStoreKeepsOneCookieOfNameValuePairsAndFindsByTrimmedCaseFreeName() {
		JbcgSettingsManager settings = new JbcgSettingsManager(main);
		settings.Add("Key", "first");
		settings.Add("key", "second");
		settings.Add("", "ignored");
		settings.Add("empty", "");
		settings.Save();
		// The stored cookie is the manager name, '=', then each pair as key:value ended by '%',
		// then ';'. "Key" and "key" are kept as two pairs, and the empty-name and empty-value adds
		// leave nothing behind.
		assertEquals("JbcgSettingsManager=Key:first%key:second%;",
				main.getSharedPreferences("com.pelrirel.cbook", Context.MODE_PRIVATE)
						.getString("document.cookie-JbcgSettingsManager", null));
		// Find trims the name and ignores case, so " KEY " returns the first match, "first".
		assertEquals("first", settings.Find(" KEY "));
		assertEquals(2, settings.Length());
		// Delete matches the same way and removes both case variants, taking the length from 2 to
		// 0.
		settings.Delete("KEY");
		assertEquals(0, settings.Length());
		assertNull(settings.Find("key"));

		JbcgDataStore ds = settings.ds;
		// A cookie that was never written reads as an empty string, not null.
		assertEquals("", ds.GetCookie("missing"));
		assertEquals(0, ds.InflateCookie("").size());
		// The segment "broken" has no colon, so it adds no pair and only "a:1" counts.
		assertEquals(1, ds.InflateCookie("a:1%broken%").size());
	}

	@Test
	public void booksAndPagesRoundTripThroughSerialize() {
		ColoringBook book = new MainDecorativePaper(main);
		ColoringBook bookAgain = new ColoringBook();
		bookAgain.Deserialize(book.Serialize());
		assertEquals(book.Serialize(), bookAgain.Serialize());
		assertEquals("Decorative - Paper Pack", bookAgain.bookName);
		assertTrue(bookAgain.locked);

		ColoringBookPage page = book.pageDesc[2];
		page.thumbPngPath = "/sd/kcccb_saves/1.png";
		page.backgroundColor = "#ffffff";
		page.fromMyLibrary = true;
		page.origBookId = 4;
		ColoringBookPage pageAgain = new ColoringBookPage();
		pageAgain.Deserialize(page.Serialize());
		assertEquals(page.Serialize(), pageAgain.Serialize());
		assertEquals(R.drawable.decorativepaper2, pageAgain.bwPath);

		ColoringBookPage partial = new ColoringBookPage();
		partial.imageName = "kept";
		// Fields are split on '<' and name from value on '@'. The empty imageName value leaves
		// "kept" in place, the unknown field is skipped, and fields not named keep their defaults,
		// such as origPageId at -1.
		partial.Deserialize("imageName@<unknown@x<pageIndex@3<");
		assertEquals("kept", partial.imageName);
		assertEquals(3, partial.pageIndex);
		assertEquals(-1, partial.origPageId);
	}

	@Test
	public void everyBookBuildsItsPagesFromResourcesThatExistAndAppliesItsLockRules() {
		ColoringBook[] all = { new MainLibrary(main), new MainHelp(main), new MainZazzle(main),
				new MainSketchPad(main), new MainColoredPaper(main), new MainLinedPaper(main),
				new MainDecorativePaper(main), new MainGrungyPaper(main), new MainTexturePaper(main),
				new MainClassicFrames(main), new MainColorfulFrames(main), new MainFunFrames(main),
				new MainNatureFrames(main) };
		// A pack that starts locked stays locked without a purchase record.
		boolean[] locked = { false, false, false, false, false, true, true, false, true, false, true, false, false };
		for (int b = 0; b < all.length; b++) {
			ColoringBook book = all[b];
			assertEquals(book.bookName, locked[b], book.locked);
			assertNotNull(book.bookName, BitmapFactory.decodeResource(main.getResources(), book.bookIcon));
			for (int i = 0; i < book.pageDesc.length; i++) {
				ColoringBookPage page = book.pageDesc[i];
				assertEquals(book.bookName + " " + i, i, page.pageIndex);
				assertSame(book, page.coloringBook);
				assertNotNull(page.imageName, BitmapFactory.decodeResource(main.getResources(), page.thumbPath));
				// Only books of type "book" carry paper images, which must be 1024 wide, and
				// matching colour images.
				if (book.type.equals("book")) {
					Bitmap paper = BitmapFactory.decodeResource(main.getResources(), page.bwPath);
					assertEquals(page.imageName, 1024, paper.getWidth());
					assertNotNull(BitmapFactory.decodeResource(main.getResources(), page.colorPath));
				}
			}
			// Labels shaped like "- 12 Pages -" must begin with the real page count. Labels of any
			// other shape are not checked.
			if (book.pageCount.matches("- \\d+ \\w+ -")) {
				assertTrue(book.bookName, book.pageCount.startsWith("- " + book.pageDesc.length + " "));
			}
		}

		// The sketch pad's second page must have a yellowish background: red and green above 200,
		// blue below.
		int yellow = Color.parseColor(all[3].pageDesc[1].backgroundColor);
		assertTrue(all[3].pageDesc[1].imageName, Color.red(yellow) > 200 && Color.green(yellow) > 200 && Color.blue(yellow) < 200);

		// With rim set, a newly built colorful frames pack must come out locked.
		main.rim = true;
		assertTrue(new MainColorfulFrames(main).locked);
	}

	@Test
	public void thePenBoxLaysOutSelectsByTouchAndSkipsLockedPacks() {
		CrayonBox box = new CrayonBox(main);
		Canvas canvas = new Canvas(Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888));
		box.DrawCrayonBox(56, 704, new MmgPen(canvas), 1.0f);
		assertEquals(23, box.row1.length);
		// Crayons sit 38 pixels apart from the x given to DrawCrayonBox, so crayon 5 is at 56 +
		// 190 = 246.
		assertEquals(56 + 38 * 5, box.row1[5].image.GetX());
		assertEquals(704, box.row1[5].image.GetY());
		// The first crayon is raised by 285 / 12, which is 23 in integer division, giving 681.
		assertEquals(704 - 285 / 12, box.row1[0].image.GetY());
		// The box top is 57 + 23 = 80 above the draw y: 704 - 80 = 624.
		assertEquals(704 - 57 - 23, box.top);

		// The touch at x 256, y 740 falls on crayon 5, so SelectCrayon returns true and selects
		// it.
		assertTrue(box.SelectCrayon(56 + 38 * 5 + 10, 740));
		assertSame(box.row1[5], box.selectedCrayon);
		// The touch at x 20 lies left of the row, so SelectCrayon returns false and keeps the
		// earlier selection.
		assertFalse(box.SelectCrayon(20, 740));
		assertSame(box.row1[5], box.selectedCrayon);

		CrayonPack locked = new MainCrayonPen(main);
		locked.locked = true;
		CrayonPack last = new MainCrayonPen(main);
		// With the current pack at index 0, NextCrayonPack skips the locked pack at index 1, lands
		// on index 2 and selects that pack's first crayon.
		box.crayonPacks = new CrayonPack[] { box.crayonPack, locked, last };
		box.NextCrayonPack();
		assertSame(last, box.crayonPack);
		assertSame(last.crayons[0], box.selectedCrayon);
		// Stepping past the last pack wraps back to index 0.
		box.NextCrayonPack();
		assertEquals(0, box.crayonPackIdx);
	}
}
