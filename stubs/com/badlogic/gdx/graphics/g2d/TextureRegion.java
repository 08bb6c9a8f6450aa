// Plain stand-in for the engine: a texture region (a rectangle of pixels on a texture).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** A rectangle on a texture: corner (regionX, regionY) in pixels, y down, and size regionWidth × regionHeight. */
public class TextureRegion {
	/** the texture; null until one is set **/
	public Texture texture;
	/** width in pixels **/
	public int regionWidth;
	/** height in pixels **/
	public int regionHeight;
	/** left edge in pixels **/
	public int regionX;
	/** top edge in pixels **/
	public int regionY;

	public TextureRegion() {
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	/**
	 * Cuts this region into tiles of width × height, as [rows][columns], rows = regionHeight / height
	 * and columns = regionWidth / width, row 0 at the top. Leftover pixels at the right and bottom are
	 * dropped.
	 */
	public TextureRegion[][] split(int width, int height) {
		int rows = regionHeight / height;
		int columns = regionWidth / width;
		TextureRegion[][] tiles = new TextureRegion[rows][columns];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles[row][column] = new TextureRegion(texture, regionX + column * width, regionY + row * height, width, height);
			}
		}
		return tiles;
	}
}
