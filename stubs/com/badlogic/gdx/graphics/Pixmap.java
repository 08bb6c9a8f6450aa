// Plain stand-in for the engine: a Pixmap that really decodes its image with javax.imageio.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * An image decoded from encoded bytes (PNG, JPEG...). Decoding with javax.imageio is the check
 * that the game's un-scrambling of its image files is right: Robolectric's legacy BitmapFactory
 * would accept any bytes.
 */
public final class Pixmap {
	private boolean disposed;

	/** Decodes the first length bytes; throws GdxRuntimeException when they are no image. */
	public Pixmap(byte[] encodedData, int length) {
		BufferedImage image;
		try {
			image = ImageIO.read(new MemoryCacheImageInputStream(new ByteArrayInputStream(encodedData, 0, length)));
		} catch (IOException | RuntimeException ex) {
			throw new GdxRuntimeException("Couldn't load pixmap from image data", ex);
		}
		if (image == null) {
			throw new GdxRuntimeException("Couldn't load pixmap from image data");
		}
	}

	public void dispose() {
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
