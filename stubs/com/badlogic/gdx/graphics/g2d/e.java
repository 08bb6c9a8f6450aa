// Plain stand-in for the engine: an atlas region, a texture region with a name.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.r;

/** A region of an atlas. */
public class e extends i {
	/** the name it is found by **/
	public String b;
	/** the index from the pack file, -1 for none; orders the atlas **/
	int index = -1;

	public e(r texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	/** A copy of another region: same texture, corner and size. */
	public e(i region) {
		super(region.l, region.regionX, region.regionY, region.q, region.r);
	}
}
