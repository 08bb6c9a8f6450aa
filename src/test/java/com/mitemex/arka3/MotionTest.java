/*
 * Drives Ball's motions through level scripts built by ScriptTest.level and checks that each one
 * ends. The script's trigger must still be false a few frames in and set within one second, and
 * the object must be left at the expected place. The last three tests skip the harness: they set
 * GameScreen's static curves and frameDelta, then call Ball.update, Curve.computeCurve and
 * Bounce.updateSquash directly, so each call advances by a fixed step.
 */
package com.mitemex.arka3;

import static com.mitemex.arka3.ScriptTest.level;
import static com.mitemex.arka3.ScriptTest.object;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ball's motions as level scripts drive them (rotation, spin, glide, path, slide), each reaching
 * its end so that its wait lets the script go on; Curve's sampling and Bounce's squash.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {

    /** Rotation of row 3 around row 1 (link 1) with the radius of anchor 2, which slides meanwhile. */
    @Test
    public void rotationAroundSlidingAnchorEnds() {
        GameHarness h = level(
                new int[] {1005, 200, 1, 2, 540, 600},
                new int[] {220, 2, 100, 100, 1, 600, 200, 610, 50, 620, 500, 650, 500, 660, 730, 2},
                new int[] {1049, 230, 2, 0, 231, 200, 242, 90, 245, 730, 1}).frames(3);
        // Three frames in, neither trigger is set, so both motions are still running; the waits
        // set the triggers only at the end.
        assertFalse(GameScreen.triggers[1] || GameScreen.triggers[2]);
        h.seconds(1);
        assertTrue(GameScreen.triggers[1] && GameScreen.triggers[2]);
        assertEquals(200, object(2).slideX);
        assertEquals(50, object(2).slideY);
        assertEquals(270, object(3).orbitDeg);
        // Positions allow 1 unit for rounding, while the slide offsets and the angle are checked
        // exactly.
        assertEquals(540, object(3).posX, 1);
        assertEquals(550, object(3).posY, 1);
        h.close();
    }

    @Test
    public void spinAroundParentEnds() {
        GameHarness h = level(
                new int[] {1005, 200, 1, 2, 540, 600},
                new int[] {1049, 2, 640, 600, 430, 1, 250, 0, 251, 200, 255, 90, 256, 730, 1}).frames(3);
        assertFalse(GameScreen.triggers[1]);
        h.seconds(1);
        assertTrue(GameScreen.triggers[1]);
        assertEquals(90, object(2).spinDeg);
        assertEquals(540, object(2).posX, 1);
        assertEquals(700, object(2).posY, 1);
        h.close();
    }

    @Test
    public void glidesEndOnTheirTargets() {
        GameHarness h = level(new int[] {1005, 2, 300, 700, 355, 700, 500, 300, 360, 350, -100, 100, 300, 360, 730, 1})
                .frames(3);
        assertFalse(GameScreen.triggers[1]);
        h.seconds(1);
        assertTrue(GameScreen.triggers[1]);
        assertEquals(600, object(1).posX);
        assertEquals(600, object(1).posY);
        h.close();
    }

    @Test
    public void pathRunsToTheCurveEnd() {
        GameHarness h = level(new int[] {400, 1, 3, 0, 100, 700, 0, 540, 100, 0, 980, 700,
                1049, 410, 1, 500, 0, 415, 1, 450, 730, 1}).frames(3);
        assertFalse(GameScreen.triggers[1]);
        // Three frames in, the object has already left y 700 but has not set the trigger, so the
        // path is under way.
        assertTrue(object(1).posY < 700);
        h.seconds(1);
        assertTrue(GameScreen.triggers[1]);
        assertEquals(980, object(1).posX, 3);
        assertEquals(700, object(1).posY, 3);
        h.close();
    }

    /** At the end of a path ping-pong reflects the overshoot, looping wraps it, otherwise it stops. */
    @Test
    public void pathEndReflectsWrapsOrStops() {
        GameScreen.curves[2] = new Curve(new ArrayList<>(List.of(new Point(0, 0), new Point(500, 0), new Point(1000, 0))));
        GameScreen.frameDelta = 400;
        // Each update moves 400 along the 1000-long track, so the first one reaches 1200 from 800.
        // Ping-pong reflects the 200 overshoot back to 800, heading backward, then goes to 400.
        // Looping wraps to 200, then 600. Otherwise the ball stops at 1000. posX trails by one
        // step, landing near 800, 200 and 1000.
        assertArrayEquals(new long[] {-1, 400, 798}, follow(true, true));
        assertArrayEquals(new long[] {1, 600, 198}, follow(false, true));
        assertArrayEquals(new long[] {0, 1000, 998}, follow(false, false));
    }

    /**
     * Builds a ball that is already following a path, without any script: index 2 matches the slot
     * the caller fills in GameScreen.curves, and the ball starts 800 of 1000 along, moving
     * forward. Two updates then show how the end was crossed.
     */
    private static long[] follow(boolean pingPong, boolean loops) {
        Ball b = new Ball();
        b.followingPath = true;
        b.trackIndex = 2;
        b.trackLength = 1000;
        b.trackPos = 800;
        b.trackDir = 1;
        b.pingPong = pingPong;
        b.loops = loops;
        b.update();
        b.update();
        return new long[] {b.trackDir, b.trackPos, b.posX};
    }

    @Test
    public void curveSamplesRunThroughItsNodes() {
        Curve c = new Curve(new ArrayList<>(List.of(new Point(0, 0), new Point(300, 600), new Point(600, 0),
                new Point(900, -600), new Point(1200, 0))));
        // Five nodes from x 0 to 1200 give 1200 samples, with sample i near x = i, so each row
        // reads index, x, y within 1 unit.
        assertEquals(1200, c.curvePoints.size());
        int[][] expected = {{0, 0, 0}, {300, 300, 300}, {600, 600, 0}, {900, 900, -300}, {1199, 1199, -2}};
        for (int[] e : expected) {
            Point p = c.curvePoints.get(e[0]);
            assertEquals(e[1], p.posX, 1);
            assertEquals(e[2], p.posY, 1);
        }
        // a running curve is sampled again in place when a node moves
        c.controlPoints.get(0).posY = 600;
        c.computeCurve();
        // Resampling keeps the count at 1200 and moves sample 0 along with the node.
        assertEquals(1200, c.curvePoints.size());
        assertEquals(600, c.curvePoints.get(0).posY);
    }

    @Test
    public void squashSwingsAndSettles() {
        Bounce b = new Bounce();
        b.width = 100;
        b.height = 50;
        GameScreen.frameDelta = 1600;
        b.squash();
        b.updateSquash();
        assertTrue(b.drawWidth > 100 && b.drawHeight < 50);
        // Counts the updateSquash call already made before the loop.
        int calls = 1;
        while (b.squashing && calls < 1000) {
            b.updateSquash();
            calls++;
        }
        // 16 units a call, 1200 in all, then one call that stops it
        assertEquals(76, calls);
        // Once stopped, the drawn size is back to exactly 100 by 50.
        assertEquals(100, b.drawWidth);
        assertEquals(50, b.drawHeight);
    }
}
