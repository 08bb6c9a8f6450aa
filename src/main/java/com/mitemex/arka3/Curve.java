/*
 * Turns a chain of quadratic Bezier segments into a list of integer sample points. The control
 * points run start, control, end, control, end, with each segment's end serving as the next one's
 * start, and each segment adds 600 samples to curvePoints. Ball reads curvePoints by index to
 * place objects along a path and to shape its linear moves.
 */
package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;
import java.util.ArrayList;

public final class Curve {

    /**
     * The sample currently being written.
     */
    private Point cursorPoint;
    public boolean running;
    public ArrayList<Point> controlPoints;
    public ArrayList<Point> curvePoints;
    public boolean reversing;
    public boolean looping;

    Curve() {
        controlPoints = new ArrayList<>();
        curvePoints = new ArrayList<>();
        looping = false;
        running = false;
    }

    /**
     * Keeps a reference to source as controlPoints, so later changes to that list show up in a
     * rebuild.
     */
    Curve(ArrayList<Point> source) {
        controlPoints = new ArrayList<>();
        curvePoints = new ArrayList<>();
        looping = false;
        running = false;
        controlPoints = source;
        // One 600-sample block per segment: for example, 5 control points give 2 segments and 1200
        // samples.
        for (int i = 0; i < controlPoints.size() / 2 * 600; i++) {
            curvePoints.add(new Point());
        }
        computeCurve();
        reversing = false;
    }

    /**
     * For the no-argument constructor: run after filling controlPoints to allocate and compute the
     * samples.
     */
    public final void build() {
        for (int i = 0; i < controlPoints.size() / 2 * 600; i++) {
            curvePoints.add(new Point());
        }
        computeCurve();
    }

    // Samples each quadratic Bezier segment (start, control, end) at 600 steps.
    public final void computeCurve() {
        float t;
        int count = 0;
        for (int i = 0; i < controlPoints.size() / 2; i++) {
            t = 0;
            // t steps by 1/600 and the last sample lands at t = 599/600, so a segment's end point
            // is reached only as the next segment's start.
            for (int j = 0; j < 600; j++) {
                float u = 1 - t;
                cursorPoint = curvePoints.get(count);
                // u²·P0 + 2ut·P1 + t²·P2, rounded to the nearest integer.
                cursorPoint.posX = MathUtils.round(u * u * controlPoints.get(i * 2).posX + controlPoints.get(i * 2 + 1).posX * 2 * u * t +
                        t * t * controlPoints.get(i * 2 + 2).posX);
                cursorPoint.posY = MathUtils.round(u * u * controlPoints.get(i * 2).posY + controlPoints.get(i * 2 + 1).posY * 2 * u * t +
                        t * t * controlPoints.get(i * 2 + 2).posY);
                curvePoints.set(count, cursorPoint);
                count++;
                t += 1f / 600;
                if (t > 1) {
                    t = 1;
                }
            }
        }
    }

}
