/*
 * A named crayon set with a lock flag; NextCrayonPack skips packs whose flag is set.
 */
package com.pelrirel.fnoteslite;

public class CrayonPack {
	public Crayon[] crayons = null;
	public String packName = "";
	public boolean locked = false;
	public int thumbPath = 0;
	public int txtPath = 0;
	public String id = "";
}
