/*
 * Checks the menu's sub-screens by tapping their buttons. Options change language, difficulty,
 * sound, music and operators, each read back through Config. Continue follows the save of the
 * selected difficulty, and instructions and about open as child scenes of the menu and close
 * again. assertMenuTakesTaps is the shared proof that the menu is back: every menu button is a
 * touch area again and New is fully shown.
 */
package com.talvovex.MathDash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.game.GraphicManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTestBase {
	private void assertMenuTakesTaps() {
		assertEquals(graphic().menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
		assertEquals(1, graphic().butNew.getAlpha(), 0.001);
	}

	@Test
	public void optionsChangeAndKeepTheSettings() {
		tap(graphic().butOptions);
		// Options need 2 s to show, after which their Back button is opaque.
		advance(2);
		assertEquals(1, graphic().butBack.getAlpha(), 0.001);
		tap(graphic().butLanguage[1]);
		assertEquals(1, Config.getSelectingLanguage());
		assertEquals(1, graphic().butNew.getCurrentTileIndex()); // French, normal
		assertEquals(2, graphic().butLanguage[1].getCurrentTileIndex()); // checked
		assertEquals(0, graphic().butLanguage[0].getCurrentTileIndex());
		tap(graphic().butDifficulty[2]);
		assertEquals(2, Config.getSelectingDifficulty());
		assertFalse(graphic().butDifficulty[0].isChecked);
		tap(graphic().butSound);
		assertFalse(Config.getSoundSetting());
		tap(graphic().butMusic);
		assertFalse(Config.getMusicSetting());
		tap(graphic().butOperators[2]);
		// x comes on next to the default + and -.
		assertArrayEquals(new boolean[] {true, true, true, false}, Config.getSelectingOperators());

		// Switching off all three leaves no operator for Back to find.
		tap(graphic().butOperators[0]);
		tap(graphic().butOperators[1]);
		tap(graphic().butOperators[2]);
		tap(graphic().butBack); // none left: + and - come back
		// The warning comes in language 1, picked above.
		assertEquals(Cons.ML_NO_OPERATOR[1], ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new boolean[] {true, true, false, false}, Config.getSelectingOperators());
		assertTrue(graphic().butOperators[0].isChecked && graphic().butOperators[1].isChecked);
		advance(2);
		assertMenuTakesTaps();
		assertEquals(0, graphic().butBack.getAlpha(), 0.001);

		tap(graphic().butOptions);
		advance(2);
		// The Back key closes options as the Back button does.
		key(KeyEvent.KEYCODE_BACK);
		advance(2);
		assertMenuTakesTaps();
	}

	@Test
	public void continueFollowsTheSaveOfTheChosenDifficulty() {
		assertEquals(2, graphic().butContinue.getCurrentTileIndex()); // greyed
		// A tap on the greyed Continue leaves the menu as it was.
		tap(graphic().butContinue);
		assertMenuTakesTaps();
		Config.LevelInfo saved = Config.getSavedLevel(1);
		// Saving what getSavedLevel(1) returns gives difficulty 1 a save, which Continue shows
		// once that difficulty is picked.
		Config.saveLevel(saved);
		tap(graphic().butOptions);
		advance(2);
		tap(graphic().butDifficulty[1]);
		tap(graphic().butBack);
		advance(2);
		assertEquals(0, graphic().butContinue.getCurrentTileIndex());
	}

	@Test
	public void instructionsTurnPagesOfTheLanguageUntilBack() {
		Config.editor.putInt("OPTIONS_LANGUAGE", 1).commit();
		tap(graphic().butInstruction);
		Scene instruction = GraphicManager.scnMenu.getChildScene();
		// Pages are the child scene's first children, and its first two touch areas are the left
		// and right arrows.
		Sprite page0 = (Sprite) instruction.getChild(0), page2 = (Sprite) instruction.getChild(2);
		assertSame(GraphicManager.trInstruction[1][0], page0.getTextureRegion());
		assertTrue(page0.isVisible());
		Sprite left = (Sprite) instruction.getTouchAreas().get(0), right = (Sprite) instruction.getTouchAreas().get(1);
		tap(left);
		assertTrue(page0.isVisible());
		// Left on page 0 stays put, and three taps right stop at page 2, the index kept in the
		// scene's user data.
		for (int i = 0; i < 3; i++) tap(right);
		assertFalse(page0.isVisible());
		assertTrue(page2.isVisible());
		assertEquals(2, instruction.getUserData());
		tap(left);
		assertEquals(1, instruction.getUserData());

		advance(1);
		// Back drops the child scene at once, and one more second brings the menu back to taking
		// taps.
		key(KeyEvent.KEYCODE_BACK);
		assertNull(GraphicManager.scnMenu.getChildScene());
		advance(1);
		assertMenuTakesTaps();
	}

	@Test
	public void aboutClosesOnTapOrBack() {
		Config.editor.putInt("OPTIONS_LANGUAGE", 1).commit();
		tap(graphic().butAbout);
		TiledSprite about = (TiledSprite) GraphicManager.scnMenu.getChildScene().getChild(0);
		assertEquals(1, about.getCurrentTileIndex());
		// After 1.1 s the about sprite, on tile 1 for language 1, is fully shown.
		advance(1.1);
		assertEquals(1, about.getAlpha(), 0.001);
		tap(about);
		assertNull(GraphicManager.scnMenu.getChildScene());
		assertMenuTakesTaps();

		tap(graphic().butAbout);
		key(KeyEvent.KEYCODE_BACK);
		assertNull(GraphicManager.scnMenu.getChildScene());
		assertMenuTakesTaps();
	}
}
