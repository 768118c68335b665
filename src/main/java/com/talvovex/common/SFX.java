/*
 * Loads six sounds and the looping music from mfx assets, so Cons.engine and Cons.main must be set
 * before loadSound. Each sound plays only while its Config setting is on. isMusicPaused separates
 * an activity pause, which resumeMusic undoes, from stopMusic, which it does not.
 */
package com.talvovex.common;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public final class SFX {
	public static Sound sndStart, sndFall, sndSelect, sndCorrect, sndWrong, sndLevelUp;
	public static Music musGame;
	// Music paused by the activity's pause, to be resumed with it
	private static boolean isMusicPaused = false;
	
	public static void loadSound() {
		try {
			sndStart = createSound("start");
			sndFall = createSound("fall");
			sndSelect = createSound("select");
			sndCorrect = createSound("correct");
			sndWrong = createSound("wrong");
			sndLevelUp = createSound("levelup");
			musGame = MusicFactory.createMusicFromAsset(Cons.engine.getMusicManager(), Cons.main, "mfx/music.wav");
			musGame.setLooping(true);
		} catch (IOException e) {
			// Any missing asset makes loading fail with an unchecked exception.
			throw new IllegalStateException("Cannot load the sounds", e);
		}
	}
	
	private static Sound createSound(String name) throws IOException {
		return SoundFactory.createSoundFromAsset(Cons.engine.getSoundManager(), Cons.main, "mfx/" + name + ".wav");
	}
	
	public static void playSound(Sound sound) {
		if (Config.getSoundSetting()) sound.play();
	}
	
	public static void playMusic() {
		if (Config.getMusicSetting()) musGame.play();
	}
	
	public static void stopMusic() {
		musGame.pause();
		// Clears the flag so a later resumeMusic does not restart stopped music.
		isMusicPaused = false;
	}
	
	public static void pauseMusic() {
		// Only music that is playing gets marked, so resumeMusic never starts music that was off
		// or stopped.
		if (musGame.isPlaying()) {
			musGame.pause();
			isMusicPaused = true;
		}
	}
	
	public static void resumeMusic() {
		// The setting is checked again, so music turned off during the pause stays silent; the
		// flag is cleared either way.
		if (isMusicPaused && Config.getMusicSetting()) musGame.resume();
		isMusicPaused = false;
	}
}
