// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	private final float mCenterX, mCenterY;

	public PointParticleEmitter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float[] getPositionOffset() {
		return new float[] {mCenterX, mCenterY};
	}
}
