/*
 * Pairs a name with a string value.
 */
package com.pelrirel.fnoteslite;

public class DataStoreItem {
	public String name = "";
	public String value = "";
	
	public DataStoreItem(String n, String v) {
		name=n;
		value=v;
	}
}
