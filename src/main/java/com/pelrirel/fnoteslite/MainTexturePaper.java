/*
 * Defines the texture paper pack of seven paper backgrounds. The constructor sets the book's
 * labels, icon and id and copies platform flags, display metrics, context and the purchase manager
 * from the owning activity. It then decides whether the pack stays locked and fills seven page
 * entries. Unlike the other books shown, it starts locked, so its final state depends on the
 * platform flags and on the stored purchase record for its id.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainTexturePaper extends ColoringBook {
	public MainTexturePaper(Activity Own) {
		super();
		DisplayMetrics dm = null;
		Context context = null;
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		JbcgPurchasesManager purchMan = null;
		
		bookName = "Texture - Paper Pack";
		pageCount = "- 7 Pages -";
		pageDesc = new ColoringBookPage[7];
		bookIcon = R.drawable.paper_texture;
		type = "book";
		// Starting true is what sends the constructor into the rim or purchase-lookup checks
		// below; with false both would be skipped.
		locked = true;
		id = "paper_pack_texture_2012_fn";
		
		if(Own instanceof ColoringBookActivity) {
			showAds = ((ColoringBookActivity)Own).showAds;
			freeVersion = ((ColoringBookActivity)Own).freeVersion;
			amazon = ((ColoringBookActivity)Own).amazon;
			rim = ((ColoringBookActivity)Own).rim;
			google = ((ColoringBookActivity)Own).google;
			dm = ((ColoringBookActivity)Own).dm;
			context = ((ColoringBookActivity)Own).context;
			purchMan = ((ColoringBookActivity)Own).purchMan;
		} else if(Own instanceof ColoringScreenActivity) {
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			dm = ((ColoringScreenActivity)Own).dm;
			context = ((ColoringScreenActivity)Own).context;
			purchMan = ColoringScreenActivity.purchMan;
		}
		// Load is called on the purchase manager before the lookup below reads this pack's id from
		// it.
		purchMan.Load();
		
		// On rim builds the pack opens only when freeVersion is false, with no purchase lookup:
		// rim true with freeVersion false gives locked false, while rim true with freeVersion true
		// keeps it locked.
		if(rim) {
			if(locked)
				if(!freeVersion)
					locked = false;
				else
					locked = true;
		} else {		
			// Other builds ask the purchase manager for a record under id
			// paper_pack_texture_2012_fn.
			if(locked) { // check and see. . 
				String res = purchMan.Find(id);
				 if(res != null)
					 if(!res.equals("")) {
						 // Only the string "true" unlocks; for example, a result of "false", an
						 // empty string or null each leaves locked true and logs that the pack was
						 // not purchased.
						 if(res.equals("true")) {
							 MmgDebug.wr("this item has already been purchased: " + id);
							 locked = false;
						 } else {
							 MmgDebug.wr("this item has NOT already been purchased: " + id);
						 }
					 } else
						 MmgDebug.wr("this item has NOT already been purchased: " + id);
				 else
					 MmgDebug.wr("this item has NOT already been purchased: " + id);
			}
		}
				
			// Every page uses the same drawable for colorPath and bwPath and a separate thumbnail
			// drawable; pageIndex equals the array slot from 0 to 6, and coloringBook points back
			// to this pack.
			pageDesc[0] = new ColoringBookPage();
			pageDesc[0].pageName = "- Paper 1 -";
			pageDesc[0].imageName = "Brick Wall Paper";
			pageDesc[0].colorPath = R.drawable.brickwallpaper;
			pageDesc[0].bwPath = R.drawable.brickwallpaper;
			pageDesc[0].thumbPath = R.drawable.brickwallpaper_thumbnail;
			pageDesc[0].pageIndex = 0;
			pageDesc[0].coloringBook = this;
		
			pageDesc[1] = new ColoringBookPage();
			pageDesc[1].pageName = "- Paper 2 -";
			pageDesc[1].imageName = "Burlap Paper";
			pageDesc[1].colorPath = R.drawable.burlappaper;
			pageDesc[1].bwPath = R.drawable.burlappaper;
			pageDesc[1].thumbPath = R.drawable.burlappaper_thumbnail;
			pageDesc[1].pageIndex = 1;
			pageDesc[1].coloringBook = this;
			
			pageDesc[2] = new ColoringBookPage();
			pageDesc[2].pageName = "- Paper 3 -";
			pageDesc[2].imageName = "Cardboard Paper";
			pageDesc[2].colorPath = R.drawable.cardboardpaper;
			pageDesc[2].bwPath = R.drawable.cardboardpaper;
			pageDesc[2].thumbPath = R.drawable.cardboardpaper_thumbnail;
			pageDesc[2].pageIndex = 2;
			pageDesc[2].coloringBook = this;
			
			pageDesc[3] = new ColoringBookPage();
			pageDesc[3].pageName = "- Paper 4 -";
			pageDesc[3].imageName = "Moon Paper";
			pageDesc[3].colorPath = R.drawable.moonpaper;
			pageDesc[3].bwPath = R.drawable.moonpaper;
			pageDesc[3].thumbPath = R.drawable.moonpaper_thumbnail;
			pageDesc[3].pageIndex = 3;
			pageDesc[3].coloringBook = this;
			
			pageDesc[4] = new ColoringBookPage();
			pageDesc[4].pageName = "- Paper 5 -";
			pageDesc[4].imageName = "Old Paper";
			pageDesc[4].colorPath = R.drawable.oldpaper;
			pageDesc[4].bwPath = R.drawable.oldpaper;
			pageDesc[4].thumbPath = R.drawable.oldpaper_thumbnail;
			pageDesc[4].pageIndex = 4;
			pageDesc[4].coloringBook = this;
			
			pageDesc[5] = new ColoringBookPage();
			pageDesc[5].pageName = "- Paper 6 -";
			pageDesc[5].imageName = "Paper Towel";
			pageDesc[5].colorPath = R.drawable.papertowel;
			pageDesc[5].bwPath = R.drawable.papertowel;
			pageDesc[5].thumbPath = R.drawable.papertowel_thumbnail;
			pageDesc[5].pageIndex = 5;
			pageDesc[5].coloringBook = this;
			
			pageDesc[6] = new ColoringBookPage();
			pageDesc[6].pageName = "- Paper 7 -";
			pageDesc[6].imageName = "Rough Paper";
			pageDesc[6].colorPath = R.drawable.roughpaper;
			pageDesc[6].bwPath = R.drawable.roughpaper;
			pageDesc[6].thumbPath = R.drawable.roughpaper_thumbnail;
			pageDesc[6].pageIndex = 6;
			pageDesc[6].coloringBook = this;
		}
}
