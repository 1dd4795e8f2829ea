/*
 * Persists one string per key in the private SharedPreferences file com.pelrirel.cbook, under
 * document.cookie- plus the key, in name=value; form. It also converts DataStoreItem lists to and
 * from name:value% text. The managers save by chaining DeflateCookie into SetCookie and load by
 * chaining GetCookie into InflateCookie.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

public class JbcgDataStore {
	
	public String key = "";
	public Activity owner = null;
	public String userId = null;
	
	public JbcgDataStore(String k, Activity Own) {
		key = k;
		owner = Own;
	}
	
	public void SetCookie(String c_name,String c_value) {
		MmgDebug.wr("======SetCookie");
		
		String s = Trim(c_name);
		String nCk = DeleteCookie(s);
		
		// The string from DeleteCookie is overwritten here, so the stored entry always holds just
		// this one pair.
		nCk = s + "=" + c_value + ";";
		
		SharedPreferences prefs = owner.getSharedPreferences("com.pelrirel.cbook", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("document.cookie-" + key, nCk);
		editor.commit();
		
		MmgDebug.wr("SetCookie document.cookie-" + key +":" + nCk);
	}
	
	public String Trim(String stringToTrim) {
	    return stringToTrim.trim();
	}
	
	/**
	 * Returns the value of the first row whose trimmed name matches, otherwise empty text; a
	 * stored JbcgSettingsManager=sound:on%; yields sound:on%.
	 */
	public String GetCookie(String c_name) {
		String s = Trim(c_name);
		String[] rows = null;
		String[] cols = null;
		
		SharedPreferences prefs = owner.getSharedPreferences("com.pelrirel.cbook", Context.MODE_PRIVATE);
		String jStr = prefs.getString("document.cookie-" + key, "");
		String rowD = ";";
		String colD = "=";
		
		rows = jStr.split(rowD);
		
		for(int i=0; i<rows.length; i++) {
			if(rows[i] != null) {
				cols = rows[i].split(colD);
				// A row without = ends the search at once with empty text; this also covers an
				// empty store, whose single row is empty.
				if(cols.length < 2){ return ""; }
				if(s.equals(Trim(cols[0]))) {
					return cols[1];
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Builds the stored text without the rows named c_name, each kept row followed by ;, but does
	 * not write it back.
	 */
	public String DeleteCookie(String c_name) {
		String s = Trim(c_name);
		String[] rows = null;
		String[] cols = null;
		
		SharedPreferences prefs = owner.getSharedPreferences("com.pelrirel.cbook", Context.MODE_PRIVATE);
		String jStr = prefs.getString("document.cookie-" + key, "");
		String rowD = ";";
		String colD = "=";
		
		rows = jStr.split(rowD);
		
		for(int i=0; i<rows.length; i++) {
			if(rows[i] != null) {
				cols = rows[i].split(colD);
				if(s.equals(Trim(cols[0]))) {
					rows[i] = null;
				}
			}
		}
		
		jStr = "";
		
		for(int i=0; i<rows.length; i++) {
			if(rows[i] != null) {
				jStr = jStr + rows[i] + ";";
			}
		}
		
		return jStr;
	}
	
	public ArrayList<DataStoreItem> InflateCookie(String data) {
		String[] rows = null;
		String[] cols = null;
		
		String rowD = "%";
		String colD = ":";
		
		// For a:1%b:2% the rows are a:1 and b:2; split drops the trailing empty row.
		rows = data.split(rowD);
		
		ArrayList<DataStoreItem> nrows = new ArrayList<DataStoreItem>();
		
		for(int i=0; i<rows.length; i++) {
			if(rows[i] != null) {
				cols = rows[i].split(colD);
				if(cols != null) {
					try {
						if(cols.length > 0) {
							if(cols[0] != null) {
								// A row without : has no cols[1], so the index error is caught and
								// the row is skipped; for t:12:30 only 12 is kept as the value.
								if(cols[1] != null) {
									nrows.add(new DataStoreItem(cols[0],cols[1]));
								}
							}
						}
					} catch(Exception ex) {
						
					}
				}
			}
		}

		return nrows;
	}
	
	/**
	 * Skips null items and items whose name or value is null; nothing is escaped, so a : or %
	 * inside a name or value splits differently on inflate.
	 */
	public String DeflateCookie(ArrayList<DataStoreItem> rows) {
		String str = "";
		
		Object[] rw = rows.toArray();
		DataStoreItem drw = null;
		
		for(int i=0; i<rw.length; i++) {
			if(rw[i] != null) {
				drw = (DataStoreItem)rw[i];
				if(drw.name != null) {
					if(drw.value != null) {
						str = str + drw.name + ":" + drw.value + "%";
					}
				}
			}
		}
		
		return str;
	}
	
	/**
	 * Compares trimmed names without regard to case and returns the first match's value, or null
	 * when none matches; every item needs a non-null name.
	 */
	public String FindValueByName(String lname, ArrayList<DataStoreItem> rows) {
		String s  = Trim(lname);
		Object[] rw = rows.toArray();
		
		DataStoreItem drw = null;
		
		for(int i=0; i<rw.length; i++) {
			if(rw[i] != null) {
				drw = (DataStoreItem)rw[i];
				if(Trim(drw.name).toLowerCase().equals(Trim(s).toLowerCase())) {
					return drw.value;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a new list of the non-null items whose name differs from lname; every match is
	 * removed and the input list is left unchanged.
	 */
	public ArrayList<DataStoreItem> DeleteRowByName(String lname, ArrayList<DataStoreItem> rows) {
		DataStoreItem drw = null;
		
		Object[] rw = rows.toArray();
		
		String s  = Trim(lname);
		
		ArrayList<DataStoreItem> ret = new ArrayList<DataStoreItem>();
		
		for(int i=0; i<rw.length; i++) {
			if(rw[i] != null) {
				drw = (DataStoreItem)rw[i];
				if(!Trim(drw.name).toLowerCase().equals(Trim(s).toLowerCase())) {
					ret.add(drw);
				}
			}
		}
		
		return ret;
	}
}
