// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

/** Each particle dies after its life time. */
public class ExpireModifier implements IParticleInitializer {
	private final float mLifeTime;

	public ExpireModifier(float pLifeTime) {
		mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setDeathTime(mLifeTime);
	}
}
