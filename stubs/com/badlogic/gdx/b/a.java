// Plain stand-in for the engine: streamed music that keeps its state and decodes nothing.
package com.badlogic.gdx.b;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** Music from an asset. Only its existence is checked. */
public final class a {
	private final com.badlogic.gdx.c.a file;
	private float volume = 1f;
	private boolean playing;
	private boolean looping;
	private boolean disposed;

	/** Throws GdxRuntimeException when the file does not exist, as the engine does. */
	public a(com.badlogic.gdx.c.a file) {
		if (!file.d()) {
			throw new GdxRuntimeException("Error loading audio file: " + file);
		}
		this.file = file;
	}

	/** setVolume, 0 to 1 **/
	public void a(float volume) {
		this.volume = volume;
	}

	/** play **/
	public void a() {
		if (!disposed) playing = true;
	}

	/** pause **/
	public void c() {
		playing = false;
	}

	/** Loops the music (called once, right after loading). */
	public void d() {
		looping = true;
	}

	/** dispose: stops the music for good **/
	public void b() {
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
