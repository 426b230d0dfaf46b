// Stand-in for the engine, written for this project: runs its modifiers together.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ParallelModifier implements IShapeModifier {
	private final IShapeModifier[] mShapeModifiers;

	public ParallelModifier(final IShapeModifier... pShapeModifiers) {
		this.mShapeModifiers = pShapeModifiers;
	}

	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		for (final IShapeModifier shapeModifier : this.mShapeModifiers) {
			if (!shapeModifier.isFinished()) {
				shapeModifier.onUpdate(pSecondsElapsed, pShape);
			}
		}
	}

	public boolean isFinished() {
		for (final IShapeModifier shapeModifier : this.mShapeModifiers) {
			if (!shapeModifier.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
