/*
 * Defines a link entry rather than a drawable book: it has type "link" with a url and an extra
 * tag, is never locked, and does no purchase lookup. Its one page sets colorPath and bwPath to 0,
 * so only a thumbnail is set.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

public class MainZazzle extends ColoringBook {
	public MainZazzle(Activity Own) {
		super();
		bookName = "Zazzle Store";
		pageCount = "- Cute Stuff and More -";
		pageDesc = new ColoringBookPage[1];
		bookIcon = R.drawable.zazzle;
		type = "link";
		url = "http://shop.example/store/";
		extra = "zazzle";
		locked = false;
		id = "coloring_book_zazzle_2012";
				
			pageDesc[0] = new ColoringBookPage();
			pageDesc[0].pageName = "- Press to Open in Browser -";
			pageDesc[0].imageName = "Zazzle Store Cute Stuff and More";
			pageDesc[0].colorPath = 0;
			pageDesc[0].bwPath = 0;
			pageDesc[0].thumbPath = R.drawable.zazzlescreen;
			pageDesc[0].pageIndex = 0;
			pageDesc[0].coloringBook = this;
		}
}
