package com.mitemex.arka3;

/**
 * A 120 by 120 square with a trail length of 40, whose own active flag starts true.
 */
public final class Platform extends Trail {
    public boolean active;
    public int count;
    int offsetX;
    int offsetY;
    long startTime;
    long endTime;
    int speed;
    int maxSpeed;

    Platform() {
        active = true;
        originY = 120;
        originX = originY;
        length = 40;
    }
}
