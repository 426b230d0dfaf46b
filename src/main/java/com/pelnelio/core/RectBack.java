/*
 * A rectangle hidden from the start that serves as a tap area: on touch down it passes its stored
 * text and enabled flag to the LevelMenuScene given by setLevelMenu.
 */
package com.pelnelio.core;

import android.view.MotionEvent;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class RectBack extends Rectangle implements Scene.ITouchArea {
	private LevelMenuScene mLevelPTR;
	private String mText;
	private boolean mEnabled;
	public RectBack(float pX, float pY, float pW, float pH, String pText, boolean bEnabled){
		super(pX,pY,pW, pH);
		super.setVisible(false);
		// When enabled, onLevelClick parses this text as a level number, so it must be digits.
		mText = pText;
		mEnabled = bEnabled;
	}
	
	public String getText(){
		return mText;
	}
	
	public void setLevelMenu(LevelMenuScene _LevelPTR){
		mLevelPTR = _LevelPTR;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// setLevelMenu must be called first, or mLevelPTR is null here.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			mLevelPTR.onLevelClick(mText, mEnabled);
		}
		return true;
	}
}
