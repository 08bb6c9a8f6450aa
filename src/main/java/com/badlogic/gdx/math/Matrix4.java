package com.badlogic.gdx.math;

import java.io.Serializable;

/**
 * A 4x4 matrix stored column-major in {@link #val}: element (row, col) is val[col * 4 + row], so the
 * translation sits in val[12], val[13] and val[14]. Operations write into this matrix and return it.
 */
public final class Matrix4 implements Serializable {
	/** Temporary vectors, used by the camera set-up; not safe to share across threads **/
	public static final Vector3 l_vez = new Vector3();
	public static final Vector3 l_vex = new Vector3();
	public static final Vector3 l_vey = new Vector3();
	public static final Vector3 tmpForward = new Vector3();

	/** Temporary matrix for the camera set-up **/
	public static final Matrix4 tmpMat = new Matrix4();

	/** The sixteen values, column-major **/
	public final float[] val = new float[16];

	/** Constructs an identity matrix. Leaves the static temporaries alone. */
	public Matrix4() {
		val[0] = 1f;
		val[5] = 1f;
		val[10] = 1f;
		val[15] = 1f;
	}

	/**
	 * Sets this matrix to the identity
	 * @return This matrix for the purpose of chaining
	 */
	public final Matrix4 idt() {
		for (int i = 0; i < 16; i++) {
			val[i] = 0f;
		}
		val[0] = 1f;
		val[5] = 1f;
		val[10] = 1f;
		val[15] = 1f;
		return this;
	}

	/**
	 * Copies the values of another matrix into this one
	 * @param matrix The matrix to copy
	 * @return This matrix for the purpose of chaining
	 */
	public final Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}

	/**
	 * Multiplies this matrix by another on the right: this = this × matrix
	 * @param matrix The other matrix
	 * @return This matrix for the purpose of chaining
	 */
	public final Matrix4 mul(Matrix4 matrix) {
		mul(val, matrix.val);
		return this;
	}

	/**
	 * Sets this matrix to an orthographic projection, the same one glOrtho builds
	 * @return This matrix for the purpose of chaining
	 */
	public final Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		idt();
		val[0] = 2f / (right - left);
		val[5] = 2f / (top - bottom);
		val[10] = -2f / (far - near);
		val[12] = -(right + left) / (right - left);
		val[13] = -(top + bottom) / (top - bottom);
		val[14] = -(far + near) / (far - near);
		return this;
	}

	/**
	 * Multiplies two column-major matrices and stores the result in the first: A = A × B. B may be
	 * the same array as A, since the product is built in a separate array first.
	 */
	public static void mul(float[] matA, float[] matB) {
		float[] product = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0f;
				for (int k = 0; k < 4; k++) {
					sum += matA[k * 4 + row] * matB[col * 4 + k];
				}
				product[col * 4 + row] = sum;
			}
		}
		System.arraycopy(product, 0, matA, 0, 16);
	}

	/**
	 * Inverts a column-major matrix in place
	 * @return false, leaving the values unchanged, when the determinant is 0
	 */
	public static boolean inv(float[] values) {
		float[] m = values;
		float[] r = new float[16];
		// Cofactor expansion: r holds the adjugate, written column-major like m.
		r[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15]
			+ m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		r[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15]
			- m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		r[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15]
			+ m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		r[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14]
			- m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		r[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15]
			- m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		r[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15]
			+ m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		r[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15]
			- m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		r[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14]
			+ m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		r[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15]
			+ m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		r[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15]
			- m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		r[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15]
			+ m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		r[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14]
			- m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		r[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11]
			- m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		r[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11]
			+ m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		r[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11]
			- m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		r[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10]
			+ m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		// Expanding along the first column: det = sum of m[row] times its cofactor.
		float det = m[0] * r[0] + m[1] * r[4] + m[2] * r[8] + m[3] * r[12];
		if (det == 0f) return false;
		float invDet = 1f / det;
		for (int i = 0; i < 16; i++) {
			values[i] = r[i] * invDet;
		}
		return true;
	}

	/**
	 * Multiplies count points by the matrix and divides each by its w, in place. Each point is
	 * three floats (x, y, z, with w = 1), the first at offset and the next stride floats later.
	 */
	public static void prj(float[] mat, float[] vecs, int offset, int count, int stride) {
		for (int i = 0, j = offset; i < count; i++, j += stride) {
			float x = vecs[j];
			float y = vecs[j + 1];
			float z = vecs[j + 2];
			float w = 1f / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			vecs[j] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
			vecs[j + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
			vecs[j + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
		}
	}
}
