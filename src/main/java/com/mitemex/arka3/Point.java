/*
 * A mutable integer x/y pair, used as the base of every positioned object here.
 */
package com.mitemex.arka3;

public class Point {

    public int posX;
    public int posY;

    Point() {
    }

    Point(int x, int y) {
        posX = x;
        posY = y;
    }

}
