/*
 * Configures the smoke emitter on top of FlameParticleSystem: a fixed lifespan, a slower speed,
 * and a grey that fades from 0.6 alpha to none.
 */
package com.selvoro.particle.virtualtorch;

/**
 * Slow grey smoke that rises while the torch is out after burning; the rest as in
 * FlameParticleSystem.
 */
public class SmokeParticleSystem extends FlameParticleSystem {
	private final static float PARTICLE_LIFESPAN = 3;
	private final static float SPEED = 40;
	private final static float COLOR_GREY = 0.4f;
	private final static float START_COLOR_ALPHA = 0.6f;
	private final static float FINISH_COLOR_ALPHA = 0;

	public static SmokeParticleSystem node() {
		return new SmokeParticleSystem((int)Particles.maxParticles);
	}

	protected SmokeParticleSystem(int numberOfParticles) {
		super(numberOfParticles);

		life = PARTICLE_LIFESPAN;
		// One pool per lifespan: 100 particles over 3 seconds gives about 33 new particles a
		// second.
		emissionRate = totalParticles / life;
		setSpeed(SPEED);
		startColor.r = startColor.g = startColor.b = COLOR_GREY;
		startColor.a = START_COLOR_ALPHA;
		endColor.r = endColor.g = endColor.b = COLOR_GREY;
		endColor.a = FINISH_COLOR_ALPHA;
		// With no end-colour variation, every particle fades to the same grey.
		endColorVar.r = endColorVar.g = endColorVar.b = 0;
		// smoke darkens what is behind it rather than adding light
		setBlendAdditive(false);
	}
}
