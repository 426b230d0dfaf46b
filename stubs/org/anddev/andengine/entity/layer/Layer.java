// Stand-in for the engine, written for this project: the shapes of one layer of a scene.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {
	private final List<Shape> mEntities = new ArrayList<Shape>();

	public void addEntity(final Shape pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(final Shape pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final Shape entity : this.mEntities.toArray(new Shape[0])) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
