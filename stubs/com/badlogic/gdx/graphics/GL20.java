// Plain stand-in for the engine: the GL interface Gdx.gl; nothing is drawn, every call is a no-op.
package com.badlogic.gdx.graphics;

/** The GL calls the game makes. */
public final class GL20 {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
	public static final int GL_BLEND = 0x0BE2;

	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}

	public void glDepthMask(boolean flag) {
	}

	public void glDisable(int cap) {
	}
}
