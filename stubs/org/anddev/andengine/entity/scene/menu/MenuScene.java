// Stand-in for the engine, written for this project: a scene of menu items that reports the item a touch goes up on.
package org.anddev.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	protected Camera mCamera;
	private final List<Shape> mMenuItems = new ArrayList<Shape>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private boolean mBackgroundEnabled = true;

	public MenuScene() {
		super(1);
	}

	/** A menu item is a shape, as ColoredTextMenuItem is. */
	public void addMenuItem(final IMenuItem pMenuItem) {
		final Shape menuItem = (Shape) pMenuItem;
		this.mMenuItems.add(menuItem);
		this.getTopLayer().addEntity(menuItem);
		this.registerTouchArea(menuItem);
	}

	/** Lays the items out one under another, centred on the camera. */
	public void buildAnimations() {
		float height = 0;
		for (final Shape menuItem : this.mMenuItems) {
			height += menuItem.getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for (final Shape menuItem : this.mMenuItems) {
			menuItem.setPosition((this.mCamera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	public void back() {
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
		}
		this.reset();
	}

	/**
	 * The flag is only kept; in AndEngine it stops the background being drawn.
	 */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
		this.mBackgroundEnabled = pBackgroundEnabled;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	protected boolean onAreaTouched(final Shape pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mMenuItems.contains(pTouchArea)) {
			return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Items get no selected or unselected call here, unlike AndEngine's menu scene, which
		// selects on down and unselects on up.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && this.mOnMenuItemClickListener != null) {
			return this.mOnMenuItemClickListener.onMenuItemClicked(this, (IMenuItem) pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}
}
