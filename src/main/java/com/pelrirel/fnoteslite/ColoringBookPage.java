/*
 * Holds one page of a coloring book: its names, resource ids, thumbnail path, lock and library
 * flags, and the book and page indices it came from. Serialize and Deserialize use the same
 * name@value< record as ColoringBook. They cover the scalar fields but not coloringBook or
 * viewHolder. ColoringScreenActivity stores this record under selectedPage and rebuilds the page
 * from it on load.
 */
package com.pelrirel.fnoteslite;

public class ColoringBookPage {
	public String pageName = "";
	public String imageName = "";
	public int colorPath = 0;
	public int bwPath = 0;
	public int thumbPath = 0;
	public String thumbPngPath = "";
	public ColoringBook coloringBook = null;
	public int pageIndex = 0;
	public boolean locked = false;
	public String id = "";

	public boolean fromMyLibrary = false;
	public String backgroundColor = "";
	public int origBookId = -1;
	public int origPageId = -1;

	public ViewHolderPage viewHolder = null;

	public String CleanedImageName() {
		return imageName;
	}

	/**
	 * Drops the first and last characters, then trims, so '[ Cat ]' becomes 'Cat'. pageName must
	 * be at least two characters long, or substring throws StringIndexOutOfBoundsException.
	 */
	public String CleanedPageName() {
		String tmp = pageName.substring(1);
		tmp = tmp.substring(0, tmp.length() - 1);
		tmp = tmp.trim();
		return tmp;
	}

	public String toString() {
		return "Page: " + pageName + " Image: " + imageName;
	}

	public String Serialize() {
		String delim = "<";
		String ret = "pageName@" + this.pageName + delim;
		ret += "imageName@" + this.imageName + delim;
		ret += "colorPath@" + this.colorPath + delim;
		ret += "bwPath@" + this.bwPath + delim;
		ret += "thumbPath@" + this.thumbPath + delim;
		ret += "thumbPngPath@" + this.thumbPngPath + delim;
		ret += "pageIndex@" + this.pageIndex + delim;
		ret += "locked@" + this.locked + delim;
		ret += "id@" + this.id + delim;
		ret += "fromMyLibrary@" + this.fromMyLibrary + delim;
		ret += "backgroundColor@" + this.backgroundColor + delim;
		ret += "origBookId@" + this.origBookId + delim;
		ret += "origPageId@" + this.origPageId + delim;

		return ret;
	}

	/**
	 * Unlike ColoringBook, rows need not split into exactly two parts. A row with a known name and
	 * at least one '@' takes the text between the first and second '@', so 'id@a@b' sets id to
	 * 'a'. An empty value such as 'pageName@' splits to one part and leaves the field as it was.
	 * Integer fields throw NumberFormatException on non-numeric text.
	 */
	public void Deserialize(String s) {
		String[] rows = s.split("<");
		for (int i = 0; i < rows.length; i++) {
			String[] row = rows[i].split("@");
			if (row[0].equals("pageName")) {
				if (row.length >= 2) {
					pageName = row[1];
				}
			} else if (row[0].equals("imageName")) {
				if (row.length >= 2) {
					imageName = row[1];
				}
			} else if (row[0].equals("colorPath")) {
				if (row.length >= 2) {
					colorPath = Integer.parseInt(row[1]);
				}
			} else if (row[0].equals("bwPath")) {
				if (row.length >= 2) {
					bwPath = Integer.parseInt(row[1]);
				}
			} else if (row[0].equals("thumbPath")) {
				if (row.length >= 2) {
					thumbPath = Integer.parseInt(row[1]);
				}
			} else if (row[0].equals("thumbPngPath")) {
				if (row.length >= 2) {
					thumbPngPath = row[1];
				}
			} else if (row[0].equals("pageIndex")) {
				if (row.length >= 2) {
					pageIndex = Integer.parseInt(row[1]);
				}
			} else if (row[0].equals("locked")) {
				if (row.length >= 2) {
					locked = Boolean.parseBoolean(row[1]);
				}
			} else if (row[0].equals("id")) {
				if (row.length >= 2) {
					id = row[1];
				}
			} else if (row[0].equals("fromMyLibrary")) {
				if (row.length >= 2) {
					fromMyLibrary = Boolean.parseBoolean(row[1]);
				}
			} else if (row[0].equals("backgroundColor")) {
				if (row.length >= 2) {
					backgroundColor = row[1];
				}
			} else if (row[0].equals("origBookId")) {
				if (row.length >= 2) {
					origBookId = Integer.parseInt(row[1]);
				}
			} else if (row[0].equals("origPageId")) {
				if (row.length >= 2) {
					origPageId = Integer.parseInt(row[1]);
				}
			}
		}
	}

}
