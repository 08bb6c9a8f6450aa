package com.mitemex.arka3;

/**
 * A Trail with drawing attributes; it starts visible and unselected.
 */
public final class Sprite extends Trail {

    int cellX;
    int cellY;
    float scaleX;
    float scaleY;
    int anchorX;
    int anchorY;
    public boolean visible;
    public int drawWidth;
    public int drawHeight;
    public int frameIndex;
    public int rotation;
    boolean flipped;
    public com.badlogic.gdx.graphics.g2d.i texture;
    public boolean selected;

    Sprite() {
        visible = true;
        selected = false;
    }
}
