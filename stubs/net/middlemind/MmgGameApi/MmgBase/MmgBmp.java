// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. A bitmap with a position, origin, scaling and rotation, drawn by MmgPen.
package net.middlemind.MmgGameApi.MmgBase;

import android.graphics.Bitmap;

public class MmgBmp {
	Bitmap bmp;
	MmgVector2 origin = MmgVector2.GetOriginVec();
	MmgVector2 scaling = MmgVector2.GetUnitVec();
	float rotation;
	private int x;
	private int y;
	private int width = -1;
	private int height = -1;
	private boolean visible = true;

	public MmgBmp() {
	}

	public MmgBmp(Bitmap b) {
		bmp = b;
	}

	public MmgBmp(Bitmap b, MmgVector2 Origin, MmgVector2 Position, MmgVector2 Scaling, float Rotation) {
		bmp = b;
		origin = Origin;
		x = (int) Position.GetXFloat();
		y = (int) Position.GetYFloat();
		scaling = Scaling;
		rotation = Rotation;
	}

	public Bitmap GetTexture2D() {
		return bmp;
	}

	public int GetX() {
		return x;
	}

	public void SetX(int X) {
		x = X;
	}

	public int GetY() {
		return y;
	}

	public void SetY(int Y) {
		y = Y;
	}

	/** The size that SetWidth gave, else the bitmap's own. */
	public int GetWidth() {
		return (width >= 0 || bmp == null) ? width : bmp.getWidth();
	}

	public void SetWidth(int w) {
		width = w;
	}

	public int GetHeight() {
		return (height >= 0 || bmp == null) ? height : bmp.getHeight();
	}

	public void SetHeight(int h) {
		height = h;
	}

	public float GetScaledWidth() {
		return GetWidth() * scaling.GetXFloat();
	}

	public float GetScaledHeight() {
		return GetHeight() * scaling.GetYFloat();
	}

	public void SetScaling(MmgVector2 s) {
		scaling = s;
	}

	public void SetOrigin(MmgVector2 o) {
		origin = o;
	}

	public void SetIsVisible(boolean v) {
		visible = v;
	}

	public void MmgDraw(MmgPen p) {
		if (visible) {
			p.DrawBmp(this);
		}
	}
}
