// Stand-in for the engine, written for this project: changes a shape over time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {
	void onUpdate(float pSecondsElapsed, Shape pShape);

	boolean isFinished();
}
