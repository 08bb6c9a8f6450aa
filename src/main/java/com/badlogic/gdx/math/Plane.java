package com.badlogic.gdx.math;

import java.io.Serializable;

public final class Plane implements Serializable {
	/** The plane normal, should always be normalized **/
	public final Vector3 normal = new Vector3();
	
	/** The Hesse distance of the plane **/
	public float distance = 0;
	
	/** Sets this plane through the given points **/
	public void set(final Vector3 point1, final Vector3 point2, final Vector3 point3) {
		// normal = (point1 - point2) × (point2 - point3). set reads the old n components before
		// writing them, and collinear points leave a zero normal.
		Vector3 n = normal.set(point1).sub(point2);
		float dx = point2.x - point3.x;
		float dy = point2.y - point3.y;
		float dz = point2.z - point3.z;
		n.set(n.y * dz - n.z * dy, n.z * dx - dz * n.x, dy * n.x - dx * n.y).normalize();
		// Chosen so that normal · p + distance == 0 for any point p on the plane.
		distance = -(point1.x * normal.x + point1.y * normal.y + point1.z * normal.z);
	}

	public Plane() {
	}
	
	public Plane(Vector3 normal) {
		// A zero normal stays zero, since normalize leaves it unchanged.
		this.normal.set(normal).normalize();
		distance = 0;
	}


	@Override
	public String toString () {
		return normal.toString() + ", " + distance;
	}
}
