/*
 * Builds the level-select menu: it loads three fonts, makes sure the saved settings hold a last
 * unlocked level, then lays out twenty numbered MenuText labels, white for unlocked levels and
 * dark grey for locked ones. Each label is registered as a touch area and calls back onLevelClick,
 * which starts an unlocked level through MainActivity or shows a toast naming the last unlocked
 * level.
 */
package com.pelnelio.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.pelvirix.facechainv094a.MainActivity;
import com.pelvirix.facechainv094a.R;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.HorizontalAlign;

public class LevelMenuScene extends MenuScene {
	private MainActivity mMainActivity;
	private Engine mEngine;
	private Camera mCamera;
	private Texture mFontActiveTexture;
	private Font mFontActive;
	private Texture mFontPassiveTexture;
	private Font mFontPassive;
	private Texture mFontHeaderTexture;
	private Font mFontHeader;
	public LevelMenuScene(Camera _Camera, Engine _Engine, MainActivity _MainActivity) {
		super();
		this.mCamera = _Camera;
		// Sets the parent's camera field directly, since super() was called with no camera.
		super.mCamera = mCamera;
		this.mEngine = _Engine;
		this.mMainActivity = _MainActivity;
		
		mFontActiveTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		// The asset base path is global to FontFactory, so it is set before each font is made. The
		// size comes from a string resource; a non-numeric value throws NumberFormatException.
		FontFactory.setAssetBasePath("font/");
		mFontActive = FontFactory.createFromAsset(mFontActiveTexture, mMainActivity, mMainActivity.getString(R.string.font_level), Integer.parseInt(mMainActivity.getString(R.string.font_level_size)), true, 0xffffffff);
		mEngine.getTextureManager().loadTexture(mFontActiveTexture);
		mEngine.getFontManager().loadFont(mFontActive);
		
		mFontPassiveTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		mFontPassive = FontFactory.createFromAsset(mFontPassiveTexture, mMainActivity, mMainActivity.getString(R.string.font_level), Integer.parseInt(mMainActivity.getString(R.string.font_level_size)), true, Color.DKGRAY);
		mEngine.getTextureManager().loadTexture(mFontPassiveTexture);
		mEngine.getFontManager().loadFont(mFontPassive);
		
		mFontHeaderTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		mFontHeader = FontFactory.createFromAsset(mFontHeaderTexture, mMainActivity, mMainActivity.getString(R.string.font_header), Integer.parseInt(mMainActivity.getString(R.string.font_header_size)), true, Color.BLACK);
		mEngine.getTextureManager().loadTexture(mFontHeaderTexture);
		mEngine.getFontManager().loadFont(mFontHeader);
		
	    
		Text txtHeader = new Text(240f, 20, mFontHeader, "Levels", HorizontalAlign.CENTER);
		this.getTopLayer().addEntity(txtHeader);
		
		float labelX, labelY;
		int levelIndex;
		String labelText;
		boolean bEnabled;
		final SharedPreferences _setting = mMainActivity.getSharedPreferences(MainActivity.SETTING_NAME, Context.MODE_PRIVATE);
        // Проверка наличия файла настроек
		Font fnt;
		// On first run the flag is not 1, so the flag and a last level of 1 are written and
		// committed at once, before the read below.
		if (_setting.getInt(MainActivity.SETTING_FLAG, -1) != 1){
			SharedPreferences.Editor prefsEditor=_setting.edit();
			prefsEditor.putInt(MainActivity.SETTING_FLAG, 1);
			prefsEditor.putInt(MainActivity.SETTING_LASTLEVEL, 1);
			prefsEditor.commit();
		}
		int last_level = _setting.getInt(MainActivity.SETTING_LASTLEVEL, 1);
		// 4 rows x 5 columns gives labels 1 to 20. For example, iIterY=2, iIterX=3 gives
		// levelIndex=13, label "14", x=460, y=300.
		for ( int iIterY = 0; iIterY < 4; iIterY++){
		    for ( int iIterX = 0; iIterX < 5; iIterX++){
				labelX = (iIterX*140)+40;
				labelY = (iIterY*90)+120;
				levelIndex = (iIterY*5)+iIterX;
				labelText = String.valueOf(levelIndex+1);
				bEnabled = false;
				fnt = mFontPassive;
				// With last_level 3, labels 1 to 3 get the white font and are enabled; 4 to 20 get
				// dark grey and are disabled but still take taps, which then show the toast.
				if ((levelIndex+1) <= last_level){
					bEnabled = true;
					fnt = mFontActive;
				}
				MenuText txt1 = new MenuText(labelX, labelY, fnt, labelText, bEnabled);
				txt1.setLevelMenu(this);
				
				this.getTopLayer().addEntity(txt1);	
				this.registerTouchArea(txt1);
				this.setTouchAreaBindingEnabled(true);
		    }
		}
	    this.buildAnimations();
	    this.setBackgroundEnabled(false);

	}
	
	public void onLevelClick(String _levelCode, boolean _Enabled){
		if (_Enabled){
			// The label text is the level number, so "7" starts level 7.
			final int iLevel =Integer.parseInt(_levelCode);
			mMainActivity.ActivateLevelByCode(iLevel);
		}
		else {
			// Reread from settings at tap time, so it reflects any level unlocked since the menu
			// was built.
			final int last_level = mMainActivity.getSharedPreferences(MainActivity.SETTING_NAME, Context.MODE_PRIVATE).getInt(MainActivity.SETTING_LASTLEVEL, 1);
			Toast.makeText(mMainActivity, mMainActivity.getString(R.string.game_level_unlock)+" "+String.valueOf(last_level), 25).show();
		}
	}
}
