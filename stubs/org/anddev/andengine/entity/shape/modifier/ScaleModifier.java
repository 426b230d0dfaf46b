// Stand-in for the engine, written for this project: scales a shape.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ScaleModifier extends DurationShapeModifier {
	private final float mFromScale;
	private final float mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pPercentage) {
		pShape.setScale(interpolate(this.mFromScale, this.mToScale, pPercentage));
	}
}
