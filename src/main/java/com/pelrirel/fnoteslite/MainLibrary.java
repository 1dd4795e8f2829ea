/*
 * Represents the user's library of saved notes. The constructor and `LoadNoSavedPictures` both
 * install a single placeholder page. `LoadSavedPictures` reads saved entries through
 * `JbcgSavesManager` and rebuilds the pages from '#'-separated values, looking up each original
 * page's images through `ColoringBookActivity.cApp`. The `empty` flag records which of the two
 * loaders ran last.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

import java.util.ArrayList;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class MainLibrary extends ColoringBook {

	public MmgDebug debug = null;
	/**
	 * Set to true by `LoadNoSavedPictures` and to false by `LoadSavedPictures`; the constructor
	 * leaves it false.
	 */
	public boolean empty = false;
	
	public MainLibrary(Activity Own) {
		this.debug = new MmgDebug();
		this.bookName = "My Library";
		this.pageCount = "- Your Saved Notes Here -";
		this.pageDesc = new ColoringBookPage[1];
		this.bookIcon = R.drawable.lib;
		this.type = "library"; 
		this.extra = "saves";
		this.locked = false;
		this.id = "coloring_book_library_2012";

		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- No Saved Notes Found -";
		this.pageDesc[0].imageName = "You Have no Saved Notes";
		this.pageDesc[0].colorPath = 0;
		this.pageDesc[0].bwPath = 0;
		this.pageDesc[0].thumbPath = R.drawable.nocontent;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
	}

	/**
	 * Replaces `pageDesc` with the same single placeholder page the constructor builds, and
	 * changes the count label to the "no saved notes" text.
	 */
	public void LoadNoSavedPictures() {
		this.pageDesc = new ColoringBookPage[1];
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- No Saved Notes Found -";
		this.pageDesc[0].imageName = "You Have no Saved Notes";
		this.pageDesc[0].colorPath = 0;
		this.pageDesc[0].bwPath = 0;
		this.pageDesc[0].thumbPath = R.drawable.nocontent;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
		
		String pc = "- You Have No Saved Notes -";
		
		this.pageCount = pc;
		this.empty = true;
	}
	
	/**
	 * Expects at least one saved entry, because `data.get(0)` is read before the loop.
	 */
	public void LoadSavedPictures(Activity Own) {
		this.empty = false;
		
		JbcgSavesManager savMan = new JbcgSavesManager(Own);
		savMan.Load();
		
		ArrayList<DataStoreItem> data = savMan.GetData();
		// The array is sized by `savMan.Length()` while the loop runs over `data.size()`, so the
		// two must be equal.
		this.pageDesc = new ColoringBookPage[savMan.Length()];
		
		int c = 0;
		MmgDebug.wr("Found data len: " + data.size());
		MmgDebug.wr("Found data Zero: " + data.get(0).name);
		MmgDebug.wr("Found data Zero: " + data.get(0).value);
		// Walks the entries newest-last to first, so stored entries 0, 1 and 2 become pages 2, 1
		// and 0.
		for( int i = data.size() - 1; i >= 0; i--) {
			//Break up on # character
			String s = data.get(i).value;
			// Field layout: [0] thumbnail file path, [1] image name, [2] page name, [3] book
			// index, [4] page index. A value with fewer than five parts throws on the indexing
			// below.
			String[] split = s.split("#");
			
			this.pageDesc[c] = new ColoringBookPage();
			MmgDebug.wr("Entry 1: " + split[2]);
			this.pageDesc[c].pageName = "- " + split[2] + " -";
			MmgDebug.wr("Entry 2: " + split[1]);
			this.pageDesc[c].imageName = split[1];
			
			//Look up the original book and page
			MmgDebug.wr("Entry 3: " + split[3] );
			MmgDebug.wr("Entry 4: " + split[4] );
			int bIdx = Integer.parseInt(split[3]);
			int pIdx = Integer.parseInt(split[4]);
			this.pageDesc[c].origBookId = bIdx;
			this.pageDesc[c].origPageId = pIdx;
			// The colour and black-and-white images are taken from the original book page given by
			// the parsed indices.
			this.pageDesc[c].colorPath = ColoringBookActivity.cApp.GetPage(bIdx, pIdx).colorPath;
			this.pageDesc[c].bwPath = ColoringBookActivity.cApp.GetPage(bIdx, pIdx).bwPath;
			// `thumbPath` gets -3 instead of a drawable id, and the saved file path goes into
			// `thumbPngPath`.
			this.pageDesc[c].thumbPath = -3;
			this.pageDesc[c].thumbPngPath = split[0];
			this.pageDesc[c].pageIndex = c;
			this.pageDesc[c].coloringBook = this;
			this.pageDesc[c].fromMyLibrary = true;
			c++;
		}
		
		// For example, four saved entries produce "- 4 Saved Notes -".
		String pc = "";
		pc += "- ";
		pc += data.size();
		pc += " Saved Notes -";
		this.pageCount = pc;
	}
}
