// Stand-in for the engine, written for this project: layers of shapes, update handlers, touch areas and a child scene.
package org.anddev.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final Layer[] mLayers;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Shape> mTouchAreas = new ArrayList<Shape>();
	private ColorBackground mBackground;
	private boolean mTouchAreaBindingEnabled;
	/**
	 * One binding shared by all pointers; AndEngine keeps one per pointer ID.
	 */
	private Shape mBoundTouchArea;
	protected Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public Layer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	/**
	 * pModalDraw is dropped, as nothing is drawn here; AndEngine skips drawing this scene under a
	 * modal child.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (this.mChildScene != null) {
			this.mChildScene.mParentScene = null;
			this.mChildScene = null;
		}
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void reset() {
		this.clearChildScene();
		this.mBoundTouchArea = null;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
			for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
			for (final Layer layer : this.mLayers) {
				layer.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The child scene first, then the touch areas, last registered first. With binding, the area
	 * that took the down takes the rest of the gesture.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		final boolean childSceneModalTouch = this.mChildSceneModalTouch;
		if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || childSceneModalTouch)) {
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			this.mBoundTouchArea = null;
		} else if (this.mTouchAreaBindingEnabled && this.mBoundTouchArea != null) {
			final Shape boundTouchArea = this.mBoundTouchArea;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				this.mBoundTouchArea = null;
			}
			return this.onAreaTouched(boundTouchArea, pSceneTouchEvent);
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Shape touchArea = this.mTouchAreas.get(i);
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouched(touchArea, pSceneTouchEvent)) {
				if (this.mTouchAreaBindingEnabled && action == MotionEvent.ACTION_DOWN) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouched(final Shape pTouchArea, final TouchEvent pSceneTouchEvent) {
		// Local coordinates are only the offset from the shape's position, without the rotation
		// and scale that AndEngine's scene-to-local conversion applies.
		return this.onAreaTouched(pTouchArea, pSceneTouchEvent, pSceneTouchEvent.getX() - pTouchArea.getX(), pSceneTouchEvent.getY() - pTouchArea.getY());
	}

	protected boolean onAreaTouched(final Shape pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
