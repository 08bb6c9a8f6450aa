// Plain stand-in for the engine: the audio holder Gdx.audio; nothing is decoded or played.
package com.badlogic.gdx;

/** Makes sounds and music for asset files. */
public final class Audio {
	/** Throws GdxRuntimeException when the file does not exist. */
	public com.badlogic.gdx.audio.Sound newSound(com.badlogic.gdx.files.FileHandle file) {
		return new com.badlogic.gdx.audio.Sound(file);
	}

	/** Throws GdxRuntimeException when the file does not exist. */
	public com.badlogic.gdx.audio.Music newMusic(com.badlogic.gdx.files.FileHandle file) {
		return new com.badlogic.gdx.audio.Music(file);
	}
}
