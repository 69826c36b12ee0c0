/*
 * Samples the microphone as 16-bit mono at 8000 Hz on a background thread. At the first sample
 * whose magnitude reaches LIMIT, it posts a single listener call to the main looper and lets the
 * thread end. The thread field stays non-null from listen until stop, even after the thread has
 * ended, so after a blow listen does nothing until stop has run. release stops listening and frees
 * the AudioRecord, and the next listen builds a new one.
 */
package com.selvoro.particle.virtualtorch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens to the microphone and tells its listener, on the main thread, when a blow into it is
 * heard.
 */
public class Voice {
	/**
	 * Loudness of a 16-bit sample that a blow into the microphone reaches; talking and room noise
	 * stay below it.
	 */
	private final static int LIMIT = 24000;
	private final static int SAMPLE_RATE = 8000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioRecord audioRecord;
	private Thread thread;
	private OnVoiceListener onVoiceListener;

	public interface OnVoiceListener {
		void OnLimitReached();
	}

	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
		this.onVoiceListener = onVoiceListener;
	}

	public void listen() {
		if (thread != null) return;

		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (audioRecord == null) {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		}
		audioRecord.startRecording();

		thread = new Thread() {
			@Override
			public void run() {
				// getMinBufferSize counts bytes, and each sample takes two, so the buffer holds
				// half as many shorts.
				short[] buffer = new short[bufferSize / 2];
				while (!isInterrupted()) {
					int read = audioRecord.read(buffer, 0, buffer.length);
					for (int i = 0; i < read; i++) {
						if (Math.abs(buffer[i]) >= LIMIT) {
							// Once only: the thread ends here until stop and listen start it afresh.
							handler.post(new Runnable() {
								public void run() {
									onVoiceListener.OnLimitReached();
								}
							});
							return;
						}
					}
				}
			}
		};
		thread.start();
	}

	public void stop() {
		if (thread == null) return;

		// interrupt ends the loop only at its next check, and join waits for that, so release
		// never frees the recorder while the thread still reads it.
		thread.interrupt();
		audioRecord.stop();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		thread = null;
	}

	public void release() {
		stop();
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
