/*
 * Builds the main menu with three text items and a header, and handles their clicks. Play passes
 * control to MainActivity's level menu; More games and Quit both finish the activity. The scene
 * registers itself as its own click listener.
 */
package com.pelnelio.core;

import android.graphics.Color;

import com.pelvirix.facechainv094a.MainActivity;
import com.pelvirix.facechainv094a.R;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.ColoredTextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.HorizontalAlign;

public class MainMenuScene extends MenuScene implements MenuScene.IOnMenuItemClickListener {
	private MainActivity mMainActivity;
	private Engine mEngine;
	private Camera mCamera;
	private Texture mFontTexture;
	private Font mFont;
	private Texture mFontHeaderTexture;
	private Font mFontHeader;

    /**
     * Item IDs 0, 1 and 2; onMenuItemClicked switches on them, so each must stay distinct.
     */
    protected final static int MENU_PLAY = 0;
    protected final static int MENU_MORE = MENU_PLAY + 1;
    protected final static int MENU_QUIT = MENU_MORE + 1;

    public MainMenuScene(Camera _Camera, Engine _Engine, MainActivity _MainActivity) {
		super();
		this.mCamera = _Camera;
		super.mCamera=mCamera;
		this.mEngine = _Engine;
		this.mMainActivity = _MainActivity;
		
		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		String strFontName = mMainActivity.getString(R.string.font_menu);
		String strFontSize = mMainActivity.getString(R.string.font_menu_size);
		// A non-numeric size resource throws NumberFormatException here.
		int iFontSize = Integer.parseInt(strFontSize);
		mFont = FontFactory.createFromAsset(mFontTexture, mMainActivity, strFontName, iFontSize, true, 0xffffffff);	
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		// Each item is red when selected and black otherwise, the last six arguments being the two
		// RGB triples; items are laid out in the order added.
		this.addMenuItem(new ColoredTextMenuItem(MENU_PLAY,mFont,"Play",1,0,0,0,0,0));  
		this.addMenuItem(new ColoredTextMenuItem(MENU_MORE,mFont,"More games",1,0,0,0,0,0));  
		this.addMenuItem(new ColoredTextMenuItem(MENU_QUIT, mFont, "Quit",1,0,0,0,0,0));
		

		mFontHeaderTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		mFontHeader = FontFactory.createFromAsset(mFontHeaderTexture, mMainActivity, mMainActivity.getString(R.string.font_header), Integer.parseInt(mMainActivity.getString(R.string.font_header_size)), true, Color.BLACK);
		mEngine.getTextureManager().loadTexture(mFontHeaderTexture);
		mEngine.getFontManager().loadFont(mFontHeader);
		
		// Placed at x 0; the CENTER alignment only centres lines within the text itself.
		Text txtHeader = new Text(0f, 20, mFontHeader, mMainActivity.getString(R.string.game_name), HorizontalAlign.CENTER);
		this.getTopLayer().addEntity(txtHeader);
		// Called after all three items are added, so the layout covers them all.
		this.buildAnimations();
	    this.setBackgroundEnabled(false);
	    
	    this.setOnMenuItemClickListener(this);
	}

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
                    float pMenuItemLocalX, float pMenuItemLocalY) {
            // Returning true marks the click handled; any other ID returns false and leaves it
            // unhandled.
            switch(pMenuItem.getID()) {
                case MENU_PLAY:
                	mMainActivity.FromMenuToLevels();
                	return true;
                // Same action as Quit: the activity is finished.
                case MENU_MORE:
                	mMainActivity.finish();
                	return true;
                case MENU_QUIT:
                	mMainActivity.finish();
                	return true;
                default:
                        return false;
            }
    }
}
