// Plain stand-in for the engine: AndroidApplication.initializeForView fills these holders.
package com.badlogic.gdx;

/** The engine's static holders, the ones the game reads. */
public final class h {
	/** The application: logging and preferences (the same object as Gdx.app) **/
	public static Application a;

	/** Sounds and music **/
	public static Audio c;

	/** The input processor and the Back key **/
	public static Input d;

	/** The internal (asset) files **/
	public static f e;

	/** GL calls, all no-ops **/
	public static com.badlogic.gdx.graphics.f g;

	private h() {
	}
}
