package com.talvovex.common;

import android.os.Handler;
import android.widget.Toast;

import com.talvovex.MathDash.MathDash;
import com.talvovex.game.GameplayManager;
import com.talvovex.game.GraphicManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class Cons {
	// References filled by MathDash when the engine is ready
	public static MathDash main;
	public static GraphicManager graphic;
	public static GameplayManager gameplay;
	public static Handler handler;
	public static Engine engine;
	public static Camera camera;
	public static Scene scene;
	public static Scene currentScene;
	public static Font font;
	public static final Random random = new Random();
	
	// Layers of the game scene, filled by GraphicManager.createGameScene
	public static Entity ettBackground, ettBalls, ettHUD, ettEffect;
	
	// Back key actions
	public static Runnable KEYBACK_RETURN_TO_MAINMENU;
	public static Runnable KEYBACK_SHOWMAINMENUFROMSETTING;
	
	// Texts, indexed by language: 0 English, 1 French
	public static final String[][] ML_DIFFICULTY_NAME = {{"Easy", "Medium", "Hard"}, {"Facile", "Moyen", "Difficile"}};
	public static final String[] ML_HUD_LEVEL = {"Level", "Niveau"};
	public static final String[] ML_NO_OPERATOR = {"Choose at least one operator", "Choisissez au moins une opération"};
	public static final String[] ML_SCORE = {"Score: ", "Score : "};
	
	// Time bar colours (r, g, b): above half, down to a fifth, a fifth or less
	public static final float[][] COLOR_TIMEBAR = {{0, 1, 0}, {1, 1, 0}, {1, 0, 0}};
	
	public static Sprite getSmoothSprite(TextureRegion region) {
		return getSmoothSprite(region.getWidth(), region.getHeight(), region);
	}
	
	public static Sprite getSmoothSprite(float width, float height, TextureRegion region) {
		Sprite result = new Sprite(0, 0, width, height, region);
		result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return result;
	}
	
	/** May be called from any thread: the toast is shown on the UI thread. */
	public static void showToast(final String text, final int length) {
		main.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(main, text, length).show();
			}
		});
	}
}
