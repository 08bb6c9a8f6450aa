// Plain stand-in for the engine: the orthographic camera, which GameScreen sets up inline.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** Only fields: GameScreen's a() computes every matrix itself. */
public final class l {
	/** position **/
	public final Vector3 a = new Vector3();
	/** direction **/
	public final Vector3 b = new Vector3(0, 0, -1);
	/** up **/
	public final Vector3 c = new Vector3(0, 1, 0);
	/** projection **/
	public final Matrix4 d = new Matrix4();
	/** view **/
	public final Matrix4 e = new Matrix4();
	/** combined (projection × view) **/
	public final Matrix4 f = new Matrix4();
	/** inverse of combined **/
	public final Matrix4 g = new Matrix4();
	/** near clipping plane **/
	public float h = 0;
	/** far clipping plane **/
	public float i = 100;
	/** viewport width **/
	public float j = 0;
	/** viewport height **/
	public float k = 0;
	/** the view frustum **/
	public final Frustum l = new Frustum();
	/** zoom **/
	public float m = 1;
	/** temporary vector **/
	public final Vector3 n = new Vector3();
}
