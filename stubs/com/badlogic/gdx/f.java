// Plain stand-in for the engine: the files holder h.e, on the Activity's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

/** Opens internal files, which on Android are the app's assets. */
public final class f {
	private final AssetManager assets;

	public f(AssetManager assets) {
		this.assets = assets;
	}

	/** internal: a handle on the asset at that path; nothing is opened yet. */
	public com.badlogic.gdx.c.a a(String path) {
		return new com.badlogic.gdx.c.a(assets, path);
	}
}
