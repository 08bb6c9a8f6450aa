// Plain stand-in for the engine: a texture region (a rectangle of pixels on a texture).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.r;

/** A rectangle on a texture: corner (regionX, regionY) in pixels, y down, and size q × r. */
public class i {
	/** the texture; null until one is set **/
	public r l;
	/** width in pixels **/
	public int q;
	/** height in pixels **/
	public int r;
	/** left edge in pixels **/
	public int regionX;
	/** top edge in pixels **/
	public int regionY;

	public i() {
	}

	public i(r texture, int x, int y, int width, int height) {
		l = texture;
		regionX = x;
		regionY = y;
		q = width;
		r = height;
	}

	/**
	 * split: cuts this region into tiles of width × height, as [rows][columns], rows = r / height
	 * and columns = q / width, row 0 at the top. Leftover pixels at the right and bottom are dropped.
	 */
	public i[][] a(int width, int height) {
		int rows = r / height;
		int columns = q / width;
		i[][] tiles = new i[rows][columns];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles[row][column] = new i(l, regionX + column * width, regionY + row * height, width, height);
			}
		}
		return tiles;
	}
}
