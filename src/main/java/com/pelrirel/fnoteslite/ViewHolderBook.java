/*
 * Groups the text, icon, lock image and row layout views of one book row in public fields, all
 * null until assigned.
 */
package com.pelrirel.fnoteslite;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolderBook {
	public TextView bookNameTxt = null;
	public TextView pageCountTxt = null;
	public ImageView bookIconImg = null;
	public ImageView lockLeftImg;
	public LinearLayout bookRow = null;		
}
