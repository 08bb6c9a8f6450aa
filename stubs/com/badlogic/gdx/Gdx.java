// Plain stand-in for the engine: the holder that SaveData reads preferences through.
package com.badlogic.gdx;

/** The engine's static holder under its public name. */
public final class Gdx {
	/** The same application object as h.a **/
	public static Application app;

	private Gdx() {
	}
}
