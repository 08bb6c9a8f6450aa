// Plain stand-in for the engine: the audio holder h.c; nothing is decoded or played.
package com.badlogic.gdx;

/** Makes sounds and music for asset files. */
public final class Audio {
	/** newSound: throws GdxRuntimeException when the file does not exist. */
	public com.badlogic.gdx.b.c a(com.badlogic.gdx.c.a file) {
		return new com.badlogic.gdx.b.c(file);
	}

	/** newMusic: throws GdxRuntimeException when the file does not exist. */
	public com.badlogic.gdx.b.a b(com.badlogic.gdx.c.a file) {
		return new com.badlogic.gdx.b.a(file);
	}
}
