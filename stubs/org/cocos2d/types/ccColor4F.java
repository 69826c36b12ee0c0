/* Stand-in for the cocos2d-android engine, which no registry serves. */
package org.cocos2d.types;

public class ccColor4F {
	public float r, g, b, a;
}
