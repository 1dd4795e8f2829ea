// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. Draws MmgBmp objects onto an Android Canvas.
package net.middlemind.MmgGameApi.MmgBase;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class MmgPen {
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public MmgPen() {
	}

	public MmgPen(Canvas c) {
		canvas = c;
	}

	public void SetSpriteBatch(Canvas c) {
		canvas = c;
	}

	/** Draws the bitmap scaled and rotated about its origin, with the origin at its position. */
	public void DrawBmp(MmgBmp b) {
		if (b.bmp == null) {
			return;
		}
		Matrix m = new Matrix();
		m.setTranslate(-b.origin.GetXFloat(), -b.origin.GetYFloat());
		m.postScale(b.scaling.GetXFloat(), b.scaling.GetYFloat());
		m.postRotate(b.rotation);
		m.postTranslate(b.GetX(), b.GetY());
		canvas.drawBitmap(b.bmp, m, paint);
	}
}
