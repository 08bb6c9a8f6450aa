// Plain stand-in for the engine: the application listener base class.
package com.badlogic.gdx;

/** The game. AndroidApplication calls these on the main thread. */
public abstract class ApplicationAdapter {
	/** Once, on the Activity's first onResume **/
	public abstract void create();

	/** Once per frame while the Activity is resumed **/
	public abstract void render();

	/** On every onPause **/
	public void pause() {
	}

	/** On onDestroy **/
	public void dispose() {
	}
}
