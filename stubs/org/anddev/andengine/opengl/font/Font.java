// Stand-in for the engine, written for this project: a typeface at a size, which measures texts; nothing is drawn.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	/** The widest line. */
	public float getStringWidth(final String pText) {
		float width = 0;
		for (final String line : pText.split("\n")) {
			width = Math.max(width, this.mPaint.measureText(line));
		}
		return width;
	}

	public float getStringHeight(final String pText) {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return (fontMetrics.descent - fontMetrics.ascent) * pText.split("\n", -1).length;
	}
}
