/*
 * Simulated time moves only as advance idles the main looper forward, so every effect and timer
 * runs when the test says. tap and key then run only the work already due.
 */
package com.talvovex.MathDash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talvovex.game.GraphicManager;

import java.time.Duration;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MathDash as a user does and drives it by taps on the game view and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MathDash> controller;
	protected MathDash activity;

	@Before
	public void startApp() {
		// setup takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(MathDash.class).setup();
		activity = controller.get();
		// the menu's 1.5 s zoom and fade
		advance(2);
	}

	protected void advance(double seconds) {
		// 4.5 s becomes 4500 ms, and the cast drops anything below a millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Taps the middle of the shape, given in camera coordinates, on the game view. */
	protected void tap(Shape shape) {
		// Adds each ancestor's position to the shape's centre, without applying scales. For
		// example, a 40 x 40 shape at (10, 20) in a parent at (100, 200) is tapped at (130, 240).
		float x = shape.getWidth() / 2, y = shape.getHeight() / 2;
		for (IEntity e = shape; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		tapAt(x, y);
	}

	protected void tapAt(float x, float y) {
		View view = activity.findViewById(R.id.AndEngineGameScreen);
		// Camera units on the 480 x 720 camera become view pixels here, and the engine scales them
		// back.
		float viewX = x * view.getWidth() / 480, viewY = y * view.getHeight() / 720;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected GraphicManager graphic() {
		return com.talvovex.common.Cons.graphic;
	}
}
