/*
 * Defines the sketch pad book of three blank sheets in white, yellow and green. The constructor
 * sets the book's labels, icon and id and copies platform flags, display metrics, context and the
 * purchase manager from the owning activity. It then runs the same lock resolution as the other
 * books and fills the three page entries. Unlike the frame and paper packs, each page also carries
 * a backgroundColor string and separate color, black-and-white and thumbnail drawables.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainSketchPad extends ColoringBook {

	public MainSketchPad(Activity Own) {
		super();
		DisplayMetrics dm = null;
		Context context = null;
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		JbcgPurchasesManager purchMan = null;
		
		bookName = "Sketch Pad";
		pageCount = "- Draw What You Want! -";
		pageDesc = new ColoringBookPage[3];
		bookIcon = R.drawable.book_sketchpad;
		type = "book";
		locked = false;
		id = "coloring_book_sketchpad_2012_fn";
		
		if(Own instanceof ColoringBookActivity) {
			showAds = ((ColoringBookActivity)Own).showAds;
			freeVersion = ((ColoringBookActivity)Own).freeVersion;
			amazon = ((ColoringBookActivity)Own).amazon;
			rim = ((ColoringBookActivity)Own).rim;
			google = ((ColoringBookActivity)Own).google;
			// dm and context are read from instance fields for both activity types, while the
			// flags and purchase manager come from statics when the owner is
			// ColoringScreenActivity.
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
		purchMan.Load();
		
		// With locked initialised false, the rim and purchase branches are both skipped and the
		// pad stays open.
		if(rim) {
			if(locked)
				if(!freeVersion)
					locked = false;
				else
					locked = true;
		} else {		
			if(locked) { // check and see. . 
				// Only a Find result equal to "true" clears locked; null, empty or other strings
				// keep it and log a not-purchased message.
				String res = purchMan.Find(id);
				 if(res != null)
					 if(!res.equals("")) {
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
				
			// Each sheet's backgroundColor is a hex RGB string, pageIndex matches the array slot
			// for pages 0 to 2, and colorPath, bwPath and thumbPath name three separate drawables.
			pageDesc[0] = new ColoringBookPage();
			pageDesc[0].pageName = "- Start With a Clean White Sheet -";
			pageDesc[0].imageName = "White Page for Notes";
			pageDesc[0].colorPath = R.drawable.sketchpad_white_color;
			pageDesc[0].bwPath = R.drawable.sketchpad_white_bw;
			pageDesc[0].thumbPath = R.drawable.sketchpad_white_thumbnail;
			pageDesc[0].pageIndex = 0;
			pageDesc[0].backgroundColor = "#ffffff";
			pageDesc[0].coloringBook = this;
		
			pageDesc[1] = new ColoringBookPage();
			pageDesc[1].pageName = "- Start With a Clean Yellow Sheet -";
			pageDesc[1].imageName = "Yellow Page for Notes";
			pageDesc[1].colorPath = R.drawable.sketchpad_tan_color;
			pageDesc[1].bwPath = R.drawable.sketchpad_tan_bw;
			pageDesc[1].thumbPath = R.drawable.sketchpad_tan_thumbnail;
			pageDesc[1].pageIndex = 1;
			pageDesc[1].backgroundColor = "#ffff99";
			pageDesc[1].coloringBook = this;
			
			pageDesc[2] = new ColoringBookPage();
			pageDesc[2].pageName = "- Start With a Clean Green Sheet -";
			pageDesc[2].imageName = "Green Page for Notes";
			pageDesc[2].colorPath = R.drawable.sketchpad_green_color;
			pageDesc[2].bwPath = R.drawable.sketchpad_green_bw;
			pageDesc[2].thumbPath = R.drawable.sketchpad_green_thumbnail;
			pageDesc[2].pageIndex = 2;
			pageDesc[2].backgroundColor = "#7ed4cf";
			pageDesc[2].coloringBook = this;
		}
}
