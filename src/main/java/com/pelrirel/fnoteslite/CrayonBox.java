/*
 * Holds the crayon packs and draws the current pack's crayons side by side, lifting the selected
 * one. DrawCrayonBox places each image and stores the box bounds. SelectCrayon hit-tests against
 * those image positions, so it needs a draw first. NextCrayonPack cycles through the packs and
 * resets the selection to the new pack's first crayon.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;

import net.middlemind.MmgGameApi.MmgBase.MmgPen;
import net.middlemind.MmgGameApi.MmgBase.MmgVector2;

public class CrayonBox {

	// properties
	public int crayonCount = 0;
	public Crayon[] row1 = null;
	public int crayonPadding = 0;
	public int row1Count = 0;
	public int crayonWidth = 0;
	public int crayonHeight = 0;

	public int top = 0;
	public int left = 0;
	public int right = 0;
	public int bottom = 0;
	public int width = 0;
	public int height = 0;

	public CrayonPack crayonPack = null;

	public CrayonPack[] crayonPacks = null;
	public int crayonPackIdx = 0;

	public Activity owner = null;

	public Crayon selectedCrayon;

	/**
	 * Sizes are unscaled pixels. Only one pack, MainCrayonPen, is built, and it must hold at least
	 * one crayon so the first can be selected.
	 */
	public CrayonBox(Activity Own) {
		this.owner = Own;
		this.crayonCount = 24;
		this.crayonPadding = 0;
		this.crayonWidth = 38;
		this.crayonHeight = 285;
		this.row1Count = 24;

		crayonPacks = new CrayonPack[1];
		crayonPacks[0] = new MainCrayonPen(this.owner);

		crayonPack = crayonPacks[crayonPackIdx];
		row1 = crayonPack.crayons;
		selectedCrayon = row1[0];
	}

	/**
	 * Advances with wrap-around and skips locked packs; with one pack the index stays 0. At least
	 * one pack must be unlocked, or the loop does not end.
	 */
	public void NextCrayonPack() {
		if ((crayonPackIdx + 1) >= crayonPacks.length) {
			crayonPackIdx = 0;
		} else {
			crayonPackIdx++;
		}

		while (crayonPacks[crayonPackIdx].locked) {
			if ((crayonPackIdx + 1) >= crayonPacks.length) {
				crayonPackIdx = 0;
			} else {
				crayonPackIdx++;
			}
		}

		crayonPack = crayonPacks[crayonPackIdx];
		row1 = crayonPack.crayons;
		selectedCrayon = row1[0];
	}

	/**
	 * Truncates toward zero: 38 at scale 1.5 gives 57, and at 0.75 gives 28.
	 */
	private int ScaleValue(int val, float scale) {
		return (int) (val * scale);
	}

	public void DrawCrayonBox(int x, int y, MmgPen pen, float scale) {
		int padding = ScaleValue(crayonPadding, scale);
		int posX = x;
		int posY = y;
		int w = ScaleValue(crayonWidth, scale);
		int h = ScaleValue(crayonHeight, scale);

		for (int i = 0; i < row1.length; i++) {
			row1[i].image.SetScaling(new MmgVector2(scale, scale));
			row1[i].image.SetOrigin(MmgVector2.GetOriginVec());
			// Crayon i sits at x + i * (w + padding); at scale 1 with no padding the fourth crayon
			// starts at x + 114.
			row1[i].image.SetX((w + padding) * i + posX);

			if (row1[i] == selectedCrayon) {
				// The selected crayon is raised by h / 12, which is 23 pixels at scale 1.
				row1[i].image.SetY(posY - (h / 12));
			} else {
				row1[i].image.SetY(posY);
			}

			row1[i].image.MmgDraw(pen);
		}

		// Bounds use scaled sizes: at scale 1, top = y - 57 - 23 = y - 80, and bottom = top + 285.
		top = posY - (h / 5) - (h / 12);
		left = posX;
		// right uses the X just set on the last image, so with 24 crayons at scale 1 the width is
		// 24 * 38 = 912.
		right = row1[row1.length - 1].image.GetX() + w;
		bottom = top + h;
		width = right - left;
		height = bottom - top;
	}

	/**
	 * Returns on the first crayon whose image rectangle contains the point, edges included, so a
	 * shared edge goes to the lower index. A miss returns false and keeps the current selection.
	 */
	public boolean SelectCrayon(int x, int y) {
		for (int i = 0; i < row1.length; i++) {
			if (x >= row1[i].image.GetX()) {
				if (x <= (row1[i].image.GetX() + row1[i].image.GetWidth())) {
					if (y >= row1[i].image.GetY()) {
						if (y <= (row1[i].image.GetY() + row1[i].image
								.GetHeight())) {
							selectedCrayon = row1[i];
							return true;
						}
					}
				}
			}
		}

		return false;
	}
}
