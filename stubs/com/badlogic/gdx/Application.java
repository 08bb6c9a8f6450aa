// Plain stand-in for the engine: the application object behind Gdx.app.
package com.badlogic.gdx;

import android.content.Context;
import android.util.Log;

/** Logging and preferences for the running Activity. */
public final class Application {
	private final Context context;

	public Application(Context context) {
		this.context = context;
	}

	/** Logs an informational message under the tag. */
	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * The preferences of that name: the Activity's private SharedPreferences file. Every call gives
	 * a new wrapper over the same file.
	 */
	public Preferences getPreferences(String name) {
		return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
