/*
 * Describes one coloring book and flattens its scalar fields into a text record of name@value
 * entries, each followed by '<'. Deserialize reads the same format back. pageDesc and viewHolder
 * are not in the record, and Deserialize leaves them untouched.
 */
package com.pelrirel.fnoteslite;

public class ColoringBook {
	public String bookName = "";
	public String pageCount = "";
	public ColoringBookPage[] pageDesc = null;
	public int bookIcon = 0;
	public String type = "";
	public boolean locked = false;
	public String id = "";
	public String extra = "";
	public String url = "";
	public ViewHolderBook viewHolder = null;

	public String toString() {
		return "Book: " + bookName + " Image: " + pageCount;
	}

	/**
	 * With default fields the output starts 'bookName@<pageCount@<bookIcon@0<'. Values are written
	 * as they are, so a value containing '@' or '<' will not read back the same.
	 */
	public String Serialize() {
		String delim = "<";
		String ret = "bookName@" + this.bookName + delim;
		ret += "pageCount@" + this.pageCount + delim;
		ret += "bookIcon@" + this.bookIcon + delim;
		ret += "type@" + this.type + delim;
		ret += "locked@" + this.locked + delim;
		ret += "id@" + this.id + delim;
		ret += "extra@" + this.extra + delim;
		ret += "url@" + this.url + delim;

		return ret;
	}

	/**
	 * A '<'-separated row counts only when splitting it on '@' gives exactly two parts. An empty
	 * value such as 'bookName@' splits to one part, because trailing empty strings are dropped, so
	 * that field keeps its current value. Unknown names are ignored, and a non-numeric bookIcon
	 * throws NumberFormatException.
	 */
	public void Deserialize(String s) {
		String[] rows = s.split("<");
		for (int i = 0; i < rows.length; i++) {
			String[] row = rows[i].split("@");
			if (row.length == 2) {
				if (row[0].equals("bookName")) {
					if (row.length >= 2) {
						bookName = row[1];
					}
				} else if (row[0].equals("pageCount")) {
					if (row.length >= 2) {
						pageCount = row[1];
					}
				} else if (row[0].equals("bookIcon")) {
					if (row.length >= 2) {
						bookIcon = Integer.parseInt(row[1]);
					}
				} else if (row[0].equals("type")) {
					if (row.length >= 2) {
						type = row[1];
					}
				} else if (row[0].equals("locked")) {
					if (row.length >= 2) {
						locked = Boolean.parseBoolean(row[1]);
					}
				} else if (row[0].equals("id")) {
					if (row.length >= 2) {
						id = row[1];
					}
				} else if (row[0].equals("extra")) {
					if (row.length >= 2) {
						extra = row[1];
					}
				} else if (row[0].equals("url")) {
					if (row.length >= 2) {
						url = row[1];
					}
				}
			}
		}
	}
}
