/*
 * Robolectric tests of the dialogs reached from the main menu, driven through inherited helpers
 * that tap sprites, send keys and advance time. They check that the high score dialog steps
 * through the difficulties and wraps, that achievement rows are colored by unlock state, that the
 * back key brings up the quit dialog with working banner, No and Yes buttons, and that the promo
 * button falls back to a second link.
 */
package com.talvovex.MathDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovex.common.Config;
import com.talvovex.game.GraphicManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogTest extends GameTestBase {
	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Clearing the menu's touch areas first means the final count proves that closing the dialog
	 * registers one area for each menu button again.
	 */
	private void closeAndCheckTheMenu(Dialog dialog) {
		GraphicManager.scnMenu.clearTouchAreas();
		dialog.onBackPressed();
		advance(0.1);
		assertFalse(dialog.isShowing());
		assertEquals(graphic().menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void hallOfFameShowsTheScoresOfEachDifficulty() {
		// Cy's 80 outranks Bob's 50 in difficulty 1 and becomes row 1; the dialog is expected to
		// open on Medium, difficulty 1.
		Config.addHighScore(1, "Bob", 50);
		Config.addHighScore(1, "Cy", 80);
		Config.addHighScore(2, "Di", 30);
		tap(graphic().butHallOfFame);
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.pnlHighscore);
		assertEquals("Medium", text(dialog, R.id.lblHighScoreDifficulty));
		assertEquals(2, rows.getChildCount());
		assertEquals("1. Cy   80", ((TextView) rows.getChildAt(0)).getText().toString());
		// Forward from Hard, index 2, wraps to Easy, index 0, which has no scores and so no rows;
		// back from there wraps to Hard.
		dialog.findViewById(R.id.butHighScoreForward).performClick();
		assertEquals("Hard", text(dialog, R.id.lblHighScoreDifficulty));
		assertEquals("1. Di   30", ((TextView) rows.getChildAt(0)).getText().toString());
		dialog.findViewById(R.id.butHighScoreForward).performClick();
		assertEquals("Easy", text(dialog, R.id.lblHighScoreDifficulty));
		assertEquals(0, rows.getChildCount());
		dialog.findViewById(R.id.butHighScoreBack).performClick();
		assertEquals("Hard", text(dialog, R.id.lblHighScoreDifficulty));
		closeAndCheckTheMenu(dialog);
	}

	@Test
	public void achievementsSetTheUnlockedOnesApart() {
		// Only index 1 is unlocked, so row 0 must be gray and row 1, "Reach level 10", must not
		// be.
		Config.unlockAchievement(1);
		tap(graphic().butAchievement);
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.pnlAchievement);
		assertEquals(4, rows.getChildCount());
		assertEquals("Reach level 10", ((TextView) rows.getChildAt(1)).getText().toString());
		int gray = activity.getResources().getColor(R.color.gray);
		assertEquals(gray, ((TextView) rows.getChildAt(0)).getCurrentTextColor());
		assertFalse(gray == ((TextView) rows.getChildAt(1)).getCurrentTextColor());
		closeAndCheckTheMenu(dialog);
	}

	@Test
	public void backInTheMenuAsksToQuit() {
		// The quit dialog appears only after time advances.
		key(KeyEvent.KEYCODE_BACK);
		advance(0.2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnBanner1).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(activity.getString(R.string.default_link), link.getDataString());
		dialog.findViewById(R.id.btnNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// No must leave the activity running with no back-key action set.
		assertNull(activity.onBackKeyPressed);
		tap(graphic().butOptions);
		// After the options tap starts an effect and time passes, two back presses, each followed
		// by time to settle, end with a quit dialog whose Yes must finish the activity.
		assertTrue(GraphicManager.isInEffect);

		advance(2);
		key(KeyEvent.KEYCODE_BACK);
		advance(2);
		key(KeyEvent.KEYCODE_BACK);
		advance(0.2);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promoButtonOpensTheSecondLinkWhenTheFirstCannotOpen() {
		// With activity checks on, starting an intent that no activity resolves fails, and only
		// the second link is given a resolver, so the started activity must carry the second
		// link's data.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent second = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"http://www.amazon.com/gp/mas/dl/android?p=com.talvovex.spacewar.gamelite&showAll=1"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(second, browser);
		activity.findViewById(R.id.btndivmob).performClick();
		assertEquals(second.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
