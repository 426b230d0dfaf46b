// Stand-in for the engine, written for this project: moves a shape's colour.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ColorModifier extends DurationShapeModifier {
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration);
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pPercentage) {
		pShape.setColor(interpolate(this.mFromRed, this.mToRed, pPercentage),
				interpolate(this.mFromGreen, this.mToGreen, pPercentage),
				interpolate(this.mFromBlue, this.mToBlue, pPercentage));
	}
}
