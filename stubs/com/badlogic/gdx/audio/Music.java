// Plain stand-in for the engine: streamed music that keeps its state and decodes nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** Music from an asset. Only its existence is checked. */
public final class Music {
	private final com.badlogic.gdx.files.FileHandle file;
	private float volume = 1f;
	private boolean playing;
	private boolean looping;
	private boolean disposed;

	/** Throws GdxRuntimeException when the file does not exist, as the engine does. */
	public Music(com.badlogic.gdx.files.FileHandle file) {
		if (!file.exists()) {
			throw new GdxRuntimeException("Error loading audio file: " + file);
		}
		this.file = file;
	}

	/** 0 to 1 **/
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void play() {
		if (!disposed) playing = true;
	}

	public void pause() {
		playing = false;
	}

	/** Set once, right after loading. */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** Stops the music for good. */
	public void dispose() {
		playing = false;
		disposed = true;
	}

	public float getVolume() {
		return volume;
	}

	public boolean isPlaying() {
		return playing;
	}

	@Override
	public String toString() {
		return "music " + file;
	}
}
