/*
 * Checks the app as launched: the ad view is in the layout, the menu is the current scene over the
 * splash, no effect runs and the menu takes taps. It also checks that effectShowMenu runs the
 * Runnable it is given within 2 s.
 */
package com.talvovex.MathDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdView;
import com.talvovex.common.Cons;
import com.talvovex.game.GraphicManager;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void startShowsTheMenuOverTheSplashAndTakesTaps() {
		assertTrue(activity.findViewById(R.id.ads) instanceof AdView);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertSame(GraphicManager.scnMenu, Cons.scene.getChildScene());
		assertEquals(1, Cons.scene.getChildCount()); // the splash
		assertFalse(GraphicManager.isInEffect);
		assertEquals(graphic().menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
		assertEquals(1, graphic().butNew.getAlpha(), 0.001);

		tap(graphic().butNew);
		// Tapping New drops every touch area at once.
		assertTrue(GraphicManager.scnMenu.getTouchAreas().isEmpty());
	}

	@Test
	public void showingTheMenuRunsTheCallersCompletion() {
		final boolean[] completed = {false};
		graphic().effectShowMenu(new Runnable() {
			public void run() { completed[0] = true; }
		});
		advance(2);
		assertTrue(completed[0]);
	}
}
