// Stand-in for the engine, written for this project: changes a shape linearly over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public abstract class DurationShapeModifier implements IShapeModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	protected DurationShapeModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		this.onSetValue(pShape, this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration);
	}

	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	/** pPercentage runs from 0 to 1 over the duration. */
	protected abstract void onSetValue(Shape pShape, float pPercentage);

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
