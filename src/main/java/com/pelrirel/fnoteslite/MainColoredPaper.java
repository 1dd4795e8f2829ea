package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

/**
 * Book of seven coloured paper pages, built the same way as the frame packs: lock state first,
 * then pages.
 */
public class MainColoredPaper extends ColoringBook {
	
	public MainColoredPaper(Activity Own)
	{
		//Set book name and number of pages
		bookName = "Colored - Paper Pack";
		// This is display text only and must match the array length of 7 by hand.
		pageCount = "- 7 Pages -";
		
		//Set how many pages are in the book
		pageDesc = new ColoringBookPage[7];
		
		//Set the icon for the picture book
		bookIcon = R.drawable.paper_colored;
		
		//Make this a picture book
		type = "book";
		
		//Check to see how the book is locked, to start with, it is active
		locked = false;
		
		//Set the id of this loader
		id = "paper_pack_colored_2012_fn";
		
		//Set some vars
		boolean v_sh_ads = false;
		boolean v_f_v = false;
		boolean v_is_amazon = false;
		boolean v_is_rim = false;
		boolean v_is_google = false;
		DisplayMetrics v_dm_srv = null;
		Context v_scc_srv = null;
		// This stays null unless Own is one of the two activity types checked below.
		JbcgPurchasesManager v_pr_mn = null;
		
		//Check the owner
		if(Own instanceof ColoringBookActivity)
		{
			// Every value here comes from the ColoringBookActivity instance.
			ColoringBookActivity owner = (ColoringBookActivity)Own;
			v_sh_ads = owner.showAds;
			v_f_v = owner.freeVersion;
			v_is_amazon = owner.amazon;
			v_is_rim = owner.rim;
			v_is_google = owner.google;
			v_dm_srv = owner.dm;
			v_scc_srv = owner.context;
			v_pr_mn = owner.purchMan;
		}
		else if(Own instanceof ColoringScreenActivity)
		{
			// In this branch dm and context come from the instance, while the flags and purchMan
			// are static on ColoringScreenActivity.
			ColoringScreenActivity owner = (ColoringScreenActivity)Own;
			v_sh_ads = ColoringScreenActivity.showAds;
			v_f_v = ColoringScreenActivity.freeVersion;
			v_is_amazon = ColoringScreenActivity.amazon;
			v_is_rim = ColoringScreenActivity.rim;
			v_is_google = ColoringScreenActivity.google;
			v_dm_srv = owner.dm;
			v_scc_srv = owner.context;
			v_pr_mn = ColoringScreenActivity.purchMan;
		}
		
		//Set up the purchase manager
		v_pr_mn.Load();
		
		//Check for version issues with locked items
		if(v_is_rim)
		{
			// A book that is locked at this point stays locked on rim builds only when v_f_v is
			// true.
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
				// Only the exact string "true" unlocks the book. A null, empty or any other value
				// keeps it locked.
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
		
		// x is the array slot and pageIndex, running from 0 to 6 across seven blocks.
		int x = 0;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 1 -";
		pageDesc[x].imageName = "Black Paper";
		pageDesc[x].colorPath = R.drawable.blackpaper;
		// Papers use the same drawable for the colour and black-and-white images.
		pageDesc[x].bwPath = R.drawable.blackpaper;
		pageDesc[x].thumbPath = R.drawable.blackpaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 2 -";
		pageDesc[x].imageName = "Blue Paper";
		pageDesc[x].colorPath = R.drawable.bluepaper;
		pageDesc[x].bwPath = R.drawable.bluepaper;
		pageDesc[x].thumbPath = R.drawable.bluepaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 3 -";
		pageDesc[x].imageName = "Gray Paper";
		pageDesc[x].colorPath = R.drawable.graypaper;
		pageDesc[x].bwPath = R.drawable.graypaper;
		pageDesc[x].thumbPath = R.drawable.graypaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 4 -";
		pageDesc[x].imageName = "Green Paper";
		pageDesc[x].colorPath = R.drawable.greenpaper;
		pageDesc[x].bwPath = R.drawable.greenpaper;
		pageDesc[x].thumbPath = R.drawable.greenpaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 5 -";
		pageDesc[x].imageName = "Pink Paper";
		pageDesc[x].colorPath = R.drawable.pinkpaper;
		pageDesc[x].bwPath = R.drawable.pinkpaper;
		pageDesc[x].thumbPath = R.drawable.pinkpaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 6 -";
		pageDesc[x].imageName = "White Paper";
		pageDesc[x].colorPath = R.drawable.whitepaper;
		pageDesc[x].bwPath = R.drawable.whitepaper;
		pageDesc[x].thumbPath = R.drawable.whitepaper_thumbnail;
		pageDesc[x].pageIndex = x;
		pageDesc[x].coloringBook = this;
		
		++x;
		
		//Create the page and set up its values manually
		pageDesc[x] = new ColoringBookPage();
		pageDesc[x].pageName = "- Paper 7 -";
		pageDesc[x].imageName = "Yellow Paper";
		pageDesc[x].colorPath = R.drawable.yellowpaper;
		pageDesc[x].bwPath = R.drawable.yellowpaper;
		pageDesc[x].thumbPath = R.drawable.yellowpaper_thumbnail;
		pageDesc[x].pageIndex = x;
		// This is the last slot, with x at 6. An extra page needs a larger array and a new
		// pageCount.
		pageDesc[x].coloringBook = this;
		
	}
	
}
