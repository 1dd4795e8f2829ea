package com.pelrirel.fnoteslite;

import android.app.Activity;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

/**
 * Pack of ten frame pages. Unlike the classic pack, it starts locked, so the purchase checks below
 * decide whether it opens.
 */
public class MainColorfulFrames extends ColoringBook {
	
	public MainColorfulFrames(Activity Own)
	{
		//Set book name and number of pages
		bookName = "Colorful - Frame Pack";
		// This is display text only and must match the array length of 10 by hand.
		pageCount = "- 10 Frames -";
		
		//Set how many frames are in the pack
		pageDesc = new ColoringBookPage[10];
		
		//Set the icon for the picture book
		bookIcon = R.drawable.frames_colorful;
		
		//Make this a picture book
		type = "book";
		
		//Check to see how the book is locked, to start with, it is locked
		locked = true;
		
		//Set the id of this loader
		id = "frame_pack_colorful_2012_fn";
		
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
			// ColoringScreenActivity values are static fields, so the cast owner is not read here.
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
			// Because the pack starts locked, on rim builds it opens whenever v_f_v is false and
			// stays locked when it is true. No purchase lookup is made.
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
				// On other builds the pack opens only when Find returns exactly "true". A null,
				// empty, "false" or any other value keeps it locked.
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
		
		// x is both the array slot and pageIndex. Ten blocks run it from 0 to 9, and an eleventh
		// would overrun the array.
		int x = 0;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 1 -";
		pageDesc[x].imageName = "Clear Gel";
		pageDesc[x].colorPath = R.drawable.cleargel_frame;
		// Frames use the same drawable for the colour and black-and-white images.
		pageDesc[x].bwPath = R.drawable.cleargel_frame;
		pageDesc[x].thumbPath = R.drawable.cleargel_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 2 -";
		pageDesc[x].imageName = "Green Gel";
		pageDesc[x].colorPath = R.drawable.greengel_frame;
		pageDesc[x].bwPath = R.drawable.greengel_frame;
		pageDesc[x].thumbPath = R.drawable.greengel_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 3 -";
		pageDesc[x].imageName = "Hearts";
		pageDesc[x].colorPath = R.drawable.hearts_frame;
		pageDesc[x].bwPath = R.drawable.hearts_frame;
		pageDesc[x].thumbPath = R.drawable.hearts_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;

		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 4 -";
		pageDesc[x].imageName = "Pink Studs";
		pageDesc[x].colorPath = R.drawable.pinkstuds_frame;
		pageDesc[x].bwPath = R.drawable.pinkstuds_frame;
		pageDesc[x].thumbPath = R.drawable.pinkstuds_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 5 -";
		pageDesc[x].imageName = "Purple Gel";
		pageDesc[x].colorPath = R.drawable.purplegel_frame;
		pageDesc[x].bwPath = R.drawable.purplegel_frame;
		pageDesc[x].thumbPath = R.drawable.purplegel_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 6 -";
		pageDesc[x].imageName = "Rainbow";
		pageDesc[x].colorPath = R.drawable.rainbow_frame;
		pageDesc[x].bwPath = R.drawable.rainbow_frame;
		pageDesc[x].thumbPath = R.drawable.rainbow_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 7 -";
		pageDesc[x].imageName = "Red Gel";
		pageDesc[x].colorPath = R.drawable.redgel_frame;
		pageDesc[x].bwPath = R.drawable.redgel_frame;
		pageDesc[x].thumbPath = R.drawable.redgel_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 8 -";
		pageDesc[x].imageName = "Splatter";
		pageDesc[x].colorPath = R.drawable.splatter_frame;
		pageDesc[x].bwPath = R.drawable.splatter_frame;
		pageDesc[x].thumbPath = R.drawable.splatter_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 9 -";
		pageDesc[x].imageName = "Stars";
		pageDesc[x].colorPath = R.drawable.stars_frame;
		pageDesc[x].bwPath = R.drawable.stars_frame;
		pageDesc[x].thumbPath = R.drawable.stars_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Frame 10 -";
		pageDesc[x].imageName = "Yellow Gel";
		pageDesc[x].colorPath = R.drawable.yellowgel_frame;
		pageDesc[x].bwPath = R.drawable.yellowgel_frame;
		pageDesc[x].thumbPath = R.drawable.yellowgel_thumbnail;
		pageDesc[x].pageIndex = x;
		// This is the last slot, with x at 9. Adding a frame means growing the array and updating
		// pageCount together.
		pageDesc[x].coloringBook = this;
		
	}
	
}
