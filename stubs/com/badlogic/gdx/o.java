// Plain stand-in for the engine: the input processor interface, as the game calls it.
package com.badlogic.gdx;

/** Receives input on the main thread. Coordinates are view pixels, y growing downward. */
public interface o {
	/** keyDown, with the Android key code **/
	boolean a(int keycode);

	/** touchDown **/
	boolean a(int x, int y);

	/** touchUp **/
	boolean b(int x, int y);

	/** touchDragged **/
	boolean c(int x, int y);
}
