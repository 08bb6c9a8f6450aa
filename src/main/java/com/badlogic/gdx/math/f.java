package com.badlogic.gdx.math;

import java.util.Random;

/**
 * The xorshift128+ generator that MathUtils uses. Every java.util.Random method it inherits
 * (nextInt, nextBoolean, nextFloat...) draws its bits from {@link #next(int)}, so they all use
 * this generator.
 */
public final class f extends Random {
	private static final long serialVersionUID = 1L;

	/** The two halves of the 128-bit state; never both zero **/
	private long seed0;
	private long seed1;

	/**
	 * Seeds from java.util.Random's own unique seed: its constructor calls setSeed, which is
	 * overridden below, and the state fields have no initializers that would undo that.
	 */
	public f() {
	}

	@Override
	public synchronized void setSeed(long seed) {
		// MurmurHash3's finalizer spreads the bits; a zero seed would leave the state all zero,
		// which xorshift never leaves.
		long first = mix(seed == 0 ? Long.MIN_VALUE : seed);
		seed0 = first;
		seed1 = mix(first);
	}

	@Override
	public long nextLong() {
		long s1 = seed0;
		final long s0 = seed1;
		seed0 = s0;
		s1 ^= s1 << 23;
		seed1 = s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26);
		return seed1 + s0;
	}

	@Override
	protected int next(int bits) {
		// The top bits are the best mixed ones.
		return (int) (nextLong() >>> (64 - bits));
	}

	private static long mix(long x) {
		x ^= x >>> 33;
		x *= 0xff51afd7ed558ccdL;
		x ^= x >>> 33;
		x *= 0xc4ceb9fe1a85ec53L;
		x ^= x >>> 33;
		return x;
	}
}
