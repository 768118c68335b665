package com.talvovex.extendedcomponents;

import com.talvovex.common.Config;
import com.talvovex.game.GraphicManager;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A button on 2 x 2 tiles: the column is the language (when isLanguageButton), the row the state,
 * checked or (when canDisabled) disabled.
 */
public class LanguageButton extends TiledSprite {
	public Runnable onItemClicked = null;
	public boolean isLanguageButton = true;
	public boolean canDisabled = false;
	public boolean isChecked = false;
	private boolean isEnabled = true;
	
	public LanguageButton(float x, float y, float width, float height, TiledTextureRegion region) {
		super(x, y, width, height, region);
	}
	
	public void setChecked(boolean checked) {
		isChecked = checked;
		refresh();
	}
	
	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
		refresh();
	}
	
	public void refresh() {
		int column = isLanguageButton ? Config.getSelectingLanguage() : 0;
		int row = (isChecked || (canDisabled && !isEnabled)) ? 1 : 0;
		setCurrentTileIndex(row * 2 + column);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Taps count only while no effect runs, and never on a disabled button
		if (pSceneTouchEvent.isActionDown() && !GraphicManager.isInEffect && isEnabled && onItemClicked != null) {
			onItemClicked.run();
		}
		return true;
	}
}
