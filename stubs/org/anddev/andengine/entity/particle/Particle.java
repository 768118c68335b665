// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Moves by its velocity and dies at its death time. */
public class Particle extends Sprite {
	private float mVelocityX, mVelocityY, mLifeTime, mDeathTime = -1;

	public Particle(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setDeathTime(float pDeathTime) {
		mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return mDeathTime >= 0 && mLifeTime >= mDeathTime;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		setPosition(mX + mVelocityX * pSecondsElapsed, mY + mVelocityY * pSecondsElapsed);
		super.onUpdate(pSecondsElapsed);
	}
}
