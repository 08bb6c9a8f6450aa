/*
 * Places ball 0 by hand, gives it a direction and speed 200, runs one frame through the harness
 * and reads back the ball and the shared static level state. Object 0 is the pad; the objects
 * after it are retyped by setting flags, images, hit points or positions before the hit. The level
 * counts as cleared when the pad's speedY turns from 0 to 400, which tells whether a kind of
 * object must be broken to finish.
 */
package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Collisions: the ball against walls, ceiling, bottom, pad, blocks of each kind, round objects,
 * teleports and the pusher, one frame after the ball is set moving at a chosen spot.
 */
@RunWith(RobolectricTestRunner.class)
public class CollisionTest {

    /**
     * Sets ball 0 moving from (x, y) and runs one frame, a step of about 7 units on each axis.
     */
    private static Entity move(GameHarness h, int x, int y, int dirX, int dirY) {
        Entity ball = h.game.balls.get(0);
        ball.setPosition(x, y);
        ball.dirX = dirX;
        ball.dirY = dirY;
        ball.speedX = ball.speedY = 200;
        h.frames(1);
        return ball;
    }

    /** Sends the ball up into the object from just below it. */
    private static Entity hit(GameHarness h, Entity target) {
        // Half the target's height plus 31 puts the ball's edge, 30 from its centre, one unit
        // below the target, so the step of one frame closes the gap.
        return move(h, target.posX, target.posY + target.height / 2 + 31, 1, -1);
    }

    /** Hit points and cracked images are in ScriptTest; here the bounce, score and clear. */
    @Test
    public void ballReversesOffBlocksAndMetalOrIndestructibleDoNotHoldTheLevel() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity metal = GameScreen.objects.get(1);
        Entity wall = GameScreen.objects.get(2);
        Entity last = GameScreen.objects.get(3);
        metal.metal = true;
        wall.indestructible = true;
        int score = h.game.score;
        int broken = SaveData.blocksDestroyed;
        assertEquals(1, hit(h, metal).dirY);
        assertEquals(1, hit(h, wall).dirY);
        // Their hit points together are still 2, and with the score unchanged and the pad's speedY
        // still 0 the level is not cleared.
        assertEquals(2, metal.hitPoints + wall.hitPoints);
        assertEquals(score, h.game.score);
        assertEquals(0, GameScreen.objects.get(0).speedY);
        assertEquals(1, hit(h, last).dirY);
        assertTrue(last.dying);
        assertEquals(broken + 1, SaveData.blocksDestroyed);
        // Breaking the last ordinary block adds one to the saved total and clears the level.
        assertEquals(400, GameScreen.objects.get(0).speedY);
        h.seconds(1);
        assertFalse(last.alive || metal.dying || wall.dying);
        h.close();
    }

    @Test
    public void decorationAndPassThroughDoNotHoldTheLevel() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity decoration = GameScreen.objects.get(1);
        decoration.decoration = true;
        // Neither the decoration nor the pass-through object has to be hit: breaking object 3
        // alone clears the level, and the decoration is never damaged.
        GameScreen.objects.get(2).passThrough = true;
        h.frames(1);
        assertEquals(0, GameScreen.objects.get(0).speedY);
        hit(h, GameScreen.objects.get(3));
        assertEquals(400, GameScreen.objects.get(0).speedY);
        assertTrue(decoration.alive && !decoration.dying);
        h.close();
    }

    @Test
    public void ballBouncesOffWallsAndCeiling() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity ball = move(h, 33, 1000, -1, 1);
        assertEquals(1, ball.dirX);
        // Starting 33 from the left wall and moving left, the ball bounces and is set back to 30,
        // its half width; 1047 mirrors 33 about x 540 for the right wall, and y 33 tests the
        // ceiling the same way.
        assertEquals(30, ball.posX);
        assertEquals(-1, move(h, 1047, 1000, 1, 1).dirX);
        assertEquals(1, move(h, 540, 33, 1, -1).dirY);
        assertEquals(30, ball.posY);
        h.close();
    }

    @Test
    public void padSendsBallUpSteeperNearItsCentre() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity pad = GameScreen.objects.get(0);
        // Offset from the pad centre where the ball falls straight down, and its zone.
        int[][] cases = {{5, 0}, {100, 4}, {-100, 4}, {125, 5}};
        for (int[] c : cases) {
            // The ball falls with dirX 0 from just above the pad, so the side of the hit alone
            // sets dirX and the zone picks the heading from bounceAngles; −100 and 100 share zone
            // 4.
            Entity ball = move(h, pad.posX + c[0], pad.posY - pad.height / 2 - 31, 0, 1);
            assertEquals(-1, ball.dirY);
            assertEquals(c[0] < 0 ? -1 : 1, ball.dirX);
            assertEquals(h.game.bounceAngles[c[1]], ball.heading);
        }
        h.close();
    }

    @Test
    public void roundObjectsUseTheCircleNotTheBox() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity round = GameScreen.objects.get(2);
        round.setImage("cir5");
        round.round = true;
        round.setPosition(540, 900);
        // reach is the sum of the two radii, since the ball is 60 wide.
        int reach = (60 + round.width) / 2;
        // Moving away from the corner: the boxes still overlap, the circles do not.
        move(h, 540 + reach - 25, 900 + reach - 25, 1, 1);
        // At that corner the centres are √2 × (reach − 25) apart, so the hit point is kept.
        assertEquals(1, round.hitPoints);
        // Starting 3 past reach on the left and moving right, the ball touches within the step,
        // turns back, takes the hit point and must end outside the circle.
        Entity ball = move(h, 540 - reach - 3, 900, 1, 1);
        assertEquals(-1, ball.dirX);
        assertEquals(0, round.hitPoints);
        int dx = ball.posX - round.posX;
        int dy = ball.posY - round.posY;
        assertTrue(dx * dx + dy * dy >= reach * reach);
        h.close();
    }

    @Test
    public void teleportMovesBallToTheOtherOne() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        for (int i = 3; i <= 4; i++) {
            Entity t = GameScreen.objects.get(i);
            t.setImage("teleport");
            t.round = t.passThrough = t.squashable = true;
            t.setPosition(i == 3 ? 840 : 240, 900);
            h.game.teleports[i - 3] = i;
        }
        // teleportCount covers exactly the two entries just filled.
        h.game.teleportCount = 2;
        // Starting 84 left of the first teleport and moving right, the ball enters it this frame
        // and comes out at the other one's centre, with both squashing.
        Entity ball = move(h, 840 - 84, 900, 1, 1);
        assertEquals(240, ball.posX);
        assertEquals(900, ball.posY);
        assertTrue(GameScreen.objects.get(3).squashing && GameScreen.objects.get(4).squashing);
        // One more frame must leave the ball near 240, so it is not sent straight back.
        h.frames(1);
        assertTrue(Math.abs(ball.posX - 240) < 30);
        h.close();
    }

    @Test
    public void pusherDropsOneBonusPerSquash() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity pusher = GameScreen.objects.get(2);
        pusher.setImage("pusher");
        pusher.round = pusher.squashable = true;
        pusher.hitPoints = 3;
        hit(h, pusher);
        hit(h, pusher);
        // Two hits take 3 hit points to 1, and the count over all bonuses expects exactly one in
        // flight.
        assertEquals(1, pusher.hitPoints);
        int falling = 0;
        for (Bonus b : GameScreen.bonuses) {
            if (!b.free) falling++;
        }
        assertEquals(1, falling);
        h.close();
    }

    /** Losing the last ball and the last life is in PlayTest. */
    @Test
    public void ballPastTheBottomIsLostUnlessTheNetCatchesIt() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        int lives = SaveData.lives[GameScreen.currentPak];
        // Ball 1 is put in play so that losing ball 0 still leaves a ball, and neither a life nor
        // the round is lost.
        h.game.balls.get(1).free = false;
        GameScreen.activeBalls = 2;
        GameScreen.safetyNet = true;
        // With the net on, a ball moving down at 1850 is turned back up; with it off, a ball at
        // 1900 is lost.
        assertEquals(-1, move(h, 540, 1850, 1, 1).dirY);
        GameScreen.safetyNet = false;
        assertTrue(move(h, 540, 1900, 1, 1).free);
        assertEquals(1, GameScreen.activeBalls);
        assertEquals(lives, SaveData.lives[GameScreen.currentPak]);
        assertFalse(GameScreen.roundResetPending);
        h.close();
    }
}
