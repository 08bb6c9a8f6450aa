/*
 * Holds six points in a hexagon around the screen center, with the center itself in points[6].
 * layout places the outer six from angle and radius. toggle sets a spin and a grow or shrink in
 * the current direction, then flips that direction so the next call reverses it. growDir, spinLeft
 * and toggledAt are not read in this class.
 */
package com.mitemex.arka3;

public final class Ring {

    int angle;
    public Point[] points;
    public boolean visible;
    private int centerX;
    private int centerY;
    int angleFixed;
    int radiusFixed;
    long toggledAt;
    int spinLeft;
    int spinDir;
    private int direction;
    public int growDir;
    public int radius;

    Ring() {
        centerX = GameScreen.screenWidth / 2;
        centerY = GameScreen.screenHeight / 2;
        points = new Point[7];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
        }
        points[6].posX = centerX;
        points[6].posY = centerY;
        direction = 1;
        radius = 0;
        radiusFixed = 0;
        spinDir = 0;
        // Starting angle of 270 degrees; angleFixed holds the same angle times 100000.
        angle = 270;
        angleFixed = angle * 100000;
        visible = false;
    }

    public final void toggle() {
        growDir = direction;
        spinDir = direction;
        // 360 degrees in the times-100000 scale, which is one full turn.
        spinLeft = 36000000;
        toggledAt = GameScreen.now;
        direction = -direction;
    }

    // Places the six outer points 60 degrees apart around the center.
    public final void layout() {
        int i = 0;
        for (; i < 6; i++) {
            Point point = points[i];
            int pointAngle = angle + i * 60;
            // A single correction is enough only while angle is in 0..359, since i * 60 adds at
            // most 300.
            if (pointAngle >= 360) {
                pointAngle -= 360;
            }
            point.posX = centerX + (int) (radius * GameScreen.angleTable[pointAngle][0]);
            point.posY = centerY + (int) (radius * GameScreen.angleTable[pointAngle][1]);
        }
    }
}
