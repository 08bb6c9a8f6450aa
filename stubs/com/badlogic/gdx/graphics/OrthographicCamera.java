// Plain stand-in for the engine: the orthographic camera, which GameScreen sets up inline.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** Only fields: GameScreen's create() computes every matrix itself. */
public final class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Vector3 up = new Vector3(0, 1, 0);
	public final Matrix4 projection = new Matrix4();
	public final Matrix4 view = new Matrix4();
	/** combined (projection × view) **/
	public final Matrix4 combined = new Matrix4();
	/** inverse of combined **/
	public final Matrix4 invProjectionView = new Matrix4();
	/** near clipping plane **/
	public float near = 0;
	/** far clipping plane **/
	public float far = 100;
	public float viewportWidth = 0;
	public float viewportHeight = 0;
	/** the view frustum **/
	public final Frustum frustum = new Frustum();
	public float zoom = 1;
	/** temporary vector **/
	public final Vector3 tmp = new Vector3();
}
