// Plain stand-in for the engine: a texture that only remembers its size; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A texture made from a pixmap. */
public final class r {
	private boolean disposed;

	/** Throws GdxRuntimeException for a pixmap already disposed, which has no pixels left. */
	public r(m pixmap) {
		if (pixmap.isDisposed()) {
			throw new GdxRuntimeException("Cannot make a texture from a disposed pixmap");
		}
	}

	/** dispose **/
	public void b() {
		disposed = true;
	}
}
