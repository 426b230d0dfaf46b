// Stand-in for the engine, written for this project: called on every update of the engine or a scene.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
