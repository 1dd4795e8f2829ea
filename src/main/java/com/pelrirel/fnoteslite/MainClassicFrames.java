package com.pelrirel.fnoteslite;

import android.app.Activity;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

/**
 * Pack of ten frame pages. The constructor sets every book field and settles the lock state before
 * it builds any page.
 */
public class MainClassicFrames extends ColoringBook {
	
	public MainClassicFrames(Activity Own)
	{
		//Set book name and number of pages
		bookName = "Classic - Frame Pack";
		// This is display text only. Keep it in step with the array length below, because nothing
		// derives one from the other.
		pageCount = "- 10 Pictures -";
		
		//Set how many frames are in the pack
		pageDesc = new ColoringBookPage[10];
		
		//Set the icon for the picture book
		bookIcon = R.drawable.frames_classic;
		
		//Make this a picture book
		type = "book";
		
		//Check to see how the book is locked, to start with, it is active
		locked = false;
		
		//Set the id of this loader
		id = "frame_pack_classic_2012_fn";
		
		//Set some vars
		boolean v_sh_ads = false;
		boolean v_f_v = false;
		boolean v_is_amazon = false;
		boolean v_is_rim = false;
		boolean v_is_google = false;
		// This stays null unless Own is one of the two activity types checked below.
		JbcgPurchasesManager v_pr_mn = null;
		
		//Check the owner
		if(Own instanceof ColoringBookActivity)
		{
			// ColoringBookActivity supplies these values from the instance passed in.
			ColoringBookActivity owner = (ColoringBookActivity)Own;
			v_sh_ads = owner.showAds;
			v_f_v = owner.freeVersion;
			v_is_amazon = owner.amazon;
			v_is_rim = owner.rim;
			v_is_google = owner.google;
			v_pr_mn = owner.purchMan;
		}
		else if(Own instanceof ColoringScreenActivity)
		{
			// ColoringScreenActivity values are read as static fields, so all its instances share
			// them. The cast owner is not read in this branch.
			ColoringScreenActivity owner = (ColoringScreenActivity)Own;
			v_sh_ads = ColoringScreenActivity.showAds;
			v_f_v = ColoringScreenActivity.freeVersion;
			v_is_amazon = ColoringScreenActivity.amazon;
			v_is_rim = ColoringScreenActivity.rim;
			v_is_google = ColoringScreenActivity.google;
			v_pr_mn = ColoringScreenActivity.purchMan;
		}
		
		//Set up the purchase manager
		v_pr_mn.Load();
		
		//Check for version issues with locked items
		if(v_is_rim)
		{
			// Only a book that is locked at this point is changed. On rim builds it stays locked
			// only when v_f_v is true; otherwise it opens with no purchase lookup.
			if(locked)
			{
				if(v_f_v)
				{					
					locked = true;
				}
				else
				{
					locked = false;
				}
			}
		}
		else
		{
			if(locked)
			{
				// Only the exact string "true" unlocks the book. A null, empty, "false" or any
				// other value leaves it locked, and only the log line differs.
				String found = v_pr_mn.Find(id);
				if(found == null || found.equals("") || found.equals("false"))
				{
					MmgDebug.wr("this item has NOT already been purchased: " + id);
				}
				else if(!found.equals("true"))
				{
					MmgDebug.wr("this item has NOT already been purchased: " + id);
				}
				else
				{
					MmgDebug.wr("this item has already been purchased: " + id);
					locked = false;
				}
			}
		}
		
		// x is both the array slot and pageIndex. Ten blocks run it from 0 to 9; an eleventh block
		// would throw ArrayIndexOutOfBoundsException.
		int x = 0;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 1 -";
		pageDesc[x].imageName = "Metal 1";
		pageDesc[x].colorPath = R.drawable.metal_frame;
		// Frames use the same drawable for the colour and black-and-white images.
		pageDesc[x].bwPath = R.drawable.metal_frame;
		pageDesc[x].thumbPath = R.drawable.metal_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 2 -";
		pageDesc[x].imageName = "Metal 2";
		pageDesc[x].colorPath = R.drawable.metal_2_frame;
		pageDesc[x].bwPath = R.drawable.metal_2_frame;
		pageDesc[x].thumbPath = R.drawable.metal_2_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 3 -";
		pageDesc[x].imageName = "Oak";
		pageDesc[x].colorPath = R.drawable.oak_frame;
		pageDesc[x].bwPath = R.drawable.oak_frame;
		pageDesc[x].thumbPath = R.drawable.oak_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;

		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 4 -";
		pageDesc[x].imageName = "Paper";
		pageDesc[x].colorPath = R.drawable.paper_frame;
		pageDesc[x].bwPath = R.drawable.paper_frame;
		pageDesc[x].thumbPath = R.drawable.paper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 5 -";
		pageDesc[x].imageName = "Ripped Black";
		pageDesc[x].colorPath = R.drawable.rippedblack_frame;
		pageDesc[x].bwPath = R.drawable.rippedblack_frame;
		pageDesc[x].thumbPath = R.drawable.ripped_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 6 -";
		pageDesc[x].imageName = "Stripes!";
		pageDesc[x].colorPath = R.drawable.stripes_frame;
		pageDesc[x].bwPath = R.drawable.stripes_frame;
		pageDesc[x].thumbPath = R.drawable.stripes_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 7 -";
		pageDesc[x].imageName = "Studded";
		pageDesc[x].colorPath = R.drawable.studded_frame;
		pageDesc[x].bwPath = R.drawable.studded_frame;
		pageDesc[x].thumbPath = R.drawable.studded_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 8 -";
		pageDesc[x].imageName = "Treasure Map";
		pageDesc[x].colorPath = R.drawable.treasuremap_frame;
		pageDesc[x].bwPath = R.drawable.treasuremap_frame;
		pageDesc[x].thumbPath = R.drawable.treasuremap_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 9 -";
		pageDesc[x].imageName = "Wood 1";
		pageDesc[x].colorPath = R.drawable.wood_frame;
		pageDesc[x].bwPath = R.drawable.wood_frame;
		pageDesc[x].thumbPath = R.drawable.wood_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 10 -";
		pageDesc[x].imageName = "Wood 2";
		pageDesc[x].colorPath = R.drawable.wood_2_frame;
		pageDesc[x].bwPath = R.drawable.wood_2_frame;
		pageDesc[x].thumbPath = R.drawable.wood_2_thumbnail;
		pageDesc[x].pageIndex = x;
		// This is the last slot, with x at 9. Adding a frame means growing the array and updating
		// pageCount together.
		pageDesc[x].coloringBook = this;
		
	}
	
}
