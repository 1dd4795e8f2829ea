/*
 * Fills each row of a page list from an array of ColoringBookPage objects, and picks the row's
 * look from the type of the app's current book. Each call first hides all four icon views, then
 * shows at most one of them: an empty-library icon, a decoded thumbnail with the data row for a
 * library, a help icon for a help info book, or a resource icon for an ordinary book. The page is
 * stored as the row's tag, and on the delete, copy and edit buttons in the library case, so click
 * handlers can get it back.
 */
package com.pelrirel.fnoteslite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconicAdapterPages extends ArrayAdapter<Object> {
    public Context context;
    public Object[] pages;
	public LayoutInflater mInflater;
    public Resources res;
 
    IconicAdapterPages(Context _context, int _id, Object[] _pages, LayoutInflater _mInflater, Resources _res) {
      super(_context, _id, _pages);
      context = _context;
      pages = _pages;
      mInflater = _mInflater;
      res = _res;
    }
    
    @Override
    public int getCount() {
     return pages.length;
    }
    
    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
      ViewHolderPage viewHolder;
      ColoringBookPage pg = (ColoringBookPage)pages[position];
      
      /* Pull the values off the ColoringBookPage class */
      String pageName = pg.pageName;
      
      String imageName = pg.imageName;
      int pageIcon = pg.thumbPath;
     
      /* If convertView is null then there is nothing to re-use
       * So we need to inflate a layout and create a new ViewHolder */
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.pagerow, null);
        viewHolder = new ViewHolderPage();
      }
      else {
    	  // A recycled row's tag is the ColoringBookPage it showed last; its holder is reused and,
    	  // after this call, is shared with the new page.
    	  ColoringBookPage tmp =(ColoringBookPage)convertView.getTag();
    	  viewHolder = tmp.viewHolder;
      }
      
      viewHolder.pageNameTxt = (TextView)convertView.findViewById(R.id.rowPageName);
      viewHolder.pageImageTxt = (TextView)convertView.findViewById(R.id.rowImageName);
      viewHolder.pageRow = (LinearLayout)convertView.findViewById(R.id.pageRow);
      viewHolder.mainRow = (LinearLayout)convertView.findViewById(R.id.mainRow);
      viewHolder.dataRow1 = (LinearLayout)convertView.findViewById(R.id.dataRow1);
      // pageIconImg is pointed at each of the four icon views in turn only to hide it, because a
      // recycled row may have any of them shown; it is reassigned below to the icon that is
      // actually displayed.
      viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageIcon);
      viewHolder.pageIconImg.setVisibility(View.GONE);
      viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageHelpIcon);
      viewHolder.pageIconImg.setVisibility(View.GONE);
      viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageLibIcon);
      viewHolder.pageIconImg.setVisibility(View.GONE);
      viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageLibEmptyIcon);
      viewHolder.pageIconImg.setVisibility(View.GONE);
      
      // The name view receives imageName and the image view receives pageName.
      viewHolder.pageNameTxt.setText(imageName);
      viewHolder.pageImageTxt.setText(pageName);
      
      ColoringBook bk = ColoringBookActivity.cApp.GetBook();
      // The library test ignores case, but the info and book tests below are case-sensitive; a
      // library book must be a MainLibrary, or the cast throws ClassCastException.
      if(bk.type.toLowerCase().equals("library")) {
    	  MainLibrary ml = (MainLibrary)bk;
    	  if(ml.empty==true) {
    		  viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageLibEmptyIcon);
    	      viewHolder.pageIconImg.setVisibility(View.VISIBLE); 
    	      viewHolder.pageNameTxt.setVisibility(View.GONE); 
    	      viewHolder.pageImageTxt.setVisibility(View.GONE);
    	      viewHolder.dataRow1.setVisibility(View.GONE);
    	  } else {
              // inSampleSize 4 decodes at a quarter of the width and height, and equal inDensity
              // and inTargetDensity give a scale of 1, so no density scaling takes place.
              BitmapFactory.Options opt = new BitmapFactory.Options();
              opt.inSampleSize = 4;
              opt.inDensity = ColoringBookActivity.cApp.dm.densityDpi;
              opt.inTargetDensity = ColoringBookActivity.cApp.dm.densityDpi;
              opt.inScaled = true;
              opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
              opt.outHeight = 222;
              opt.outWidth = 254;
    		  viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageLibIcon);
    	      viewHolder.pageIconImg.setVisibility(View.VISIBLE);
              // The last four characters of thumbPngPath are replaced by _combined.png, so
              // pages/p1.png becomes pages/p1_combined.png.
              viewHolder.pageIconImg.setImageBitmap(BitmapFactory.decodeFile(pg.thumbPngPath.substring(0, pg.thumbPngPath.length()-4)+ "_combined.png", opt));
              viewHolder.dataRow1.setVisibility(View.VISIBLE);
              
              Button del = (Button)convertView.findViewById(R.id.delete);
              del.setTag(pg);
              Button cpy = (Button)convertView.findViewById(R.id.copy);
              cpy.setTag(pg);
              Button edt = (Button)convertView.findViewById(R.id.edit);
              edt.setTag(pg);
    	  }
    	  
      } else {
    	  // Text visibility is set only in the empty, help and book branches; for other book types
    	  // the texts keep whatever visibility the inflated or recycled row had.
    	  viewHolder.dataRow1.setVisibility(View.GONE);
          if(bk.type.equals("info") && bk.extra.equals("help")==true) {
        	  viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageHelpIcon);
	    	  viewHolder.pageIconImg.setVisibility(View.VISIBLE); 
	    	  viewHolder.pageNameTxt.setVisibility(View.GONE); 
	    	  viewHolder.pageImageTxt.setVisibility(View.GONE);
	    	  viewHolder.dataRow1.setVisibility(View.GONE);
          } else if(bk.type.equals("book")) {
        	  viewHolder.pageIconImg = (ImageView)convertView.findViewById(R.id.rowPageIcon);
	    	  viewHolder.pageIconImg.setVisibility(View.VISIBLE); 
	    	  viewHolder.pageIconImg.setImageResource(pageIcon);
	    	  viewHolder.pageNameTxt.setVisibility(View.VISIBLE); 
	    	  viewHolder.pageImageTxt.setVisibility(View.VISIBLE);
	    	  viewHolder.dataRow1.setVisibility(View.GONE);
          }
      }
      
      pg.viewHolder = viewHolder;
      
      // Store the viewholder with the view.
      convertView.setTag(pg);
 
      return convertView;
    }
}
