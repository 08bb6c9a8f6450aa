// Plain stand-in for the engine: the input processor interface, as the game calls it.
package com.badlogic.gdx;

/** Receives input on the main thread. Coordinates are view pixels, y growing downward. */
public interface InputProcessor {
	/** with the Android key code **/
	boolean keyDown(int keycode);

	boolean touchDown(int x, int y);

	boolean touchUp(int x, int y);

	boolean touchDragged(int x, int y);
}
