package com.talvovex.game;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Point;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.common.SFX;
import com.talvovex.dialoges.SubmitHighScoreDialog;
import com.talvovex.extendedcomponents.Ball;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The rules: a request is a number that two balls in play make with an enabled operator. The player
 * taps two balls; a right pair leaves the field and scores, a wrong one is let go. A level ends when no
 * pair in play can make a request.
 */
public class GameplayManager {
	private static final int FIELD_SIZE = 6;
	private static final int BALL_VALUE_MAX = 9;
	private static final int SCORE_PER_PAIR = 10;
	// Seconds for a request and for a level at difficulty 1, level 0. They shorten as difficulty and
	// level grow: each level counts as a tenth of a difficulty step.
	private static final float REQUEST_TIME = 20;
	private static final float LEVEL_TIME = 240;
	private static final float LEVEL_SPEEDUP = 0.1f;
	// Achievements, in the order of ST_ACHIEVEMENTS: the levels (as shown), then the scores
	private static final int[] ACHIEVEMENT_LEVELS = {3, 10};
	private static final int[] ACHIEVEMENT_SCORES = {100, 1000};
	
	public int difficulty;
	public int level;
	public int score;
	// +, -, x, :
	public boolean[] isOperatorAvailable;
	public int[][] field;
	public ArrayList<Point> freeCells = new ArrayList<Point>();
	public int currentRequest;
	public boolean isTimePaused = false;
	
	private Scene scene;
	private Ball selectedBall;
	private boolean isRunning = false;
	private float requestTime, requestTimeLeft, levelTime, levelTimeLeft;
	
	public void startGame() {
		isRunning = false;
		isTimePaused = false;
		selectedBall = null;
		field = new int[FIELD_SIZE][FIELD_SIZE];
		freeCells.clear();
		for (int x = 0; x < FIELD_SIZE; x++) {
			for (int y = 0; y < FIELD_SIZE; y++) {
				field[x][y] = 1 + Cons.random.nextInt(BALL_VALUE_MAX);
				freeCells.add(new Point(x, y));
			}
		}
		float speed = difficulty + level * LEVEL_SPEEDUP;
		requestTime = REQUEST_TIME / speed;
		levelTime = levelTimeLeft = LEVEL_TIME / speed;
		drawRequest();
		
		scene = Cons.graphic.createGameScene();
		Cons.main.hideThenShowScene(scene, Cons.KEYBACK_RETURN_TO_MAINMENU);
		Cons.graphic.effectStartGame(new Runnable() {
			public void run() {
				isRunning = true;
			}
		});
		// The time bars exist only at difficulty > 0
		if (difficulty > 0) {
			scene.registerUpdateHandler(new IUpdateHandler() {
				public void onUpdate(float secondsElapsed) {
					if (isRunning && !isTimePaused && !GraphicManager.isInEffect) updateTime(secondsElapsed);
				}
			});
		}
	}
	
	/** True while a level is played on the scene shown. */
	public boolean isPlaying() {
		return isRunning && Cons.currentScene == scene;
	}
	
	private void updateTime(float secondsElapsed) {
		requestTimeLeft -= secondsElapsed;
		levelTimeLeft -= secondsElapsed;
		Cons.graphic.setSubTime(requestTimeLeft / requestTime);
		Cons.graphic.setTotalTime(levelTimeLeft / levelTime);
		if (levelTimeLeft <= 0) {
			gameOver();
		} else if (requestTimeLeft <= 0) {
			drawRequest();
			Cons.graphic.setRequestText(currentRequest);
		}
	}
	
	/** Draws a request that a pair in play makes; false when no pair makes any. */
	public boolean drawRequest() {
		ArrayList<Integer> requests = new ArrayList<Integer>();
		for (int i = 0; i < freeCells.size(); i++) {
			for (int j = i + 1; j < freeCells.size(); j++) {
				requests.addAll(results(valueAt(freeCells.get(i)), valueAt(freeCells.get(j))));
			}
		}
		if (requests.isEmpty()) return false;
		currentRequest = requests.get(Cons.random.nextInt(requests.size()));
		requestTimeLeft = requestTime;
		return true;
	}
	
	private int valueAt(Point cell) {
		return field[cell.x][cell.y];
	}
	
	/** What a and b make with the enabled operators: - takes the larger less the smaller, : only divides exactly. */
	private ArrayList<Integer> results(int a, int b) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		int larger = Math.max(a, b), smaller = Math.min(a, b);
		if (isOperatorAvailable[0]) result.add(a + b);
		if (isOperatorAvailable[1]) result.add(larger - smaller);
		if (isOperatorAvailable[2]) result.add(a * b);
		if (isOperatorAvailable[3] && larger % smaller == 0) result.add(larger / smaller);
		return result;
	}
	
	public void onBallTouched(Ball ball) {
		if (!isPlaying()) return;
		if (selectedBall == null) {
			selectedBall = ball;
			ball.setSelected(true);
			SFX.playSound(SFX.sndSelect);
			return;
		}
		Ball first = selectedBall;
		selectedBall = null;
		first.setSelected(false);
		if (first == ball) return;
		
		if (results(field[first.x][first.y], field[ball.x][ball.y]).contains(currentRequest)) {
			removeBall(first);
			removeBall(ball);
			score += SCORE_PER_PAIR;
			Cons.graphic.setScoreText(score);
			SFX.playSound(SFX.sndCorrect);
			checkAchievements();
			if (drawRequest()) {
				Cons.graphic.setRequestText(currentRequest);
			} else {
				levelComplete();
			}
		} else {
			SFX.playSound(SFX.sndWrong);
		}
	}
	
	private void removeBall(Ball ball) {
		freeCells.remove(new Point(ball.x, ball.y));
		scene.unregisterTouchArea(ball);
		ball.setVisible(false);
	}
	
	/** The level-up effect, the next level saved for Continue, then that level. */
	public void levelComplete() {
		isRunning = false;
		level++;
		Config.LevelInfo levelInfo = new Config.LevelInfo();
		levelInfo.difficulty = difficulty;
		levelInfo.level = level;
		levelInfo.operator = isOperatorAvailable;
		levelInfo.score = score;
		Config.saveLevel(levelInfo);
		checkAchievements();
		SFX.playSound(SFX.sndLevelUp);
		Cons.graphic.effectLevelComplete(new Runnable() {
			public void run() {
				startGame();
			}
		});
	}
	
	/** The fall effect, then the score is offered to the difficulty's table and the menu comes back. */
	private void gameOver() {
		isRunning = false;
		Config.removeSavedLevel(difficulty);
		Cons.graphic.effectGameOver(new Runnable() {
			public void run() {
				SubmitHighScoreDialog dialog = new SubmitHighScoreDialog(Cons.main, difficulty, score);
				dialog.setOnDismissListener(new OnDismissListener() {
					public void onDismiss(DialogInterface dialogInterface) {
						Cons.KEYBACK_RETURN_TO_MAINMENU.run();
					}
				});
				dialog.show();
			}
		});
	}
	
	private void checkAchievements() {
		for (int i = 0; i < ACHIEVEMENT_LEVELS.length; i++) {
			unlockAchievement(i, level + 1 >= ACHIEVEMENT_LEVELS[i]);
		}
		for (int i = 0; i < ACHIEVEMENT_SCORES.length; i++) {
			unlockAchievement(ACHIEVEMENT_LEVELS.length + i, score >= ACHIEVEMENT_SCORES[i]);
		}
	}
	
	private void unlockAchievement(int index, boolean isReached) {
		if (isReached && !Config.isAchievementUnlocked(index)) {
			Config.unlockAchievement(index);
			Cons.graphic.effectGetAchievement();
		}
	}
}
