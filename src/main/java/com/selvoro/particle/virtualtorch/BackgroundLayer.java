/*
 * Shows the background image on a transparent layer, scaled by screen density, centred
 * horizontally and raised by half its scaled height so that, with the sprite's centre anchor, it
 * sits on the screen's bottom edge.
 */
package com.selvoro.particle.virtualtorch;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer {		
	private CCSprite sprite;
	
	protected BackgroundLayer(ccColor4B color) {
		super(color);
				
		sprite = CCSprite.sprite("background.png"); 
        sprite.setScale(MainActivity.density);		
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2, (sprite.getContentSize().getHeight() / 2 * MainActivity.density)));
		addChild(sprite);
	}
}
