/*
 * Fast float math and shared random helpers. Sine and cosine read a precomputed table instead of
 * calling Math.sin. atan2 uses a rational approximation, and the random helpers all draw from one
 * shared Random. The integer helpers use bit tricks and an offset for rounding.
 */
package com.badlogic.gdx.math;

import java.util.Random;

public final class MathUtils {
    /**
     * Used by every random helper, so assigning a seeded Random makes all of them repeatable.
     */
    public static Random random;

    static {
        random = new Random();
    }

    // Sine lookups index a 16384-entry precomputed table
    public static float sin(float radians) {
        // The angle is scaled to a table index, and the 0x3fff mask wraps it into 0..16383 for
        // both negative angles and angles past one turn.
        return Sin.table[(int) (2607.5945f * radians) & 0x3fff];
    }

    /**
     * Approximates atan2 as z / (1 + 0.28z²) when |z| < 1, and otherwise as π/2 minus z / (z² +
     * 0.28). It then shifts by π into the correct quadrant. For example, atan2(1, 1) gives π/2 -
     * 1/1.28 = 0.7896, against 0.7854 exact. atan2(0, 0) returns 0.
     */
    public static float atan2(float y, float x) {
        float ax;
        float add;
        if (x == 0.0f) {
            if (y > 0.0f) {
                ax = 1.5707964f;
            } else if (y == 0.0f) {
                ax = 0.0f;
            } else {
                ax = -1.5707964f;
            }
        } else {
            float z = y / x;
            if (Math.abs(z) < 1.0f) {
                ax = z / ((0.28f * z * z) + 1.0f);
                if (x < 0.0f) {
                    if (y < 0.0f) {
                        add = -3.1415927f;
                    } else {
                        add = 3.1415927f;
                    }
                    ax += add;
                }
            } else {
                // With x = -1 and y = -2, z = 2 and ax = 1.5708 - 2/4.28 = 1.1035. Subtracting π
                // below gives -2.038.
                ax = 1.5707964f - (z / ((z * z) + 0.28f));
                if (y < 0.0f) {
                    ax -= 3.1415927f;
                }
            }
        }
        return ax;
    }

    public static int randomInt(int limit) {
        // Returns 0..limit inclusive. A negative limit gives a bound of zero or less, which
        // Random.nextInt rejects.
        return random.nextInt(limit + 1);
    }

    public static int randomIntRange(int start, int end) {
        // Both ends are inclusive, so (3, 5) yields 3, 4 or 5. end must not be below start.
        return random.nextInt((end - start) + 1) + start;
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static float randomScale() {
        // Uniform in [2, 4).
        return (random.nextFloat() * 2.0f) + 2.0f;
    }

    public static float cos(float radians) {
        // Reads the sine table shifted by π/2, since cos(a) = sin(a + π/2).
        return Sin.table[(int) ((1.5707964f + radians) * 2607.5945f) & 0x3fff];
    }

    /**
     * Smears the highest set bit of value - 1 into every lower bit and then adds 1. For 5: 4
     * becomes 7, and 7 + 1 gives 8. An exact power such as 8 returns itself, and 0 returns 1. A
     * negative value fills with ones and returns 0.
     */
    public static int nextPowerOfTwo(int value) {
        int p;
        if (value == 0) {
            p = 1;
        } else {
            p = value - 1;
            p |= p >> 1;
            p |= p >> 2;
            p |= p >> 4;
            p |= p >> 8;
            p = (p | (p >> 16)) + 1;
        }
        return p;
    }

    public static float sinDeg(float degrees) {
        return Sin.table[(int) (45.511112f * degrees) & 0x3fff];
    }

    public static boolean isPowerOfTwo(int value) {
        // A power of two has one set bit, and subtracting 1 clears it, so the AND is 0.
        return value != 0 && ((value + -1) & value) == 0;
    }

    public static float cosDeg(float degrees) {
        // Same 90 degree shift as cos, on the degree scale.
        return Sin.table[(int) ((90.0f + degrees) * 45.511112f) & 0x3fff];
    }

    public static int round(float a) {
        // The offset keeps inputs down to -16384 positive, so the int cast truncates like a floor
        // and halves round up. 2.5 gives 3, and -2.5 gives 16382 - 16384 = -2.
        return ((int) (a + 16384.5d)) - 16384;
    }

    /** The sine lookup table that sin, cos, sinDeg and cosDeg index. */
    private static final class Sin {
        /**
         * 16384 entries over one full turn. Entry i holds the sine at the middle of step i, at (i + 0.5)
         * / 16384 of 2π, so any angle within that step is at most half a step away from it.
         */
        static final float[] table = new float[16384];

        static {
            for (int i = 0; i < 16384; i++) {
                table[i] = (float) Math.sin((i + 0.5) / 16384 * Math.PI * 2);
            }
        }
    }
}
