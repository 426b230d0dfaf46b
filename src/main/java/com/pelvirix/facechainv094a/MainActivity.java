/*
 * Runs a one-tap chain-reaction game on AndEngine: the player taps once per level to release four
 * bullets, and a ball hit by a bullet reacts by its type, with three of the four types bursting
 * into four more bullets. The activity loads textures, a font and sounds, then builds one main
 * scene whose full-screen rectangle both tints the background and takes the tap, and drives play
 * from a per-frame update handler that calls GameLoop. Menu, level list and play are switched by
 * attaching or clearing child scenes and recording the step in mCurrentState, which both the back
 * key and GameLoop read. Once the tap has been made and no live bullet is left, the result goes
 * into static fields and a separate dialog activity is started, whose result code picks next
 * level, restart or menu. Levels are rebuilt on the update thread by CreateLevelByDefinition,
 * which empties and refills the shared ball and bullet arrays.
 */
package com.pelvirix.facechainv094a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.pelnelio.core.Ball;
import com.pelnelio.core.Bullet;
import com.pelnelio.core.LevelDef;
import com.pelnelio.core.LevelFactory;
import com.pelnelio.core.LevelMenuScene;
import com.pelnelio.core.MainMenuScene;
import com.pelnelio.core.ResultMenuScene;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class MainActivity extends BaseGameActivity {
	
	//Common Settings
	protected static final int GAME_MENU = 0;
	/**
	 * Values of mCurrentState: 0 main menu, 1 level list, 2 playing, 3 waiting on the win/lose
	 * dialog; GameLoop only plays in state 2 and the back key branches on all four.
	 */
	protected static final int GAME_LEVELS = 1;
	protected static final int GAME_GAME = 2;
	protected static final int GAME_WINLOSE = 3;
	public int currentBonus;
	
	/**
	 * Result codes the win/lose dialog returns; onActivityResult maps 100 to restart, 200 to next
	 * level and 300 to menu, and only for request code 1.
	 */
	public static final int RESULT_WINLOSEACTIVITY_RESTART = 100; 
	public static final int RESULT_WINLOSEACTIVITY_NEXT = 200;
	public static final int RESULT_WINLOSEACTIVITY = 1;
	public static final int RESULT_WINLOSEACTIVITY_MENU = 300;
	
	//Menu status storage.
	public static final String SETTING_NAME = "ChainFace_SETTING";
	public static final String SETTING_FLAG = "ChainFace_SETTINGFLAG";
	/**
	 * Preference key holding the highest unlocked level; UnlockLevel reads it with -1 as the
	 * default when it has never been written.
	 */
	public static final String SETTING_LASTLEVEL = "ChainFace_SETTINGLASTLEVEL";
	
	public static boolean AdsWasClicked = false;
	public static int AdsWasClickedRequest = 0;
	/**
	 * Result of the finished level, with its header and message, kept in static fields instead of
	 * Intent extras; FromGameToWinLose sets all three before starting the dialog.
	 */
	public static GameResult currentGameResult;
	public static String currentGameResult_Header;
	public static String currentGameResult_Message;
	
	//Screen Camera Storage.
	public static final int CAMERA_WIDTH = 720;
	/**
	 * Scene coordinates are fixed at 720 by 480; ball spawn ranges, bullet bounds and HUD
	 * positions all use this space.
	 */
	public static final int CAMERA_HEIGHT = 480;
	
	//Parent MainMenu
	protected MainMenuScene mMainMenu;
	protected MainActivity mMainActivity;
	protected LevelMenuScene mLevelMenu;
	protected ResultMenuScene mWinMenu;
	private Camera mCamera;
	
	/**
	 * Current screen step, one of the GAME_* values; each From... transition method writes it
	 * after swapping child scenes.
	 */
	protected int mCurrentState;
	
	//Font Storage.
	private Texture mFontTexture;	
	private Font mFont;
	
	//Material Storage.
	private Texture mTextureActor_Normal;
	private TiledTextureRegion mTextureRegion_Normal;
	private Texture mTextureActor_Hard;
	private TiledTextureRegion mTextureRegion_Hard;
	private Texture mTextureActor_Original;
	private TiledTextureRegion mTextureRegion_Original;
	private Texture mTextureActor_Friend;
	private TiledTextureRegion mTextureRegion_Friend;
	private Texture mTextureActor_Bullet;
	private TiledTextureRegion mTextureRegion_Bullet;
	
	//Sound Storage (Sorry - only FX).
	private Sound mSound_Friend;
	private Sound mSound_01;
	private Sound mSound_02;
	private Sound mSound_03;
	private Sound mSound_04;
	private Sound mSound_05;
	private Sound mSound_06;
	private Sound mSound_07;
	private Sound mSound_08;
	private Sound mSound_09;
	private Sound mSound_10;
	private Sound mSound_11;
	private Sound mSound_12;

	//Main Scene (GamePole)
	protected Scene mMainScene;	
	private boolean isUserClick;
	protected LevelDef levelDef;
	private ChangeableText hudKill;
	private ChangeableText hudScore;
	private ChangeableText hudLevel;
	
	
	public enum BallType {
		ENEMY_NORMAL,
		ENEMY_HARD,
		ENEMY_ORIGINAL,
		FRIEND
	}
	
	public enum BackgroundType {
		BACK_NORMAL,
		BACK_WIN,
		BACK_LOSE
	}
	
	public enum MenuTextType {
		MENUTEXT_RESTART,
		MENUTEXT_NEXT,
		MENUTEXT_MENU
	}
	
	public enum GameResult {
		GAMERESULT_NONE,
		GAMERESULT_FAIL,
		GAMERESULT_WIN
	}
	
	/**
	 * Ball slots 0 to arrayBallLength-1 are in use; dead balls stay in their slot, hidden and
	 * flagged isDie, until the next level is built. Capacity is 100 per level.
	 */
	protected Ball[] arrayBall;
	protected int arrayBallLength;
	
	/**
	 * Bullets are only appended (four per explosion) during a level and cleared by
	 * CreateLevelByDefinition; storing past 1500 in one level throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected Bullet[] arrayBullet;
	protected int arrayBulletLength;
	
	/**
	 * Full-screen rectangle drawn over the scene background; its color is what the win/lose tint
	 * fades animate, and it is the only touch area of the main scene.
	 */
	private Rectangle rectBack;
	/**
	 * RGB components in the 0 to 1 range that AndEngine colors take, one triple per
	 * BackgroundType.
	 */
	public static final float BACK_NORMAL_RGB_R = 0.09804f;
	public static final float BACK_NORMAL_RGB_G = 0.6274f;
	public static final float BACK_NORMAL_RGB_B = 0.8784f;
	
	public static final float BACK_WIN_RGB_R = 0.149f;
	public static final float BACK_WIN_RGB_G = 0.7254f;
	public static final float BACK_WIN_RGB_B = 0.4431f;
	
	public static final float BACK_LOSE_RGB_R = 0.7254f;
	public static final float BACK_LOSE_RGB_G = 0.4862f;
	public static final float BACK_LOSE_RGB_B = 0.749f;
	
	/**
	 * Color the last started fade ends on, used as the start of the next fade so fades chain from
	 * the last target.
	 */
	private float mCurrentBackcolor_R;
	private float mCurrentBackcolor_G;
	private float mCurrentBackcolor_B;
	/**
	 * Tint state the background is heading to; RecolorBackgroundTo does nothing when asked for
	 * this same state.
	 */
	protected BackgroundType mCurrentBackgroundState;
	
	//Loading engine
	public Engine onLoadEngine() {
		 
		// The score is zeroed only here, so it carries across levels, restarts and returns to the
		// menu for the life of the activity.
		currentBonus = 0;
		 
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCurrentState = GAME_MENU;
		
		// Fullscreen, landscape, and a ratio policy that scales the 720 by 480 camera to the
		// display keeping its aspect ratio; sound must be enabled for the SoundFactory calls in
		// onLoadResources.
		return new Engine(new EngineOptions(true,
										EngineOptions.ScreenOrientation.LANDSCAPE, 
										new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), 
										this.mCamera).setNeedsSound(true));
		
	}
	
	//Loading resources
	public void onLoadResources() {
		
		//All Materials
		
		//Actor Normal
		this.mTextureActor_Normal = new Texture(64, 32, TextureOptions.BILINEAR);
		// Each 64 by 32 texture holds a 2 by 1 strip, so every ball type gets two 32 by 32 tiles;
		// loading into the texture manager is what makes the texture drawable.
		this.mTextureRegion_Normal = TextureRegionFactory.createTiledFromAsset(this.mTextureActor_Normal,this, "gfx/face_circle_tiled.png", 0, 0, 2, 1); 
		this.mEngine.getTextureManager().loadTexture(this.mTextureActor_Normal);
		
		//Actor Hard
		this.mTextureActor_Hard = new Texture(64, 32, TextureOptions.BILINEAR);
		this.mTextureRegion_Hard = TextureRegionFactory.createTiledFromAsset(this.mTextureActor_Hard,this, "gfx/face_box_tiled.png", 0, 0, 2, 1); 
		this.mEngine.getTextureManager().loadTexture(this.mTextureActor_Hard);
		
		//Original
		this.mTextureActor_Original = new Texture(64, 32, TextureOptions.BILINEAR);
		this.mTextureRegion_Original = TextureRegionFactory.createTiledFromAsset(this.mTextureActor_Original,this, "gfx/face_hexagon_tiled.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(this.mTextureActor_Original);
				
		//Friend
		this.mTextureActor_Friend = new Texture(64, 32, TextureOptions.BILINEAR);
		this.mTextureRegion_Friend = TextureRegionFactory.createTiledFromAsset(this.mTextureActor_Friend,this, "gfx/face_triangle_tiled.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(this.mTextureActor_Friend);	
		
		//Bullet
		this.mTextureActor_Bullet = new Texture(8, 8, TextureOptions.BILINEAR);
		// The bullet uses a single 8 by 8 tile.
		this.mTextureRegion_Bullet = TextureRegionFactory.createTiledFromAsset(this.mTextureActor_Bullet,this, "gfx/bullet.png", 0, 0, 1, 1); 
		this.mEngine.getTextureManager().loadTexture(this.mTextureActor_Bullet);
		
		//Font
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		// Bold default typeface at size 32, antialiased, black; the 256 by 256 texture is the
		// glyph atlas shared by every text entity in the scene.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);			
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		//Sound Loading
		SoundFactory.setAssetBasePath("mfx/");
		// All sounds share one try block: if one file fails to load, it and every sound after it
		// stay null and only the error is logged.
		try {
			this.mSound_Friend = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "friend_die.ogg");

			this.mSound_01 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_01.ogg");	
			this.mSound_02 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_02.ogg");
			this.mSound_03 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_03.ogg");
			this.mSound_04 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_04.ogg");
			this.mSound_05 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_05.ogg");
			this.mSound_06 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_06.ogg");
			this.mSound_07 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_07.ogg");
			this.mSound_08 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_08.ogg");
			this.mSound_09 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_09.ogg");
			this.mSound_10 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_10.ogg");
			this.mSound_11 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_11.ogg");
			this.mSound_12 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound_12.ogg");


		} catch (IOException e) {
			Debug.e("Error", e);
		}
		
	}
	
	//Init Engine, Scenes &&& etc...

	public Scene onLoadScene() {
		// Logs the frame rate from the engine's update loop.
		this.mEngine.registerUpdateHandler(new FPSLogger());
			
		// Must run before CreateLevelByDefinition below, because that method reads strings through
		// mMainActivity, which createMenuScene assigns.
		createMenuScene();
		
		// One layer; balls, bullets, HUD text and rectBack all go on this top layer.
		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(new ColorBackground(BACK_NORMAL_RGB_R, BACK_NORMAL_RGB_G, BACK_NORMAL_RGB_B));
		
		//Backcolor Rectangle
		rectBack = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT) {
	        // One tap per level: the first ACTION_DOWN sets isUserClick and bursts a normal
	        // explosion at the touch point; isUserClick is cleared only when a level is started,
	        // restarted or advanced.
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            
	        	final float X = pSceneTouchEvent.getX();
	        	final float Y = pSceneTouchEvent.getY();
	        	
	        	// Moves and releases fall through to false, so only the press counts as the tap.
	        	if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
	        		if(!isUserClick)	{
	        			isUserClick = true;
	        			AddExplosion(X, Y, false);	        			
	        			return true;
	        		} else {
	        			// Toast must be shown from the UI thread, while the touch handler runs
	        			// inside the engine.
	        			runOnUiThread(new Runnable() {
							
							public void run() {
								Toast.makeText(MainActivity.this, "Sorry: One level - one tap...", 50).show();
							}
						});
	        			
	        			// Later taps are reported as not handled and spawn nothing.
	        			return false;
	        		}	        	    
	        	}
	        	return false;
	        }
	    };
	    rectBack.setColor(BACK_NORMAL_RGB_R, BACK_NORMAL_RGB_G, BACK_NORMAL_RGB_B);
	    // Standard alpha blending, so the rectangle's alpha mixes with what is beneath it.
	    rectBack.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    this.mMainScene.getTopLayer().addEntity(rectBack);
	    // Binding lets the rectangle keep receiving the touch sequence that began on it.
	    this.mMainScene.registerTouchArea(rectBack);
	    this.mMainScene.setTouchAreaBindingEnabled(true);
	    
	    //Array Init
	    arrayBall = new Ball[100];
	    // Fixed capacities for one level: 100 balls and 1500 bullets.
	    arrayBullet = new Bullet[1500];
	    
	    //Heads Up Display
	    hudKill = new ChangeableText(0, 10, this.mFont, "Kill:", "Kill: XX/XX".length());
	    // Each text's capacity is sized from a template string, for example "Score: XXXXXXX" gives
	    // 14 characters, room for a seven-digit score.
	    hudScore = new ChangeableText(500, 10, this.mFont, "Score:", "Score: XXXXXXX".length());
	    hudLevel = new ChangeableText(300, 10, this.mFont, "Level 1", "Level XX".length());
	    
	    this.mMainScene.getTopLayer().addEntity(hudKill);
	    this.mMainScene.getTopLayer().addEntity(hudScore);
	    this.mMainScene.getTopLayer().addEntity(hudLevel);
	    
	    //Max level
	    CreateLevelByDefinition(20, false);
	    
		// The level 20 built just above, with no message shown, only fills levelDef and the arrays
		// so GameLoop has valid data; play does not start because mCurrentState is still the menu.
		// The handler then runs GameLoop once per engine update.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
		
		public void reset() { }
		
		//Game Loop
		public void onUpdate(final float pSecondsElapsed) {
			MainActivity.this.GameLoop();
		}
		
	    });
		
		return this.mMainScene;
	}
	
	/**
	 * Resources and scene exist by now, so the main menu can be attached over the main scene.
	 */
	public void onLoadComplete() {
		StartToMenu();
	}
	
	/**
	 * Keeps a reference to this activity for use inside the anonymous classes in
	 * CreateLevelByDefinition, and gives both menu scenes the camera, engine and activity.
	 */
	protected void createMenuScene() {
		this.mMainActivity = this;
		this.mMainMenu = new MainMenuScene(this.mCamera, this.mEngine, this);
		this.mLevelMenu = new LevelMenuScene(this.mCamera, this.mEngine, this);
	}
	
	//Events...
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The menu key toggles the main menu: if any child scene is attached, whichever it is, the
		// main menu's back() is called; otherwise the main menu is attached.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.mMainScene.hasChildScene()) {
				/* Remove the menu and reset it. */
				this.mMainMenu.back();
			} else {
				/* Attach the menu. */
				this.mMainScene.setChildScene(this.mMainMenu, false, false, true);
			}
			return true;
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// The back key steps one level up from the current state; on the main menu it closes
			// the activity. Every back press is consumed.
			switch (this.mCurrentState){
				case GAME_MENU:
					finish();		
					break;
				case GAME_LEVELS:
					FromLevelsToMenu();			
					break;			
				case GAME_GAME:
					FromGameToMenu();	
					break;
				case GAME_WINLOSE:
					FromWinToMenu();	
					break;
			}			
			return true;
		} else {
			// All other keys keep the default handling.
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	//**********************************************************************************************************
	//GAME RELATED STUFF 
	//**********************************************************************************************************
	protected void AddExplosion(float pX, float pY, boolean bOriginalExplosion) {
		// The tap or ball-centre point is shifted up and left by 16 (32/2 in integer math) before
		// the four bullets are placed.
		final int X = (int)(pX - 32/2);
		final int Y = (int)(pY - 32/2);
		
		// Four bullets at 90-degree steps: a normal burst goes along the axes (0, 90, 180, 270
		// degrees), an original burst is turned 45 degrees onto the diagonals.
		final float STEP_ANGLE_BULLET = (float) Math.toRadians(90);
		float INIT_ANGLE = 0f;
		if(bOriginalExplosion) {
			INIT_ANGLE = (float) Math.toRadians(45);
		}
		// Speed comes from a string resource and is parsed on each call; a non-numeric value
		// throws NumberFormatException.
		float BULLET_SPEED = Float.parseFloat(getString(R.string.bullet_speed));
		float vector_X;
		float vector_Y;
		Bullet explosion01 = new Bullet(X, Y, CAMERA_WIDTH, CAMERA_HEIGHT, this.mTextureRegion_Bullet);
		
		// Example with speed 100: the first normal bullet gets velocity (100, 0) and the second
		// about (0, 100); with the 45-degree start the first gets about (70.7, 70.7).
		vector_X = (float)(BULLET_SPEED * Math.cos(0 * STEP_ANGLE_BULLET + INIT_ANGLE));
		vector_Y = (float)(BULLET_SPEED * Math.sin(0 * STEP_ANGLE_BULLET + INIT_ANGLE));
		explosion01.initSpeed(vector_X, vector_Y);
		this.mMainScene.getTopLayer().addEntity(explosion01);
		
		Bullet explosion02 = new Bullet(X, Y, CAMERA_WIDTH, CAMERA_HEIGHT, this.mTextureRegion_Bullet);
		vector_X = (float)(BULLET_SPEED * Math.cos(1 * STEP_ANGLE_BULLET + INIT_ANGLE));
		vector_Y = (float)(BULLET_SPEED * Math.sin(1 * STEP_ANGLE_BULLET + INIT_ANGLE));
		explosion02.initSpeed(vector_X, vector_Y);
		this.mMainScene.getTopLayer().addEntity(explosion02);
		
		Bullet explosion03 = new Bullet(X, Y, CAMERA_WIDTH, CAMERA_HEIGHT, this.mTextureRegion_Bullet);
		vector_X = (float)(BULLET_SPEED * Math.cos(2 * STEP_ANGLE_BULLET + INIT_ANGLE));
		vector_Y = (float)(BULLET_SPEED * Math.sin(2 * STEP_ANGLE_BULLET + INIT_ANGLE));
		explosion03.initSpeed(vector_X, vector_Y);
		this.mMainScene.getTopLayer().addEntity(explosion03);
		
		Bullet explosion04 = new Bullet(X, Y, CAMERA_WIDTH, CAMERA_HEIGHT, this.mTextureRegion_Bullet);
		vector_X = (float)(BULLET_SPEED * Math.cos(3 * STEP_ANGLE_BULLET + INIT_ANGLE));
		vector_Y = (float)(BULLET_SPEED * Math.sin(3 * STEP_ANGLE_BULLET + INIT_ANGLE));
		explosion04.initSpeed(vector_X, vector_Y);
		this.mMainScene.getTopLayer().addEntity(explosion04);
		
		// Bullets are recorded after being added to the scene so GameLoop's collision pass and
		// IsBulletExist can see them.
		arrayBullet[arrayBulletLength] = explosion01; arrayBulletLength++;
		arrayBullet[arrayBulletLength] = explosion02; arrayBulletLength++;
		arrayBullet[arrayBulletLength] = explosion03; arrayBulletLength++;
		arrayBullet[arrayBulletLength] = explosion04; arrayBulletLength++;
	}
	
	/**
	 * Called every engine update; does nothing outside the playing state.
	 */
	public void GameLoop() {
		
		if(mCurrentState == GAME_GAME) {
			
			//Чек окончания уровня
			if(isUserClick && !IsBulletExist()) {	
				String _Message = null;
				// Win needs the kill target reached and no friend killed; example, target 5 and 7
				// kills gives "Extra kill : 2".
				if(levelDef.currentKill >= levelDef.cntEnemyDieToComplete && levelDef.currentKillFriend == 0) {
					String current_kill = String.valueOf(levelDef.currentKill);
					// FromGameToWinLose switches the state away from playing, so on later updates
					// this check is skipped.
					String current_extra = String.valueOf(levelDef.currentKill - levelDef.cntEnemyDieToComplete);				
					_Message = "Kill       : " + current_kill + "\nExtra kill : " + current_extra;
					
					FromGameToWinLose(true, _Message);
				} else if (levelDef.currentKill < levelDef.cntEnemyDieToComplete && levelDef.currentKillFriend == 0) {
					String current_kill = String.valueOf(levelDef.currentKill);
					String current_target = String.valueOf(levelDef.cntEnemyDieToComplete);
					_Message = "Kill        : " + current_kill + "\nTarget kill : " + current_target;
					
					FromGameToWinLose(false, _Message);
				} else {
					String current_kill = String.valueOf(levelDef.currentKill);
					String current_friend = String.valueOf(levelDef.currentKillFriend);
					_Message = "Kill         : " + current_kill + "\nFriends kill : " + current_friend;
					
					FromGameToWinLose(false, _Message);
				}
			
			}
			
			// Only live balls are tested; each live ball is checked against every live bullet.
			for(int iIterActor = 0; iIterActor < this.arrayBallLength; iIterActor++) {
				if(!this.arrayBall[iIterActor].isDie) {
					//Ball Collision (only the first hitting bullet counts per update)
					boolean needExplosion = false;
					boolean needOriginalExplosion = false;
					int ballX = 0;
					int ballY = 0;
					float ballVelocityX = 0;
					float ballVelocityY = 0;
					
					// A bullet that hits is marked dead and hidden, so it cannot hit a second ball
					// on a later pass.
					for(int iIterBullet = 0; iIterBullet < arrayBulletLength; iIterBullet++) {
						if(!this.arrayBullet[iIterBullet].isDie && this.arrayBall[iIterActor].collidesWith(this.arrayBullet[iIterBullet])) {
							// Reaction by type: normal balls die, count a kill and burst; hard
							// balls split; original balls die, count a kill and burst diagonally;
							// friends die, count a friend kill and burst.
							if (this.arrayBall[iIterActor].mType == BallType.ENEMY_NORMAL) {
								//Death
								needExplosion = true;
								this.arrayBall[iIterActor].isDie = true;
								this.arrayBall[iIterActor].setVisible(false);
								this.arrayBullet[iIterBullet].setVisible(false);
								this.arrayBullet[iIterBullet].isDie = true;
								
								this.levelDef.currentKill++;
								this.currentBonus += 100;
								playSoundEnemy();
								UpdateHUD(levelDef.currentKill, levelDef.cntEnemyDieToComplete, levelDef.defLevel, currentBonus);
								break;
							} else if (this.arrayBall[iIterActor].mType == BallType.ENEMY_HARD) {
								//Split now
								ballX = (int) this.arrayBall[iIterActor].getX();
								ballY = (int) this.arrayBall[iIterActor].getY();
								
								ballVelocityX = this.arrayBall[iIterActor].getVelocityX();
								ballVelocityY = this.arrayBall[iIterActor].getVelocityY();
								
								// The hard ball is replaced in the same slot by a new normal ball
								// at its position and speed, so arrayBallLength is unchanged and
								// the split adds no kill and no explosion.
								this.mMainScene.getTopLayer().removeEntity(this.arrayBall[iIterActor]);
								AddElement(iIterActor, BallType.ENEMY_NORMAL, ballX, ballY, ballVelocityX, ballVelocityY);
								
								// Set on the new normal ball so it counts as live from the next
								// check on.
								this.arrayBall[iIterActor].isDie = false;
								this.arrayBall[iIterActor].setVisible(true);
															
								this.arrayBullet[iIterBullet].setVisible(false);
								this.arrayBullet[iIterBullet].isDie = true;
								playSoundEnemy();
								break;
							}  else if (this.arrayBall[iIterActor].mType == BallType.ENEMY_ORIGINAL) {
								//Death
								needOriginalExplosion = true;
								// Counts as a kill and adds 100 to the score like a normal ball,
								// but only needOriginalExplosion is set, which turns its burst
								// onto the diagonals.
								this.arrayBall[iIterActor].isDie = true;
								this.arrayBall[iIterActor].setVisible(false);
								this.arrayBullet[iIterBullet].setVisible(false);
								this.arrayBullet[iIterBullet].isDie = true;
								
								this.levelDef.currentKill++;
								this.currentBonus += 100;
								playSoundEnemy();
								break;
							}  else if (this.arrayBall[iIterActor].mType == BallType.FRIEND) {
								//Death
								needExplosion = true;
								// A friend kill raises currentKillFriend, which decides the level
								// outcome and turns the background to the lose tint.
								this.arrayBall[iIterActor].isDie = true;
								this.arrayBall[iIterActor].setVisible(false);
								this.arrayBullet[iIterBullet].setVisible(false);
								this.arrayBullet[iIterBullet].isDie = true;
								
								// The "No!" text appears at the ball's top-left corner.
								AddAnimatedNo(this.arrayBall[iIterActor].getX(), this.arrayBall[iIterActor].getY());
								this.levelDef.currentKillFriend++;
								playSoundFriend();
								break;
							}
						}
					}
					// Only one of the two flags is set per ball, since the bullet loop breaks
					// after the first hit.
					if(needExplosion || needOriginalExplosion) {
						final float centreX = this.arrayBall[iIterActor].getX() + this.arrayBall[iIterActor].getWidth()/2;
						final float centreY = this.arrayBall[iIterActor].getY() + this.arrayBall[iIterActor].getHeight()/2;
						final boolean needOrigExplosion = needOriginalExplosion;
				    	 
				    	// The explosion is queued instead of added now, so its four bullets are
				    	// appended to arrayBullet after this pass over it. The ball's centre is
				    	// captured while the ball is still at its hit point.
				    	runOnUpdateThread(new Runnable() {
				    		public void run() {
				    			AddExplosion(centreX, centreY, needOrigExplosion);
							}           		
				        });
					}
					
					// Tint moves only forward: normal to win when the target is reached, normal or
					// win to lose on any friend kill; lose is kept until the level is reset.
					if(this.mCurrentBackgroundState == BackgroundType.BACK_NORMAL) {
						//Recolor Background
						if(levelDef.currentKillFriend > 0) {
							RecolorBackgroundTo(BackgroundType.BACK_LOSE);
						} else if(levelDef.currentKill >= levelDef.cntEnemyDieToComplete) { 
							RecolorBackgroundTo(BackgroundType.BACK_WIN); 
						}
					} else if (this.mCurrentBackgroundState == BackgroundType.BACK_WIN) {
						// A friend killed after the target was reached still turns the win tint to
						// lose.
						if(levelDef.currentKillFriend > 0) {
							RecolorBackgroundTo(BackgroundType.BACK_LOSE);
						}					
					}
				}
			}
		}
	}
	
	/**
	 * True while any bullet in the array is not flagged dead; with no bullets at all it returns
	 * false.
	 */
	public boolean IsBulletExist() {
		for(int iIterBullet = 0; iIterBullet < this.arrayBulletLength; iIterBullet++) {
			if(!this.arrayBullet[iIterBullet].isDie) {
				return true;
			}
		}
		return false;
	}
	
	
	//**************************************************************************
	//						GAME MENU RELATED STUFF
	//**************************************************************************
	public void StartToMenu() {
		// The menu is attached with touch made modal, so taps go to the menu and not to rectBack
		// beneath it.
		this.mMainScene.setChildScene(this.mMainMenu, false, false, true);
		this.VisibleHUD(false);
		this.mCurrentState = GAME_MENU;
	}
	
	/**
	 * Receives the choice from the win/lose dialog started with request code 1; any other result
	 * code, such as a dismissal, changes nothing and leaves the state at GAME_WINLOSE.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == RESULT_WINLOSEACTIVITY){
			switch (resultCode){
				case RESULT_WINLOSEACTIVITY_NEXT:
					FromWinToNext();
					break;
				case RESULT_WINLOSEACTIVITY_RESTART:
					FromWinToRestart();
					break;
				case RESULT_WINLOSEACTIVITY_MENU:
					FromWinToMenu();
					break;
			}
		}
	}
	
	/**
	 * Each menu transition detaches the current child, resets the menu being left, attaches the
	 * next one and records the new state.
	 */
	public void FromMenuToLevels() {
		this.mMainScene.clearChildScene();
		this.mMainMenu.reset();
		this.mMainScene.setChildScene(this.mLevelMenu, false, false, true);		
		this.mCurrentState = GAME_LEVELS;
	}
	
	public void FromLevelsToMenu() {
		this.mMainScene.clearChildScene();
		this.mLevelMenu.reset();
		this.mMainScene.setChildScene(this.mMainMenu, false, false, true);		
		this.mCurrentState = GAME_MENU;
	}
	
	/**
	 * Only hides the level list and shows the HUD; the level itself is built by
	 * ActivateLevelByCode.
	 */
	public void FromLevelsToGame() {
		this.mMainScene.clearChildScene();
		this.mLevelMenu.reset();
		this.VisibleHUD(true);
		this.mCurrentState = GAME_GAME;
	}
	
	/**
	 * Leaving play goes straight to the main menu; the current level's objects stay in the arrays
	 * until the next build.
	 */
	public void FromGameToMenu() {		
		StartToMenu();	
	}
	
	/**
	 * Builds the result for the dialog: on a win the next level is unlocked first, then the header
	 * comes from string resources.
	 */
	public void FromGameToWinLose(boolean bWinMode, String strInfo) {
		
		String _Header;
		if(bWinMode) {
			UnlockLevel();
			_Header = getString(R.string.game_win);
		} else {
			_Header = getString(R.string.game_lose);
		}		
		
		// The HUD stays shown behind the dialog so the final kill count and score remain visible.
		VisibleHUD(true);
		this.mCurrentState = GAME_WINLOSE;
		
		if(bWinMode) {
			currentGameResult = GameResult.GAMERESULT_WIN;
		} else {
			currentGameResult = GameResult.GAMERESULT_FAIL;
		}
		currentGameResult_Header = _Header;
		currentGameResult_Message = strInfo;
		
		// The intent carries no extras; the result is passed through the static fields set above.
		Intent intent = new Intent();
		intent.setClass(this, WinLoseDialogActivity.class);
		startActivityForResult(intent, RESULT_WINLOSEACTIVITY);
		
	}
	
	/**
	 * Raises the stored unlocked level to one past the level just won, and never lowers it.
	 */
	public void UnlockLevel() {
		SharedPreferences _setting = getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
		// Example: stored 3 and level 3 won stores 4; stored 5 and level 2 won leaves 5; nothing
		// stored (-1) and level 1 won stores 2.
		int iCurrUnlockLevel = _setting.getInt(SETTING_LASTLEVEL, -1);
		
		//Set next level open
		if (iCurrUnlockLevel <= levelDef.defLevel) {
			// commit writes synchronously before the level menu is rebuilt below.
			SharedPreferences.Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_LASTLEVEL, levelDef.defLevel + 1);
			prefsEditor.commit();
		}
		
		// A fresh level menu is built after the write; the old instance is dropped.
		this.mLevelMenu = new LevelMenuScene(this.mCamera, this.mEngine, this);
	}
	
	public void ActivateLevelByCode(int ilevelCode) {		
		// The tap guard is cleared before switching state, so the new level accepts one tap.
		this.isUserClick = false;
		FromLevelsToGame();
		
		//Load level
    	runOnUpdateThread(new Runnable() {
    		// The level is built on the update thread, the same thread that runs GameLoop, so the
    		// arrays are not refilled while a game pass reads them.
    		public void run() {
    			CreateLevelByDefinition(ilevelCode, true);
			}           		
        });
	}
	
	/**
	 * Same steps as restart but with the level after the current one.
	 */
	public void FromWinToNext() {		
		this.mMainScene.clearChildScene();
		this.VisibleHUD(true);
		this.mCurrentState = GAME_GAME;
		
		this.isUserClick = false;
		
		final int i;
		// Caps at 20: level 20 won leads to level 20 again, and level 7 leads to level 8.
		if(levelDef.defLevel >= 20) {
			i = 20;
		} else {
			i = levelDef.defLevel + 1;
		}
    	// The level number is computed now, while levelDef still describes the finished level.
    	runOnUpdateThread(new Runnable() {
    		public void run() {
    			CreateLevelByDefinition(i, true);
			}           		
        });
		RecolorBackgroundTo(BackgroundType.BACK_NORMAL);		
	}
	
	/**
	 * Replays the current level; levelDef.defLevel is read when the update thread runs the build,
	 * before levelDef is replaced inside it.
	 */
	public void FromWinToRestart() {		
		this.mMainScene.clearChildScene();
		this.VisibleHUD(true);
		this.mCurrentState = GAME_GAME;
		
		this.isUserClick = false;
		
    	runOnUpdateThread(new Runnable() {
    		public void run() {
    			CreateLevelByDefinition(levelDef.defLevel, true);
			}           		
        });
		RecolorBackgroundTo(BackgroundType.BACK_NORMAL);
	}
	
	/**
	 * Returns from the result step to the main menu, hiding the HUD and fading the tint back to
	 * normal.
	 */
	public void FromWinToMenu() {		
		this.mMainScene.clearChildScene();
		this.mMainScene.setChildScene(this.mMainMenu, false, false, true);
		this.VisibleHUD(false);
		this.mCurrentState = GAME_MENU;
		
		RecolorBackgroundTo(BackgroundType.BACK_NORMAL);
	}
		
	/**
	 * Removes every ball and bullet of the old level from the scene, resets both counts, then
	 * loads the definition for ilevelCode and spawns its balls.
	 */
	public void CreateLevelByDefinition(int ilevelCode, boolean _showInfo) {
		//Clear Old Objects
		currentGameResult = GameResult.GAMERESULT_NONE;
		
		// Dead, hidden balls and bullets are still in the arrays, so all of them are removed here.
		for(int i=0; i<this.arrayBallLength; i++) {
			this.mMainScene.getTopLayer().removeEntity(this.arrayBall[i]);
		}
		arrayBallLength = 0;
		
		for(int i=0; i<this.arrayBulletLength; i++) {
			this.mMainScene.getTopLayer().removeEntity(this.arrayBullet[i]);
		}
		arrayBulletLength = 0;
		
		
		// A new factory is made for each build; the returned definition becomes the shared
		// levelDef used by GameLoop and the HUD.
		LevelFactory levelFactory = new LevelFactory();
		this.levelDef = levelFactory.getLevelDefByID(ilevelCode);
		
		//Create enemyNormal
		for(int i=0; i<levelDef.cntEnemyNormal; i++) {
			// Balls are added in type order (normal, hard, original, friend), so slot indexes are
			// grouped by type.
			AddElement(arrayBallLength, BallType.ENEMY_NORMAL);
			arrayBallLength++;
		}
		
		//Create enemyHard
		for(int i=0; i<levelDef.cntEnemyHard; i++) {
			AddElement(arrayBallLength, BallType.ENEMY_HARD);
			arrayBallLength++;
		}
		
		for(int i=0; i<levelDef.cntEnemyOriginal; i++) {
			AddElement(arrayBallLength, BallType.ENEMY_ORIGINAL);
			arrayBallLength++;
		}
		
		//Update Array FRIEND
		for(int i=0; i<levelDef.cntFriend; i++) {
			AddElement(arrayBallLength, BallType.FRIEND);
			arrayBallLength++;
		}
		
		// The HUD is refreshed with the level number and target; the score shown is the running
		// currentBonus, not a per-level value.
		UpdateHUD(levelDef.currentKill + levelDef.currentKillFriend, levelDef.cntEnemyDieToComplete, levelDef.defLevel, currentBonus);
		
		// Snaps the tint back to normal without a fade and resets the tint state for the new
		// level.
		ClearRecolor();
		final String str = mMainActivity.getString(levelDef.msgText);
		final int delay = levelDef.msgDelay;
		// The level message is shown only when asked for and longer than one character; the toast
		// length comes from levelDef.msgDelay.
		if(str != null && str.length() > 1 && _showInfo) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mMainActivity, str, delay).show();
				}
			});
		}		
	}

	/**
	 * Creates a ball of the given type in slot iIndex, overwriting whatever was there, and adds it
	 * to the scene; the caller keeps arrayBallLength.
	 */
	private void AddElement(int iIndex, BallType iType, int X, int Y, float vX, float vY) {
		TiledTextureRegion _textureRegion = null;
		if(iType == BallType.ENEMY_NORMAL) {
			_textureRegion = this.mTextureRegion_Normal;
		} else if(iType == BallType.ENEMY_HARD) {
			_textureRegion = this.mTextureRegion_Hard;
		} else if(iType == BallType.ENEMY_ORIGINAL) {
			_textureRegion = this.mTextureRegion_Original;
		} else if(iType == BallType.FRIEND) {
			_textureRegion = this.mTextureRegion_Friend;
		}
		// The ball gets the camera size and its type; mType is what GameLoop switches on.
		arrayBall[iIndex] = new Ball(X, Y, CAMERA_WIDTH, CAMERA_HEIGHT, _textureRegion, iType);
		//INIT SPEED (Vectors)
		arrayBall[iIndex].initSpeed(vX, vY);
		this.mMainScene.getTopLayer().addEntity(arrayBall[iIndex]);
	}

	/**
	 * Places a new ball at a random point with a random direction and speed, then delegates to the
	 * full AddElement.
	 */
	private void AddElement(int iIndex, BallType iType) {
		//Add Ball onScene
		//WIDTH -> 30..690
		//HEIGHT -> 30..450
		
		int X = (int) (Math.random() * (CAMERA_WIDTH-60) + 30);
		// Example: Math.random() of 0.5 gives X = 0.5*660+30 = 360 and Y = 0.5*420+30 = 240.
		int Y = (int) (Math.random() * (CAMERA_HEIGHT-60) + 30);
		float vMaxSpeed = Float.parseFloat(getString(R.string.actor_speed));
		
		// Speed is uniform from 0 up to the actor_speed string resource, so some balls can move
		// very slowly.
		float vAngle = (float) (Math.random() * (360));
		float vSpeed = (float) (Math.random() * vMaxSpeed);
		float vX = (float)(vSpeed * Math.cos(vAngle));
		float vY = (float)(vSpeed * Math.sin(vAngle));
		
		AddElement(iIndex, iType, X, Y, vX, vY);		
	}
	//**************************************************************************
	//					HUD (HEADS UP DISPLAY) 
	//**************************************************************************
	private void VisibleHUD(boolean _Visible) {
		// The three HUD texts are shown or hidden together.
		hudKill.setVisible(_Visible);
		hudLevel.setVisible(_Visible);
		hudScore.setVisible(_Visible);
	}
	
	/**
	 * Example: kill 3, target 5, level 4, bonus 300 give "Kill: 3/5", "Level 4" and "Score: 300".
	 */
	private void UpdateHUD(int _Kill, int _KillTarget, int _Level, int _Bonus) {
		
		hudKill.setText("Kill: " + String.valueOf(_Kill) + "/" + String.valueOf(_KillTarget));
		hudLevel.setText("Level " + String.valueOf(_Level));
		hudScore.setText("Score: " + String.valueOf(_Bonus));
	}
	
	//**************************************************************************
	//					ANIMATED NO 
	//**************************************************************************
	private void AddAnimatedNo(float X, float Y) {
		final ChangeableText strNo = new ChangeableText(X, Y, this.mFont, "No!", "No!".length());
		// Over one second the text grows from 1 to 2.25 times its size while fading from full to
		// zero alpha, both at once.
		final IShapeModifier shapeModifier = new ParallelModifier(new ScaleModifier(1, 1, 2.25f), new AlphaModifier(1, 1.0f, 0.0f));
		strNo.addShapeModifier(shapeModifier);
		
		this.mMainScene.getTopLayer().addEntity(strNo);		
	}
	
		
	//**************************************************************************
	//					ANIMATED BACKCOLOR 
	//**************************************************************************
	private void ClearRecolor() {
		// Resets both the tracked fade color and the rectangle itself, so the next fade starts
		// from normal.
		mCurrentBackcolor_R = BACK_NORMAL_RGB_R;
		mCurrentBackcolor_G = BACK_NORMAL_RGB_G;
		mCurrentBackcolor_B = BACK_NORMAL_RGB_B;
		
		mCurrentBackgroundState = BackgroundType.BACK_NORMAL;
		rectBack.setColor(BACK_NORMAL_RGB_R, BACK_NORMAL_RGB_G, BACK_NORMAL_RGB_B);
	}
	
	/**
	 * Starts a three-second fade of rectBack from the last target color to the color of _toColor
	 * and records the new state.
	 */
	private void RecolorBackgroundTo(BackgroundType _toColor) {
		
		float _r = 0;
		float _g = 0;
		float _b = 0;
		
		// Asking for the current state again adds no modifier, so repeated calls from GameLoop's
		// per-ball pass start just one fade.
		if (_toColor != this.mCurrentBackgroundState) {
			if (_toColor == BackgroundType.BACK_WIN) {
				_r = BACK_WIN_RGB_R;
				_g = BACK_WIN_RGB_G;
				_b = BACK_WIN_RGB_B;
				
				mCurrentBackgroundState = BackgroundType.BACK_WIN;
			} else if (_toColor == BackgroundType.BACK_LOSE) {
				_r = BACK_LOSE_RGB_R;
				_g = BACK_LOSE_RGB_G;
				_b = BACK_LOSE_RGB_B;
				
				mCurrentBackgroundState = BackgroundType.BACK_LOSE;
			} else if (_toColor == BackgroundType.BACK_NORMAL) {
				_r = BACK_NORMAL_RGB_R;
				_g = BACK_NORMAL_RGB_G;
				_b = BACK_NORMAL_RGB_B;
				
				mCurrentBackgroundState = BackgroundType.BACK_NORMAL;
			}
			
			// The fade goes from the last target color, not the color currently drawn, so a new
			// fade started mid-way begins from the previous target.
			final IShapeModifier shapeModifier = new ParallelModifier(new ColorModifier(3, mCurrentBackcolor_R, _r, mCurrentBackcolor_G, _g, mCurrentBackcolor_B, _b));
			rectBack.addShapeModifier(shapeModifier);
			
			// The tracked color jumps to the target at once; later fades chain from here even
			// before this one finishes.
			mCurrentBackcolor_R = _r;
			mCurrentBackcolor_G = _g;
			mCurrentBackcolor_B = _b;
		}
	}
	
	//**************************************************************************
	//					SOUND 
	//**************************************************************************
	private void playSoundFriend() {
		// Plays the single friend sound; it is null if loading stopped at the first sound file.
		this.mSound_Friend.play();		
	}
	
	/**
	 * Plays one of the enemy sounds at random on each hit.
	 */
	private void playSoundEnemy() {    	
    	// iRnd ranges from 0 to 11, since Math.random() is below 1.
    	int iRnd = (int) (Math.random() * (12.0) );
    	
    	switch (iRnd) {
			case 1:
				this.mSound_01.play();		
				break;
			case 2:
				this.mSound_02.play();
				break;
			case 3:
				this.mSound_03.play();
				break;
			case 4:
				this.mSound_04.play();
				break;
			case 5:
				this.mSound_05.play();
				break;
			case 6:
				this.mSound_06.play();
				break;
			case 7:
				this.mSound_07.play();
				break;
			case 8:
				this.mSound_08.play();
				break;
			case 9:
				this.mSound_09.play();
				break;
			case 10:
				this.mSound_10.play();
				break;
			case 11:
				this.mSound_11.play();
				break;
			case 12:
				this.mSound_12.play();
				break;	
			// A value of 0 lands here and plays the twelfth sound.
			default:
				this.mSound_12.play();
				break;
		}
    	
    }
	
	
}
