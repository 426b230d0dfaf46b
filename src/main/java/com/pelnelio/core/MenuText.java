/*
 * A text label that acts as a touch area: it keeps its own copy of the label string and an enabled
 * flag, and on touch down passes both to the LevelMenuScene set through setLevelMenu.
 */
package com.pelnelio.core;

import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.StringUtils;

public class MenuText extends Text implements Scene.ITouchArea {
	private LevelMenuScene mLevelPTR;
	private String mText;
	private boolean mEnabled;
	public MenuText(float pX, float pY, Font pFont, String pText, boolean bEnabled){
		super(pX,pY,pFont,pText, HorizontalAlign.CENTER);
		mText = pText;
		mEnabled = bEnabled;
	}
	
	public MenuText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, boolean bEnabled){
		// Passes the text length less its line breaks as the character count, e.g. "ab\ncd" gives
		// 4.
		super(pX,pY,pFont, pText, pHorizontalAlign, pText.length() - StringUtils.countOccurrences(pText, '\n'));
		mText = pText;
		mEnabled = bEnabled;
	}
	
	public String getText(){
		return mText;
	}
	
	/**
	 * Changes the string sent to onLevelClick on later taps.
	 */
	public void setText(String _Text){
		mText = _Text;
	}
	
	public void setLevelMenu(LevelMenuScene _LevelPTR){
		mLevelPTR = _LevelPTR;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// setLevelMenu must be called before any touch, or mLevelPTR is null. Only the touch
		// down acts, so one tap clicks once.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			mLevelPTR.onLevelClick(mText, mEnabled);
		}
		// Returns true for every action, so the touch is consumed even when nothing is done.
		return true;
	}
}
