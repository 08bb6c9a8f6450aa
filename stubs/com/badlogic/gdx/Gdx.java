// Plain stand-in for the engine: AndroidApplication.initializeForView fills these holders.
package com.badlogic.gdx;

/** The engine's static holders, the ones the game reads. */
public final class Gdx {
	/** The application: logging and preferences **/
	public static Application app;

	/** Sounds and music **/
	public static Audio audio;

	/** The input processor and the Back key **/
	public static Input input;

	/** The internal (asset) files **/
	public static Files files;

	/** GL calls, all no-ops **/
	public static com.badlogic.gdx.graphics.GL20 gl;

	private Gdx() {
	}
}
