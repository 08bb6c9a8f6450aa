package com.mitemex.arka3;

/**
 * A mutable integer position; the base of the trail, ball and sprite types.
 */
public class Point {

    public int posX;
    public int posY;

    Point() {
    }

    Point(int X, int Y) {
        posX = X;
        posY = Y;
    }

}
