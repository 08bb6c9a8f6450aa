/*
 * Computes a view volume from an inverse projection-view matrix. update copies the eight corners
 * of the cube spanning -1..1 on each axis into projectedCorners and transforms them with the
 * matrix. It stores the results in corners and builds the six planes from them. planes and corners
 * are only meaningful after the first update; before that each plane has a zero normal.
 */
package com.badlogic.gdx.math;

public final class Frustum {
	protected static final Vector3[] cornerPoints = {
		new Vector3(-1, -1, -1),
		new Vector3(+1, -1, -1), 
		new Vector3(+1, +1, -1), 
		new Vector3(-1, +1, -1),
		new Vector3(-1, -1,	1),
		new Vector3(+1, -1,	1), 
		new Vector3(+1, +1,	1), 
		new Vector3(-1, +1,	1) 
	};
	/**
	 * The same eight corners flattened to x, y, z triples, 8 * 3 = 24 floats, in cornerPoints
	 * order.
	 */
	protected static final float[] cornerCoords = new float[24];
	static {
		int i = 0;
		for (Vector3 v : cornerPoints) {
			cornerCoords[i++] = v.x;
			cornerCoords[i++] = v.y;
			cornerCoords[i++] = v.z;
		}
	}
	public final Plane[] planes = new Plane[6];
	public final Vector3[] corners = new Vector3[] { new Vector3(), new Vector3(), new Vector3(), new Vector3(),
			new Vector3(), new Vector3(), new Vector3(), new Vector3() };
	private static final Vector3 tmp = new Vector3();
	protected final float[] projectedCorners = new float[24];
	
	public Frustum () {
		for (int i = 0; i < 6; i++) {
			planes[i] = new Plane(new Vector3());
		}

	}

	public final void update (Matrix4 inverseProjectionView) {
		// Restored from the cube corners on every call because the projection below overwrites the
		// buffer in place.
		System.arraycopy(cornerCoords, 0, projectedCorners, 0,
			cornerCoords.length);

		// Transforms 8 vectors stored 3 floats apart, starting at offset 0, with perspective
		// division.
		Matrix4.prj(inverseProjectionView.val, projectedCorners, 0, 8, 3);

		for (int i = 0, j = 0; i < 8; i++, j += 3) {
			Vector3 v = corners[i];
			v.x = projectedCorners[j];
			v.y = projectedCorners[j+1];
			v.z = projectedCorners[j+2];
		}
		
		// Each plane takes three corners of one cube face, in this order: z = -1, z = +1, x = -1,
		// x = +1, y = +1 and y = -1. The point order sets which way each normal faces.
		planes[0].set(corners[1], corners[0], corners[2]);
		planes[1].set(corners[4], corners[5], corners[7]);
		planes[2].set(corners[0], corners[4], corners[3]);
		planes[3].set(corners[5], corners[1], corners[6]);
		planes[4].set(corners[2], corners[3], corners[6]);
		planes[5].set(corners[4], corners[0], corners[1]);
	}

}
