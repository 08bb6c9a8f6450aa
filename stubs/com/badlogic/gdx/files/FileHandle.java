// Plain stand-in for the engine: a file handle on one of the app's assets.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** An internal file: a path under the assets root. Every call reads the asset again. */
public final class FileHandle {
	private final AssetManager assets;
	private final String path;

	public FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	/** The whole file; throws GdxRuntimeException when it cannot be read. */
	public byte[] readBytes() {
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

	/** In bytes; throws GdxRuntimeException when the file cannot be read. */
	public long length() {
		return readBytes().length;
	}

	/** Whether the asset can be opened. Never throws. */
	public boolean exists() {
		try (InputStream input = assets.open(path)) {
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/** The text as UTF-8, line ends kept as they are in the file. */
	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return path;
	}
}
