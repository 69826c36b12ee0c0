/* Stand-in for the cocos2d-android engine, which no registry serves: the director keeps the view it
 * is attached to, the running scene and whether it is paused; it renders nothing. */
package org.cocos2d.nodes;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

public class CCDirector {
	public static final int kCCDeviceOrientationPortrait = 1;
	private static final CCDirector director = new CCDirector();
	CCGLSurfaceView view;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	/**
	 * Keeps the activity in portrait, so that turning the phone does not restart it.
	 */
	public void setDeviceOrientation(int orientation) {
		if (orientation == kCCDeviceOrientationPortrait) {
			((Activity) view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * This and setAnimationInterval do nothing here, where cocos2d shows a frame-rate counter and
	 * sets the seconds between frames.
	 */
	public void setDisplayFPS(boolean display) {}

	public void setAnimationInterval(double interval) {}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Leaves the running scene; runWithScene starts the director again.
	 */
	public void end() {
		runningScene = null;
	}

	/**
	 * The screen's size in pixels, from the attached view's display metrics.
	 */
	public CGSize winSize() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGSize displaySize() {
		return winSize();
	}
}
