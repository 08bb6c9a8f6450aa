package com.mitemex.arka3;

/**
 * A 120 by 120 square with a trail length of 40, whose own free flag starts true.
 */
public final class Bonus extends Trail {
    public boolean free;
    public int type;
    int originX;
    int originY;
    long duration;
    long elapsed;
    int direction;
    int caughtType;

    Bonus() {
        free = true;
        height = 120;
        width = height;
        length = 40;
    }
}
