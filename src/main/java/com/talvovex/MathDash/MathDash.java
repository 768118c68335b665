/*
 * Embeds an AndEngine game in an Android layout: onLoadEngine builds a 480x720 portrait camera and
 * engine, onLoadResources loads the font, onLoadScene makes the root scene, and onLoadComplete
 * runs engineReady, which fills the shared Cons holder, loads config and sound, shows the splash
 * and zooms in the menu scene. Scene changes go through showChildScene and hideChildScene, which
 * scale a child scene between 0 and 1 over EFFECT_TIME seconds while GraphicManager.isInEffect is
 * set. hideThenShowScene chains them through the onHideChildComplete and onShowChildComplete
 * fields and installs the new back-key action only once the incoming scene has fully appeared.
 * Keys are routed to that action, a quit dialog, or DevMode calls.
 */
package com.talvovex.MathDash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.common.DevMode;
import com.talvovex.common.SFX;
import com.talvovex.game.GameplayManager;
import com.talvovex.game.GraphicManager;
import com.talvovex.popup.PopupDialogQuit;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class MathDash extends LayoutGameActivity {

	/**
	 * Action posted when back is pressed; null means the quit dialog is shown instead.
	 * hideThenShowScene replaces it only after the incoming scene finishes scaling in.
	 */
	public Runnable onBackKeyPressed = null;

	private static final float EFFECT_TIME = 1.5f;

	private void engineReady() {

		// setReferences runs first so Cons.graphic and Cons.handler exist before loadGraphic,
		// getMenuScene and the show callbacks use them.
		setReferences();
		Config.initConfig(this);
		SFX.loadSound();

		showSplashScreen();
		Cons.graphic.loadGraphic();
		GraphicManager.scnMenu = null;
		showChildScene(Cons.graphic.getMenuScene());

		// Menu touch areas are handed to effectShowMenu as a callback instead of being registered
		// here directly.
		Cons.graphic.effectShowMenu(new Runnable() {
			@Override
			public void run() {
				Cons.graphic.registerMainMenuTouchAreas(0);
			}
		});
	}

	private void setReferences() {
		Cons.main = this;
		Cons.graphic = new GraphicManager();
		Cons.gameplay = new GameplayManager();
		Cons.handler = new Handler();
		// Return-to-menu action: clears update handlers on the engine, root, current and menu
		// scenes, re-registers menu touch areas and swaps to the menu with a null back action, so
		// the next back press opens the quit dialog.
		Cons.KEYBACK_RETURN_TO_MAINMENU = new Runnable() {
			@Override
			public void run() {
				Cons.engine.clearUpdateHandlers();
				Cons.scene.clearUpdateHandlers();
				Cons.currentScene.clearUpdateHandlers();
				GraphicManager.scnMenu.clearUpdateHandlers();
				Cons.graphic.registerMainMenuTouchAreas(0);
				MathDash.this.hideThenShowScene(Cons.graphic.getMenuScene(),
						null);
				SFX.stopMusic();
			}
		};
	}

	// ===========================================================
	// Cheat

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed while a scene transition is running
			if (!GraphicManager.isInEffect) {
				if (onBackKeyPressed == null) {
					adsQuitDialog.show(100);
				} else {
					// Posted to Cons.handler rather than run inline, so the action runs after this
					// key event has returned.
					Cons.handler.post(onBackKeyPressed);
				}
			}
			// Back is always reported as handled, even while an effect runs, so super never gets
			// it and the activity is not closed by the default back handling.
			isHandled = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// On the menu scene the menu key clears DevMode preferences; on any other scene it
			// toggles the time pause.
			if (Cons.currentScene == GraphicManager.scnMenu) {
				DevMode.clearPreference();
			} else {
				DevMode.togglePauseTime();
			}
			DevMode.shortcutKeyPressed();
			isHandled = true;
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA && DevMode.levelUpCheat()) {
			isHandled = true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH && DevMode.massRequest()) {
			isHandled = true;
		}

		return isHandled || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		SFX.pauseMusic();
		super.onStop();
	}

	@Override
	protected void onPause() {
		SFX.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFX.resumeMusic();
	}

	@Override
	protected void onDestroy() {
		adsQuitDialog.onDestroy();
		super.onDestroy();
		// The process is killed after super.onDestroy, so the static references held in Cons are
		// discarded with it rather than reused on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ===========================================================
	// Engine Override

	Runnable onHideChildComplete, onShowChildComplete;

	public void showChildScene(final Scene child) {
		// Set before the scale starts and cleared in onModifierFinished; while it is true the back
		// key is ignored.
		GraphicManager.isInEffect = true;
		Cons.scene.setChildScene(child);
		Cons.currentScene = child;
		// 240,360 is the centre of the 480x720 camera, so the scene grows from the middle of the
		// screen.
		child.setScaleCenter(240, 360);
		child.setScale(0);
		child.registerEntityModifier(new ScaleModifier(EFFECT_TIME, 0, 1,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						GraphicManager.isInEffect = false;
						// Each completion callback is posted and then cleared, so it runs at most
						// once per registration.
						if (onShowChildComplete != null) {
							Cons.handler.post(onShowChildComplete);
							onShowChildComplete = null;
						}
					}
				}, EaseSineInOut.getInstance()));
	}

	public void hideChildScene() {
		GraphicManager.isInEffect = true;
		final Scene child = Cons.scene.getChildScene();
		child.setScale(0);
		child.registerEntityModifier(new ScaleModifier(EFFECT_TIME, 1, 0,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						GraphicManager.isInEffect = false;
						if (onHideChildComplete != null) {
							Cons.handler.post(onHideChildComplete);
							onHideChildComplete = null;
						}
					}
				}, EaseSineInOut.getInstance()));
	}

	public void hideThenShowScene(final Scene child,
			final Runnable onBackKeyPressed) {
		// Hide runs first; its completion shows the new child, and that completion installs the
		// new back action. The parameter shadows the field, hence MathDash.this.onBackKeyPressed.
		onHideChildComplete = new Runnable() {
			@Override
			public void run() {
				onShowChildComplete = new Runnable() {
					@Override
					public void run() {
						MathDash.this.onBackKeyPressed = onBackKeyPressed;
					}
				};
				showChildScene(child);
			}
		};
		hideChildScene();
	}

	private void showSplashScreen() {
		// The 512x1024 splash is attached straight to the root scene, underneath whichever child
		// scene is set on it.
		Sprite sprBackground = Cons.getSmoothSprite(GraphicManager
				.loadTextureRegion(512, 1024, "gfx/splash.png"));
		Cons.scene.attachChild(sprBackground);
	}

	@Override
	public Engine onLoadEngine() {
		Cons.camera = new Camera(0, 0, 480, 720);
		// The first argument requests fullscreen; FillResolutionPolicy stretches the 480x720
		// camera to fill the surface.
		EngineOptions options = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), Cons.camera);
		options.setNeedsSound(true);
		options.setNeedsMusic(true);
		options.getRenderOptions().disableExtensionVertexBufferObjects();
		Cons.engine = new Engine(options) {
			@Override
			public void onDrawFrame(GL10 pGL) throws InterruptedException {
				super.onDrawFrame(pGL);

				// Print error
				int glErrorCode = pGL.glGetError();
				if (glErrorCode != GL10.GL_NO_ERROR)
					DevMode.e("OpenGL Error", "Open GL Error: " + glErrorCode);
			}
		};
		return Cons.engine;
	}

	@Override
	public void onLoadResources() {
		// A 512x512 atlas holds the glyphs of the 50-pixel, antialiased, opaque orange (255,128,0)
		// font; both the font and its atlas must be loaded into their managers.
		BitmapTextureAtlas ttFont = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Cons.font = FontFactory.createFromAsset(ttFont, this, "font.ttf", 50,
				true, Color.argb(255, 255, 128, 0));
		Cons.engine.getFontManager().loadFont(Cons.font);
		Cons.engine.getTextureManager().loadTexture(ttFont);
	}

	@Override
	public Scene onLoadScene() {
		Cons.scene = new Scene();
		return Cons.scene;
	}

	@Override
	public void onLoadComplete() {
		this.engineReady();
	}

	// ===========================================================
	// Create Layout

	@Override
	protected int getLayoutID() {
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.AndEngineGameScreen;
	}

	// ===========================================================
	// Others

	private Button m_divmobbutton = null;
	private PopupDialogQuit adsQuitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_divmobbutton = findViewById(R.id.btndivmob);

		m_divmobbutton.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Opens the first link in a viewer; if no activity can handle it, the
						// second link is tried, and if that also fails the click does nothing.
						try
						{
							String url = "http://m.gamestudio.example/";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));   				      
							startActivity(i);
						}catch (ActivityNotFoundException activityNotFound)
						{
							try
							{
								String url = "http://www.amazon.com/gp/mas/dl/android?p=com.talvovex.spacewar.gamelite&showAll=1";
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));   				      
								startActivity(i);
							}catch(ActivityNotFoundException activityNotFound2)
							{
								
							}
						}
					}
				});

		// Created in onCreate because onKeyDown shows it and onDestroy releases it.
		adsQuitDialog = new PopupDialogQuit(this, false, 1);

		// The banner ad is loaded with a default AdRequest.
		AdView ads = this.findViewById(R.id.ads);
	    ads.loadAd(new AdRequest());
	}
}
