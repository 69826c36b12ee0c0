/* Stand-in for the cocos2d-android engine, which no registry serves: a sprite knows its image's size
 * and is not drawn. */
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private final CGSize contentSize;

	private CCSprite(CGSize contentSize) {
		this.contentSize = contentSize;
	}

	public static CCSprite sprite(String name) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(name).getContentSize());
	}

	public CGSize getContentSize() {
		return contentSize;
	}
}
