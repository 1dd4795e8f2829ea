// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. A screen of layers: background, objects in order, then foreground.
package net.middlemind.MmgGameApi.MmgBase;

import java.util.ArrayList;

public class MmgGameScreen {
	private MmgBmp background;
	private MmgBmp foreground;
	private Object menu;
	private final ArrayList<MmgBmp> objs = new ArrayList<MmgBmp>();
	private int x;
	private int y;
	private int width;
	private int height;

	public void SetBackground(MmgBmp b) {
		background = b;
	}

	public void SetForeground(MmgBmp f) {
		foreground = f;
	}

	public void AddObj(MmgBmp o) {
		objs.add(o);
	}

	public void SetMenu(Object m) {
		menu = m;
	}

	public void SetX(int X) {
		x = X;
	}

	public void SetY(int Y) {
		y = Y;
	}

	public void SetWidth(int w) {
		width = w;
	}

	public void SetHeight(int h) {
		height = h;
	}

	public void MmgDraw(MmgPen p) {
		if (background != null) {
			background.MmgDraw(p);
		}
		for (MmgBmp o : objs) {
			o.MmgDraw(p);
		}
		if (foreground != null) {
			foreground.MmgDraw(p);
		}
	}
}
