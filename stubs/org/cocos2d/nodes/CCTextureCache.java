/* Stand-in for the cocos2d-android engine, which no registry serves: textures are the asset images'
 * sizes, read without loading them to GL. */
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

import android.graphics.BitmapFactory;

public class CCTextureCache {
	private static final CCTextureCache cache = new CCTextureCache();

	public static CCTextureCache sharedTextureCache() {
		return cache;
	}

	/**
	 * Reads the size of the image in the assets of the director's view.
	 */
	public CCTexture2D addImage(String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().view.getContext().getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException(name, e);
		}
		// Nothing is kept: each call makes a new texture, unlike cocos2d, which reuses the cached
		// one.
		return new CCTexture2D(CGSize.make(options.outWidth, options.outHeight));
	}
}
