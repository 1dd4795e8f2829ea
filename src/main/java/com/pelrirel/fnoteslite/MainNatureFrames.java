/*
 * Defines the nature frame pack as a coloring book. The constructor sets the book's title,
 * page-count label, icon, type and id, then pulls platform flags and the purchase manager from
 * whichever activity created it. It then resolves whether the book stays locked and fills ten page
 * entries. The purchase manager is read from an instance field when the owner is a
 * ColoringBookActivity and from a static field when it is a ColoringScreenActivity. Each page
 * points back to this book through coloringBook.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainNatureFrames extends ColoringBook {
	public MainNatureFrames(Activity Own) {
		super();
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		JbcgPurchasesManager purchMan = null;
		
		bookName = "Nature - Frame Pack";
		pageCount = "- 10 Frames -";
		// The array length must match the ten slots filled below; any slot left unset would stay
		// null.
		pageDesc = new ColoringBookPage[10];
		bookIcon = R.drawable.frames_nature;
		type = "book";
		locked = false;
		id = "frame_pack_nature_2012_fn";
		
		// Flags come from the owning activity; for ColoringScreenActivity they are static fields,
		// so every instance of that screen supplies the same values.
		if(Own instanceof ColoringBookActivity) {
			showAds = ((ColoringBookActivity)Own).showAds;
			freeVersion = ((ColoringBookActivity)Own).freeVersion;
			amazon = ((ColoringBookActivity)Own).amazon;
			rim = ((ColoringBookActivity)Own).rim;
			google = ((ColoringBookActivity)Own).google;
			purchMan = ((ColoringBookActivity)Own).purchMan;
		} else if(Own instanceof ColoringScreenActivity) {
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			purchMan = ColoringScreenActivity.purchMan;
		}
		// Load is called before the lock check, which may call Find with this book's id.
		purchMan.Load();
		
		// On the rim path a locked book is opened unless freeVersion is set, with no purchase
		// lookup; for example, rim true and freeVersion true keeps it locked. Since locked was set
		// false above, neither path changes it here.
		if(rim) {
			if(locked)
				if(!freeVersion)
					locked = false;
				else
					locked = true;
		} else {		
			if(locked) { // check and see. . 
				// Only the exact string "true" unlocks the book; null, an empty string or any
				// other value leaves it locked and logs that it was not purchased.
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
				
			// Each entry uses one drawable for both colorPath and bwPath; pageIndex equals the
			// array slot, and coloringBook links the page back to this book. The first entry
			// reuses its frame drawable as the thumbnail, while the rest use separate thumbnail
			// drawables.
			pageDesc[0] = new ColoringBookPage();
			pageDesc[0].pageName = "- Frame 1 -";
			pageDesc[0].imageName = "Cheetah";
			pageDesc[0].colorPath = R.drawable.cheetah_frame;
			pageDesc[0].bwPath = R.drawable.cheetah_frame;
			pageDesc[0].thumbPath = R.drawable.cheetah_frame;
			pageDesc[0].pageIndex = 0;
			pageDesc[0].coloringBook = this;
		
			pageDesc[1] = new ColoringBookPage();
			pageDesc[1].pageName = "- Frame 2 -";
			pageDesc[1].imageName = "Clouds";
			pageDesc[1].colorPath = R.drawable.clouds_frame;
			pageDesc[1].bwPath = R.drawable.clouds_frame;
			pageDesc[1].thumbPath = R.drawable.clouds_thumbnail;
			pageDesc[1].pageIndex = 1;
			pageDesc[1].coloringBook = this;
			
			pageDesc[2] = new ColoringBookPage();
			pageDesc[2].pageName = "- Frame 3 -";
			pageDesc[2].imageName = "Cow";
			pageDesc[2].colorPath = R.drawable.cow_frame;
			pageDesc[2].bwPath = R.drawable.cow_frame;
			pageDesc[2].thumbPath = R.drawable.cow_thumbnail;
			pageDesc[2].pageIndex = 2;
			pageDesc[2].coloringBook = this;
			
			pageDesc[3] = new ColoringBookPage();
			pageDesc[3].pageName = "- Frame 4 -";
			pageDesc[3].imageName = "Floral";
			pageDesc[3].colorPath = R.drawable.floral_frame;
			pageDesc[3].bwPath = R.drawable.floral_frame;
			pageDesc[3].thumbPath = R.drawable.floral_thumbnail;
			pageDesc[3].pageIndex = 3;
			pageDesc[3].coloringBook = this;
			
			pageDesc[4] = new ColoringBookPage();
			pageDesc[4].pageName = "- Frame 5 -";
			pageDesc[4].imageName = "Ocean";
			pageDesc[4].colorPath = R.drawable.ocean_frame;
			pageDesc[4].bwPath = R.drawable.ocean_frame;
			pageDesc[4].thumbPath = R.drawable.ocean_thumbnail;
			pageDesc[4].pageIndex = 4;
			pageDesc[4].coloringBook = this;
			
			pageDesc[5] = new ColoringBookPage();
			pageDesc[5].pageName = "- Frame 6 -";
			pageDesc[5].imageName = "Snake";
			pageDesc[5].colorPath = R.drawable.snake_frame;
			pageDesc[5].bwPath = R.drawable.snake_frame;
			pageDesc[5].thumbPath = R.drawable.snake_thumbnail;
			pageDesc[5].pageIndex = 5;
			pageDesc[5].coloringBook = this;
			
			pageDesc[6] = new ColoringBookPage();
			pageDesc[6].pageName = "- Frame 7 -";
			pageDesc[6].imageName = "Space";
			pageDesc[6].colorPath = R.drawable.space_frame;
			pageDesc[6].bwPath = R.drawable.space_frame;
			pageDesc[6].thumbPath = R.drawable.space_thumbnail;
			pageDesc[6].pageIndex = 6;
			pageDesc[6].coloringBook = this;
			
			pageDesc[7] = new ColoringBookPage();
			pageDesc[7].pageName = "- Frame 8 -";
			pageDesc[7].imageName = "Tentacle";
			pageDesc[7].colorPath = R.drawable.tentacle_frame;
			pageDesc[7].bwPath = R.drawable.tentacle_frame;
			pageDesc[7].thumbPath = R.drawable.tentacle_thumbnail;
			pageDesc[7].pageIndex = 7;
			pageDesc[7].coloringBook = this;
			
			pageDesc[8] = new ColoringBookPage();
			pageDesc[8].pageName = "- Frame 9 -";
			pageDesc[8].imageName = "Tiger";
			pageDesc[8].colorPath = R.drawable.tiger_frame;
			pageDesc[8].bwPath = R.drawable.tiger_frame;
			pageDesc[8].thumbPath = R.drawable.tiger_thumbnail;
			pageDesc[8].pageIndex = 8;
			pageDesc[8].coloringBook = this;
			
			pageDesc[9] = new ColoringBookPage();
			pageDesc[9].pageName = "- Frame 10 -";
			pageDesc[9].imageName = "Zebra";
			pageDesc[9].colorPath = R.drawable.zebra_frame;
			pageDesc[9].bwPath = R.drawable.zebra_frame;
			pageDesc[9].thumbPath = R.drawable.zebra_thumbnail;
			pageDesc[9].pageIndex = 9;
			pageDesc[9].coloringBook = this;
		}
}
