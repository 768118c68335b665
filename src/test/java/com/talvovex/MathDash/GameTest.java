/*
 * Plays whole games through GameTestBase's taps, keys and clock and checks the outcome in the
 * static state held by Cons and Config. newGame sets the difficulty and the + operator in the
 * preferences, taps New and waits out the start banner. pair finds two balls in free cells whose
 * sum does or does not equal the current request, and play taps them. advance moves simulated
 * seconds, so the timer tests can predict bar widths.
 */
package com.talvovex.MathDash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.view.KeyEvent;
import android.widget.EditText;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.extendedcomponents.Ball;
import com.talvovex.game.GameplayManager;
import com.talvovex.game.GraphicManager;

import java.util.HashSet;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class GameTest extends GameTestBase {
	/** New game at the given difficulty with + alone, through the menu, until the start banner is gone. */
	private void newGame(int difficulty) {
		// Committed before the tap, so the game that butNew starts reads this difficulty and
		// operator set.
		Config.editor.putInt("OPTIONS_DIFICULTY", difficulty).putInt("OPTIONS_OPERATORS", 1).commit();
		tap(graphic().butNew);
		advance(4.5);
	}

	/** A pair of balls in play whose sum is (or, if not right, is not) the request. */
	private Ball[] pair(boolean right) {
		// Tries each ordered pair of free cells, and a != b compares references, so no Point is
		// paired with itself. For example, cells holding 3 and 6 with request 9 give a sum of 9,
		// which matches right = true.
		for (Point a : Cons.gameplay.freeCells) {
			for (Point b : Cons.gameplay.freeCells) {
				int[][] f = Cons.gameplay.field;
				if (a != b && (f[a.x][a.y] + f[b.x][b.y] == Cons.gameplay.currentRequest) == right) {
					return new Ball[] {graphic().balls[a.x][a.y], graphic().balls[b.x][b.y]};
				}
			}
		}
		return null;
	}

	private void play(Ball[] pair) {
		tap(pair[0]);
		tap(pair[1]);
	}

	@Test
	public void newGameShowsBallsRequestAndHudWithMusic() {
		newGame(0);
		assertSame(Cons.currentScene, Cons.scene.getChildScene());
		assertNotSame(GraphicManager.scnMenu, Cons.currentScene);
		assertEquals(36, Cons.gameplay.freeCells.size());
		assertEquals(1, graphic().balls[0][0].getScaleX(), 0.001);
		assertEquals(1, graphic().txtScore.getAlpha(), 0.001);
		assertEquals(String.valueOf(Cons.gameplay.currentRequest), ((org.anddev.andengine.entity.text.ChangeableText) graphic().txtRequest.getChild(0)).getText());
		assertTrue(com.talvovex.common.SFX.musGame.isPlaying());
		assertTrue(Cons.gameplay.isPlaying());
	}

	@Test
	public void rightPairScoresAndWrongPairIsLetGo() {
		newGame(0);
		Ball[] wrong = pair(false);
		play(wrong);
		assertEquals(36, Cons.gameplay.freeCells.size());
		assertEquals(0, wrong[0].getCurrentTileIndex());

		Ball[] right = pair(true);
		tap(right[0]);
		assertEquals(1, right[0].getCurrentTileIndex());
		tap(right[1]);
		// A right pair frees both cells (36 to 34), hides the balls and adds 10 points, shown
		// after the score label of language 0.
		assertEquals(34, Cons.gameplay.freeCells.size());
		assertFalse(right[0].isVisible());
		assertEquals(10, Cons.gameplay.score);
		assertEquals(Cons.ML_SCORE[0] + 10, graphic().txtScore.getText());
	}

	@Test
	public void rulesMakeRequestsWithTheEnabledOperatorsOnly() {
		newGame(0);
		GameplayManager g = Cons.gameplay;
		// Two cells holding 3 and 6 leave one request per operator: 3 + 6 = 9, 6 - 3 = 3, 3 x 6 =
		// 18 and 6 / 3 = 2.
		g.freeCells.clear();
		g.freeCells.add(new Point(0, 0));
		g.freeCells.add(new Point(0, 1));
		g.field[0][0] = 3;
		g.field[0][1] = 6;
		int[][] expected = {{9}, {3}, {18}, {2}};
		for (int op = 0; op < 4; op++) {
			g.isOperatorAvailable = new boolean[4];
			g.isOperatorAvailable[op] = true;
			HashSet<Integer> drawn = new HashSet<Integer>();
			for (int i = 0; i < 20; i++) {
				assertTrue(g.drawRequest());
				drawn.add(g.currentRequest);
			}
			assertEquals(1, drawn.size());
			assertEquals(expected[op][0], g.currentRequest);
		}
		g.field[0][1] = 7; // : divides only exactly
		// The loop ended with division alone on, and 7 / 3 is not whole, so no request can be
		// drawn.
		assertFalse(g.drawRequest());
	}

	@Test
	public void timeBarsRunAndColourFromDifficultyOne() {
		newGame(1);
		assertEquals(480, graphic().txtSubTime.getWidth(), 10);
		advance(12); // 20 s a request at difficulty 1
		// After 12 of the 20 s, 8 / 20 = 0.4 of the 480 px bar is left, within 10 px.
		assertEquals(480 * 0.4f, graphic().txtSubTime.getWidth(), 10);
		assertEquals(1, graphic().txtSubTime.getGreen(), 0);
		assertEquals(1, graphic().txtSubTime.getRed(), 0);
		advance(5);
		assertEquals(0, graphic().txtSubTime.getGreen(), 0);
		advance(4); // a new request, a full bar
		// The first request ran out at 20 s and the new one has used 1 s of its 20, giving 0.95.
		// The level bar has used 21 of its 240 s.
		assertEquals(480 * 0.95f, graphic().txtSubTime.getWidth(), 10);
		assertEquals(480 * (1 - 21f / 240), graphic().txtTotalTime.getWidth(), 10);
	}

	@Test
	public void clearedFieldCompletesTheLevelSavesItAndUnlocksAchievements() {
		newGame(0);
		// 18 right pairs clear all 36 cells at 10 points each, which gives the 180 checked below.
		for (int i = 0; i < 18; i++) play(pair(true));
		assertTrue(Config.isAchievementUnlocked(2)); // 100 points
		assertFalse(Config.isAchievementUnlocked(3));
		assertTrue(Cons.currentScene.getChildCount() > 4); // the achievement's particles
		assertEquals(1, Config.getSavedLevel(0).level);
		assertEquals(180, Config.getSavedLevel(0).score);
		// Covers the pause after the cleared field plus the next level's 4.5 s banner, after which
		// the field is full again.
		advance(5 + 4.5);
		assertEquals(36, Cons.gameplay.freeCells.size());
		assertEquals(Cons.ML_HUD_LEVEL[0] + " 2", graphic().txtLevel.getText());
		assertTrue(Cons.gameplay.isPlaying());
	}

	@Test
	public void continueResumesTheSavedLevelOfTheSelectedDifficulty() {
		Config.LevelInfo saved = new Config.LevelInfo();
		saved.difficulty = 2;
		saved.level = 4;
		saved.operator = new boolean[] {false, false, true, false};
		saved.score = 70;
		// Stored under its difficulty, 2, which must also be the selected difficulty for Continue
		// to find it.
		Config.saveLevel(saved);
		Config.editor.putInt("OPTIONS_DIFICULTY", 2).commit();
		graphic().getMenuScene();
		tap(graphic().butContinue);
		advance(4.5);
		assertEquals(4, Cons.gameplay.level);
		assertEquals(70, Cons.gameplay.score);
		assertArrayEquals(saved.operator, Cons.gameplay.isOperatorAvailable);
		assertEquals("(x)", graphic().txtOperators.getText());
	}

	@Test
	public void gameOverRecordsTheNamedScoreAndReturnsToTheMenu() {
		Config.LevelInfo saved = new Config.LevelInfo();
		saved.difficulty = 2;
		saved.operator = new boolean[] {true, false, false, false};
		// Saved first so the test can see game over remove the save for difficulty 2.
		Config.saveLevel(saved);
		newGame(2);
		play(pair(true));
		advance(120 + 3.5); // 240 s a level at difficulty 1, half that at 2; then the fall
		assertFalse(Config.isHavingSavedLevel(2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.butSubmit).performClick(); // no name
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.txtHighScoreName)).setText("Ann");
		dialog.findViewById(R.id.butSubmit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Ann", Config.getHighScores(2).get(0).name);
		assertEquals(10, Config.getHighScores(2).get(0).score);
		advance(3.5);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertEquals(2, graphic().butContinue.getCurrentTileIndex()); // greyed
		assertFalse(com.talvovex.common.SFX.musGame.isPlaying());
	}

	@Test
	public void backKeyInAGameReturnsToTheMenu() {
		newGame(0);
		// Back ends the game, and after 3.5 s every menu button is a touch area again and play has
		// stopped.
		key(KeyEvent.KEYCODE_BACK);
		advance(3.5);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertEquals(graphic().menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
		assertFalse(Cons.gameplay.isPlaying());
	}

	@Test
	public void keyShortcuts() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
		// A save for difficulty 0 and language 1 are set so the menu key can be seen to clear
		// them: the language goes back to 0 and Continue is greyed.
		Config.saveLevel(Config.getSavedLevel(0));
		Config.editor.putInt("OPTIONS_LANGUAGE", 1).commit();
		key(KeyEvent.KEYCODE_MENU); // in the menu: preferences cleared
		assertEquals(0, Config.getSelectingLanguage());
		assertEquals(2, graphic().butContinue.getCurrentTileIndex());

		newGame(1);
		// Menu pauses the game, so 5 s leave the 20 s bar full. A second Menu resumes it, and 5
		// more seconds leave 15 / 20 = 0.75.
		key(KeyEvent.KEYCODE_MENU); // in a game: the time stops
		advance(5);
		assertEquals(480, graphic().txtSubTime.getWidth(), 10);
		key(KeyEvent.KEYCODE_MENU);
		advance(5);
		assertEquals(480 * 0.75f, graphic().txtSubTime.getWidth(), 10);

		// Cleared first so that only the 100 MassRequest entries from the search key are counted.
		ShadowLog.clear();
		key(KeyEvent.KEYCODE_SEARCH);
		assertEquals(100, ShadowLog.getLogsForTag("MassRequest").size());

		key(KeyEvent.KEYCODE_CAMERA);
		assertEquals(1, Config.getSavedLevel(1).level);
		assertTrue(GraphicManager.isInEffect);
	}
}
