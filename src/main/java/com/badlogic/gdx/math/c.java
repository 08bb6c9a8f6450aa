package com.badlogic.gdx.math;

/** The sine lookup table that MathUtils indexes. */
public final class c {
	/**
	 * 16384 entries over one full turn. Entry i holds the sine at the middle of step i, at (i + 0.5)
	 * / 16384 of 2π, so any angle within that step is at most half a step away from it.
	 */
	public static final float[] a = new float[16384];

	static {
		for (int i = 0; i < 16384; i++) {
			a[i] = (float) Math.sin((i + 0.5) / 16384 * Math.PI * 2);
		}
	}

	private c() {
	}
}
