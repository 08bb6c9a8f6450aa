package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * A head position plus a fixed buffer of 50 follower points; points[0] is the newest and
 * points[filled] the oldest one in use.
 */
public class Trail extends Point {
    public int originX, originY;
    public int filled;
    public int length;
    public Point[] points = new Point[50];

    Trail() {
        this.setPosition(0, 0);
        originY = 0;
        originX = 0;
        filled = 0;
        for (int i = 0; i < 50; i++) {
            points[i] = new Point();
        }
    }

    public void setPosition(int X, int Y) {
        posX = X;
        posY = Y;
    }

    // Shifts the trail by one step; the first few points get a small random jitter.
    public final void shiftTrail() {
        // filled grows by one per shift until it reaches length - 1, so length must be at most 50
        // or points[filled] runs past the array.
        if (filled < length - 1) {
            filled++;
        }
        // Copying from the tail toward the head lets each point take its predecessor's old value
        // before that one is overwritten.
        for (int i = filled; i > 0; i--) {
            if (i > 5) {
                points[i].posX = points[i - 1].posX;
                points[i].posY = points[i - 1].posY;
            } else {
                points[i].posX = points[i - 1].posX + MathUtils.random(-3, 3);
                points[i].posY = points[i - 1].posY + MathUtils.random(-3, 3);
            }
        }
        points[0].posX = posX;
        points[0].posY = posY;
    }

    public final void shiftTrailTo(int x, int y) {
        if (filled < length - 1) {
            filled++;
        }
        for (int i = filled; i > 0; i--) {
            points[i].posX = points[i - 1].posX;
            points[i].posY = points[i - 1].posY;
        }
        // The new head is scattered up to 15 units horizontally and 8 vertically around the
        // target.
        points[0].posX = x + MathUtils.random(-15, 15);
        points[0].posY = y + MathUtils.random(-8, 8);
    }
}
