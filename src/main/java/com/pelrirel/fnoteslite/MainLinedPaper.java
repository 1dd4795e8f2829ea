/*
 * Builds the catalogue entry for a seven-page "Lined" paper pack. Unlike the other packs, it
 * starts locked. After reading store flags and the purchase manager from the owning activity and
 * loading purchases, it unlocks the pack only if the build and purchase state allow. Whatever the
 * outcome, it then fills seven page descriptors that each point back to this book.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainLinedPaper extends ColoringBook {

	public MainLinedPaper(Activity Own) {
		this.bookName = "Lined - Paper Pack";
		this.pageCount = "- 7 Pages -";
		// The array length, the "7 Pages" label and the seven assignments below must stay in step.
		this.pageDesc = new ColoringBookPage[7];
		this.bookIcon = R.drawable.paper_lined;
		this.type = "book";
		// Starting locked is what makes the purchase check below take effect for this pack.
		this.locked = true;
		// The key looked up in the purchase manager to decide whether the pack was bought.
		this.id = "paper_pack_lined_2012_fn";
		
		// These defaults stand if `Own` is neither activity type; only `rim`, `freeVersion` and
		// `purchMan` decide the lock.
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		DisplayMetrics dm = null;
		Context context = null;
		JbcgPurchasesManager purchMan = null;
		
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
			// `dm` and `context` are read from the `Own` instance, while the flags and `purchMan`
			// are static on `ColoringScreenActivity`.
			dm = ((ColoringScreenActivity)Own).dm;
			context = ((ColoringScreenActivity)Own).context;
			purchMan = ColoringScreenActivity.purchMan;
		}
		
		// `Load` has to precede `Find`. It expects `Own` to be one of the two activity types, so
		// that `purchMan` is not null.
		purchMan.Load();
		
		// On a rim build the pack unlocks when `freeVersion` is false and stays locked when it is
		// true; no purchase lookup is made on that path.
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
				// For example, if `Find` returns "true" the pack unlocks. If it returns null, ""
				// or "false", the pack stays locked and the not-purchased message is logged.
				String purchaseExist = purchMan.Find(this.id);
				
				// The null test comes first so `equals` is never called on null.
				if(purchaseExist != null && !purchaseExist.equals("") && purchaseExist.equals("true")) {
					MmgDebug.wr("this item has already been purchased: " + this.id);
					this.locked = false;
				}
				else {
					MmgDebug.wr("this item has NOT already been purchased: " + this.id);
				}
			}
		}
		
		// Each paper uses one drawable for both image paths and a separate thumbnail. `pageIndex`
		// mirrors the slot.
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- Paper 1 -";
		this.pageDesc[0].imageName = "Binder Paper";
		this.pageDesc[0].colorPath = R.drawable.binderpaper;
		this.pageDesc[0].bwPath = R.drawable.binderpaper;
		this.pageDesc[0].thumbPath = R.drawable.binderpaper_thumbnail;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
		
		this.pageDesc[1] = new ColoringBookPage();
		this.pageDesc[1].pageName = "- Paper 2 -";
		this.pageDesc[1].imageName = "Checklist Paper";
		this.pageDesc[1].colorPath = R.drawable.checklistpaper;
		this.pageDesc[1].bwPath = R.drawable.checklistpaper;
		this.pageDesc[1].thumbPath = R.drawable.checklistpaper_thumbnail;
		this.pageDesc[1].pageIndex = 1;
		this.pageDesc[1].coloringBook = this;
		
		this.pageDesc[2] = new ColoringBookPage();
		this.pageDesc[2].pageName = "- Paper 3 -";
		this.pageDesc[2].imageName = "Large Grid Paper";
		this.pageDesc[2].colorPath = R.drawable.gridpaper_big;
		this.pageDesc[2].bwPath = R.drawable.gridpaper_big;
		this.pageDesc[2].thumbPath = R.drawable.gridpaper_big_thumbnail;
		this.pageDesc[2].pageIndex = 2;
		this.pageDesc[2].coloringBook = this;
		
		this.pageDesc[3] = new ColoringBookPage();
		this.pageDesc[3].pageName = "- Paper 4 -";
		this.pageDesc[3].imageName = "Small Grid Paper";
		this.pageDesc[3].colorPath = R.drawable.gridpaper_small;
		this.pageDesc[3].bwPath = R.drawable.gridpaper_small;
		this.pageDesc[3].thumbPath = R.drawable.gridpaper_small_thumbnail;
		this.pageDesc[3].pageIndex = 3;
		this.pageDesc[3].coloringBook = this;
		
		this.pageDesc[4] = new ColoringBookPage();
		this.pageDesc[4].pageName = "- Paper 5 -";
		this.pageDesc[4].imageName = "Messy Paper";
		this.pageDesc[4].colorPath = R.drawable.messypaper;
		this.pageDesc[4].bwPath = R.drawable.messypaper;
		this.pageDesc[4].thumbPath = R.drawable.messypaper_thumbnail;
		this.pageDesc[4].pageIndex = 4;
		this.pageDesc[4].coloringBook = this;
		
		this.pageDesc[5] = new ColoringBookPage();
		this.pageDesc[5].pageName = "- Paper 6 -";
		this.pageDesc[5].imageName = "Music Paper";
		this.pageDesc[5].colorPath = R.drawable.musicpaper;
		this.pageDesc[5].bwPath = R.drawable.musicpaper;
		this.pageDesc[5].thumbPath = R.drawable.musicpaper_thumbnail;
		this.pageDesc[5].pageIndex = 5;
		this.pageDesc[5].coloringBook = this;
		
		// This fills the final slot; adding a paper means enlarging the array and updating the
		// label.
		this.pageDesc[6] = new ColoringBookPage();
		this.pageDesc[6].pageName = "- Paper 7 -";
		this.pageDesc[6].imageName = "Yellow Binder Paper";
		this.pageDesc[6].colorPath = R.drawable.yellowbinderpaper;
		this.pageDesc[6].bwPath = R.drawable.yellowbinderpaper;
		this.pageDesc[6].thumbPath = R.drawable.yellowbinderpaper_thumbnail;
		this.pageDesc[6].pageIndex = 6;
		this.pageDesc[6].coloringBook = this;
	}
}
