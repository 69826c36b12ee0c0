/* Stand-in for the cocos2d-android engine, which no registry serves: a node's plain state and its
 * schedules, without drawing. */
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final Map<String, Runnable> schedules = new HashMap<String, Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CGPoint position = CGPoint.ccp(0, 0);
	private float scale = 1;
	private boolean visible = true;
	private int opacity = 255;

	public void addChild(CCNode child) {
		children.add(child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void removeAllChildren(boolean cleanup) {
		if (cleanup) {
			for (CCNode child : children) child.cleanup();
		}
		children.clear();
	}

	public void cleanup() {
		for (Runnable tick : schedules.values()) handler.removeCallbacks(tick);
		schedules.clear();
		for (CCNode child : children) child.cleanup();
	}

	/**
	 * Calls the public method selector(float) with the seconds elapsed since its last call, every
	 * interval seconds on the main looper, skipping the calls while the director is paused.
	 */
	public void schedule(String selector, float interval) {
		unschedule(selector);
		final long delay = (long) (interval * 1000);
		final Method method;
		try {
			method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
		Runnable tick = new Runnable() {
			private long last = SystemClock.uptimeMillis();

			public void run() {
				long now = SystemClock.uptimeMillis();
				handler.postDelayed(this, delay);
				if (CCDirector.sharedDirector().isPaused()) return;
				try {
					method.invoke(CCNode.this, (now - last) / 1000f);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				last = now;
			}
		};
		schedules.put(selector, tick);
		// The tick starts at once, whether or not the node belongs to the running scene, where
		// cocos2d keeps a node's schedules paused until the node enters one.
		handler.postDelayed(tick, delay);
	}

	public void unschedule(String selector) {
		handler.removeCallbacks(schedules.remove(selector));
	}

	public void setPosition(CGPoint position) {
		this.position = position;
	}

	public void setPosition(float x, float y) {
		setPosition(CGPoint.ccp(x, y));
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
