// Plain stand-in for the engine: a sound effect that keeps its state and decodes nothing.
package com.badlogic.gdx.b;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A sound loaded from an asset. Only its existence is checked. */
public final class c {
	private final com.badlogic.gdx.c.a file;
	private int playCount;
	private boolean disposed;

	/** Throws GdxRuntimeException when the file does not exist, as the engine does. */
	public c(com.badlogic.gdx.c.a file) {
		if (!file.d()) {
			throw new GdxRuntimeException("Error loading audio file: " + file);
		}
		this.file = file;
	}

	/**
	 * play at a volume from 0 to 1
	 * @return an id for this play, or -1 once the sound is disposed
	 */
	public long a(float volume) {
		if (disposed) return -1;
		return ++playCount;
	}

	/** dispose **/
	public void b() {
		disposed = true;
	}

	@Override
	public String toString() {
		return "sound " + file;
	}
}
