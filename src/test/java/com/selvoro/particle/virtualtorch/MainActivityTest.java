/*
 * Drives MainActivity under Robolectric with touch, accelerometer, microphone and lifecycle
 * events, and checks the cocos2d scene it builds. Each test starts from a resumed, visible
 * activity with one accelerometer and a fake microphone. It reads the scene by child index: 0 is
 * the background, 1 the glow layer, 2 the torch, and 3 to 5 the spark, flame and smoke emitters.
 * The microphone is read on the Voice thread, so tests wait on it by polling its read count. The
 * glow's schedule and the voice callback run only when the shadow main looper is advanced.
 */
package com.selvoro.particle.virtualtorch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected running() results, ordered sparks, flame, smoke; sparks count as running while lit
	 * because resetSystem sets a flag that only stopSystem clears.
	 */
	private static final boolean[] UNLIT = {false, false, false};
	private static final boolean[] FLAME = {true, true, false};
	private static final boolean[] SMOKE = {false, false, true};

	/** Feeds the microphone one level, at about the pace of a real one. */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Below Voice's limit of 24000, so the default input never counts as a blow.
		 */
		volatile short level = 8000;
		final AtomicInteger reads = new AtomicInteger();

		@Override
		public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
			try {
				// The sleep paces the Voice loop; restoring the interrupt flag, which sleep clears
				// when it throws, lets Voice's isInterrupted check still end that loop.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			Arrays.fill(data, offset, offset + size, level);
			reads.incrementAndGet();
			return size;
		}
	}

	private final Microphone microphone = new Microphone();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ShadowSensorManager sensors;
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		ShadowAudioRecord.setSource(microphone);
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private List<CCNode> screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren();
	}

	private CCQuadParticleSystem emitter(int index) {
		// The emitters follow the background, glow and torch, so indexes 0 to 2 map to children 3
		// to 5.
		return (CCQuadParticleSystem) screen().get(3 + index);
	}

	/** Whether the sparks, the flame and the smoke run. */
	private boolean[] running() {
		return new boolean[] {emitter(0).isActive(), emitter(1).isActive(), emitter(2).isActive()};
	}

	private FlamelightLayer glow() {
		return (FlamelightLayer) screen().get(1);
	}

	private void touch(int action) {
		controller.get().findViewById(R.id.FrameLayoutMain).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/** Tilts or swings the phone: the accelerometer reads x, y, z. */
	private void sense(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
	}

	private ShadowSoundPool sound() {
		return shadowOf(SoundEngine.sharedEngine().getSoundPool());
	}

	private void awaitReads(int count) throws InterruptedException {
		// Waits up to 400 sleeps of 5 ms, about 2 seconds, for count more reads beyond the current
		// total; it fails if the Voice thread never reads.
		int target = microphone.reads.get() + count;
		for (int i = 0; i < 400 && microphone.reads.get() < target; i++) Thread.sleep(5);
		assertTrue("the voice listens", microphone.reads.get() >= target);
	}

	private void assertNotListening() throws InterruptedException {
		int reads = microphone.reads.get();
		// 60 ms leaves room for about a dozen 5 ms reads, so an unchanged count means no thread is
		// reading.
		Thread.sleep(60);
		assertEquals("the voice is stopped", reads, microphone.reads.get());
	}

	@Test
	public void launchShowsAnUnlitTorch() {
		// Compared with a delta because maxParticles is a floating value, which the emitters'
		// node() casts to int.
		assertEquals(100, Particles.maxParticles, 0);
		List<CCNode> screen = screen();
		assertEquals(6, screen.size());
		assertTrue(screen.get(0) instanceof BackgroundLayer);
		assertTrue(screen.get(2) instanceof TorchUsedLayer);
		assertTrue(emitter(0) instanceof StartParticleSystem);
		// An exact class check, since the smoke and spark emitters are FlameParticleSystem
		// subclasses and would also pass instanceof.
		assertEquals(FlameParticleSystem.class, emitter(1).getClass());
		assertTrue(emitter(2) instanceof SmokeParticleSystem);
		assertArrayEquals(UNLIT, running());
		assertFalse(glow().getVisible());
		// every emitter sits on the torch's top, 200 pixels high
		for (int i = 0; i < 3; i++) assertEquals(200, emitter(i).getPosition().y, 0);
	}

	@Test
	public void touchLightsPutsOutAndRelights() throws InterruptedException {
		// A move is not a press, so the torch stays unlit.
		touch(MotionEvent.ACTION_MOVE);
		assertArrayEquals(UNLIT, running());

		// Clearing earlier playbacks makes the check below see only this touch's sound.
		sound().clearPlayed();
		touch(MotionEvent.ACTION_DOWN);
		assertArrayEquals(FLAME, running());
		assertTrue(sound().wasResourcePlayed(R.raw.torch));
		assertEquals(0.65f, SoundEngine.sharedEngine().getSoundVolume(), 0);
		assertFalse(SoundEngine.sharedEngine().isPaused());
		assertTrue(glow().getVisible());
		// Lighting starts the Voice thread; two reads prove it listens before the flame is put
		// out.
		awaitReads(2);

		// Lifting the finger changes nothing; only ACTION_DOWN switches the torch.
		touch(MotionEvent.ACTION_UP);
		assertArrayEquals(FLAME, running());

		touch(MotionEvent.ACTION_DOWN);
		assertArrayEquals(SMOKE, running());
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertFalse(glow().getVisible());
		assertNotListening();

		// A press on the smoking torch lights it again.
		touch(MotionEvent.ACTION_DOWN);
		assertArrayEquals(FLAME, running());
		assertTrue(glow().getVisible());
	}

	@Test
	public void swingLightsAnUnlitOrSmokingTorchOnly() {
		// These readings put the swing threshold above 11 and at most 11.5 in size, for either
		// sign of x.
		sense(11, 0, 0);
		assertArrayEquals(UNLIT, running());
		sense(-11.5f, 0, 0);
		assertArrayEquals(FLAME, running());

		sound().clearPlayed();
		sense(12, 0, 0);
		// Counts sound playbacks, since running() would read FLAME whether or not the swing was
		// handled.
		assertEquals("a burning torch ignores the swing", 0, sound().getResourcePlaybacks(R.raw.torch).size());

		// Put out first, so the next swing has a smoking torch to light.
		touch(MotionEvent.ACTION_DOWN);
		sense(12, 0, 0);
		assertArrayEquals(FLAME, running());
	}

	@Test
	public void tiltTurnsTheRunningEmitter() {
		touch(MotionEvent.ACTION_DOWN);
		// gravity along -x: orientation 90
		sense(-9.81f, 0, 0);
		// The expected values trace as 90 plus the wrapped orientation: 90 + 90 = 180 here.
		assertEquals(180, emitter(1).getAngle(), 0);
		// The smoke is not running, so the tilt leaves it at its base angle.
		assertEquals(FlameParticleSystem.ANGLE, emitter(2).getAngle(), 0);

		// gravity along +x: orientation 270, with the display turned 90: 360 wraps to 0
		shadowOf(controller.get().getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		sense(9.81f, 0, 0);
		// 270 + 90 wraps to 0, so the flame drops to 90 rather than rising to 450.
		assertEquals(90, emitter(1).getAngle(), 0);

		// Putting the flame out makes the smoke the running emitter; the next tilt turns it and
		// leaves the flame at its last 90.
		touch(MotionEvent.ACTION_DOWN);
		// upright: orientation 0, plus the display's 90
		sense(0, 9.81f, 0);
		assertEquals(180, emitter(2).getAngle(), 0);
		assertEquals(90, emitter(1).getAngle(), 0);

		// flat on a table: orientation unknown
		sense(0, 0, 9.81f);
		// With gravity along z no orientation is found, so the smoke keeps its 180.
		assertEquals(180, emitter(2).getAngle(), 0);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void glowFlickersOverTheTorchTopWhileBurning() {
		// The hdpi qualifier gives a display density of 1.5.
		float density = 1.5f;
		float width = CCDirector.sharedDirector().displaySize().getWidth() / 2;
		CCNode sprite = glow().getChildren().get(0);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Set<Integer> opacities = new HashSet<Integer>();
		Set<Float> places = new HashSet<Float>();

		touch(MotionEvent.ACTION_DOWN);
		for (int i = 0; i < 20; i++) {
			// Each 200 ms step runs any glow schedule due on the main looper; twenty steps cover
			// four seconds.
			looper.idleFor(Duration.ofMillis(200));
			CGPoint position = sprite.getPosition();
			float x = (position.x - width) / density;
			// Undoes the centring and scaling: a sprite at y 306 gives 306 / 1.5 - 200 = 4 torch
			// pixels above the top.
			float y = position.y / density - 200;
			assertTrue(x + "", Math.abs(x) >= 1 && Math.abs(x) <= 6 && x == Math.round(x));
			assertTrue(y + "", Math.abs(y) >= 1 && Math.abs(y) <= 6 && Math.abs(y - Math.round(y)) < 1e-3);
			opacities.add(sprite.getOpacity());
			// Folds both offsets into one number, distinct because y stays within 6: x 3 and y -2
			// give 298.
			places.add(x * 100 + y);
		}
		assertTrue(Arrays.asList(32, 64, 96, 128).containsAll(opacities));
		assertTrue("it moves", places.size() > 1);

		// After putting out, another second of looper time must leave the glow hidden and its
		// sprite unmoved.
		touch(MotionEvent.ACTION_DOWN);
		CGPoint last = sprite.getPosition();
		looper.idleFor(Duration.ofSeconds(1));
		assertFalse(glow().getVisible());
		// CGPoint defines no equals, so this passes only if the same point object remains, meaning
		// nothing called setPosition after the put-out.
		assertEquals(last, sprite.getPosition());
	}

	@Test
	public void lifecyclePausesResumesAndRebuilds() throws InterruptedException {
		MainActivity activity = controller.get();
		touch(MotionEvent.ACTION_DOWN);
		// Lit first, so pause has a listening voice and a playing sound to stop.
		awaitReads(1);

		controller.pause();
		assertFalse(sensors.hasListener(activity));
		assertTrue(CCDirector.sharedDirector().isPaused());
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertNotListening();

		controller.resume();
		assertTrue(sensors.hasListener(activity));
		assertFalse(CCDirector.sharedDirector().isPaused());

		// getChildren returns the scene's own list, so a clear during stop shows up in this
		// reference.
		List<CCNode> old = screen();
		controller.pause().stop();
		assertTrue(old.isEmpty());
		assertEquals(null, CCDirector.sharedDirector().getRunningScene());

		// start must build a fresh six-child scene, unlit, with the glow hidden.
		controller.start();
		assertEquals(6, screen().size());
		assertArrayEquals(UNLIT, running());
		assertFalse(glow().getVisible());
		// Resumed again, so tearDown's pause, stop and destroy begin from a resumed activity.
		controller.resume();
	}

	@Test
	public void blowPutsABurningFlameOut() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		touch(MotionEvent.ACTION_DOWN);
		// Three quiet reads, then idling runs anything the voice posted; nothing may have been
		// posted yet.
		awaitReads(3);
		looper.idle();
		assertArrayEquals("quiet input leaves it burning", FLAME, running());

		// 30000 is above Voice's limit of 24000, so the next read counts as a blow.
		microphone.level = 30000;
		// The Voice thread posts from off the main thread; this waits up to about 2 seconds for a
		// queued task, then runs it.
		for (int i = 0; i < 400 && looper.isIdle(); i++) Thread.sleep(5);
		looper.idle();
		assertArrayEquals(SMOKE, running());
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertFalse(glow().getVisible());
		assertNotListening();
		// A second idle must find no further task that changes the state.
		looper.idle();
		assertArrayEquals(SMOKE, running());
	}
}
