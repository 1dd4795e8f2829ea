/*
 * Groups the name and image-name text views, icon image and three row layouts of one page row in
 * public fields, each starting null.
 */
package com.pelrirel.fnoteslite;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolderPage  {
	public TextView pageNameTxt = null;
	public TextView pageImageTxt = null;
	public ImageView pageIconImg = null;
	public LinearLayout pageRow = null;
	public LinearLayout mainRow = null;
	public LinearLayout dataRow1 = null;
}
