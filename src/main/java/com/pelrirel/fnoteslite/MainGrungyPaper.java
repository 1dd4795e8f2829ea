/*
 * Builds the catalogue entry for a seven-page "Grungy" paper pack. It sets the display metadata
 * and collects the store flags, display metrics, context and purchase manager from the owning
 * activity. It then loads purchases, decides whether the pack stays locked, and fills seven page
 * descriptors that each point back to this book.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainGrungyPaper extends ColoringBook {

	public MainGrungyPaper(Activity Own) {
		this.bookName = "Grungy - Paper Pack";
		this.pageCount = "- 7 Pages -";
		// Seven slots, matching the "7 Pages" label and the seven assignments below.
		this.pageDesc = new ColoringBookPage[7];
		this.bookIcon = R.drawable.paper_grungy;
		this.type = "book";
		this.locked = false;
		// The purchase lookup key, used only when the pack starts locked.
		this.id = "paper_pack_grungy_2012_fn";
		
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		DisplayMetrics dm = null;
		Context context = null;
		JbcgPurchasesManager purchMan = null;
		
		// From a `ColoringBookActivity`, every value is an instance field of `Own`.
		if(Own instanceof ColoringBookActivity) {
			showAds = ((ColoringBookActivity)Own).showAds;
			freeVersion = ((ColoringBookActivity)Own).freeVersion;
			amazon = ((ColoringBookActivity)Own).amazon;
			rim = ((ColoringBookActivity)Own).rim;
			google = ((ColoringBookActivity)Own).google;
			dm = ((ColoringBookActivity)Own).dm;
			context = ((ColoringBookActivity)Own).context;
			purchMan = ((ColoringBookActivity)Own).purchMan;
		}
		else if(Own instanceof ColoringScreenActivity) {
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			// From a `ColoringScreenActivity`, `dm` and `context` come from the `Own` instance
			// while the flags and `purchMan` come from static fields.
			dm = ((ColoringScreenActivity)Own).dm;
			context = ((ColoringScreenActivity)Own).context;
			purchMan = ColoringScreenActivity.purchMan;
		}
		
		// Purchases must be loaded before `Find`. This line expects `Own` to be one of the two
		// activity types, since `purchMan` is otherwise still null.
		purchMan.Load();
		
		// Because `locked` is initialised to false, neither branch changes it here. Had it started
		// true, a rim build would unlock it only when `freeVersion` is false, and other builds
		// only when the stored value for the id is exactly "true".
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
				
				// Checking for null first avoids calling `equals` on null. Only the exact string
				// "true" counts as purchased.
				if(purchaseExist != null && !purchaseExist.equals("") && purchaseExist.equals("true")) {
					MmgDebug.wr("this item has already been purchased: " + this.id);
					this.locked = false;
				}
				else {
					MmgDebug.wr("this item has NOT already been purchased: " + this.id);
				}
			}
		}
		
		// Each paper uses one drawable for both the colour and black-and-white paths, plus its own
		// thumbnail drawable. `pageIndex` matches the slot.
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- Paper 1 -";
		this.pageDesc[0].imageName = "DaVinci Paper";
		this.pageDesc[0].colorPath = R.drawable.davincipaper;
		this.pageDesc[0].bwPath = R.drawable.davincipaper;
		this.pageDesc[0].thumbPath = R.drawable.davincipaper_thumbnail;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
		
		this.pageDesc[1] = new ColoringBookPage();
		this.pageDesc[1].pageName = "- Paper 2 -";
		this.pageDesc[1].imageName = "Dirty Paper";
		this.pageDesc[1].colorPath = R.drawable.dirtypaper;
		this.pageDesc[1].bwPath = R.drawable.dirtypaper;
		this.pageDesc[1].thumbPath = R.drawable.dirtypaper_thumbnail;
		this.pageDesc[1].pageIndex = 1;
		this.pageDesc[1].coloringBook = this;
		
		this.pageDesc[2] = new ColoringBookPage();
		this.pageDesc[2].pageName = "- Paper 3 -";
		this.pageDesc[2].imageName = "Fiber Paper";
		this.pageDesc[2].colorPath = R.drawable.fiberpaper;
		this.pageDesc[2].bwPath = R.drawable.fiberpaper;
		this.pageDesc[2].thumbPath = R.drawable.fiberpaper_thumbnail;
		this.pageDesc[2].pageIndex = 2;
		this.pageDesc[2].coloringBook = this;
		
		this.pageDesc[3] = new ColoringBookPage();
		this.pageDesc[3].pageName = "- Paper 4 -";
		this.pageDesc[3].imageName = "Grainy Paper";
		this.pageDesc[3].colorPath = R.drawable.grainypaper;
		this.pageDesc[3].bwPath = R.drawable.grainypaper;
		this.pageDesc[3].thumbPath = R.drawable.grainypaper_thumbnail;
		this.pageDesc[3].pageIndex = 3;
		this.pageDesc[3].coloringBook = this;
		
		this.pageDesc[4] = new ColoringBookPage();
		this.pageDesc[4].pageName = "- Paper 5 -";
		this.pageDesc[4].imageName = "Grungy Paper";
		this.pageDesc[4].colorPath = R.drawable.grungypaper;
		this.pageDesc[4].bwPath = R.drawable.grungypaper;
		this.pageDesc[4].thumbPath = R.drawable.grungypaper_thumbnail;
		this.pageDesc[4].pageIndex = 4;
		this.pageDesc[4].coloringBook = this;
		
		this.pageDesc[5] = new ColoringBookPage();
		this.pageDesc[5].pageName = "- Paper 6 -";
		this.pageDesc[5].imageName = "Moldy Paper";
		this.pageDesc[5].colorPath = R.drawable.moldypaper;
		this.pageDesc[5].bwPath = R.drawable.moldypaper;
		this.pageDesc[5].thumbPath = R.drawable.moldypaper_thumbnail;
		this.pageDesc[5].pageIndex = 5;
		this.pageDesc[5].coloringBook = this;
		
		// This fills the last of the seven slots; a new paper would need a larger array and a new
		// label.
		this.pageDesc[6] = new ColoringBookPage();
		this.pageDesc[6].pageName = "- Paper 7 -";
		this.pageDesc[6].imageName = "Natural Paper";
		this.pageDesc[6].colorPath = R.drawable.naturalpaper;
		this.pageDesc[6].bwPath = R.drawable.naturalpaper;
		this.pageDesc[6].thumbPath = R.drawable.naturalpaper_thumbnail;
		this.pageDesc[6].pageIndex = 6;
		this.pageDesc[6].coloringBook = this;
	}
}
