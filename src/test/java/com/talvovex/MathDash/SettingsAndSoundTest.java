/*
 * Checks stored settings and the sound layer without a game. It covers saved levels and high
 * scores per difficulty through Config, the sound and music switches through SFX and the activity
 * lifecycle, and the logging of a GL error on a frame. plays counts calls to a Sound whose play is
 * overridden.
 */
package com.talvovex.MathDash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.common.SFX;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SettingsAndSoundTest extends GameTestBase {
	private int plays = 0;

	@Test
	public void savedLevelComesBackWholeForItsDifficultyOnly() {
		assertArrayEquals(new boolean[] {true, true, false, false}, Config.getSelectingOperators());
		Config.LevelInfo saved = new Config.LevelInfo();
		saved.difficulty = 1;
		saved.level = 3;
		saved.operator = new boolean[] {false, true, false, true};
		saved.score = 120;
		Config.saveLevel(saved);
		// Saves are kept per difficulty, so difficulty 0 stays empty.
		assertFalse(Config.isHavingSavedLevel(0));
		Config.LevelInfo loaded = Config.getSavedLevel(1);
		assertEquals(3, loaded.level);
		assertEquals(120, loaded.score);
		assertArrayEquals(saved.operator, loaded.operator);
		Config.removeSavedLevel(1);
		assertFalse(Config.isHavingSavedLevel(1));
	}

	@Test
	public void highScoresKeepTheBestTenFirst() {
		// Scores for i = 1 to 12 are 10, 20, ..., 60, 0, 10, ..., 50. Sorted, the best ten run
		// from 60 down to a single 10, dropping the 0 and the other 10.
		for (int i = 1; i <= 12; i++) Config.addHighScore(0, "P" + i, i * 10 % 70);
		assertEquals(10, Config.getHighScores(0).size());
		assertEquals(60, Config.getHighScores(0).get(0).score);
		assertEquals(10, Config.getHighScores(0).get(9).score);
		assertTrue(Config.getHighScores(1).isEmpty());
	}

	@Test
	public void soundAndMusicObeyTheirSettings() {
		SFX.sndSelect = new Sound() {
			@Override
			public void play() {
				plays++;
			}
		};
		SFX.playSound(SFX.sndSelect);
		Config.setSound(false);
		SFX.playSound(SFX.sndSelect);
		assertEquals(1, plays);

		SFX.playMusic();
		// Pausing the activity stops the music and resuming restarts it, and with music off a full
		// restart keeps it silent.
		controller.pause();
		assertFalse(SFX.musGame.isPlaying());
		controller.resume();
		assertTrue(SFX.musGame.isPlaying());
		controller.pause().stop();
		Config.setMusic(false);
		controller.restart().resume();
		assertFalse(SFX.musGame.isPlaying());
	}

	@Test
	public void eachFrameLogsAGlError() throws InterruptedException {
		// Every call on this proxy returns GL_INVALID_OPERATION, so the error query after the
		// frame reports it.
		GL10 failing = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> GL10.GL_INVALID_OPERATION);
		assertTrue(ShadowLog.getLogsForTag("OpenGL Error").isEmpty());
		Cons.engine.onDrawFrame(failing);
		assertEquals("Open GL Error: " + GL10.GL_INVALID_OPERATION, ShadowLog.getLogsForTag("OpenGL Error").get(0).msg);
	}
}
