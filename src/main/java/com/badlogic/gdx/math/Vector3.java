package com.badlogic.gdx.math;

import java.io.Serializable;

/**
 * Operations write into this vector and return it, so chained calls all mutate the same instance.
 */
public final class Vector3 implements Serializable {
	/** Represents the unit vector along the positive x-axis */
	public static final Vector3 X = new Vector3(1, 0, 0);
	
	/** Represents the unit vector along the positive y-axis */
	public static final Vector3 Y = new Vector3(0, 1, 0);
	
	/** Represents the unit vector along the positive z-axis */
	public static final Vector3 Z = new Vector3(0, 0, 1);
	
	/** Represents the origin */
	public static final Vector3 ZERO = new Vector3(0, 0, 0);

	public float x;
	public float y;
	public float z;
	
	/** Temporary Matrix4 for internal calculations */
	private static final Matrix4 tmpMatrix = new Matrix4();

	/**
	 * Constructs a Vector3 with the given components
	 * @param x The x-component
	 * @param y The y-component
	 * @param z the z-component
	 */
	public Vector3(float x, float y, float z) {
		this.set(x, y, z);
	}

	/** Constructs a vector at (0,0, 0) */
	public Vector3() {}

	/**
	 * Normalizes this vector
	 * @return This vector for the purpose of chaining methods together
	 */
	public final Vector3 normalize() {
		Vector3 vec = this;
		final float len2 = x * x + y * y + z * z;
		// A zero vector is returned unchanged rather than divided by zero. A length of exactly 1
		// skips the square root.
		if (len2 == 0f || len2 == 1f) return vec;

		final float scalar = 1f / (float)Math.sqrt(len2);
		vec = this.set(x * scalar, y * scalar, z * scalar);
		return vec;
	}

	/**
	 * Sets this vector from the components provided
	 * @param x The x component
	 * @param y The y component
	 * @param z The z component
	 * @return This vector for the purpose of chaining
	 */
	public final Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
	
	/**
	 * Sets the components of this vector to the same values as 
	 * the other vector
	 * @param vector The other vector for components
	 * @return This vector for the purpose of chaining
	 */
	public final Vector3 set(Vector3 vector) {
		return this.set(vector.x, vector.y, vector.z);
	}

	/**
	 * Subtracts another vector from this vector
	 * @param vec The other vector
	 * @return This vector for the purpose of chaining
	 */
	public final Vector3 sub(Vector3 vec) {
		// The argument is read into locals first, so v.sub(v) gives zero.
		final float x = vec.x;
		final float y = vec.y;
		final float z = vec.z;
		return this.set(this.x - x, this.y - y, this.z - z);
	}

	/**
	 * Sets this vector to the cross product of itself and another
	 * vector
	 * @param vec The other vector
	 * @return This vector for the purpose of chaining
	 */
	public final Vector3 cross(Vector3 vec) {
		// All three results are computed from the old components before set writes them, so
		// crossing in place gives the right answer.
		return this.set(y * vec.z - z * vec.y, z * vec.x - x * vec.z, x * vec.y - y * vec.x);
	}

	/**
	 * Returns whether this vector is identical to the other vector
	 * @param obj The other vector
	 * @return Whether this vector is identical to the other vector
	 */
	@Override
	public final boolean equals(Object obj) {
		final Vector3 other;
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (this.getClass() != obj.getClass()) {
			return false;
		}
		
		other = (Vector3)obj;
		// Bit comparison makes 0.0 and -0.0 unequal and makes NaN equal to NaN, matching hashCode.
		if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x)) {
			return false;
		} else if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y)) {
			return false;
		} else if (Float.floatToIntBits(z) != Float.floatToIntBits(other.z)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the hashCode for this vector
	 * @return the hashCode
	 * @see Object#hashCode
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int hashCode = 1;
		// Uses the same bit patterns as equals, so equal vectors hash alike.
		hashCode = prime * hashCode + Float.floatToIntBits(x);
		hashCode = prime * hashCode + Float.floatToIntBits(y);
		hashCode = prime * hashCode + Float.floatToIntBits(z);
		return hashCode;
	}

	/**
	 * Returns a string representation of this vector
	 * @return a string representation of this vector
	 */
	@Override
	public final String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
