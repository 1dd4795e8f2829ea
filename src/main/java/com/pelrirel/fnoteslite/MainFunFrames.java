/*
 * Builds the catalogue entry for a ten-frame "Fun" pack. It sets the book's display metadata and
 * reads the store flags and purchase manager from whichever activity owns it. It then loads stored
 * purchases, settles the `locked` state, and fills one page descriptor per frame, each linked back
 * to this book. `ColoringBookActivity` hands over its values through instance fields, while
 * `ColoringScreenActivity` hands them over through static fields.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainFunFrames extends ColoringBook {

	public MainFunFrames(Activity Own) {
		this.bookName = "Fun - Frame Pack";
		this.pageCount = "- 10 Frames -";
		// The array length, the "10 Frames" label above and the ten slot assignments below must
		// agree; any slot left unfilled stays null.
		this.pageDesc = new ColoringBookPage[10];
		this.bookIcon = R.drawable.frames_fun;
		this.type = "book";
		this.locked = false;
		// This id is the key passed to `purchMan.Find` when the pack starts locked.
		this.id = "frame_pack_fun_2012_fn";
		
		// These defaults stand if `Own` is neither activity type. Of these locals, only `rim`,
		// `freeVersion` and `purchMan` feed the lock decision below.
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		JbcgPurchasesManager purchMan = null;
		
		if(Own instanceof ColoringBookActivity) {
			showAds = ((ColoringBookActivity)Own).showAds;
			freeVersion = ((ColoringBookActivity)Own).freeVersion;
			amazon = ((ColoringBookActivity)Own).amazon;
			rim = ((ColoringBookActivity)Own).rim;
			google = ((ColoringBookActivity)Own).google;
			purchMan = ((ColoringBookActivity)Own).purchMan;
		}
		else if(Own instanceof ColoringScreenActivity) {
			// On this branch the values are read from static fields of `ColoringScreenActivity`,
			// not from the `Own` instance.
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			purchMan = ColoringScreenActivity.purchMan;
		}
		
		// `Load` runs before any `Find` call so that the lookup sees stored purchases. It expects
		// `Own` to be one of the two activity types; otherwise `purchMan` is still null here.
		purchMan.Load();
		
		// Lock rule: on the rim path, a locked pack is unlocked only when this is not the free
		// version. On every other path, it is unlocked only when `Find` returns exactly "true".
		// With `locked` set to false above, both inner checks are skipped and the pack stays
		// unlocked.
		if( rim ) {
			if(this.locked == true) {
				if(freeVersion == false) {
					this.locked = false;
				}
				else {
					this.locked = true;
				}
			}
		}
		else {
			if(this.locked == true) {
				String purchaseExist = purchMan.Find(this.id);
				
				// The null test has to come first so `equals` is never called on null. A stored
				// value of null, "", "false" or anything else except "true" leaves `locked`
				// unchanged.
				if(purchaseExist != null && !purchaseExist.equals("") && purchaseExist.equals("true")) {
					MmgDebug.wr("this item has already been purchased: " + this.id);
					this.locked = false;
				}
				else {
					MmgDebug.wr("this item has NOT already been purchased: " + this.id);
				}
			}
		}
		
		// Every page uses the same drawable for `colorPath` and `bwPath`. `pageIndex` always
		// equals the array slot, and `coloringBook` points back to this pack.
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- Frame 1 -";
		this.pageDesc[0].imageName = "Caution Tape";
		this.pageDesc[0].colorPath = R.drawable.cautiontape_frame;
		this.pageDesc[0].bwPath = R.drawable.cautiontape_frame;
		// Frame 1 reuses its full frame drawable as the thumbnail, while frames 2 to 10 each have
		// a separate thumbnail drawable.
		this.pageDesc[0].thumbPath = R.drawable.cautiontape_frame;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
		
		this.pageDesc[1] = new ColoringBookPage();
		this.pageDesc[1].pageName = "- Frame 2 -";
		this.pageDesc[1].imageName = "Cosmos";
		this.pageDesc[1].colorPath = R.drawable.cosmos_frame;
		this.pageDesc[1].bwPath = R.drawable.cosmos_frame;
		this.pageDesc[1].thumbPath = R.drawable.cosmos_thumbnail;
		this.pageDesc[1].pageIndex = 1;
		this.pageDesc[1].coloringBook = this;
		
		this.pageDesc[2] = new ColoringBookPage();
		this.pageDesc[2].pageName = "- Frame 3 -";
		this.pageDesc[2].imageName = "Danger";
		this.pageDesc[2].colorPath = R.drawable.danger_frame;
		this.pageDesc[2].bwPath = R.drawable.danger_frame;
		this.pageDesc[2].thumbPath = R.drawable.danger_thumbnail;
		this.pageDesc[2].pageIndex = 2;
		this.pageDesc[2].coloringBook = this;
		
		this.pageDesc[3] = new ColoringBookPage();
		this.pageDesc[3].pageName = "- Frame 4 -";
		this.pageDesc[3].imageName = "Diamonds";
		this.pageDesc[3].colorPath = R.drawable.diamonds_frame;
		this.pageDesc[3].bwPath = R.drawable.diamonds_frame;
		this.pageDesc[3].thumbPath = R.drawable.diamonds_thumbnail;
		this.pageDesc[3].pageIndex = 3;
		this.pageDesc[3].coloringBook = this;
				
		this.pageDesc[4] = new ColoringBookPage();
		this.pageDesc[4].pageName = "- Frame 5 -";
		this.pageDesc[4].imageName = "Film";
		this.pageDesc[4].colorPath = R.drawable.film_frame;
		this.pageDesc[4].bwPath = R.drawable.film_frame;
		this.pageDesc[4].thumbPath = R.drawable.film_thumbnail;
		this.pageDesc[4].pageIndex = 4;
		this.pageDesc[4].coloringBook = this;
		
		this.pageDesc[5] = new ColoringBookPage();
		this.pageDesc[5].pageName = "- Frame 6 -";
		this.pageDesc[5].imageName = "Holy Cheese";
		this.pageDesc[5].colorPath = R.drawable.holycheese_frame;
		this.pageDesc[5].bwPath = R.drawable.holycheese_frame;
		this.pageDesc[5].thumbPath = R.drawable.holycheese_thumbnail;
		this.pageDesc[5].pageIndex = 5;
		this.pageDesc[5].coloringBook = this;
		
		this.pageDesc[6] = new ColoringBookPage();
		this.pageDesc[6].pageName = "- Frame 7 -";
		this.pageDesc[6].imageName = "Icecream";
		this.pageDesc[6].colorPath = R.drawable.icecream_frame;
		this.pageDesc[6].bwPath = R.drawable.icecream_frame;
		this.pageDesc[6].thumbPath = R.drawable.icecream_thumbnail;
		this.pageDesc[6].pageIndex = 6;
		this.pageDesc[6].coloringBook = this;
		
		this.pageDesc[7] = new ColoringBookPage();
		this.pageDesc[7].pageName = "- Frame 8 -";
		this.pageDesc[7].imageName = "Sequin";
		this.pageDesc[7].colorPath = R.drawable.sequin_frame;
		this.pageDesc[7].bwPath = R.drawable.sequin_frame;
		this.pageDesc[7].thumbPath = R.drawable.sequin_thumbnail;
		this.pageDesc[7].pageIndex = 7;
		this.pageDesc[7].coloringBook = this;
		
		this.pageDesc[8] = new ColoringBookPage();
		this.pageDesc[8].pageName = "- Frame 9 -";
		this.pageDesc[8].imageName = "Skeleton";
		this.pageDesc[8].colorPath = R.drawable.skeleton_frame;
		this.pageDesc[8].bwPath = R.drawable.skeleton_frame;
		this.pageDesc[8].thumbPath = R.drawable.skeleton_thumbnail;
		this.pageDesc[8].pageIndex = 8;
		this.pageDesc[8].coloringBook = this;
		
		// Slot 9 is the last one the size-10 array can hold. Adding a frame means growing the
		// array and updating the "10 Frames" label too.
		this.pageDesc[9] = new ColoringBookPage();
		this.pageDesc[9].pageName = "- Frame 10 -";
		this.pageDesc[9].imageName = "Slime";
		this.pageDesc[9].colorPath = R.drawable.slime_frame;
		this.pageDesc[9].bwPath = R.drawable.slime_frame;
		this.pageDesc[9].thumbPath = R.drawable.slime_thumbnail;
		this.pageDesc[9].pageIndex = 9;
		this.pageDesc[9].coloringBook = this;
	}
}
