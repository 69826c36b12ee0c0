/*
 * Draws a flickering glow around a stored centre point (width, height). start places the sprite
 * once, shows the layer and then calls update every 0.2 seconds, moving the sprite by a random
 * offset and choosing a random opacity. stop hides the layer and cancels the schedule. reset stops
 * it and restores the default centre. MainActivity starts and stops it with the flame and pushes
 * new heights through setHeight.
 */
package com.selvoro.particle.virtualtorch;

import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer {
	private final static int SPRITE_MAX_MOVEMENT = 6;
	/**
	 * The opacity is one of these four steps, all well below full opacity (255), so the glow stays
	 * faint.
	 */
	private final static int[] SPRITE_OPACITIES =  {32, 64, 96, 128};
	private CCSprite sprite;
	private float width;
	private float height;
	
	protected FlamelightLayer(ccColor4B color) {
		super(color);
		
		setVisible(false);
		
		sprite = CCSprite.sprite("flamelight.png");
        sprite.setScale(MainActivity.density);
		
		// reset calls stop, so a new layer starts hidden and unscheduled until start is called.
		reset();
		addChild(sprite);		
	}
	
	public void start() {
		// The sprite is moved once before the layer becomes visible, so it never shows at a stale
		// position while waiting 0.2 seconds for the first scheduled tick.
		update(0);
		setVisible(true);
		schedule("update", 0.2f);
	}
	
	public void stop() {
		setVisible(false);
		unschedule("update");
	}
	
	public void reset() {
		stop();
		// The default horizontal centre is half the display width.
		width = CCDirector.sharedDirector().displaySize().getWidth() / 2;
		setHeight(MainActivity.heightStart);
	}
	
	public void setWidth (float width) {
		this.width = width;
	}
	
	public void setHeight (float height) {
		this.height = height;
	}
	
	public void update(float delta) {
		// The offset is 1 to 6 with a random sign, so it is never zero.
		int x = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0) x = -x;
		
		int y = new Random().nextInt(SPRITE_MAX_MOVEMENT) + 1;
		if (new Random().nextInt(2) == 0) y = -y;
		
		// The x offset is scaled by density and added to width, while height and y are added first
		// and then scaled together; e.g. width 240, height 100, density 2, x -3 and y 5 give (234,
		// 210).
		sprite.setPosition(CGPoint.ccp(width + (x * MainActivity.density), (height + y) * MainActivity.density));
		sprite.setOpacity(SPRITE_OPACITIES[new Random().nextInt(SPRITE_OPACITIES.length)]);
	}
}
