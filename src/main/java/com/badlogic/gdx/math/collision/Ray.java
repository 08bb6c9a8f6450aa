package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

/** A ray defined as a point of origin and a normalized direction. */
public final class Ray implements Serializable {
	static Vector3 tmp = new Vector3();
	
	/** The origin of the ray **/
	public final Vector3 origin = new Vector3();
	
	/** The direction of the ray, always normalized **/
	public final Vector3 direction = new Vector3();
	
	/**
	 * Leaves both vectors at zero, so direction is not normalized until it is set.
	 */
	public Ray () {
	}

	/** Constructor, sets the starting point of the ray and its direction.
	 * @param origin origin of the ray. 
	 * @param direction slope of the ray.*/
	public Ray (Vector3 origin, Vector3 direction) {
		this.origin.set(origin);
		// Normalization happens only here. Later writes to the public direction are not
		// renormalized, and a zero direction stays zero.
		this.direction.set(direction).normalize();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null || o.getClass() != this.getClass()) return false;
		Ray ray = (Ray)o;
		return this.direction.equals(ray.direction) && this.origin.equals(ray.origin);
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, so equal rays hash alike.
		return (direction.hashCode() + 73) * 73 + origin.hashCode();
	}
	
	@Override
	public String toString() {
		return "ray [" + origin + ":" + direction + "]";
	}
}
