/*
 * One crayon: its image, its hex color string and its place in a pack and row.
 */
package com.pelrirel.fnoteslite;

import android.graphics.Color;

import net.middlemind.MmgGameApi.MmgBase.MmgBmp;

public class Crayon {
	public int imagePath = 0;
	public MmgBmp image = null;
	public String htmlColor = "";
	public String rgbColor = "";
	public int index = 0;
	public CrayonPack crayonPack = null;
	public int row = 0;

	/**
	 * Prefixes '#' and uses Color.parseColor, so htmlColor must be six or eight hex digits without
	 * '#'. 'FF0000' gives opaque red; any other text throws IllegalArgumentException.
	 */
	public int GenHtmlColor() {
		return Color.parseColor("#" + htmlColor);
	}

	public int GenRgbColor() {
		return Color.parseColor("#" + htmlColor);
	}

	public int GenRgbaColor(int alpha) {
		return Color.parseColor("#" + htmlColor);
	}
}
