package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * A head position plus a fixed buffer of 50 follower points; points[0] is the newest and
 * points[trailLength] the oldest one in use.
 */
public class Trail extends Point {
    public int width, height;
    public int trailLength;
    public int length;
    public Point[] points = new Point[50];

    Trail() {
        this.setPosition(0, 0);
        height = 0;
        width = 0;
        trailLength = 0;
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
        }
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    // Shifts the trail by one step; the first few points get a small random jitter.
    public final void recordTrail() {
        // trailLength grows by one per shift until it reaches length - 1, so length must be at most
        // 50 or points[trailLength] runs past the array.
        if (trailLength < length - 1) {
            trailLength++;
        }
        // Copying from the tail toward the head lets each point take its predecessor's old value
        // before that one is overwritten.
        for (int i = trailLength; i > 0; i--) {
            if (i > 5) {
                points[i].posX = points[i - 1].posX;
                points[i].posY = points[i - 1].posY;
            } else {
                points[i].posX = points[i - 1].posX + MathUtils.randomIntRange(-3, 3);
                points[i].posY = points[i - 1].posY + MathUtils.randomIntRange(-3, 3);
            }
        }
        points[0].posX = posX;
        points[0].posY = posY;
    }

    public final void addTrailPoint(int x, int y) {
        if (trailLength < length - 1) {
            trailLength++;
        }
        for (int i = trailLength; i > 0; i--) {
            points[i].posX = points[i - 1].posX;
            points[i].posY = points[i - 1].posY;
        }
        // The new head is scattered up to 15 units horizontally and 8 vertically around the
        // target.
        points[0].posX = x + MathUtils.randomIntRange(-15, 15);
        points[0].posY = y + MathUtils.randomIntRange(-8, 8);
    }
}
