// Plain stand-in for the engine: the sprite batch's shader; there is no GL, so every call is a no-op.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

/** A shader program, as GameScreen's inlined batch begin/end calls it. */
public final class ShaderProgram {
	/** binds the program **/
	public void begin() {
	}

	public void setUniformMatrix(String name, Matrix4 matrix) {
	}

	public void setUniformi(String name, int value) {
	}

	/** unbinds the current program **/
	public static void end() {
	}
}
