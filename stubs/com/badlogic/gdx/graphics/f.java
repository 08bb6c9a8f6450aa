// Plain stand-in for the engine: the GL interface h.g; nothing is drawn, every call is a no-op.
package com.badlogic.gdx.graphics;

/** The GL calls the game makes. */
public final class f {
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}

	public void glDepthMask(boolean flag) {
	}

	public void glDisable(int cap) {
	}
}
