/*
 * Configures the ignition burst on top of FlameParticleSystem: emission lasts 0.3 seconds, each
 * particle lives 0.6, and the start colour's green and blue are set to 0.8 and 0.4.
 */
package com.selvoro.particle.virtualtorch;

/**
 * Short burst of bright sparks when the torch lights; the rest as in FlameParticleSystem.
 */
public class StartParticleSystem extends FlameParticleSystem {
	private final static float DURATION = 0.3f;
	private final static float PARTICLE_LIFESPAN = 0.6f;
	private final static float SPEED = 220;
	private final static float START_COLOR_GREEN = 0.8f;
	private final static float START_COLOR_BLUE = 0.4f;

	public static StartParticleSystem node() {
		return new StartParticleSystem((int)Particles.maxParticles);
	}

	protected StartParticleSystem(int numberOfParticles) {
		super(numberOfParticles);

		duration = DURATION;
		life = PARTICLE_LIFESPAN;
		// all particles within the burst
		emissionRate = totalParticles / DURATION;
		setSpeed(SPEED);
		startColor.g = START_COLOR_GREEN;
		startColor.b = START_COLOR_BLUE;
	}
}
