package com.talvovex.extendedcomponents;

import com.talvovex.common.Cons;
import com.talvovex.game.GraphicManager;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A ball showing its number; tile 0 is normal, tile 1 selected. x and y are its cell in the field. */
public class Ball extends TiledSprite {
	// Share of the ball's width and height that the number may fill
	private static final float TEXT_FILL = 0.6f;
	
	public int x, y;
	private final ChangeableText txtValue;
	
	public Ball(float px, float py, float width, float height, TiledTextureRegion region) {
		super(px, py, width, height, region);
		setScaleCenter(width / 2, height / 2);
		txtValue = new ChangeableText(0, 0, Cons.font, "", 10);
		attachChild(txtValue);
	}
	
	public void setValue(int value) {
		txtValue.setText(String.valueOf(value));
		txtValue.setScaleCenter(txtValue.getWidth() / 2, txtValue.getHeight() / 2);
		txtValue.setScale(Math.min(getWidth() * TEXT_FILL / txtValue.getWidth(), getHeight() * TEXT_FILL / txtValue.getHeight()));
		txtValue.setPosition((getWidth() - txtValue.getWidth()) / 2, (getHeight() - txtValue.getHeight()) / 2);
	}
	
	public void setSelected(boolean selected) {
		setCurrentTileIndex(selected ? 1 : 0);
	}
	
	/** Grows in from nothing after the delay. */
	public void registerEffectShow(float delay, float duration) {
		setScale(0);
		registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay, null), new ScaleModifier(duration, 0, 1)));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !GraphicManager.isInEffect) {
			Cons.gameplay.onBallTouched(this);
		}
		return true;
	}
}
