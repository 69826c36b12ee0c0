/* Stand-in for the cocos2d-android engine, which no registry serves: a texture is its image's size. */
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final CGSize contentSize;

	public CCTexture2D(CGSize contentSize) {
		this.contentSize = contentSize;
	}

	public CGSize getContentSize() {
		return contentSize;
	}
}
