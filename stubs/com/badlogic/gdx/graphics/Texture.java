// Plain stand-in for the engine: a texture that only remembers its size; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A texture made from a pixmap. */
public final class Texture {
	private boolean disposed;

	/** Throws GdxRuntimeException for a pixmap already disposed, which has no pixels left. */
	public Texture(Pixmap pixmap) {
		if (pixmap.isDisposed()) {
			throw new GdxRuntimeException("Cannot make a texture from a disposed pixmap");
		}
	}

	public void dispose() {
		disposed = true;
	}
}
