// Plain stand-in for the engine: a sound effect that keeps its state and decodes nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A sound loaded from an asset. Only its existence is checked. */
public final class Sound {
	private final com.badlogic.gdx.files.FileHandle file;
	private int playCount;
	private boolean disposed;

	/** Throws GdxRuntimeException when the file does not exist, as the engine does. */
	public Sound(com.badlogic.gdx.files.FileHandle file) {
		if (!file.exists()) {
			throw new GdxRuntimeException("Error loading audio file: " + file);
		}
		this.file = file;
	}

	/**
	 * Plays at a volume from 0 to 1
	 * @return an id for this play, or -1 once the sound is disposed
	 */
	public long play(float volume) {
		if (disposed) return -1;
		return ++playCount;
	}

	public void dispose() {
		disposed = true;
	}

	@Override
	public String toString() {
		return "sound " + file;
	}
}
