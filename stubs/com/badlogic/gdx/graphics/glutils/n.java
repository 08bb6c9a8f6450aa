// Plain stand-in for the engine: the sprite batch's shader; there is no GL, so every call is a no-op.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

/** A shader program, as GameScreen's inlined batch begin/end calls it. */
public final class n {
	/** begin: binds the program **/
	public void a() {
	}

	/** setUniformMatrix **/
	public void a(String name, Matrix4 matrix) {
	}

	/** sets the texture unit uniform **/
	public void a(String name) {
	}

	/** unbinds the current program **/
	public static void c() {
	}
}
