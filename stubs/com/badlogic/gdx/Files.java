// Plain stand-in for the engine: the files holder Gdx.files, on the Activity's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

/** Opens internal files, which on Android are the app's assets. */
public final class Files {
	private final AssetManager assets;

	public Files(AssetManager assets) {
		this.assets = assets;
	}

	/** A handle on the asset at that path; nothing is opened yet. */
	public com.badlogic.gdx.files.FileHandle internal(String path) {
		return new com.badlogic.gdx.files.FileHandle(assets, path);
	}
}
