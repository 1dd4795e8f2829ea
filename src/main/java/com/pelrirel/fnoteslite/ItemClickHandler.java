/*
 * Routes list row clicks by the row view's tag: a ColoringBook tag goes to BookRowClick, a
 * ColoringBookPage tag goes to PageRowClick, and any other tag is ignored.
 */
package com.pelrirel.fnoteslite;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickHandler implements AdapterView.OnItemClickListener {
	
	public ItemClickHandler() { }
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(view.getTag() instanceof ColoringBook) {
			ColoringBook bk = (ColoringBook)view.getTag();
			ColoringBookActivity.cApp.BookRowClick(bk,position);
		} else if(view.getTag() instanceof ColoringBookPage) {
			ColoringBookPage pg = (ColoringBookPage)view.getTag();
			ColoringBookActivity.cApp.PageRowClick(pg, position);
		}
    }

}
