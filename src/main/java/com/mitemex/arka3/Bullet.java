package com.mitemex.arka3;

/**
 * A pooled trail effect tied to its BulletPool. It starts inactive with a trail length of 35.
 */
final class Bullet extends Trail {

    public boolean active;
    public int hitsLeft;
    public int angle;
    public int kind;
    public int velocityX;
    public int velocityY;
    final BulletPool pool;
    int fixedY, fixedX;
    public int frame;

    Bullet(BulletPool pool) {
        this.active = false;
        this.frame = 0;
        this.hitsLeft = 1;
        this.pool = pool;
        this.trailLength = 0;
        this.length = 35;
        this.angle = 0;
        this.kind = 1;
    }
}
