package com.selvoro.particle.virtualtorch;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
