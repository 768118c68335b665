/*
 * Builds short particle bursts at fixed or random points, each with a texture picked at random
 * from GraphicManager.trParticle. A burst spawns for BURST_TIME, then stops spawning and detaches
 * itself once its last particles have expired. The caller must attach the returned systems to a
 * scene.
 */
package com.talvovex.common;

import com.talvovex.game.GraphicManager;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;

/** Particle bursts: each emits for BURST_TIME, then leaves once its particles have expired. */
public final class ParticleSystemMaster {
	private static final float BURST_TIME = 0.3f;
	private static final float PARTICLE_LIFE_TIME = 1;
	private static final float PARTICLE_SPEED = 150;
	
	public static ParticleSystem[] getStartParticleSystems() {
		return new ParticleSystem[] {createBurst(120, 360), createBurst(360, 360)};
	}
	
	public static ParticleSystem getLevelUpParticleSystem() {
		// nextInt bounds are exclusive, so x falls in 0..479 and y in 0..719.
		return createBurst(Cons.random.nextInt(480), Cons.random.nextInt(720));
	}
	
	public static ParticleSystem[] getAchievementSystems() {
		return new ParticleSystem[] {createBurst(0, 0), createBurst(480, 0)};
	}
	
	private static ParticleSystem createBurst(float x, float y) {
		// Passes 40 and 60 as the minimum and maximum spawn rates and 30 as the most particles
		// alive at once.
		final ParticleSystem result = new ParticleSystem(new PointParticleEmitter(x, y), 40, 60, 30,
				GraphicManager.trParticle[Cons.random.nextInt(GraphicManager.trParticle.length)]);
		// Each particle gets a random speed between -150 and 150 on each axis, so bursts spread in
		// all directions.
		result.addParticleInitializer(new VelocityInitializer(-PARTICLE_SPEED, PARTICLE_SPEED, -PARTICLE_SPEED, PARTICLE_SPEED));
		result.addParticleModifier(new ExpireModifier(PARTICLE_LIFE_TIME));
		result.registerUpdateHandler(new TimerHandler(BURST_TIME, new ITimerCallback() {
			public void onTimePassed(TimerHandler timerHandler) {
				result.setParticlesSpawnEnabled(false);
			}
		}));
		// Waits 1.3 s, long enough for a particle spawned at 0.3 s to expire, then queues the
		// detach on the update thread instead of running it inside the timer callback.
		result.registerUpdateHandler(new TimerHandler(BURST_TIME + PARTICLE_LIFE_TIME, new ITimerCallback() {
			public void onTimePassed(TimerHandler timerHandler) {
				Cons.engine.runOnUpdateThread(new Runnable() {
					public void run() {
						result.detachSelf();
					}
				});
			}
		}));
		return result;
	}
}
