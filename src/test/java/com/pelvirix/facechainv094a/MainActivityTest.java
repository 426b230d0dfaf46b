/*
 * Robolectric tests that play MainActivity through its menus, level select, one-tap shots, chain
 * kills and the win or lose dialog. The helpers share one activity field that launch replaces,
 * while the shared preferences outlive a relaunch within a test, so a test can store a last level
 * and then launch. Time moves only through run, which advances the main Looper clock and with it
 * the engine's 20 ms steps. Touches go to the content view, and the dialog's result is handed back
 * with receiveResult.
 */
package com.pelvirix.facechainv094a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.core.MenuText;
import com.pelnelio.core.RectBack;

import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as a user would: touches on its content view, keys, and the clock. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void launch() {
		// Runs the activity through create, start and resume, so each test begins at the main
		// menu.
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private SharedPreferences settings() {
		// Mode 0 is MODE_PRIVATE; this is the store MainActivity keeps its first-run flag and last
		// level in.
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTING_NAME, 0);
	}

	/** A touch at camera coordinates, scaled to the content view. */
	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales camera coordinates to view pixels, which the engine scales back by camera size
		// over view size: with a 720-wide camera and a 360-pixel view, x 360 is sent as 180 and
		// arrives as 360 again.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / MainActivity.CAMERA_WIDTH, y * view.getHeight() / MainActivity.CAMERA_HEIGHT, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private void run(long millis) {
		// Each 20 ms of clock runs one engine step, so run(20) is one step and run(1000) about
		// fifty.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private ChangeableText hud(String name) throws Exception {
		// The HUD texts are private fields, so they are read by reflection.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (ChangeableText) field.get(activity);
	}

	private void startLevel(int level) {
		activity.ActivateLevelByCode(level);
		// One 20 ms step is run so the level is in place before its number is checked.
		run(20);
		assertEquals(level, activity.levelDef.defLevel);
	}

	/** Faces stand still in a row at the bottom right, away from the shots that a test fires. */
	private void parkFaces() {
		// Face i goes to (400 + 10i, 300) with no speed, face 29 ending at (690, 300), clear of
		// the lines y 116 and x 50 that a tap at (50, 116) fires along.
		for (int i = 0; i < activity.arrayBallLength; i++) {
			activity.arrayBall[i].setPosition(400 + 10 * i, 300);
			activity.arrayBall[i].initSpeed(0, 0);
		}
	}

	private void placeFace(int index, float x, float y) {
		activity.arrayBall[index].setPosition(x, y);
	}

	/** One face of the level in the way of the shot to the right, the rest parked. */
	private void shootFace(int level, int index, float speedX) {
		// The face at (200, 90) lies across the rightward shot from (50, 116), which covers the
		// 150 pixels to it at 250 per second in 0.6 s, within the one second run.
		startLevel(level);
		parkFaces();
		placeFace(index, 200, 90);
		activity.arrayBall[index].initSpeed(speedX, 0);
		tap(50, 116);
		run(1000);
	}

	private Intent dialogIntent() {
		// Consumes the next activity started for result and checks that it is the win/lose dialog.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WinLoseDialogActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private Activity showDialog(Intent intent) {
		// Brings the dialog up to resumed, so its onCreate fills the views from MainActivity's
		// static result fields.
		return Robolectric.buildActivity(WinLoseDialogActivity.class, intent).setup().get();
	}

	/** Shows the dialog that the level's end started, clicks a button and hands its result back. */
	private void choose(Intent intent, int buttonId) {
		Activity dialog = showDialog(intent);
		dialog.findViewById(buttonId).performClick();
		assertTrue(dialog.isFinishing());
		// The dialog runs apart from MainActivity, so the clicked button's code is handed over
		// here, and a step is run for MainActivity to act on it.
		shadowOf(activity).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
		run(20);
	}

	@Test
	public void startShowsMainMenu() throws Exception {
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		assertTrue(activity.mMainScene.hasChildScene());
		assertFalse(hud("hudKill").isVisible());
		// Behind the main menu level 20 is loaded with its 30 faces, and they keep moving through
		// the second of clock.
		assertEquals(20, activity.levelDef.defLevel);
		assertEquals(30, activity.arrayBallLength);
		float x = activity.arrayBall[0].getX();
		float y = activity.arrayBall[0].getY();
		run(1000);
		assertTrue(x != activity.arrayBall[0].getX() || y != activity.arrayBall[0].getY());
	}

	@Test
	public void mainMenuItems() {
		// (100, 240) is off the menu items: it neither leaves the menu nor fires a shot. (360,
		// 240) and (360, 295) are items that finish the activity; (360, 185) opens level select.
		tap(100, 240);
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		assertEquals(0, activity.arrayBulletLength);
		assertFalse(activity.isFinishing());
		tap(360, 240);
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first one is finishing.
		launch();
		tap(360, 295);
		assertTrue(activity.isFinishing());

		launch();
		tap(360, 185);
		assertEquals(MainActivity.GAME_LEVELS, activity.mCurrentState);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void levelSelectOnFirstRun() {
		tap(360, 185);
		assertEquals(1, settings().getInt(MainActivity.SETTING_FLAG, -1));
		assertEquals(1, settings().getInt(MainActivity.SETTING_LASTLEVEL, -1));

		// (185, 130) is locked on first run; the toast names the highest open level, 1, and it is
		// the only toast so far, so opening level select showed none.
		tap(185, 130);
		assertEquals(MainActivity.GAME_LEVELS, activity.mCurrentState);
		assertEquals(activity.getString(R.string.game_level_unlock) + " 1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());

		// (45, 130) is level 1, which starts with its 12 faces and shows the level's text as a
		// toast.
		tap(45, 130);
		assertEquals(MainActivity.GAME_GAME, activity.mCurrentState);
		run(20);
		assertEquals(1, activity.levelDef.defLevel);
		assertEquals(12, activity.arrayBallLength);
		assertEquals(activity.getString(R.string.text_level_1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelSelectOpensUpToStoredLastLevel() {
		// commit writes at once, so the relaunched activity reads last level 5: (45, 220), in the
		// next row, is still locked, while (605, 130), the end of the first row, starts level 5.
		settings().edit().putInt(MainActivity.SETTING_FLAG, 1).putInt(MainActivity.SETTING_LASTLEVEL, 5).commit();
		launch();
		tap(360, 185);
		tap(45, 220);
		assertEquals(MainActivity.GAME_LEVELS, activity.mCurrentState);
		assertEquals(activity.getString(R.string.game_level_unlock) + " 5", ShadowToast.getTextOfLatestToast());
		tap(605, 130);
		run(20);
		assertEquals(MainActivity.GAME_GAME, activity.mCurrentState);
		assertEquals(5, activity.levelDef.defLevel);
	}

	@Test
	public void oneTapChainKillsNormalFace() throws Exception {
		startLevel(1);
		parkFaces();
		placeFace(0, 200, 90);
		tap(50, 116);
		// The tap fires four shots from its point, right, down, left and up in that order, at 250
		// pixels per second each.
		assertEquals(4, activity.arrayBulletLength);
		assertEquals(250f, activity.arrayBullet[0].getVelocityX(), 0.01f);
		assertEquals(250f, activity.arrayBullet[1].getVelocityY(), 0.01f);
		assertEquals(-250f, activity.arrayBullet[2].getVelocityX(), 0.01f);
		assertEquals(-250f, activity.arrayBullet[3].getVelocityY(), 0.01f);
		run(1000);
		assertTrue(activity.arrayBall[0].isDie);
		// Face 0 is the first of the 2 kills level 1 needs; this one kill brings the bonus to 100,
		// and the HUD shows kills over the target.
		assertEquals(1, activity.levelDef.currentKill);
		assertEquals(100, activity.currentBonus);
		assertEquals("Kill: 1/2", hud("hudKill").getText());
		// The dead face adds four explosion shots, indexes 4 to 7, after the four from the tap.
		assertEquals(8, activity.arrayBulletLength);
		// The explosion starts on the dead face's own axes.
		assertEquals(activity.arrayBall[0].getY(), activity.arrayBullet[4].getY(), 0.01f);
		assertEquals(activity.arrayBall[0].getX(), activity.arrayBullet[5].getX(), 0.01f);

		// A second tap in the same level only shows a toast and fires nothing.
		tap(300, 300);
		assertEquals("Sorry: One level - one tap...", ShadowToast.getTextOfLatestToast());
		assertEquals(8, activity.arrayBulletLength);
	}

	@Test
	public void hardOriginalAndFriendFaces() {
		// Level 9's face 7 is hit but stays alive as a normal face, keeping its speed of -20 and
		// counting no kill.
		shootFace(9, 7, -20);
		assertEquals(MainActivity.BallType.ENEMY_NORMAL, activity.arrayBall[7].mType);
		assertFalse(activity.arrayBall[7].isDie);
		assertEquals(-20f, activity.arrayBall[7].getVelocityX(), 0.01f);
		assertEquals(0, activity.levelDef.currentKill);

		// Level 15's face 4 dies, and its first explosion shot runs diagonally down and right,
		// equal on both axes.
		shootFace(15, 4, 0);
		assertTrue(activity.arrayBall[4].isDie);
		assertEquals(8, activity.arrayBulletLength);
		assertEquals(activity.arrayBullet[4].getVelocityX(), activity.arrayBullet[4].getVelocityY(), 0.01f);
		assertTrue(activity.arrayBullet[4].getVelocityX() > 0);

		// Level 5's face 6 is a friend: killing it counts a friend kill and turns the background
		// to the losing one.
		shootFace(5, 6, 0);
		assertTrue(activity.arrayBall[6].isDie);
		assertEquals(1, activity.levelDef.currentKillFriend);
		assertEquals(MainActivity.BackgroundType.BACK_LOSE, activity.mCurrentBackgroundState);
	}

	@Test
	public void winEndsLevelAndUnlocksNext() {
		startLevel(1);
		parkFaces();
		placeFace(0, 200, 90);
		// Face 1 at (190, 200) lies below face 0, so face 0's downward explosion shot from x 200
		// reaches it: one tap gives the two kills level 1 needs, and the level is won.
		placeFace(1, 190, 200);
		tap(50, 116);
		run(5000);
		assertEquals(2, activity.levelDef.currentKill);
		assertEquals(MainActivity.GAME_WINLOSE, activity.mCurrentState);
		// Winning level 1 raises the stored last level to 2; the message shows 0 kills over the
		// target.
		assertEquals(2, settings().getInt(MainActivity.SETTING_LASTLEVEL, -1));
		assertEquals(activity.getString(R.string.game_win), MainActivity.currentGameResult_Header);
		assertEquals("Kill       : 2\nExtra kill : 0", MainActivity.currentGameResult_Message);

		Intent intent = dialogIntent();
		Activity dialog = showDialog(intent);
		assertEquals(MainActivity.currentGameResult_Header, ((TextView) dialog.findViewById(R.id.header)).getText().toString());
		assertEquals(MainActivity.currentGameResult_Message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Next shows after a win, and choosing it starts level 2.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.next).getVisibility());
		choose(intent, R.id.next);
		assertEquals(MainActivity.GAME_GAME, activity.mCurrentState);
		assertEquals(2, activity.levelDef.defLevel);
	}

	@Test
	public void lossDialogRestartsOrGoesToMenu() {
		startLevel(3);
		parkFaces();
		// With the faces parked, a tap at (100, 50) hits nothing, so after five seconds level 3 is
		// lost.
		tap(100, 50);
		run(5000);
		assertEquals(activity.getString(R.string.game_lose), MainActivity.currentGameResult_Header);
		Intent intent = dialogIntent();
		Activity dialog = showDialog(intent);
		assertEquals(View.GONE, dialog.findViewById(R.id.next).getVisibility());
		// Restart reloads level 3 with its kill count back at 0.
		choose(intent, R.id.restart);
		assertEquals(MainActivity.GAME_GAME, activity.mCurrentState);
		assertEquals(3, activity.levelDef.defLevel);
		assertEquals(0, activity.levelDef.currentKill);

		// The result is forced without play; Menu then returns to the main menu scene.
		activity.FromGameToWinLose(false, "");
		choose(dialogIntent(), R.id.menu);
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		assertTrue(activity.mMainScene.hasChildScene());

		// Next after winning level 20, the last level, leaves level 20 loaded.
		startLevel(20);
		activity.FromGameToWinLose(true, "");
		choose(dialogIntent(), R.id.next);
		assertEquals(20, activity.levelDef.defLevel);
	}

	@Test
	public void leavingDialogOtherwiseKeepsWinLose() {
		startLevel(2);
		activity.FromGameToWinLose(false, "");
		Intent intent = dialogIntent();
		Activity dialog = showDialog(intent);
		// Back finishes the dialog with no code set, so MainActivity gets RESULT_CANCELED and
		// stays in GAME_WINLOSE.
		dialog.onBackPressed();
		shadowOf(activity).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
		assertEquals(MainActivity.GAME_WINLOSE, activity.mCurrentState);
	}

	@Test
	public void outcomeMessages() {
		// Level 1 needs 2 kills: 3 kills and no friend win with 1 extra kill; 1 kill loses and
		// shows the target of 2; 3 kills with a friend kill lose. The label padding differs
		// between messages.
		int[][] cases = {{3, 0}, {1, 0}, {3, 1}};
		String[] messages = {"Kill       : 3\nExtra kill : 1", "Kill        : 1\nTarget kill : 2", "Kill         : 3\nFriends kill : 1"};
		for (int i = 0; i < cases.length; i++) {
			startLevel(1);
			parkFaces();
			// The one tap is spent away from the faces, then the counts are set by hand, so the
			// outcome after five seconds rests on them alone.
			tap(100, 50);
			activity.levelDef.currentKill = cases[i][0];
			activity.levelDef.currentKillFriend = cases[i][1];
			run(5000);
			assertEquals(messages[i], MainActivity.currentGameResult_Message);
			assertEquals(i == 0, MainActivity.currentGameResult == MainActivity.GameResult.GAMERESULT_WIN);
		}
	}

	@Test
	public void backgroundMoves() {
		startLevel(5);
		parkFaces();
		// 3 kills on level 5 give the winning background, a friend kill switches it to losing, and
		// taking the friend kill back does not bring back winning.
		activity.levelDef.currentKill = 3;
		run(20);
		assertEquals(MainActivity.BackgroundType.BACK_WIN, activity.mCurrentBackgroundState);
		activity.levelDef.currentKillFriend = 1;
		run(20);
		assertEquals(MainActivity.BackgroundType.BACK_LOSE, activity.mCurrentBackgroundState);
		activity.levelDef.currentKillFriend = 0;
		run(20);
		assertEquals(MainActivity.BackgroundType.BACK_LOSE, activity.mCurrentBackgroundState);

		// Restarting level 5 resets the background to normal, and a friend kill outweighs 3 kills.
		startLevel(5);
		assertEquals(MainActivity.BackgroundType.BACK_NORMAL, activity.mCurrentBackgroundState);
		activity.levelDef.currentKill = 3;
		activity.levelDef.currentKillFriend = 1;
		run(20);
		assertEquals(MainActivity.BackgroundType.BACK_LOSE, activity.mCurrentBackgroundState);
	}

	@Test
	public void unlockOnlyRaisesStoredLevel() {
		// Unlocking after level 3 leaves a stored 5 alone; only after level 5 does it rise, to 6,
		// one past the level played.
		settings().edit().putInt(MainActivity.SETTING_LASTLEVEL, 5).commit();
		startLevel(3);
		activity.UnlockLevel();
		assertEquals(5, settings().getInt(MainActivity.SETTING_LASTLEVEL, -1));
		startLevel(5);
		activity.UnlockLevel();
		assertEquals(6, settings().getInt(MainActivity.SETTING_LASTLEVEL, -1));
	}

	@Test
	public void keys() {
		// The Menu key hides and shows the main menu scene; in a level it opens and closes a child
		// scene over the game.
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(activity.mMainScene.hasChildScene());
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.mMainScene.hasChildScene());

		startLevel(1);
		assertFalse(activity.mMainScene.hasChildScene());
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.mMainScene.hasChildScene());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(activity.mMainScene.hasChildScene());

		// Back from a level goes to the main menu, and Back from level select does too, showing
		// the menu scene again.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		tap(360, 185);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		assertTrue(activity.mMainScene.hasChildScene());

		startLevel(1);
		// Back from the win/lose state goes to the main menu, and Back there finishes the
		// activity.
		activity.FromGameToWinLose(false, "");
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MainActivity.GAME_MENU, activity.mCurrentState);
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void touchLabelsForwardCodeAndFlag() {
		tap(360, 185);
		Font font = new Font(null, Typeface.DEFAULT, 40, true, 0);
		// Both labels are registered last, so Scene tries them before the level buttons; the
		// MenuText is created as 1 but now reads 4, and the RectBack reads 7 but is flagged false.
		MenuText label = new MenuText(600, 400, font, "1", true);
		label.setText("4");
		label.setLevelMenu(activity.mLevelMenu);
		activity.mLevelMenu.registerTouchArea(label);
		RectBack locked = new RectBack(600, 20, 100, 60, "7", false);
		locked.setLevelMenu(activity.mLevelMenu);
		activity.mLevelMenu.registerTouchArea(locked);

		// The tap on the false-flagged rectangle only gives the unlock toast for stored level 1,
		// while the tap on the label starts level 4, the text it now holds.
		tap(650, 50);
		assertEquals(MainActivity.GAME_LEVELS, activity.mCurrentState);
		assertEquals(activity.getString(R.string.game_level_unlock) + " 1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		tap(605, 410);
		run(20);
		assertEquals(4, activity.levelDef.defLevel);
	}
}
