/*
 * Keeps purchase records as an in-memory list of name/value items. Load replaces the list from
 * JbcgDataStore and Save writes it back, while Find, Delete and Add change only the list, so Save
 * must follow them for a change to persist.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

import java.util.ArrayList;

public class JbcgPurchasesManager {

	public JbcgDataStore ds = null;
	public JbcgIsEmpty isEmpty = null;
	public ArrayList<DataStoreItem> data = null;
	public String key = "JbcgPurchasesManager";
	public Activity owner = null;
	public String userId = null;
	
	public JbcgPurchasesManager(Activity Own) {
		owner = Own;
		// The store gets the key before the user id is appended, so the preferences entry is
		// document.cookie-JbcgPurchasesManager while the cookie name is
		// JbcgPurchasesManager.DefaultUserId.
		ds = new JbcgDataStore(key,owner);
		data = new ArrayList<DataStoreItem>();
		isEmpty = new JbcgIsEmpty();
		userId = "DefaultUserId";
		key = key + "." + userId;
	}
	
	public ArrayList<DataStoreItem> GetData() {
		return data;
	}
	
	public int Length() {
		return data.size();
	}
	
	public void Load() {
		try {
			data = ds.InflateCookie(ds.GetCookie(key));
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void Save() {
		try {
			ds.SetCookie(key,ds.DeflateCookie(data));
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public String Find(String lname) {
		String s  = null;
		
		boolean ie = false;
		
		try {
			ie = isEmpty.IsArrayEmpty(data);
			if(ie != true) {
				s = ds.FindValueByName(lname, data);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		return s;
	}
	
	public void Delete(String lname) {
		boolean ie = false;
		
		try {
			ie = isEmpty.IsArrayEmpty(data);
			if(ie != true) {
				data = ds.DeleteRowByName(lname, data);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Null or empty names and values are ignored; duplicate names are kept, and Find returns the
	 * first of them.
	 */
	public void Add(String lname, String value) {
		int count = 0; 
		
		try {
			if(lname != null && lname.equals("") != true) {
				if(value != null && value.equals("") != true) {
					count = data.size();
					data.add(new DataStoreItem(lname, value));
				}
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
}
