// Plain stand-in for the engine: a sprite batch that draws nothing but keeps the batch state.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * GameScreen inlines begin() and end() and so reads and writes the public fields below. Draws
 * between them are counted as queued sprites; a change of texture or a flush ends a batch and
 * counts one render call.
 */
public final class SpriteBatch {
	/** true between the inlined begin and end **/
	public boolean drawing = false;
	/** render calls since begin **/
	public int renderCalls = 0;
	/** the custom shader, none **/
	public ShaderProgram customShader = null;
	/** the default shader **/
	public final ShaderProgram shader = new ShaderProgram();
	/** set by begin to projection × transform **/
	public final Matrix4 combinedMatrix = new Matrix4();
	public final Matrix4 projectionMatrix = new Matrix4();
	public final Matrix4 transformMatrix = new Matrix4();
	public boolean blendingDisabled = false;
	/** sprites queued since the last flush **/
	public int idx = 0;
	/** the texture of the queued sprites **/
	public Texture lastTexture = null;

	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private float alpha = 1f;

	/** the tint of the sprites drawn next **/
	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/** draws a region stretched to width × height, lower-left corner at (x, y) **/
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		queue(region.texture);
	}

	/** draws a region turned by degrees around its lower-left corner **/
	public void draw(TextureRegion region, float x, float y, float width, float height, float degrees) {
		queue(region.texture);
	}

	/** draws a whole texture stretched to width × height, lower-left corner at (x, y) **/
	public void draw(Texture texture, float x, float y, float width, float height) {
		queue(texture);
	}

	/** renders the queued sprites, if any **/
	public void flush() {
		if (idx == 0) return;
		renderCalls++;
		idx = 0;
	}

	/** there is nothing to release **/
	public void dispose() {
	}

	private void queue(Texture texture) {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
		if (texture == null) throw new NullPointerException("the region has no texture");
		if (texture != lastTexture) {
			flush();
			lastTexture = texture;
		}
		idx++;
	}
}
