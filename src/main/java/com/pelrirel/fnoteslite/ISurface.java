/*
 * Callbacks for a drawing surface: setup, timed update and drawing onto a Canvas.
 */
package com.pelrirel.fnoteslite;

import android.graphics.Canvas;

public interface ISurface {
	void onInitialize();

	void onUpdate(long time);

	void onDraw(Canvas canvas);
}
