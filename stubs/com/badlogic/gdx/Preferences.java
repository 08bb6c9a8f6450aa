// Plain stand-in for the engine: preferences kept in Android SharedPreferences.
package com.badlogic.gdx;

import android.content.SharedPreferences;

/**
 * Reads come straight from the SharedPreferences. Writes collect in one editor and reach the
 * file only on {@link #flush()}.
 */
public final class Preferences {
	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public Preferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Returns the literal "" for a missing key, the very object SaveData compares with == "", so
	 * this default must stay a literal.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/** 0 for a missing key **/
	public float getFloat(String key) {
		return preferences.getFloat(key, 0f);
	}

	/** 0 for a missing key **/
	public int getInteger(String key) {
		return preferences.getInt(key, 0);
	}

	/** false for a missing key **/
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putString(String key, String value) {
		edit().putString(key, value);
	}

	public void putFloat(String key, float value) {
		edit().putFloat(key, value);
	}

	public void putInteger(String key, int value) {
		edit().putInt(key, value);
	}

	public void putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
	}

	/** Commits the pending writes at once (synchronously). */
	public void flush() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = preferences.edit();
		}
		return editor;
	}
}
