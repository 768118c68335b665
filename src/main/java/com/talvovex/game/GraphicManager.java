/*
 * Builds and animates the game's screens on an AndEngine scene graph. It loads textures into
 * static regions, builds the main menu and its settings controls on one cached scene, adds
 * instruction and about overlays, creates the game scene's ball grid and HUD, and plays timed
 * start, level-up and game-over effects. The menu and the settings share that scene as two entity
 * groups; they are faded in and out, and touch areas are swapped to match whichever group is
 * visible. Effects raise the static isInEffect flag and post completion runnables through
 * Cons.handler. loadGraphic must run before any scene builder, because every builder reads the
 * static texture regions.
 */
package com.talvovex.game;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Point;
import android.opengl.GLES20;
import android.widget.Toast;

import com.talvovex.common.Config;
import com.talvovex.common.Cons;
import com.talvovex.common.ParticleSystemMaster;
import com.talvovex.common.SFX;
import com.talvovex.dialoges.AchievementDialog;
import com.talvovex.dialoges.HighScoreDialog;
import com.talvovex.extendedcomponents.Ball;
import com.talvovex.extendedcomponents.LanguageButton;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceIn;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseSineOut;

/**
 * Holds the per-instance UI entities, while texture regions, the cached menu scene and the effect
 * flag are static and shared by every instance.
 */
public final class GraphicManager {
	// Config
	private static final float HUD_TEXT_HEIGHT = 30;
	/**
	 * Duration in seconds of each half of the request ball's pulse, so one full shrink-and-grow
	 * cycle takes 6 seconds.
	 */
	private static final float HUD_REQUEST_EFFECT_TIME = 3;
	/**
	 * The request ball shrinks to 1 - 0.2 = 0.8 of its size at the low point of its pulse.
	 */
	private static final float HUD_REQUEST_EFFECT_DELTA = 0.2f;
	/**
	 * Pixel gap between neighbouring balls, used both when sizing and when positioning them in
	 * createGameScene.
	 */
	private static final float UI_BALL_SPACE = 1;
	/**
	 * Total start-effect time, which is split across the waves: each ball grows for 2.5 / 5 = 0.5
	 * s, and the banner's scale, wiggle and fade phases are derived from it too.
	 */
	private static final float EFFECT_STARTGAME_TIME = 2.5f;
	/**
	 * Number of waves in which the board's balls are revealed, spreading randomly chosen cells
	 * across them.
	 */
	private static final int EFFECT_STARTGAME_WAVE_COUNT = 5;
	/**
	 * Target scale a falling ball shrinks to before it drops off screen at game over.
	 */
	private static final float EFFECT_GAMEOVER_SCALE = 0.5f;
	private static final float EFFECT_GAMEOVER_SCALE_TIME = 1.0f;
	/**
	 * Upper bound of the random per-ball delay at game over; each delay is drawn from the range 0
	 * to 1 second.
	 */
	private static final float EFFECT_GAMEOVER_TIME_DELAY_MAX = 1.0f;
	/**
	 * Wait before the game-over completion runnable is posted; it equals the longest ball
	 * animation (delay + 1 + (2 - delay) = 3 s).
	 */
	private static final float EFFECT_GAMEOVER_TIME = 3.0f;
	/**
	 * Both the banner's grow-in time and the base of each ball's fall time, which is shortened by
	 * that ball's delay.
	 */
	private static final float EFFECT_GAMEOVER_BANNER_TIME = 2.0f;
	private static final float EFFECT_LEVELUP_SCALE_TIME = 1.5f;
	/**
	 * Length of the level-up celebration, during which particle systems keep being spawned every
	 * half second.
	 */
	private static final float EFFECT_LEVELUP_TIME = 5.0f;
	/**
	 * Fade duration shared by every item when a menu group is shown or hidden.
	 */
	private static final float EFFECT_MENUGROUP_TIME = 0.75f;
	
	// Resource
	public static Scene scnMenu = null;					public static TextureRegion trBackground;
	public static TextureRegion trLogo;					public static TextureRegion[] trParticle;
	public static TiledTextureRegion[] trMainMenu;		public static TiledTextureRegion[] trOptions;
	public static TextureRegion trLeft;					public static TextureRegion trRight;
	/**
	 * Instruction pages indexed first by language and then by page number.
	 */
	public static TextureRegion[][] trInstruction; 		public static TiledTextureRegion trAbout;
	public static TiledTextureRegion[] trBall;			public static TiledTextureRegion trRequest;
	public static TiledTextureRegion[] trBanners; 		// 0: start, 1: level up, 2: game over
	
	// UI Element
	public Sprite sprBackground;
	/**
	 * HUD texts are recreated by generateHUD for each game scene, and the setters below assume
	 * they exist.
	 */
	public ChangeableText txtDifficulty;
	public ChangeableText txtOperators;
	public ChangeableText txtScore;
	public ChangeableText txtLevel;
	/**
	 * Despite the name, these are coloured bars whose width shows remaining time; they exist only
	 * when difficulty is above 0.
	 */
	public Rectangle txtTotalTime;
	public Rectangle txtSubTime;
	/**
	 * The central HUD ball that displays the currently requested value.
	 */
	public Ball txtRequest;
	/**
	 * Grid of ball sprites indexed [x][y], matching Cons.gameplay.field.
	 */
	public Ball[][] balls;
	
	/**
	 * Items faded together as the main-menu group; index 0 carries the completion listener in the
	 * show and hide effects.
	 */
	public ArrayList<Entity> menuButtons = new ArrayList<Entity>();
	/**
	 * Items faded together as the settings group; lblLanguage is added first, so it carries the
	 * completion listener.
	 */
	public ArrayList<Entity> settingButtons = new ArrayList<Entity>();
	/**
	 * HUD entities faded in together by effectStartGame; the list is cleared each time generateHUD
	 * runs.
	 */
	public ArrayList<Entity> txtHUD = new ArrayList<Entity>();
	
	public LanguageButton butNew;			public LanguageButton butContinue;
	public LanguageButton butOptions;		public LanguageButton butHallOfFame;
	public LanguageButton butAchievement;	public LanguageButton butInstruction;
	public LanguageButton butAbout;
	
	public LanguageButton lblLanguage;		public LanguageButton[] butLanguage;
	public LanguageButton lblDifficulty;	public LanguageButton[] butDifficulty;
	public LanguageButton lblOperators;		public LanguageButton[] butOperators;
	public LanguageButton butSound;			public LanguageButton butMusic;
	public LanguageButton butBack;
	
	/**
	 * Buttons whose text or graphic follows the chosen language; each one's refresh is called
	 * whenever the language changes.
	 */
	public ArrayList<LanguageButton> languageEffectedButtons = new ArrayList<LanguageButton>();
	
	// Effect
	public static boolean isInEffect = false;
	
	/**
	 * Returns the menu scene, building it on the first call; later calls only re-evaluate whether
	 * Continue should be enabled.
	 */
	public Scene getMenuScene() {
		if (scnMenu == null) {
			scnMenu = new Scene();
			scnMenu.setBackgroundEnabled(false);
			// The background is attached first so that every later child draws on top of it.
			scnMenu.attachChild(Cons.getSmoothSprite(trBackground.clone()));
			
			// Logo
			Sprite sprLogo = new Sprite(0,0,trLogo);
			// Centres the logo horizontally on the 480 px wide screen, 5 px from the top.
			sprLogo.setPosition((480 - sprLogo.getWidth()) / 2, 5);
			scnMenu.attachChild(sprLogo);
			
			// New
			butNew = new LanguageButton(0,0,200,100,trMainMenu[0]);
			butNew.setPosition((480 - butNew.getWidth()) / 2, 180);
			// New game: clears touch areas so a second tap cannot start twice, then resets level
			// and score and takes the difficulty and operators from the saved settings.
			butNew.onItemClicked = new Runnable() { 
				public void run() {
					scnMenu.clearTouchAreas();
					Cons.gameplay.difficulty = Config.getSelectingDifficulty();
					Cons.gameplay.level = 0;
					Cons.gameplay.isOperatorAvailable = Config.getSelectingOperators();
					Cons.gameplay.score = 0;
					Cons.gameplay.startGame();
				}
			};
			scnMenu.attachChild(butNew);
			
			// Continue
			butContinue = new LanguageButton(0,0,200,100,trMainMenu[1]);
			butContinue.setPosition((480 - butContinue.getWidth()) / 2, 285);
			// Continue: restores difficulty, level, operators and score from the save slot for the
			// currently selected difficulty.
			butContinue.onItemClicked = new Runnable() {
				public void run() {
					scnMenu.clearTouchAreas();
					Config.LevelInfo levelInfo = Config.getSavedLevel(Config.getSelectingDifficulty());
					Cons.gameplay.difficulty = levelInfo.difficulty;
					Cons.gameplay.level = levelInfo.level;
					Cons.gameplay.isOperatorAvailable = levelInfo.operator;
					Cons.gameplay.score = levelInfo.score;
					Cons.gameplay.startGame();
				}
			};
			scnMenu.attachChild(butContinue);
			
			// Options
			butOptions = new LanguageButton(0,0,200,100,trMainMenu[2]);
			butOptions.setPosition((480 - butOptions.getWidth()) / 2, 390);
			// Opens settings in sequence: fade the menu out, then switch the back key to the
			// settings-return handler, fade the settings in, and only then enable their touch
			// areas.
			butOptions.onItemClicked = new Runnable() {
				public void run() {
					Cons.currentScene.clearTouchAreas();
					hideMenuGroup(0, new Runnable() {
						public void run() { 
							Cons.main.onBackKeyPressed  = Cons.KEYBACK_SHOWMAINMENUFROMSETTING;
							showMenuGroup(1, new Runnable() {
								public void run() {
									registerMainMenuTouchAreas(1);
								}
							});
						}
					});
				}
			};
			scnMenu.attachChild(butOptions);
			
			// Hall of Fame
			butHallOfFame = new LanguageButton(0,0,200,100,trMainMenu[3]);
			butHallOfFame.setPosition((480 - butHallOfFame.getWidth()) / 2, 495);
			// Opens the high-score dialog and restores the main menu's touch areas when the dialog
			// is dismissed, whether by a button or by the back key.
			butHallOfFame.onItemClicked = new Runnable() {
				public void run() {
					scnMenu.clearTouchAreas();
					HighScoreDialog diagHighScore = new HighScoreDialog(Cons.main,1);
					diagHighScore.setOnDismissListener(new OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							registerMainMenuTouchAreas(0);
						}
					});
					diagHighScore.show();
				}
			};
			scnMenu.attachChild(butHallOfFame);
			
			// Achievement
			butAchievement = new LanguageButton(0,0,200,100,trMainMenu[4]);
			butAchievement.setPosition((480 - butAchievement.getWidth()) / 2, 600);
			butAchievement.onItemClicked = new Runnable() {
				public void run() {
					scnMenu.clearTouchAreas();
					AchievementDialog diagAchievement = new AchievementDialog(Cons.main);
					diagAchievement.setOnDismissListener(new OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							registerMainMenuTouchAreas(0);
						}
					});
					diagAchievement.show();
				}
			};
			scnMenu.attachChild(butAchievement);
			
			// Instruction
			butInstruction = new LanguageButton(0,0,100,100,trMainMenu[5]);
			// Anchored to the bottom-left corner of the 720 px tall screen, with a 10 px margin.
			butInstruction.setPosition(10,720-butInstruction.getHeight()-10);
			// Shows the instruction pages as a child scene over the faded-out menu; the back key
			// then closes them and fades the menu back in.
			butInstruction.onItemClicked = new Runnable() {
				public void run() {
					final Scene instruction = createInstructionScene();
					
					scnMenu.clearTouchAreas();
					hideMenuGroup(0, null);
					scnMenu.setChildScene(instruction);
					
					// The back handler clears itself after running, so the next back press falls
					// through to the default behaviour.
					Cons.main.onBackKeyPressed = new Runnable() {
						public void run() {
							instruction.back();
							showMenuGroup(0, new Runnable() {
								public void run() {
									registerMainMenuTouchAreas(0);
								}
							});
							
							Cons.main.onBackKeyPressed = null;
						}
					};
				}
			};
			scnMenu.attachChild(butInstruction);
			
			// About
			butAbout = new LanguageButton(0,0,100,100,trMainMenu[6]);
			butAbout.setPosition(480 - butAbout.getWidth() - 10,720-butAbout.getHeight()-10);
			butAbout.onItemClicked = new Runnable() {
				public void run() {
					// Builds a new about overlay on every tap; touching the image or pressing back
					// closes it and re-enables the menu.
					final Scene about = new Scene();
					about.setBackgroundEnabled(false);
					
					scnMenu.clearTouchAreas();
					final TiledSprite sprAbout = new TiledSprite(0,0,trAbout) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if (pSceneTouchEvent.isActionDown()) {
								about.back();
								registerMainMenuTouchAreas(0);
								
								Cons.main.onBackKeyPressed = null;
							}
							return true;
						}
					};
					// The about texture holds one tile per language, so the language index selects
					// the tile.
					sprAbout.setCurrentTileIndex(Config.getSelectingLanguage());
					sprAbout.setPosition((480 - sprAbout.getWidth()) / 2, (720 - sprAbout.getHeight()) / 2);
					sprAbout.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprAbout.setAlpha(0);
					// Fades the about image from transparent to opaque over 1 second.
					sprAbout.registerEntityModifier(new AlphaModifier(1,0,1));
					about.attachChild(sprAbout);
					about.registerTouchArea(sprAbout);
					
					scnMenu.setChildScene(about);
					Cons.main.onBackKeyPressed = new Runnable() {
						public void run() {
							about.back();
							registerMainMenuTouchAreas(0);
							
							Cons.main.onBackKeyPressed = null;
						}
					};
				}
			};
			scnMenu.attachChild(butAbout);
			
			// Continue may be shown disabled, and it is enabled only when a saved level exists for
			// the selected difficulty.
			butContinue.canDisabled = true;
			butContinue.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));
			// The About and Instruction buttons keep the same graphic whatever the language.
			butAbout.isLanguageButton = false;
			butInstruction.isLanguageButton = false;
			
			languageEffectedButtons.add(butNew);
			languageEffectedButtons.add(butContinue);
			languageEffectedButtons.add(butOptions);
			languageEffectedButtons.add(butHallOfFame);
			languageEffectedButtons.add(butAchievement);
			
			menuButtons.add(butNew);
			menuButtons.add(butContinue);
			menuButtons.add(butOptions);
			menuButtons.add(butHallOfFame);
			menuButtons.add(butAchievement);
			menuButtons.add(butAbout);
			menuButtons.add(butInstruction);
			
			// The logo joins the menu group so that it fades with the buttons; it is not a button.
			menuButtons.add(sprLogo);
			
			// Every menu item starts fully transparent with alpha blending enabled, so
			// effectShowMenu can fade the group in from zero.
			for (int i=0; i<menuButtons.size(); i++) {
				((Shape)menuButtons.get(i)).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
				menuButtons.get(i).setAlpha(0);
			}
			
			// Settings controls are attached to the same scene but stay invisible until
			// showMenuGroup(1) is called.
			generateSettingScene();
			
			// Shared handler for leaving settings, used by both the back key and the Back button;
			// it first ensures that at least one operator stays selected.
			Cons.KEYBACK_SHOWMAINMENUFROMSETTING = new Runnable() {
				public void run() {
					boolean[] selectedOperators = Config.getSelectingOperators();
					boolean isSelected = false;
					// Scans for any selected operator and stops at the first one found.
					for (int i=0; i<selectedOperators.length; i++) {
						if (selectedOperators[i]) {
							isSelected = true;
							break;
						} 
					}
					if (!isSelected) {
						Cons.showToast(Cons.ML_NO_OPERATOR[Config.getSelectingLanguage()], Toast.LENGTH_LONG);
						
						// When no operator is selected, + and - (bits 0 and 1, so 3) are stored under
						// OPTIONS_OPERATORS and the first two operator buttons are checked, so
						// settings are never left with every operator off.
						Config.editor.putInt("OPTIONS_OPERATORS", Config.DEFAULT_OPERATORS);
						Config.editor.commit();
						
						butOperators[0].setChecked(true);
						butOperators[1].setChecked(true);
					}
					
					// Difficulty may have changed in settings, so Continue is re-checked against
					// the save slot for the new difficulty.
					butContinue.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));
					// Fades settings out, clears the back-key override, then fades the menu in and
					// enables its touch areas only once it is visible.
					hideMenuGroup(1, new Runnable() {
						public void run() {
							Cons.main.onBackKeyPressed = null;
							showMenuGroup(0, new Runnable() {
								public void run() {
									registerMainMenuTouchAreas(0);
								}
							});
						}
					});
				}
			};
		}
		// Runs on every call so the Continue state reflects saves made since the scene was built.
		butContinue.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));
		return scnMenu;
	}
	
	/**
	 * Creates the settings controls on scnMenu, so scnMenu must already exist; every control
	 * starts transparent and is gathered into settingButtons.
	 */
	public void generateSettingScene () {
		// Language
		lblLanguage =		new LanguageButton(0,0,110,65,trOptions[11]);
		lblLanguage.setPosition(0, 150);
		scnMenu.attachChild(lblLanguage);
		
		butLanguage = new LanguageButton[2];
		for (int i=0; i<butLanguage.length; i++) {
			final int z = i;
			butLanguage[i] = new LanguageButton(0,0,110,65,trOptions[i]); 
			// Options are laid out in columns 120 px apart starting at x = 130; for example, i = 1
			// gives x = 250.
			butLanguage[i].setPosition((i+1)*120+10,150);
			butLanguage[i].isLanguageButton = false;
			if (i == Config.getSelectingLanguage())
				butLanguage[i].setChecked(true);
			// Acts as a radio group: only the tapped language stays checked, the choice is saved,
			// and all language-dependent buttons redraw.
			butLanguage[i].onItemClicked = new Runnable() {
				public void run() {
					for (int j=0; j<butLanguage.length; j++) {
						butLanguage[j].setChecked(j == z);
					}
					Config.editor.putInt("OPTIONS_LANGUAGE", z);
					Config.editor.commit();
					
					for (int k=0; k<languageEffectedButtons.size(); k++) {
						languageEffectedButtons.get(k).refresh();
					}
				}
			};
			scnMenu.attachChild(butLanguage[i]);
		}
		
		// Difficulty
		lblDifficulty =		new LanguageButton(0,0,110,65,trOptions[12]);
		lblDifficulty.setPosition(0,250);
		scnMenu.attachChild(lblDifficulty);
		
		// Three difficulty choices use option tiles 3 to 5, and the tile index is i + 3.
		butDifficulty = new LanguageButton[3];
		for (int i=0; i<butDifficulty.length; i++) {
			final int z = i;
			butDifficulty[i] = new LanguageButton(0,0,110,65,trOptions[i+3]);
			butDifficulty[i].setPosition((i+1)*120+10,250);
			if (i==Config.getSelectingDifficulty()) {
				butDifficulty[i].setChecked(true);
			}
			// Radio behaviour for difficulty; the index is stored under the key
			// "OPTIONS_DIFICULTY".
			butDifficulty[i].onItemClicked = new Runnable() {
				public void run () {
					for (int j=0; j<butDifficulty.length; j++) {
						butDifficulty[j].setChecked(j == z);
					}
					Config.editor.putInt("OPTIONS_DIFICULTY", z);
					Config.editor.commit();
				}
			};
			scnMenu.attachChild(butDifficulty[i]);
		}
		
		// Operators
		lblOperators =		new LanguageButton(0,0,110,65,trOptions[13]);
		lblOperators.setPosition(0,350);
		scnMenu.attachChild(lblOperators);
		
		// Three operator toggles use option tiles 6 to 8 and, unlike the radio rows, can be
		// switched independently.
		butOperators = new LanguageButton[3];
		boolean[] selectingOperators = Config.getSelectingOperators(); 
		for (int i=0; i<butOperators.length; i++) {
			final int z = i;
			butOperators[i] = new LanguageButton(0,0,110,65,trOptions[i+6]);
			butOperators[i].setPosition((i+1)*120+10,350);
			butOperators[i].isLanguageButton = false;
			if (selectingOperators[i]) {
				butOperators[i].setChecked(true);
			}
			butOperators[i].onItemClicked = new Runnable() {
				public void run () {
					// Flips only the tapped operator, then saves the state of all three.
					butOperators[z].setChecked(!butOperators[z].isChecked);
					
					// The array has four slots so its shape matches what setOperatorText reads;
					// slot 3 has no button and stays false.
					boolean[] operators = new boolean[4];
					operators[0] = butOperators[0].isChecked;
					operators[1] = butOperators[1].isChecked;
					operators[2] = butOperators[2].isChecked;
					
					Config.setSelectingOperators(operators);
				}
			};
			scnMenu.attachChild(butOperators[i]);
		}
		
		// Sound
		butSound = new LanguageButton(0,0,110,65,trOptions[10]);
		butSound.setPosition(130,450);
		butSound.isLanguageButton = false;
		butSound.setChecked(Config.getSoundSetting());
		butSound.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		butSound.onItemClicked = new Runnable() {
			public void run() {
				// Toggles the stored setting and then reads it back, so the checkmark shows what
				// was actually saved.
				Config.setSound(!Config.getSoundSetting());
				butSound.setChecked(Config.getSoundSetting());
			}
		};
		scnMenu.attachChild(butSound);
		// Music
		butMusic = new LanguageButton(0,0,110,65,trOptions[15]);
		butMusic.setPosition(130 + 110 + 10,450);
		butMusic.isLanguageButton = false;
		butMusic.setChecked(Config.getMusicSetting());
		butMusic.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		butMusic.onItemClicked = new Runnable() {
			public void run() {
				Config.setMusic(!Config.getMusicSetting());
				butMusic.setChecked(Config.getMusicSetting());
			}
		};
		scnMenu.attachChild(butMusic);
		// Back
		butBack = new LanguageButton(0,0,110,65,trOptions[14]);
		// Centred at the bottom edge with a 10 px margin.
		butBack.setPosition((480 - butBack.getWidth()) / 2,720 - butBack.getHeight()-10);
		butBack.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		butBack.onItemClicked = new Runnable() { 
			public void run() {
				// Posts the shared leave-settings handler instead of calling it inside the touch
				// callback, so the back key and this button follow the same path.
				Cons.handler.post(Cons.KEYBACK_SHOWMAINMENUFROMSETTING);
			}
		};
		scnMenu.attachChild(butBack);
		
		settingButtons.add(lblLanguage);
		for (int i=0; i<butLanguage.length; i++) {
			settingButtons.add(butLanguage[i]);
		}
		settingButtons.add(lblDifficulty);
		for (int i=0; i<butDifficulty.length; i++) {
			settingButtons.add(butDifficulty[i]);
		}
		settingButtons.add(lblOperators);
		for (int i=0; i<butOperators.length; i++) {
			settingButtons.add(butOperators[i]);
		}
		settingButtons.add(butBack);
		settingButtons.add(butSound);
		settingButtons.add(butMusic);
		
		// The language and operator buttons are left out here, so they keep the same graphic when
		// the language changes.
		languageEffectedButtons.add(lblLanguage);
		languageEffectedButtons.add(lblDifficulty);
		for (int i=0; i<butDifficulty.length; i++)
		languageEffectedButtons.add(butDifficulty[i]);
		languageEffectedButtons.add(lblOperators);
		languageEffectedButtons.add(butBack);
		
		// The settings group starts fully transparent and becomes visible only through
		// showMenuGroup(1).
		for (int i=0; i<settingButtons.size(); i++) {
			((Shape)settingButtons.get(i)).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			settingButtons.get(i).setAlpha(0);
		}
		
		// Applies the current language to every language-dependent button, including the main
		// menu's buttons added earlier.
		for (int i=0; i<languageEffectedButtons.size(); i++) {
			languageEffectedButtons.get(i).refresh();
		}
	}
	
	/**
	 * Replaces all touch areas with those of one group (0 is the menu, anything else is settings),
	 * so the hidden group cannot receive taps.
	 */
	public void registerMainMenuTouchAreas(int group) {
		scnMenu.clearTouchAreas();
		
		ArrayList<Entity> itemsGroup;
		if (group == 0) {
			itemsGroup = menuButtons;
		} else {
			itemsGroup = settingButtons;
		}
		
		for (int i=0; i<itemsGroup.size(); i++) {
			scnMenu.registerTouchArea((Shape)itemsGroup.get(i));
		}
	}
	
	/**
	 * Builds a fresh game scene from Cons.gameplay.field and publishes its four layers through
	 * Cons so that effects and the gameplay can attach to them.
	 */
	public Scene createGameScene() {
		Scene result = new Scene();
		result.setBackgroundEnabled(false);
		
		// Layers are attached in drawing order: background, then balls, then HUD, then effects on
		// top.
		Cons.ettBackground = new Entity(); result.attachChild(Cons.ettBackground);
		Cons.ettBalls = new Entity(); result.attachChild(Cons.ettBalls);
		Cons.ettHUD = new Entity(); result.attachChild(Cons.ettHUD);
		Cons.ettEffect = new Entity(); result.attachChild(Cons.ettEffect);
		
		Cons.ettBackground.attachChild(Cons.getSmoothSprite(480, 720, trBackground.clone()));
		
		// Fits the square field into 480 px with a 1 px border: an 8-wide field gives 478 / 8 - 1
		// = 58.75 px per ball, so the last one ends at 7 * 59.75 + 1 + 58.75 = 478.
		float BALL_SIZE = (480-2f)/Cons.gameplay.field.length - UI_BALL_SPACE;
		balls = new Ball[Cons.gameplay.field.length][Cons.gameplay.field.length];
		for (int x=0; x<balls.length; x++) {
			// The grid is assumed square, so the row count is also taken from balls.length.
			for (int y=0; y<balls.length; y++) {
				// Each ball gets a random colour texture, cloned so that its tile can change
				// independently of the others.
				balls[x][y] = new Ball(0,0,BALL_SIZE,BALL_SIZE, trBall[Cons.random.nextInt(trBall.length)].clone());
				balls[x][y].x = x; balls[x][y].y = y;
				balls[x][y].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				balls[x][y].setPosition((UI_BALL_SPACE+BALL_SIZE)*x + 1, (UI_BALL_SPACE+BALL_SIZE)*y + 1);
				balls[x][y].setValue(Cons.gameplay.field[x][y]);
				Cons.ettBalls.attachChild(balls[x][y]);
				result.registerTouchArea(balls[x][y]);
				// Balls start at scale 0 and stay invisible until effectStartGame grows them in.
				balls[x][y].setScale(0);
			}
		}
		// Shifts the whole grid 120 px down, below the HUD rows at the top.
		Cons.ettBalls.setPosition(0,120);
		
		generateHUD();

		// Music starts as soon as the scene is built, before the start effect runs.
		SFX.playMusic();
		return result;
	}
	
	/**
	 * Creates a paged viewer for the current language's instruction images; the scene's user data
	 * holds the visible page index as an Integer.
	 */
	public Scene createInstructionScene () {
		final Scene result = new Scene();
		result.setBackgroundEnabled(false);
		
		final Sprite[] sprInstructions = new Sprite[trInstruction[Config.getSelectingLanguage()].length];
		for (int i=0; i<sprInstructions.length; i++) {
			sprInstructions[i] = new Sprite(0,0,trInstruction[Config.getSelectingLanguage()][i]);
			sprInstructions[i].setPosition((480 - sprInstructions[i].getWidth()) / 2, (720 - sprInstructions[i].getHeight()) / 2);
			sprInstructions[i].setVisible(false);
			result.attachChild(sprInstructions[i]);
		}
		// Page 0 is shown first; all other pages are hidden until the arrows select them.
		sprInstructions[0].setVisible(true);
		result.setUserData(0);
		
		Sprite butLeft = new Sprite(0,0,100,50,trLeft) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Goes back one page unless already on page 0, keeping the user data in step with
				// the visible sprite.
				if (pSceneTouchEvent.isActionDown()) {
					int selectingData = (Integer)result.getUserData();
					if (selectingData != 0) {
						sprInstructions[selectingData].setVisible(false);
						selectingData--;
						sprInstructions[selectingData].setVisible(true);
						result.setUserData(selectingData);
					}
				}
				return true;
			}
		};
		// Arrows sit 5 px below the first page, which assumes every page has the same height.
		butLeft.setPosition(5, sprInstructions[0].getY() + sprInstructions[0].getHeight() + 5);
		result.attachChild(butLeft);
		result.registerTouchArea(butLeft);

		Sprite butRight = new Sprite(0,0,100,50,trRight) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					int selectingData = (Integer)result.getUserData();
					// Moves forward one page unless already on the last; with 3 pages, the index
					// never goes above 2.
					if (selectingData != sprInstructions.length - 1) {
						sprInstructions[selectingData].setVisible(false);
						selectingData++;
						sprInstructions[selectingData].setVisible(true);
						result.setUserData(selectingData);
					}
				}
				return true;
			}
		};
		butRight.setPosition(480 - butRight.getWidth() - 5, sprInstructions[0].getY() + sprInstructions[0].getHeight() + 5);
		result.attachChild(butRight);
		result.registerTouchArea(butRight);
		
		return result;
	}
	
	/**
	 * Recreates the HUD texts and the request ball on Cons.ettHUD, so createGameScene must have
	 * set that layer first; every element starts transparent for the start effect.
	 */
	private void generateHUD () {
		txtHUD.clear();
		
		// Setup Difficulty
		txtDifficulty = new ChangeableText(0, 0, Cons.font, "",20);
		txtDifficulty.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		txtDifficulty.setPosition(2, 2);
		setDifficultyText(Cons.ML_DIFFICULTY_NAME[Config.getSelectingLanguage()][Cons.gameplay.difficulty]);
		Cons.ettHUD.attachChild(txtDifficulty);
		txtHUD.add(txtDifficulty);
		
		// Setup Operators
		txtOperators = new ChangeableText(0, 0, Cons.font, "",20);
		txtOperators.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setOperatorText(Cons.gameplay.isOperatorAvailable);
		Cons.ettHUD.attachChild(txtOperators);
		txtHUD.add(txtOperators);
		
		// Setup Score
		txtScore = new ChangeableText(0, 0, Cons.font, "",20);
		txtScore.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setScoreText(Cons.gameplay.score);
		Cons.ettHUD.attachChild(txtScore);
		txtHUD.add(txtScore);
		
		// Setup Level
		txtLevel = new ChangeableText(0, 0, Cons.font, "",20);
		txtLevel.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		txtLevel.setPosition(2,HUD_TEXT_HEIGHT+4);
		// Levels are stored from 0 but shown from 1.
		setLevelText(Cons.gameplay.level+1);
		Cons.ettHUD.attachChild(txtLevel);
		txtHUD.add(txtLevel);
		
		// Setup Request
		txtRequest = new Ball(0,0,200,80,trRequest);									
		txtRequest.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		txtRequest.setPosition((480 - txtRequest.getWidth()) / 2,2);
		txtRequest.setValue(Cons.gameplay.currentRequest);
		// Pulses the request ball endlessly between scale 1 and 0.8, taking 3 s each way.
		txtRequest.registerEntityModifier(
			new LoopEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(HUD_REQUEST_EFFECT_TIME,1,1-HUD_REQUEST_EFFECT_DELTA),
					new ScaleModifier(HUD_REQUEST_EFFECT_TIME,1-HUD_REQUEST_EFFECT_DELTA,1)
				)
			)
		);
		Cons.ettHUD.attachChild(txtRequest);
		txtHUD.add(txtRequest);
		
		// Difficulty 0 has no timers, so the time bars are created only for higher difficulties,
		// and setTotalTime and setSubTime need them to exist.
		if (Cons.gameplay.difficulty>0) {
			// Setup Total Time
			txtTotalTime = new Rectangle(0, 720-HUD_TEXT_HEIGHT,480,HUD_TEXT_HEIGHT);
			txtTotalTime.setColor(0,1,0);
			Cons.ettHUD.attachChild(txtTotalTime);
			txtHUD.add(txtTotalTime);
			// Setup Sub Time
			txtSubTime = new Rectangle(0, 720-2*HUD_TEXT_HEIGHT,480,HUD_TEXT_HEIGHT);
			txtSubTime.setColor(0,1,0);
			Cons.ettHUD.attachChild(txtSubTime);
			txtHUD.add(txtSubTime);
		}
		
		
		for (int i=0; i<txtHUD.size(); i++) {
			txtHUD.get(i).setAlpha(0);
		}
	}
	
	/**
	 * Upper-cases the text and scales it from its top-left corner to 30 px tall; for example, a
	 * text 40 px high gets scale 0.75.
	 */
	public void setDifficultyText (String dif) {
		txtDifficulty.setText(dif.toUpperCase());
		txtDifficulty.setScaleCenter(0,0);
		txtDifficulty.setScale(HUD_TEXT_HEIGHT/txtDifficulty.getHeight());
	}
	public void setOperatorText (boolean[] oprs) {
		// Builds a symbol list from the four flags; for example, {true, true, false, false} gives
		// "(+-)".
		txtOperators.setText("("+(oprs[0]?"+":"")+(oprs[1]?"-":"")+(oprs[2]?"x":"")+(oprs[3]?":":"")+")");
		// Right-aligns the text 2 px from the edge, and scaling about its right edge keeps it
		// there as it shrinks.
		txtOperators.setPosition(480-txtOperators.getWidth()-2, 2);
		txtOperators.setScaleCenter(txtOperators.getWidth(), 0);
		txtOperators.setScale(HUD_TEXT_HEIGHT/txtOperators.getHeight());
	}
	public void setScoreText (int score) {
		txtScore.setText(Cons.ML_SCORE[Config.getSelectingLanguage()]+score);
		txtScore.setScaleCenter(txtScore.getWidth(),0);
		txtScore.setPosition(480-txtScore.getWidth()-2, HUD_TEXT_HEIGHT + 4);
		// Fits the score inside a 120 by 50 px box without distortion; for example, a 240 by 40
		// text takes min(0.5, 1.25) = 0.5.
		txtScore.setScale(Math.min(120f/txtScore.getWidth(),50f/txtScore.getHeight()));
	}
	public void setLevelText (int level) {
		txtLevel.setText(Cons.ML_HUD_LEVEL[Config.getSelectingLanguage()]+" "+level);
		txtLevel.setScale(HUD_TEXT_HEIGHT/txtLevel.getHeight());
		txtLevel.setScaleCenter(0,0);
	}
	public void setRequestText (int request) {
		txtRequest.setValue(request);
	}
	/**
	 * Shrinks the bar to width 480 * percent after clamping negative values to 0, then picks a
	 * colour band: above 0.5 uses row 0, above 0.2 up to 0.5 uses row 1, and anything lower uses
	 * row 2. For example, 0.3 gives a 144 px bar in row 1.
	 */
	public void setTotalTime (float percent) {
		if (percent<0) percent = 0;
		txtTotalTime.setSize(480*percent,HUD_TEXT_HEIGHT);
		if (percent>0.5f) txtTotalTime.setColor(Cons.COLOR_TIMEBAR[0][0],Cons.COLOR_TIMEBAR[0][1],Cons.COLOR_TIMEBAR[0][2]);
		else if (percent>0.2f && percent <=0.5f) txtTotalTime.setColor(Cons.COLOR_TIMEBAR[1][0],Cons.COLOR_TIMEBAR[1][1],Cons.COLOR_TIMEBAR[1][2]);
		else txtTotalTime.setColor(Cons.COLOR_TIMEBAR[2][0],Cons.COLOR_TIMEBAR[2][1],Cons.COLOR_TIMEBAR[2][2]);
	}
	/**
	 * Same rules as setTotalTime, applied to the per-request bar on the row above it.
	 */
	public void setSubTime (float percent) {
		if (percent<0) percent = 0;
		txtSubTime.setSize(480*percent,HUD_TEXT_HEIGHT);
		if (percent>0.5f) txtSubTime.setColor(Cons.COLOR_TIMEBAR[0][0],Cons.COLOR_TIMEBAR[0][1],Cons.COLOR_TIMEBAR[0][2]);
		else if (percent>0.2f && percent <=0.5f) txtSubTime.setColor(Cons.COLOR_TIMEBAR[1][0],Cons.COLOR_TIMEBAR[1][1],Cons.COLOR_TIMEBAR[1][2]);
		else txtSubTime.setColor(Cons.COLOR_TIMEBAR[2][0],Cons.COLOR_TIMEBAR[2][1],Cons.COLOR_TIMEBAR[2][2]);
	}
	
	/**
	 * Resets every menu item to transparent and fades the menu group in, enabling touch only after
	 * the fade so nothing can be tapped half-visible.
	 */
	public void effectShowMenu(final Runnable onEffectComplete) {
		isInEffect = true;
		for (int i=0; i<menuButtons.size(); i++) {
			menuButtons.get(i).setAlpha(0);
		}
		showMenuGroup(0, new Runnable() {
			public void run() {
				registerMainMenuTouchAreas(0);
				if (onEffectComplete != null)
				onEffectComplete.run();
			}
		});
	}
	
	/**
	 * Fades every item of a group from 1 to 0; all fades share one duration, so the listener on
	 * item 0 marks the whole group done, clears isInEffect and posts the callback.
	 */
	public void hideMenuGroup (int group,final Runnable onEffectComplete) {
		isInEffect = true;
		
		ArrayList<Entity> groupItems;
		if (group == 0)
			groupItems = menuButtons;
		else 
			groupItems = settingButtons;
		
		// Starts at index 1 because item 0 receives its own fade with the completion listener
		// below.
		for (int i=1; i<groupItems.size(); i++) {
			groupItems.get(i).registerEntityModifier(new AlphaModifier(EFFECT_MENUGROUP_TIME,1,0));
		}
		
		groupItems.get(0).registerEntityModifier(
			new AlphaModifier(EFFECT_MENUGROUP_TIME,1,0,new IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					isInEffect = false;
					if (onEffectComplete != null)
					Cons.handler.post(onEffectComplete);
				}
			})
		);
	}
	/**
	 * The mirror of hideMenuGroup, fading the group from 0 to 1, with item 0 again signalling
	 * completion.
	 */
	public void showMenuGroup (int group,final Runnable onEffectComplete) {
		isInEffect = true;
		
		ArrayList<Entity> groupItems;
		if (group == 0)
			groupItems = menuButtons;
		else 
			groupItems = settingButtons;
		
		for (int i=1; i<groupItems.size(); i++) {
			groupItems.get(i).registerEntityModifier(new AlphaModifier(EFFECT_MENUGROUP_TIME,0,1));
		}
		
		groupItems.get(0).registerEntityModifier(
			new AlphaModifier(EFFECT_MENUGROUP_TIME,0,1,new IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					isInEffect = false;
					if (onEffectComplete != null)
					Cons.handler.post(onEffectComplete);
				}
			})
		);
	}
	
	/**
	 * Fades in the HUD, grows the balls in random waves and runs the start banner; completion
	 * comes from the banner sequence, which outlasts the ball waves.
	 */
	public void effectStartGame(final Runnable onEffectComplete) {
		isInEffect = true;
		for (int i=0; i<txtHUD.size(); i++) {
			txtHUD.get(i).setAlpha(0);
			txtHUD.get(i).registerEntityModifier(new AlphaModifier(EFFECT_STARTGAME_TIME,0,1));
		}
		
		// Integer division happens before the float conversion: an 8 by 8 field gives 64 / 5 = 12
		// balls per wave, so 60 cells go into waves and 4 are left over.
		float BALL_EACHWAVE = Cons.gameplay.field.length*Cons.gameplay.field.length/EFFECT_STARTGAME_WAVE_COUNT;
		final ArrayList<Point> freeBalls = new ArrayList<Point>();
		for (int x=0; x<Cons.gameplay.field.length; x++) {
			for (int y=0; y<Cons.gameplay.field.length; y++) {
				freeBalls.add(new Point(x,y));
			}
		}
		int j;
		for (int i=0; i<EFFECT_STARTGAME_WAVE_COUNT; i++) {
			for (j=0; j<BALL_EACHWAVE; j++) {
				// Draws and removes a random cell, so no ball is scheduled twice.
				int z=Cons.random.nextInt(freeBalls.size());
				Point p = freeBalls.get(z);
				freeBalls.remove(z);
				// Wave i starts after i * 0.25 s and grows for 0.5 s, so successive waves overlap
				// by half.
				balls[p.x][p.y].registerEffectShow(i*(EFFECT_STARTGAME_TIME/EFFECT_STARTGAME_WAVE_COUNT)/2, EFFECT_STARTGAME_TIME/EFFECT_STARTGAME_WAVE_COUNT);
			}
		}
		// Remaining balls appear after the last wave
		for (j=0; j<freeBalls.size(); j++) {
			balls[freeBalls.get(j).x][freeBalls.get(j).y].registerEffectShow(
				EFFECT_STARTGAME_WAVE_COUNT*(EFFECT_STARTGAME_TIME/EFFECT_STARTGAME_WAVE_COUNT)/2, EFFECT_STARTGAME_TIME/EFFECT_STARTGAME_WAVE_COUNT);
		}
		
		// Banner
		final TiledSprite sprBanner = new TiledSprite(0,0,trBanners[0]);
		sprBanner.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprBanner.setCurrentTileIndex(Config.getSelectingLanguage());
		sprBanner.setPosition((480-sprBanner.getWidth())/2, (720-sprBanner.getHeight())/2);
		sprBanner.setScale(0);
		// Grows the banner to 360 px wide over 2.5 / 3 s; for example, a 512 px wide tile ends at
		// scale about 0.70.
		ScaleModifier effectScale = new ScaleModifier(EFFECT_STARTGAME_TIME/3,0,360/sprBanner.getWidth());
		// Wiggles the banner 0 to -10 to 10 to 0 degrees, each step lasting 2.5 / 6 s, then
		// launches the start particle systems.
		SequenceEntityModifier effectRotate = new SequenceEntityModifier(new IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				ParticleSystem[] psStart = ParticleSystemMaster.getStartParticleSystems();
				for (int i=0; i<psStart.length; i++) {
					Cons.ettEffect.attachChild(psStart[i]);
				}
			}
		}, new RotationModifier(EFFECT_STARTGAME_TIME/6,0,-10), new RotationModifier(EFFECT_STARTGAME_TIME/6,-10,10), new RotationModifier(EFFECT_STARTGAME_TIME/6,10,0));
		AlphaModifier effectAlpha = new AlphaModifier(EFFECT_STARTGAME_TIME/3,1,0);
		
		// Runs grow, wiggle and fade one after another, about 0.83 + 1.25 + 0.83 = 2.9 s in total,
		// before signalling completion.
		SequenceEntityModifier effectTotalEffect = new SequenceEntityModifier(new IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				isInEffect = false;
				SFX.playSound(SFX.sndStart);
				if (onEffectComplete != null)
				Cons.handler.post(onEffectComplete);
				
				// The detach is queued on the update thread instead of being done inside the
				// modifier callback, so the banner leaves the tree outside the entity update pass.
				Cons.engine.runOnUpdateThread(new Runnable() {
					public void run() {
						if (sprBanner.getParent() != null) 
							sprBanner.detachSelf();
					}
				});
			}
		},effectScale,effectRotate,effectAlpha);
		sprBanner.registerEntityModifier(effectTotalEffect);
		Cons.ettEffect.attachChild(sprBanner);
		
	}
	
	/**
	 * Shows the level-up banner with an elastic grow and spawns level-up particles every 0.5 s
	 * until a 5 s timer stops them and posts the callback.
	 */
	public void effectLevelComplete (final Runnable onEffectComplete) {
		isInEffect = true;
		final TiledSprite sprLevelComplete = new TiledSprite(0,0,trBanners[1]);
		sprLevelComplete.setCurrentTileIndex(Config.getSelectingLanguage());
		sprLevelComplete.setScale(0);
		sprLevelComplete.setPosition((480 - sprLevelComplete.getWidth()) / 2,(720-sprLevelComplete.getHeight()) / 2);
		sprLevelComplete.registerEntityModifier(new ScaleModifier(EFFECT_LEVELUP_SCALE_TIME,0,360/sprLevelComplete.getWidth(), EaseElasticOut.getInstance()));
		Cons.ettHUD.attachChild(sprLevelComplete);
		
		// A repeating timer, so it keeps firing until it is unregistered at the end of the effect,
		// giving about ten particle bursts.
		final TimerHandler particleSystemTimerHandler = new TimerHandler(0.5f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				ParticleSystem ps = ParticleSystemMaster.getLevelUpParticleSystem();
				Cons.ettEffect.attachChild(ps);
			}
		});
		Cons.currentScene.registerUpdateHandler(particleSystemTimerHandler);
		Cons.currentScene.registerUpdateHandler(new TimerHandler(EFFECT_LEVELUP_TIME, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				isInEffect = false;
				Cons.currentScene.unregisterUpdateHandler(particleSystemTimerHandler);
				if (onEffectComplete != null)
				Cons.handler.post(onEffectComplete);
			}
		}));
	}
	
	/**
	 * Drops each ball in a free cell off screen after a random delay, shows the game-over banner,
	 * and posts the callback after 3 s.
	 */
	public void effectGameOver (final Runnable onEffectComplete) {
		isInEffect = true;
		float time;
		for (int i=0; i<Cons.gameplay.freeCells.size(); i++) {
			Ball b = balls[Cons.gameplay.freeCells.get(i).x][Cons.gameplay.freeCells.get(i).y];
			// Delay d lies in [0, 1); fall time 2 - d keeps every ball's total at d + 1 + (2 - d)
			// = 3 s, for example 0.4 + 1 + 1.6.
			time = Cons.random.nextFloat() * EFFECT_GAMEOVER_TIME_DELAY_MAX;
			DelayModifier effectDelay = new DelayModifier(time, new IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					SFX.playSound(SFX.sndFall);
				}
			});
			ScaleModifier effectScale = new ScaleModifier(EFFECT_GAMEOVER_SCALE_TIME,1,EFFECT_GAMEOVER_SCALE, EaseBounceIn.getInstance());
			MoveYModifier effectFall = new MoveYModifier(EFFECT_GAMEOVER_BANNER_TIME - time,b.getY(),b.getY()+720,EaseElasticOut.getInstance());
			AlphaModifier effectAlpha = new AlphaModifier(EFFECT_GAMEOVER_BANNER_TIME - time,1,0);
			// Plays the sound when the delay ends, then the bounce-shrink, then the fall by one
			// screen height with a simultaneous fade.
			SequenceEntityModifier effectTotalEffect = new SequenceEntityModifier(effectDelay,effectScale,new ParallelEntityModifier(effectFall,effectAlpha));
			b.registerEntityModifier(effectTotalEffect);
		}
		
		// Display Banner
		TiledSprite sprBanner = new TiledSprite(0,0,trBanners[2]);
		sprBanner.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprBanner.setPosition((480-sprBanner.getWidth())/2, (720-sprBanner.getHeight())/2);
		sprBanner.setAlpha(0);
		sprBanner.setScale(0);
		sprBanner.setCurrentTileIndex(Config.getSelectingLanguage());
		// Grows the banner to 360 px wide while fading it in, both over 2 s with a sine ease.
		sprBanner.registerEntityModifier(
			new ParallelEntityModifier(
				new ScaleModifier(EFFECT_GAMEOVER_BANNER_TIME,0,360/sprBanner.getWidth(), EaseSineOut.getInstance()),
				new AlphaModifier(EFFECT_GAMEOVER_BANNER_TIME,0,1,EaseSineOut.getInstance())
			)
		);
		Cons.ettHUD.attachChild(sprBanner);
		
		Cons.currentScene.registerUpdateHandler(new TimerHandler(EFFECT_GAMEOVER_TIME, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				isInEffect = false;
				if (onEffectComplete != null)
				Cons.handler.post(onEffectComplete);
			}
		}));
	}
	
	/**
	 * Attaches achievement particle systems directly to the current scene rather than to an effect
	 * layer, so it works on any scene.
	 */
	public void effectGetAchievement() {
		ParticleSystem[] ps = ParticleSystemMaster.getAchievementSystems();
		for (int i=0; i<ps.length; i++) {
			Cons.currentScene.attachChild(ps[i]);
		}
	}
	
	/**
	 * Loads every texture into the static regions; it must run before any scene is built, since
	 * all builders read these fields.
	 */
	public void loadGraphic() {
		// load TextureRegion
		trBackground=	loadTextureRegion(512, 1024,	"gfx/background0.png");
		trLogo = 		loadTextureRegion(512, 256,		"gfx/logo.png");
		// Loads seven separate files, particle0.png to particle6.png.
		trParticle=		loadTextureRegions(32,32, 	7,	"gfx/particles/particle");
		
		// Seven menu textures of 2 by 2 tiles each; the option set has 16 textures and the balls
		// 4, each ball split into 2 columns.
		trMainMenu =	loadTiledTextureRegions(512, 256,7,2,2,"gfx/menu/menu");
		trOptions =		loadTiledTextureRegions(512, 256,16,2,2,"gfx/setting/setting");
		trBall =		loadTiledTextureRegions(256, 256,4,2,1,"gfx/ball/ball");
		
		// Three banner textures, each split into two rows, with one row per language as selected
		// by the banner code.
		trBanners =		loadTiledTextureRegions(512, 256, 3,1,2,"gfx/banner");
		trRequest = 	loadTiledTextureRegion(256,256,1,1,"gfx/request.png");
		trAbout  =		loadTiledTextureRegion(512, 1024,1,2,"gfx/about.png");
		trLeft=			loadTextureRegion(256,128,		"gfx/left.png");
		trRight=		loadTextureRegion(256,128,		"gfx/right.png");
		
		// The outer index is the language, used by createInstructionScene; each language has three
		// pages.
		trInstruction =	new TextureRegion[2][];
		trInstruction[0]=	loadTextureRegions(512, 512, 3,	"gfx/instruction/inse");
		trInstruction[1]=	loadTextureRegions(512, 512, 3,	"gfx/instruction/insf");
	}
	
	/**
	 * Loads one image into its own atlas of the given size at position (0, 0); the atlas has to be
	 * large enough to hold the image.
	 */
	public static TextureRegion loadTextureRegion (int width, int height, String path) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion trResult = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, Cons.main,path,0,0);
		Cons.engine.getTextureManager().loadTexture(texture);
		return trResult;
	}	
	/**
	 * Loads files numbered from 0 into separate atlases, so path "gfx/logo" with count 2 reads
	 * "gfx/logo0.png" and "gfx/logo1.png", and sends them to the texture manager in one call.
	 */
	public static TextureRegion[] loadTextureRegions(int width, int height, int count, String path) {
		BitmapTextureAtlas[] textures = new BitmapTextureAtlas[count];
		TextureRegion[] trResult = new TextureRegion[count];
		for (int i=0; i<trResult.length; i++) {
			textures[i] = new BitmapTextureAtlas(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trResult[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textures[i], Cons.main,path+i+".png",0,0);
		}
		Cons.engine.getTextureManager().loadTextures(textures);
		return trResult;
	}
	
	/**
	 * Like loadTextureRegion, but splits the image into col by row tiles for tiled sprites.
	 */
	public static TiledTextureRegion loadTiledTextureRegion (int width, int height, int col, int row, String path) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion trResult = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, Cons.main,path, 0, 0,col,row);
		Cons.engine.getTextureManager().loadTexture(texture);
		return trResult;
	}
	/**
	 * The tiled counterpart of loadTextureRegions: files numbered 0 to count - 1, each with its
	 * own atlas and the same tile grid.
	 */
	public static TiledTextureRegion[] loadTiledTextureRegions(int width, int height, int count, int col, int row, String path) {
		BitmapTextureAtlas[] textures = new BitmapTextureAtlas[count];
		TiledTextureRegion[] trResult = new TiledTextureRegion[count];
		for (int i=0; i<trResult.length; i++) {
			textures[i] = new BitmapTextureAtlas(width,height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trResult[i] =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textures[i], Cons.main,path+i+".png", 0, 0,col,row);
		}
		
		Cons.engine.getTextureManager().loadTextures(textures);
		return trResult;
	}
}
