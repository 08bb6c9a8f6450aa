// Plain stand-in for the engine: a file handle on one of the app's assets.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** An internal file: a path under the assets root. Every call reads the asset again. */
public final class a {
	private final AssetManager assets;
	private final String path;

	public a(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	/** readBytes: the whole file; throws GdxRuntimeException when it cannot be read. */
	public byte[] j() {
		try (InputStream input = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + path + " (Internal)", ex);
		}
	}

	/** length in bytes; throws GdxRuntimeException when the file cannot be read. */
	public long e() {
		return j().length;
	}

	/** exists: whether the asset can be opened. Never throws. */
	public boolean d() {
		try (InputStream input = assets.open(path)) {
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/** readString: the text as UTF-8, line ends kept as they are in the file. */
	public String i() {
		return new String(j(), StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return path;
	}
}
