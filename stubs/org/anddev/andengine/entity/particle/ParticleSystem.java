// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Spawns particles at a rate between its bounds, up to a maximum alive, and drops the dead ones. */
public class ParticleSystem extends Entity {
	private final PointParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueCount;

	public ParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
			int pParticlesMaximum, TextureRegion pTextureRegion) {
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	/**
	 * This stub keeps modifiers with the initializers and runs them once, at spawn, while
	 * AndEngine also calls a particle modifier on every update of each particle.
	 */
	public void addParticleModifier(IParticleInitializer pParticleModifier) {
		mParticleInitializers.add(pParticleModifier);
	}

	public void setParticlesSpawnEnabled(boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (Particle particle : new ArrayList<Particle>(mParticles)) {
			if (particle.isDead()) {
				mParticles.remove(particle);
				detachChild(particle);
			}
		}
		if (!mParticlesSpawnEnabled) return;
		float rate = mRateMinimum + (float) Math.random() * (mRateMaximum - mRateMinimum);
		mParticlesDueCount += rate * pSecondsElapsed;
		for (; mParticlesDueCount >= 1 && mParticles.size() < mParticlesMaximum; mParticlesDueCount--) {
			float[] position = mParticleEmitter.getPositionOffset();
			Particle particle = new Particle(position[0], position[1], mTextureRegion);
			for (IParticleInitializer initializer : mParticleInitializers) initializer.onInitializeParticle(particle);
			mParticles.add(particle);
			attachChild(particle);
		}
		mParticlesDueCount = Math.min(mParticlesDueCount, 1);
	}
}
