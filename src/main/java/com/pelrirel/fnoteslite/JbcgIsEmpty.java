/*
 * Null-or-empty tests: null or size-zero lists and null or zero-length strings count as empty, but
 * whitespace-only strings do not.
 */
package com.pelrirel.fnoteslite;

import java.util.ArrayList;

public class JbcgIsEmpty {
	
	public JbcgIsEmpty() {
		
	}
	
	public boolean IsArrayEmpty(ArrayList<DataStoreItem> ary) {
		if(ary == null || ary.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean IsStringEmpty(String str) {
		if(str == null || str.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
}
