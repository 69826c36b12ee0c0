/* Stand-in for the cocos2d-android engine, which no registry serves: one sound at a time, played by
 * Android's SoundPool. */
package org.cocos2d.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();
	private final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray soundIds = new SparseIntArray();
	private int streamId;
	private float volume = 1;
	private boolean paused;

	public static SoundEngine sharedEngine() {
		return engine;
	}

	public void preloadSound(Context context, int resId) {
		if (soundIds.indexOfKey(resId) < 0) soundIds.put(resId, soundPool.load(context, resId, 1));
	}

	public void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
		streamId = soundPool.play(soundIds.get(resId), volume, volume, 1, loop ? -1 : 0, 1);
		paused = false;
	}

	/**
	 * Sets the volume of the sound that plays, and of those played after it.
	 */
	public void setSoundVolume(float volume) {
		this.volume = volume;
		soundPool.setVolume(streamId, volume, volume);
	}

	public float getSoundVolume() {
		return volume;
	}

	public void pauseSound() {
		soundPool.pause(streamId);
		paused = true;
	}

	public void resumeSound() {
		soundPool.resume(streamId);
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
