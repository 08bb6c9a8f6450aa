// Plain stand-in for the engine: a texture that only remembers its size; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A texture made from a pixmap. */
public final class r {
	private final int width;
	private final int height;
	private boolean disposed;

	/** Throws GdxRuntimeException for a pixmap already disposed, which has no pixels left. */
	public r(m pixmap) {
		if (pixmap.isDisposed()) {
			throw new GdxRuntimeException("Cannot make a texture from a disposed pixmap");
		}
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	/** dispose **/
	public void b() {
		disposed = true;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
