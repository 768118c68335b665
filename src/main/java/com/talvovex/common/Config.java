/*
 * Keeps the game's settings, one saved level per difficulty, a high score table per difficulty and
 * achievement flags in one private SharedPreferences file, reached through the static preferences
 * and editor. initConfig must run before any other method, since every getter and setter reads
 * those two fields. Each setter commits at once through the one shared editor. Operator choices
 * are stored as a single int: toBits packs the boolean array into it and toOperators unpacks it.
 */
package com.talvovex.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class Config {
	/**
	 * Cap on stored entries: addHighScore writes back at most this many, so a score ranked past it
	 * is dropped.
	 */
	public static final int HIGHSCORE_COUNT = 10;
	// Operators are stored as the bits of an int, bit 0 for +: the default 3 is + and -
	public static final int DEFAULT_OPERATORS = 3;
	
	/**
	 * Both stay null until initConfig, and every write goes through this one editor.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;
	
	public static class LevelInfo {
		public int difficulty;
		public int level;
		public boolean[] operator;
		public int score;
	}
	
	public static class HighScore {
		public String name;
		public int score;
	}
	
	public static void initConfig(Context context) {
		preferences = context.getSharedPreferences("MathDash", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public static int getSelectingLanguage() {
		return preferences.getInt("OPTIONS_LANGUAGE", 0);
	}
	
	public static int getSelectingDifficulty() {
		return preferences.getInt("OPTIONS_DIFICULTY", 0);
	}
	
	public static boolean[] getSelectingOperators() {
		// Unpacks the stored bits, for example 5 gives {true, false, true, false}, that is + and
		// x.
		return toOperators(preferences.getInt("OPTIONS_OPERATORS", DEFAULT_OPERATORS));
	}
	
	public static void setSelectingOperators(boolean[] operators) {
		editor.putInt("OPTIONS_OPERATORS", toBits(operators));
		editor.commit();
	}
	
	public static boolean getSoundSetting() {
		return preferences.getBoolean("OPTIONS_SOUND", true);
	}
	
	public static void setSound(boolean isOn) {
		editor.putBoolean("OPTIONS_SOUND", isOn);
		editor.commit();
	}
	
	public static boolean getMusicSetting() {
		return preferences.getBoolean("OPTIONS_MUSIC", true);
	}
	
	public static void setMusic(boolean isOn) {
		editor.putBoolean("OPTIONS_MUSIC", isOn);
		editor.commit();
	}
	
	// ===========================================================
	// Saved level, one for each difficulty
	
	public static boolean isHavingSavedLevel(int difficulty) {
		// Only the level key is checked, which is enough because saveLevel writes all three keys
		// together and removeSavedLevel removes all three.
		return preferences.contains("SAVED_LEVEL_" + difficulty);
	}
	
	public static LevelInfo getSavedLevel(int difficulty) {
		LevelInfo result = new LevelInfo();
		result.difficulty = difficulty;
		// With nothing saved this yields level 0, the default operators and score 0, so callers
		// check isHavingSavedLevel first.
		result.level = preferences.getInt("SAVED_LEVEL_" + difficulty, 0);
		result.operator = toOperators(preferences.getInt("SAVED_OPERATORS_" + difficulty, DEFAULT_OPERATORS));
		result.score = preferences.getInt("SAVED_SCORE_" + difficulty, 0);
		return result;
	}
	
	public static void saveLevel(LevelInfo levelInfo) {
		editor.putInt("SAVED_LEVEL_" + levelInfo.difficulty, levelInfo.level);
		editor.putInt("SAVED_OPERATORS_" + levelInfo.difficulty, toBits(levelInfo.operator));
		editor.putInt("SAVED_SCORE_" + levelInfo.difficulty, levelInfo.score);
		editor.commit();
	}
	
	public static void removeSavedLevel(int difficulty) {
		editor.remove("SAVED_LEVEL_" + difficulty);
		editor.remove("SAVED_OPERATORS_" + difficulty);
		editor.remove("SAVED_SCORE_" + difficulty);
		editor.commit();
	}
	
	// ===========================================================
	// High scores, best first, and achievements
	
	public static ArrayList<HighScore> getHighScores(int difficulty) {
		ArrayList<HighScore> result = new ArrayList<HighScore>();
		// Reads indexes from 0 up to the first missing name key; addHighScore always writes
		// indexes 0 to n-1, so the table has no gaps.
		for (int i = 0; preferences.contains("HIGHSCORE_NAME_" + difficulty + "_" + i); i++) {
			HighScore highScore = new HighScore();
			highScore.name = preferences.getString("HIGHSCORE_NAME_" + difficulty + "_" + i, "");
			highScore.score = preferences.getInt("HIGHSCORE_SCORE_" + difficulty + "_" + i, 0);
			result.add(highScore);
		}
		return result;
	}
	
	public static void addHighScore(int difficulty, String name, int score) {
		ArrayList<HighScore> highScores = getHighScores(difficulty);
		int i = 0;
		while (i < highScores.size() && highScores.get(i).score >= score) i++;
		HighScore highScore = new HighScore();
		highScore.name = name;
		highScore.score = score;
		highScores.add(i, highScore);
		// With ten entries stored, a new score below all of them lands at index 10 and is never
		// written, so the table keeps its ten.
		for (i = 0; i < Math.min(highScores.size(), HIGHSCORE_COUNT); i++) {
			editor.putString("HIGHSCORE_NAME_" + difficulty + "_" + i, highScores.get(i).name);
			editor.putInt("HIGHSCORE_SCORE_" + difficulty + "_" + i, highScores.get(i).score);
		}
		editor.commit();
	}
	
	public static boolean isAchievementUnlocked(int index) {
		return preferences.getBoolean("ACHIEVEMENT_" + index, false);
	}
	
	public static void unlockAchievement(int index) {
		editor.putBoolean("ACHIEVEMENT_" + index, true);
		editor.commit();
	}
	
	private static boolean[] toOperators(int bits) {
		// Only bits 0 to 3 are read; higher bits are ignored.
		boolean[] result = new boolean[4];
		for (int i = 0; i < result.length; i++) {
			result[i] = (bits & (1 << i)) != 0;
		}
		return result;
	}
	
	private static int toBits(boolean[] operators) {
		int result = 0;
		// {true, true, false, false} gives 1 | 2 = 3, which is DEFAULT_OPERATORS.
		for (int i = 0; i < operators.length; i++) {
			if (operators[i]) result |= 1 << i;
		}
		return result;
	}
}
