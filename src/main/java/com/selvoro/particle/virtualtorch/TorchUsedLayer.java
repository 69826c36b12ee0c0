/*
 * Makes one torch sprite from torchused.png, scales it by MainActivity.density and centres it
 * across the screen. getFullHeight reads the image's unscaled height back from the same sprite.
 */
package com.selvoro.particle.virtualtorch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

/**
 * Layer holding the torch, centred with its bottom edge at y 0; the flame and the glow sit on its
 * top.
 */
public class TorchUsedLayer extends CCColorLayer {
	private CCSprite sprite;

	protected TorchUsedLayer(ccColor4B color) {
		super(color);

		sprite = CCSprite.sprite("torchused.png");
		sprite.setScale(MainActivity.density);
		// As in BackgroundLayer, half the scaled height puts the bottom edge at y 0.
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, (sprite.getContentSize().getHeight() / 2 * MainActivity.density)));
		addChild(sprite);
	}

	/**
	 * Unscaled height of the torch sprite, which MainActivity hands to every setHeight.
	 */
	public float getFullHeight() {
		return sprite.getContentSize().getHeight();
	}
}
