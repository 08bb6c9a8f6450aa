// Plain stand-in for the engine: a sprite batch that draws nothing but keeps the batch state.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.math.Matrix4;

/**
 * GameScreen inlines begin() and end() and so reads and writes the public fields below. Draws
 * between them are counted as queued sprites; a change of texture or a flush ends a batch and
 * counts one render call.
 */
public final class b {
	/** drawing: true between the inlined begin and end **/
	public boolean f = false;
	/** render calls since begin **/
	public int n = 0;
	/** the custom shader, none **/
	public com.badlogic.gdx.graphics.glutils.n l = null;
	/** the default shader **/
	public final com.badlogic.gdx.graphics.glutils.n k_2 = new com.badlogic.gdx.graphics.glutils.n();
	/** combined matrix, set by begin to projection × transform **/
	public final Matrix4 i = new Matrix4();
	/** projection matrix **/
	public final Matrix4 h_2 = new Matrix4();
	/** transform matrix **/
	public final Matrix4 g = new Matrix4();
	/** blending disabled **/
	public boolean j = false;
	/** sprites queued since the last flush **/
	public int b_3 = 0;
	/** the texture of the queued sprites **/
	public r c = null;

	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private float alpha = 1f;

	/** setColor: the tint of the sprites drawn next **/
	public void a(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/** draws a region stretched to width × height, lower-left corner at (x, y) **/
	public void a(i region, float x, float y, float width, float height) {
		queue(region.l);
	}

	/** draws a region turned by degrees around its lower-left corner **/
	public void a(i region, float x, float y, float width, float height, float degrees) {
		queue(region.l);
	}

	/** draws a whole texture stretched to width × height, lower-left corner at (x, y) **/
	public void a(r texture, float x, float y, float width, float height) {
		queue(texture);
	}

	/** flush: renders the queued sprites, if any **/
	public void a() {
		if (b_3 == 0) return;
		n++;
		b_3 = 0;
	}

	/** dispose: there is nothing to release **/
	public void b() {
	}

	private void queue(r texture) {
		if (!f) throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
		if (texture == null) throw new NullPointerException("the region has no texture");
		if (texture != c) {
			a();
			c = texture;
		}
		b_3++;
	}
}
