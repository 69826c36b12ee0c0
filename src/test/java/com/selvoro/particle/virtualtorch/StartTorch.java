/*
 * Launches MainActivity once under Robolectric with an accelerometer registered. It prints the
 * screen size in pixels and one line per scene child by class name, marking each particle system
 * as running or stopped and the glow layer as shown or hidden. It asserts nothing, so it only
 * reports what the app builds at launch.
 */
package com.selvoro.particle.virtualtorch;

import static org.robolectric.Shadows.shadowOf;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Starts the app in its host, Robolectric, on a device with an accelerometer, and prints what the
 * screen holds (README: mvn test -Dtest=StartTorch). Surefire's default patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTorch {
	@Test
	public void start() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registered before the activity is built, as in MainActivityTest's setUp.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();

		System.out.println("Virtual Torch, " + CCDirector.sharedDirector().winSize().width + "x" + CCDirector.sharedDirector().winSize().height + " px:");
		for (CCNode node : CCDirector.sharedDirector().getRunningScene().getChildren()) {
			String state = "";
			// Nodes that match neither check keep an empty state and print by class name alone.
			if (node instanceof CCQuadParticleSystem) state = ((CCQuadParticleSystem) node).isActive() ? " running" : " stopped";
			if (node instanceof FlamelightLayer) state = node.getVisible() ? " (glow shows)" : " (glow hidden)";
			System.out.println("  " + node.getClass().getSimpleName() + state);
		}
	}
}
