/*
 * Fills each row of a book list from an array of ColoringBook objects. getView reuses a recycled
 * row when it is given one, binds the book's name, page count and icon, highlights the row whose
 * position equals the app's selected book index, and shows a lock icon for locked books. The row's
 * tag is set to the book itself, which ItemClickHandler reads to route clicks.
 */
package com.pelrirel.fnoteslite;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconicAdapterBooks extends ArrayAdapter<Object> {
    public Context context;
    public Object[] books;
	public LayoutInflater mInflater;
    public Resources res;
 
    /**
     * _id is passed only to the ArrayAdapter constructor; rows are always inflated from
     * R.layout.bookrow.
     */
    IconicAdapterBooks(Context _context, int _id, Object[] _books, LayoutInflater _mInflater, Resources _res) {
      super(_context, _id, _books);
      context = _context;
      books = _books;
     
      mInflater = _mInflater;
      res = _res;
    }
    
    /**
     * Uses the array length directly, so the array must not be null.
     */
    @Override
    public int getCount() {
     return books.length;
    }
    
    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
      ViewHolderBook viewHolder;
      ColoringBook bk = (ColoringBook)books[position];
      
      /* Pull the values off the ColoringBook class */
      String bookName = bk.bookName;
      String pageCount = bk.pageCount;
      int bookIcon = bk.bookIcon;
     
      /* If convertView is null then there is nothing to re-use
       * So we need to inflate a layout and create a new ViewHolder */
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.bookrow, null);
        viewHolder = new ViewHolderBook();
      }
      else {
    	  // A recycled row's tag is the ColoringBook it showed last, and its holder is taken from
    	  // that book, so after this call the holder is shared by the old book and the new one.
    	  ColoringBook tmp =(ColoringBook)convertView.getTag();
    	  viewHolder = tmp.viewHolder;
      }
      
      viewHolder.bookNameTxt = (TextView)convertView.findViewById(R.id.rowBookName);
      viewHolder.pageCountTxt = (TextView)convertView.findViewById(R.id.rowPageCount);
      viewHolder.bookIconImg = (ImageView)convertView.findViewById(R.id.rowBookIcon);
      viewHolder.lockLeftImg = (ImageView)convertView.findViewById(R.id.lockIconLeft);
      viewHolder.bookRow = (LinearLayout)convertView.findViewById(R.id.bookRow);
      
      viewHolder.bookNameTxt.setText(bookName);
      viewHolder.pageCountTxt.setText(pageCount);
      viewHolder.bookIconImg.setImageResource(bookIcon);
      
      // Both branches are needed because a recycled row may still carry the highlight or lock
      // state of the book it showed before.
      if(ColoringBookActivity.cApp.GetSelectedBookIdx()==position) {
    	  viewHolder.bookRow.setBackgroundResource(R.drawable.tablecell_1_sel_3);
      } else {
    	  viewHolder.bookRow.setBackgroundDrawable(null);
      }

      if(ColoringBookActivity.cApp.GetBookLocked(position)==false) {
    	  viewHolder.lockLeftImg.setVisibility(View.GONE);  
      } else {
    	  viewHolder.lockLeftImg.setVisibility(View.VISIBLE);
      }
      
      
      viewHolder.bookRow.refreshDrawableState();
      viewHolder.bookIconImg.refreshDrawableState();
      
      bk.viewHolder = viewHolder;
      
      // Store the viewholder with the view.
      convertView.setTag(bk);
 
      return convertView;
    }
}
