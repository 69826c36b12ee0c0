/* Stand-in for the cocos2d-android engine, which no registry serves: a particle system keeps its
 * settings and whether it runs, and neither moves nor draws particles. */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public class CCQuadParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	public static final int kCCParticleModeRadius = 1;
	protected final int totalParticles;
	protected float angle, angleVar, duration, life, lifeVar, emissionRate;
	protected CGPoint posVar = CGPoint.ccp(0, 0);
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	private float speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	private float startRadius, startRadiusVar, endRadius, rotatePerSecond, rotatePerSecondVar;
	private float startSpin, startSpinVar, endSpin, endSpinVar, startSize, startSizeVar, endSize, endSizeVar;
	private int emitterMode;
	private CGPoint gravity;
	private ccBlendFunc blendFunc;
	private CCTexture2D texture;
	private boolean autoRemoveOnFinish, blendAdditive, active;

	/**
	 * blendFunc stays null here until setBlendFunc, where cocos2d starts every system with its
	 * default blend function.
	 */
	protected CCQuadParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
	}

	/**
	 * Starts emitting.
	 */
	public void resetSystem() {
		// Only the flag is set: nothing counts duration, so a system with one runs until
		// stopSystem, where cocos2d stops it once its duration has passed.
		active = true;
	}

	public void stopSystem() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	public void setEmitterMode(int emitterMode) {
		this.emitterMode = emitterMode;
	}

	public void setGravity(CGPoint gravity) {
		this.gravity = gravity;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSpeedVar(float speedVar) {
		this.speedVar = speedVar;
	}

	public void setRadialAccel(float radialAccel) {
		this.radialAccel = radialAccel;
	}

	public void setRadialAccelVar(float radialAccelVar) {
		this.radialAccelVar = radialAccelVar;
	}

	public void setTangentialAccel(float tangentialAccel) {
		this.tangentialAccel = tangentialAccel;
	}

	public void setTangentialAccelVar(float tangentialAccelVar) {
		this.tangentialAccelVar = tangentialAccelVar;
	}

	public void setStartRadius(float startRadius) {
		this.startRadius = startRadius;
	}

	public void setStartRadiusVar(float startRadiusVar) {
		this.startRadiusVar = startRadiusVar;
	}

	public void setEndRadius(float endRadius) {
		this.endRadius = endRadius;
	}

	public void setRotatePerSecond(float rotatePerSecond) {
		this.rotatePerSecond = rotatePerSecond;
	}

	public void setRotatePerSecondVar(float rotatePerSecondVar) {
		this.rotatePerSecondVar = rotatePerSecondVar;
	}

	public void setStartSpin(float startSpin) {
		this.startSpin = startSpin;
	}

	public void setStartSpinVar(float startSpinVar) {
		this.startSpinVar = startSpinVar;
	}

	public void setEndSpin(float endSpin) {
		this.endSpin = endSpin;
	}

	public void setEndSpinVar(float endSpinVar) {
		this.endSpinVar = endSpinVar;
	}

	public void setStartSize(float startSize) {
		this.startSize = startSize;
	}

	public void setStartSizeVar(float startSizeVar) {
		this.startSizeVar = startSizeVar;
	}

	public void setEndSize(float endSize) {
		this.endSize = endSize;
	}

	public void setEndSizeVar(float endSizeVar) {
		this.endSizeVar = endSizeVar;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}

	/**
	 * Kept as a flag only and getBlendFunc is unchanged, where cocos2d switches the blend function
	 * to additive.
	 */
	public void setBlendAdditive(boolean blendAdditive) {
		this.blendAdditive = blendAdditive;
	}

	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) {
		this.autoRemoveOnFinish = autoRemoveOnFinish;
	}
}
