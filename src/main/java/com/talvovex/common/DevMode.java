package com.talvovex.common;

import android.util.Log;
import android.widget.Toast;

/** Logging and the developer's key shortcuts. */
public final class DevMode {
	private static final int MASS_REQUEST_COUNT = 100;
	// What the last Menu key shortcut did
	private static String shortcutDone = null;
	
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
	
	public static void clearPreference() {
		Config.editor.clear();
		Config.editor.commit();
		Cons.graphic.butContinue.setEnabled(false);
		shortcutDone = "Preferences cleared";
	}
	
	public static void togglePauseTime() {
		if (Cons.gameplay.isPlaying()) {
			Cons.gameplay.isTimePaused = !Cons.gameplay.isTimePaused;
			shortcutDone = Cons.gameplay.isTimePaused ? "Time paused" : "Time running";
		} else {
			shortcutDone = null;
		}
	}
	
	public static void shortcutKeyPressed() {
		if (shortcutDone != null) Cons.showToast(shortcutDone, Toast.LENGTH_SHORT);
	}
	
	/** Ends the running level as won; false outside a game. */
	public static boolean levelUpCheat() {
		if (!Cons.gameplay.isPlaying()) return false;
		Cons.gameplay.levelComplete();
		return true;
	}
	
	/** Draws many requests in a row for the balls in play and keeps the last; false outside a game. */
	public static boolean massRequest() {
		if (!Cons.gameplay.isPlaying()) return false;
		for (int i = 0; i < MASS_REQUEST_COUNT; i++) {
			Cons.gameplay.drawRequest();
			e("MassRequest", "Request " + (i + 1) + ": " + Cons.gameplay.currentRequest);
		}
		Cons.graphic.setRequestText(Cons.gameplay.currentRequest);
		return true;
	}
}
