/*
 * Describes a seven-page paper pack as a ColoringBook: the constructor takes store flags and a
 * purchases manager from the owning activity, decides whether the pack stays locked, then fills
 * pageDesc with seven pages. Each page names its drawables, its index and a back reference to this
 * book. The pack starts locked, so the purchase lookup always runs unless the rim flag is set.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainDecorativePaper extends ColoringBook {
	
	/**
	 * Own must be a ColoringBookActivity or a ColoringScreenActivity; any other activity leaves
	 * purchMan null, and the call to Load throws a NullPointerException.
	 */
	public MainDecorativePaper(Activity Own) {
		this.bookName = "Decorative - Paper Pack";
		// The page count is display text and has to be kept in step with the pageDesc length by
		// hand.
		this.pageCount = "- 7 Pages -";
		this.pageDesc = new ColoringBookPage[7];
		this.bookIcon = R.drawable.paper_decorative;
		this.type = "book";
		this.locked = true;
		this.id = "paper_pack_decorative_2012_fn";
		
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		DisplayMetrics dm = null;
		Context context = null;
		JbcgPurchasesManager purchMan = null;
		
		// Settings come from instance fields here but from static fields on ColoringScreenActivity
		// below.
		if(Own instanceof ColoringBookActivity) {
			ColoringBookActivity temp = (ColoringBookActivity) Own;
			
			showAds = temp.showAds;
			freeVersion = temp.freeVersion;
			amazon = temp.amazon;
			rim = temp.rim;
			google = temp.google;
			dm = temp.dm;
			context = temp.context;
			purchMan = temp.purchMan;
		} else if(Own instanceof ColoringScreenActivity) {
			ColoringScreenActivity temp = (ColoringScreenActivity) Own;
			
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			dm = temp.dm;
			context = temp.context;
			purchMan = ColoringScreenActivity.purchMan;
		} 
	
		// The stored purchases are loaded before the Find lookup reads them.
		purchMan.Load();
		
		// With rim set no lookup is made: the free version keeps the pack locked and any other
		// build unlocks it.
		if(rim) {
			if(this.locked) {
				if(freeVersion) {
					this.locked = true;
				} else {
					this.locked = false;
				}
			}
		} else {
			if(this.locked) {
				String search = purchMan.Find(this.id);
			
				// Only the exact value "true" for this id unlocks the pack; null, empty or other
				// values keep it locked.
				if(search != null && !search.equals("") && search.equals("true")) {
					MmgDebug.wr("this item has already been purchased: " + this.id);
					this.locked = false;
				} else {
					MmgDebug.wr("this item has NOT already been purchased: " + this.id);
				}
			}
		}
		
		// Each page uses the same drawable for colorPath and bwPath, so the colour and
		// black-and-white versions show one image; thumbPath points to its thumbnail.
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- Paper 1 -";
		this.pageDesc[0].imageName = "Blurb Paper";
		this.pageDesc[0].colorPath = R.drawable.blurbpaper;
		this.pageDesc[0].bwPath = R.drawable.blurbpaper;
		this.pageDesc[0].thumbPath = R.drawable.blurbpaper_thumbnail;
		// pageIndex matches the page's slot in pageDesc and pageName numbers it from 1, so index 0
		// is "Paper 1".
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
		
		this.pageDesc[1] = new ColoringBookPage();
		this.pageDesc[1].pageName = "- Paper 2 -";
		this.pageDesc[1].imageName = "Decorative Paper 1";
		this.pageDesc[1].colorPath = R.drawable.decorativepaper;
		this.pageDesc[1].bwPath = R.drawable.decorativepaper;
		this.pageDesc[1].thumbPath = R.drawable.decorativepaper_thumbnail;
		this.pageDesc[1].pageIndex = 1;
		this.pageDesc[1].coloringBook = this;
		
		this.pageDesc[2] = new ColoringBookPage();
		this.pageDesc[2].pageName = "- Paper 3 -";
		this.pageDesc[2].imageName = "Decorative Paper 2";
		this.pageDesc[2].colorPath = R.drawable.decorativepaper2;
		this.pageDesc[2].bwPath = R.drawable.decorativepaper2;
		this.pageDesc[2].thumbPath = R.drawable.decorativepaper2_thumbnail;
		this.pageDesc[2].pageIndex = 2;
		this.pageDesc[2].coloringBook = this;
		
		this.pageDesc[3] = new ColoringBookPage();
		this.pageDesc[3].pageName = "- Paper 4 -";
		this.pageDesc[3].imageName = "Decorative Paper 3";
		this.pageDesc[3].colorPath = R.drawable.decorativepaper3;
		this.pageDesc[3].bwPath = R.drawable.decorativepaper3;
		this.pageDesc[3].thumbPath = R.drawable.decorativepaper3_thumbnail;
		this.pageDesc[3].pageIndex = 3;
		this.pageDesc[3].coloringBook = this;
	
		this.pageDesc[4] = new ColoringBookPage();
		this.pageDesc[4].pageName = "- Paper 5 -";
		this.pageDesc[4].imageName = "Garden Paper";
		this.pageDesc[4].colorPath = R.drawable.gardenpaper;
		this.pageDesc[4].bwPath = R.drawable.gardenpaper;
		this.pageDesc[4].thumbPath = R.drawable.gardenpaper_thumbnail;
		this.pageDesc[4].pageIndex = 4;
		this.pageDesc[4].coloringBook = this;
		
		this.pageDesc[5] = new ColoringBookPage();
		this.pageDesc[5].pageName = "- Paper 6 -";
		this.pageDesc[5].imageName = "Vintage Paper";
		this.pageDesc[5].colorPath = R.drawable.vintagepaper;
		this.pageDesc[5].bwPath = R.drawable.vintagepaper;
		this.pageDesc[5].thumbPath = R.drawable.vintagepaper_thumbnail;
		this.pageDesc[5].pageIndex = 5;
		this.pageDesc[5].coloringBook = this;
		
		// Slot 6 is the last of the seven declared pages.
		this.pageDesc[6] = new ColoringBookPage();
		this.pageDesc[6].pageName = "- Paper 7 -";
		this.pageDesc[6].imageName = "Worn Paper";
		this.pageDesc[6].colorPath = R.drawable.wornpaper;
		this.pageDesc[6].bwPath = R.drawable.wornpaper;
		this.pageDesc[6].thumbPath = R.drawable.wornpaper_thumbnail;
		this.pageDesc[6].pageIndex = 6;
		this.pageDesc[6].coloringBook = this;
	}
}
