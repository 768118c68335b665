// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.engine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private long mLastTick = -1;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void onLoadComplete(Scene pScene) {
		mScene = pScene;
	}

	/** Called by the RenderSurfaceView each frame: advances the game by the time since the last frame. */
	public void onDrawFrame(GL10 pGL) throws InterruptedException {
		// In this stub the update runs inside the draw call, unlike AndEngine, which updates on
		// its own thread and renders the scene here.
		long now = SystemClock.uptimeMillis();
		if (mLastTick >= 0) onUpdate((now - mLastTick) / 1000f);
		mLastTick = now;
	}

	/** Paused time is not counted. */
	public void stop() {
		mLastTick = -1;
	}

	protected void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (Runnable runnable : runnables) runnable.run();
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	/**
	 * Does nothing in this stub, unlike AndEngine's Engine, which clears the update handlers
	 * registered with it.
	 */
	public void clearUpdateHandlers() {
		// The project registers its update handlers with scenes, none with the engine itself.
	}

	/** Maps the view's pixels onto the camera (FillResolutionPolicy stretches it over the view). */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (mScene == null) return false;
		float x = pEvent.getX() * mEngineOptions.getCamera().getWidth() / pView.getWidth();
		float y = pEvent.getY() * mEngineOptions.getCamera().getHeight() / pView.getHeight();
		return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		if (!mEngineOptions.needsSound()) throw new IllegalStateException("EngineOptions do not ask for sound");
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (!mEngineOptions.needsMusic()) throw new IllegalStateException("EngineOptions do not ask for music");
		return mMusicManager;
	}
}
