/*
 * A selection listener whose two callbacks both do nothing, so attaching it leaves list selection
 * behaviour unchanged.
 */
package com.pelrirel.fnoteslite;

import android.view.View;
import android.widget.AdapterView;

public class ListViewItemSelectedHandler implements AdapterView.OnItemSelectedListener {
	
	public ListViewItemSelectedHandler() { }
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
