/*
 * Plain JUnit tests, run with no Android runner, of the level table and of how a face and a shot
 * behave at the edges of a 720 by 480 field.
 */
package com.pelnelio.core;

import static org.junit.Assert.*;

import com.pelvirix.facechainv094a.MainActivity;
import com.pelvirix.facechainv094a.R;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

public class CoreRulesTest {
	private static final TiledTextureRegion FACE = new TiledTextureRegion(null, 0, 0, 64, 32, 2, 1);
	private static final TiledTextureRegion DOT = new TiledTextureRegion(null, 0, 0, 8, 8, 1, 1);

	@Test
	public void levelTable() throws Exception {
		LevelFactory levelFactory = new LevelFactory();
		// Levels 1 to 20 each exist, carry the text resource named for their number, and never
		// need more kills than they have enemy faces; ids 0, 21 and -1 give null.
		for (int id = 1; id <= 20; id++) {
			LevelDef levelDef = levelFactory.getLevelDefByID(id);
			assertEquals(id, levelDef.defLevel);
			assertEquals(R.string.class.getField("text_level_" + id).getInt(null), levelDef.msgText);
			assertTrue(levelDef.cntEnemyNormal + levelDef.cntEnemyHard + levelDef.cntEnemyOriginal >= levelDef.cntEnemyDieToComplete);
		}
		LevelDef first = levelFactory.getLevelDefByID(1);
		assertArrayEquals(new int[] {12, 0, 0, 0, 2}, new int[] {first.cntEnemyNormal, first.cntEnemyHard, first.cntEnemyOriginal, first.cntFriend, first.cntEnemyDieToComplete});
		assertNull(levelFactory.getLevelDefByID(0));
		assertNull(levelFactory.getLevelDefByID(21));
		assertNull(levelFactory.getLevelDefByID(-1));
	}

	/** Past an edge the ball heads inward, whichever way it was going. */
	@Test
	public void ballTurnsInwardAtEachEdge() {
		// At (-1,-1) the face is past the left and top edges, so (-30,-40) turns to (30,40); near
		// the right and bottom it turns back, and a further update keeps -30 because it already
		// heads inward.
		Ball ball = new Ball(-1, -1, 720, 480, FACE, MainActivity.BallType.ENEMY_NORMAL);
		ball.initSpeed(-30, -40);
		ball.onUpdate(0.1f);
		assertEquals(30f, ball.getVelocityX(), 0.001f);
		assertEquals(40f, ball.getVelocityY(), 0.001f);

		ball.setPosition(690, 450);
		ball.onUpdate(0.1f);
		assertEquals(-30f, ball.getVelocityX(), 0.001f);
		assertEquals(-40f, ball.getVelocityY(), 0.001f);
		ball.onUpdate(0.1f);
		assertEquals(-30f, ball.getVelocityX(), 0.001f);

		// A dead face no longer moves, even over a whole second.
		ball.isDie = true;
		float x = ball.getX();
		ball.onUpdate(1);
		assertEquals(x, ball.getX(), 0.001f);
	}

	@Test
	public void bulletDiesOnlyWhenFullyOffLeftAndTop() {
		// The 8-pixel dot at -7 still overlaps the field by one pixel and lives; at x -9, at y -9
		// and at x 721 it is wholly outside, dies and is hidden.
		Bullet bullet = new Bullet(-7, -7, 720, 480, DOT);
		bullet.onUpdate(0.01f);
		assertFalse(bullet.isDie);
		bullet.setPosition(-9, 100);
		bullet.onUpdate(0.01f);
		assertTrue(bullet.isDie);
		assertFalse(bullet.isVisible());

		bullet = new Bullet(100, -9, 720, 480, DOT);
		bullet.onUpdate(0.01f);
		assertTrue(bullet.isDie);

		bullet = new Bullet(721, 100, 720, 480, DOT);
		bullet.onUpdate(0.01f);
		assertTrue(bullet.isDie);
	}
}
