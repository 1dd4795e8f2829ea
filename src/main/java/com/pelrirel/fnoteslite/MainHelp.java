/*
 * Defines the one-page Help entry, of type "info" with extra "help". Its only page shows the
 * helpscreen drawable as a thumbnail and sets 0 for both the colour and black-and-white ids.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

public class MainHelp extends ColoringBook {

	public MainHelp(Activity Own) {
		this.bookName = "Help";
		this.pageCount = "- How Things Work -";
		this.pageDesc = new ColoringBookPage[1];
		this.bookIcon = R.drawable.help;
		this.type = "info";
		this.url = "";
		this.extra = "help";
		this.locked = false;
		this.id = "coloring_book_help_2012";
		
		this.pageDesc[0] = new ColoringBookPage();
		this.pageDesc[0].pageName = "- What Do These Icons Do? -";
		this.pageDesc[0].imageName = "How Things Work";
		// The value 0 is used here in place of a drawable id, for both image paths.
		this.pageDesc[0].colorPath = 0;
		this.pageDesc[0].bwPath = 0;
		this.pageDesc[0].thumbPath = R.drawable.helpscreen;
		this.pageDesc[0].pageIndex = 0;
		this.pageDesc[0].coloringBook = this;
	}
}
