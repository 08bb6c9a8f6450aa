package com.mitemex.arka3;

/**
 * A Trail with drawing attributes; it starts free and not ballistic.
 */
public final class Particle extends Trail {

    int speed;
    int lifetime;
    float lift;
    float gravity;
    int originX;
    int originY;
    public boolean free;
    public int progress;
    public int age;
    public int variant;
    public int direction;
    boolean centered;
    public com.badlogic.gdx.graphics.g2d.TextureRegion image;
    public boolean ballistic;

    Particle() {
        free = true;
        ballistic = false;
    }
}
