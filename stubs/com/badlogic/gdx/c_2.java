// Plain stand-in for the engine: the application listener base class.
package com.badlogic.gdx;

/** The game. AndroidApplication calls these on the main thread. */
public abstract class c_2 {
	/** create: once, on the Activity's first onResume **/
	public abstract void a();

	/** render: once per frame while the Activity is resumed **/
	public abstract void b();

	/** pause: on every onPause **/
	public void c() {
	}

	/** dispose: on onDestroy **/
	public void d() {
	}
}
