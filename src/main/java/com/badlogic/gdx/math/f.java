package com.badlogic.gdx.math;

import java.util.Random;

/**
 * The random generator that MathUtils creates. MathUtils only calls nextInt, nextBoolean and
 * nextFloat, which java.util.Random provides.
 */
public final class f extends Random {
	private static final long serialVersionUID = 1L;
}
