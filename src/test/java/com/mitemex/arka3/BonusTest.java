/*
 * Runs whole frames of the game through the harness to check bonus effects. Each test starts play
 * without aliens, puts a bonus of a chosen type where the pad will catch it, then advances time
 * and reads the shared static game state. Timed effects are checked twice, once just after the
 * catch and again after enough seconds for them to lapse.
 */
package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bonuses: a broken block drops one, the pad catches it, applyBonus takes effect and the timed
 * effects end again. The ball rests on the pad unless a test moves it, so no round is lost.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    /** Puts a bonus of the type on the pad's spot, so the next frame catches it. */
    private static void take(GameHarness h, int type) {
        Entity pad = GameScreen.objects.get(0);
        // Only the first free bonus is claimed; if none is free nothing is placed, but the frame
        // still runs.
        for (Bonus b : GameScreen.bonuses) {
            if (b.free) {
                b.type = type;
                b.originX = pad.posX;
                b.originY = pad.posY;
                b.elapsed = 0;
                b.duration = 300000;
                b.direction = 1;
                b.free = false;
                break;
            }
        }
        h.frames(1);
    }

    /** Sets ball 0 moving from (x, y), up for dirY −1, down for 1. */
    private static Entity aim(GameHarness h, int x, int y, int dirY) {
        Entity ball = h.game.balls.get(0);
        ball.setPosition(x, y);
        ball.dirX = 1;
        ball.dirY = dirY;
        ball.speedX = 100;
        ball.speedY = 400;
        return ball;
    }

    /** Back to rest; the game puts a resting ball back on the pad. */
    private static void park(Entity ball) {
        ball.speedX = ball.speedY = ball.dirX = ball.dirY = 0;
    }

    @Test
    public void brokenBlockDropsBonusThatThePadCatches() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity block = GameScreen.objects.get(1);
        // With dropBonus set to 0, breaking this block is expected to put bonuses.get(0) in
        // flight.
        block.dropBonus = 0;
        // Starting 61 below the block centre and moving up, the ball reaches the block in the
        // single frame that follows.
        Entity ball = aim(h, block.posX, block.posY + 61, -1);
        h.frames(1);
        park(ball);
        assertTrue(block.dying);
        Bonus bonus = GameScreen.bonuses.get(0);
        assertFalse(bonus.free);
        int score = h.game.score;
        h.touch(MotionEvent.ACTION_DOWN, 540, 1800);
        // The pad is dragged under the falling bonus one frame per move until the catch frees it,
        // bounded at 300 frames so the loop ends even on a miss.
        for (int i = 0; i < 300 && !bonus.free; i++) {
            h.touch(MotionEvent.ACTION_MOVE, bonus.posX, 1800).frames(1);
        }
        h.touch(MotionEvent.ACTION_UP, bonus.posX, 1800).seconds(1);
        // The catch scores 20 and this bonus widens the pad to 280; twelve seconds later the
        // effect has ended and the width is back at 240.
        assertEquals(score + 20, h.game.score);
        assertEquals(280, GameScreen.objects.get(0).width);
        h.seconds(12);
        assertFalse(GameScreen.padGrown);
        assertEquals(240, GameScreen.objects.get(0).width);
        h.close();
    }

    @Test
    public void padSizeBonusesStepAndShrinkEnds() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        take(h, 0);
        take(h, 0);
        take(h, 0);
        // Three type-0 catches leave the target width at 320.
        assertEquals(320, GameScreen.targetPadWidth);
        take(h, 1);
        assertTrue(GameScreen.padShrunk);
        h.seconds(1);
        // The shrink brings the pad to 200 within a second despite the target of 320, and when it
        // ends the width returns to 240, not to the earlier 320.
        assertEquals(200, GameScreen.objects.get(0).width);
        h.seconds(10);
        assertFalse(GameScreen.padShrunk);
        assertEquals(240, GameScreen.objects.get(0).width);
        h.close();
    }

    @Test
    public void speedBonusesScaleBallMotionUntilTheyEnd() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        take(h, 3);
        // Type 3 raises ballSpeed to 26; once both speed effects lapse it is back at 22.
        assertEquals(26, GameScreen.ballSpeed);
        take(h, 4);
        Entity ball = aim(h, 540, 1000, -1);
        h.frames(1);
        // Expected rise in one frame: speedY 400 times 15/10 is 600, times frameDelta, over the
        // 100000 fixed-point scale; the tolerance of 1 absorbs truncation.
        assertEquals(400 * 15 / 10 * GameScreen.frameDelta / 100000.0, 1000 - ball.posY, 1);
        park(ball);
        h.seconds(15);
        assertFalse(GameScreen.slowBalls || GameScreen.fastBalls);
        assertEquals(22, GameScreen.ballSpeed);
        h.close();
    }

    private static int ballsInPlay(GameHarness h, int type) {
        int n = 0;
        for (Entity ball : h.game.balls) {
            // A type of 0 counts every ball in play; any other value counts only balls of that
            // ballType.
            if (!ball.free && (type == 0 || ball.ballType == type)) n++;
        }
        return n;
    }

    @Test
    public void extraBallBonusesKeepTheCountAndEnd() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        take(h, 5);
        take(h, 13);
        // Types 5 and 13 bring the active count to 4, one of them of ballType 2.
        assertEquals(4, GameScreen.activeBalls);
        assertEquals(1, ballsInPlay(h, 2));
        take(h, 16);
        // 1 + 2 multi-ball + 1 mega + 10 mosquitoes; after 3 s one mosquito stays, after 7 s no mega.
        assertEquals(14, ballsInPlay(h, 0));
        h.seconds(8);
        assertEquals(1, ballsInPlay(h, 4));
        assertEquals(0, ballsInPlay(h, 2));
        assertEquals(5, GameScreen.activeBalls);
        assertEquals(5, ballsInPlay(h, 0));
        h.close();
    }

    @Test
    public void gunsAndRocketsShootBlocksAndStickyStopsThem() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        // Object 1 is made metal; only the rocket phase asserts that it breaks.
        Entity metal = GameScreen.objects.get(1);
        metal.metal = true;
        take(h, 6);
        // Guns and rockets launch the resting ball; it is put back so that it breaks nothing.
        park(h.game.balls.get(0));
        h.seconds(4);
        // After four seconds of guns object 2 must be dying or already gone; four more and the
        // guns are off.
        assertTrue(GameScreen.objects.get(2).dying || !GameScreen.objects.get(2).alive);
        h.seconds(4);
        assertFalse(GameScreen.guns);
        // Touching at the metal block's x for 30 frames moves the pad beneath it before rockets
        // are caught.
        h.touch(MotionEvent.ACTION_DOWN, metal.posX, 1800).frames(30).touch(MotionEvent.ACTION_UP, metal.posX, 1800);
        take(h, 7);
        park(h.game.balls.get(0));
        h.seconds(4);
        assertTrue(metal.dying || !metal.alive);
        // A type 2 catch, the sticky pad of the next test, must switch off both rockets and guns.
        take(h, 2);
        assertFalse(GameScreen.rockets || GameScreen.guns);
        h.close();
    }

    @Test
    public void stickyPadHoldsTheBallUntilItEnds() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        take(h, 2);
        Entity pad = GameScreen.objects.get(0);
        // Placed 60 above the pad centre and falling, the ball lands within two frames and is held
        // with no speed.
        Entity ball = aim(h, pad.posX, pad.posY - 60, 1);
        h.frames(2);
        assertEquals(0, ball.speedX + ball.speedY);
        // Waits for the sticky effect to lapse, bounded at 1000 frames so the test cannot hang;
        // the held ball must then leave upward.
        for (int i = 0; i < 1000 && GameScreen.sticky; i++) h.frames(1);
        assertFalse(GameScreen.sticky);
        assertEquals(-1, ball.dirY);
        assertTrue(ball.speedY > 0);
        h.close();
    }

    @Test
    public void glassAndSkipBonusesActOnTheLevel() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        Entity metal = GameScreen.objects.get(1);
        Entity hard = GameScreen.objects.get(2);
        // The two blocks differ in image, metal flag and hit points, yet type 19 must turn both
        // into the same glass block34 with one hit point.
        metal.setImage("block9");
        metal.metal = true;
        hard.setImage("block11");
        hard.hitPoints = 3;
        take(h, 19);
        for (Entity e : new Entity[] {metal, hard}) {
            assertEquals("block34", e.name);
            assertTrue(e.glass && !e.metal);
            assertEquals(1, e.hitPoints);
        }
        // In play the ball is launched before any bonus falls; the launch also hides the banner.
        h.tap(540, 1000);
        take(h, 17);
        h.seconds(7);
        // Type 17 must move the saved level of the current pak to 2 within seven seconds.
        assertEquals(2, SaveData.currentLevels[GameScreen.currentPak]);
        h.close();
    }

    @Test
    public void doubleScoreAndOtherTimedBonusesEnd() {
        GameHarness h = new GameHarness().startPlayWithoutAliens();
        take(h, 20);
        int score = h.game.score;
        take(h, 30);
        // With type 20 active, catching type 30 adds 240 to the score.
        assertEquals(score + 240, h.game.score);
        take(h, 9);
        take(h, 11);
        take(h, 24);
        take(h, 36);
        // One of these four catches sets the pad's speedX to 300; after 21 seconds all five flags
        // are off and it is back at 2000.
        assertEquals(300, GameScreen.objects.get(0).speedX);
        h.seconds(21);
        assertFalse(GameScreen.doubleScore || GameScreen.safetyNet || GameScreen.aliensFrozen
                || GameScreen.padLasers || GameScreen.shield);
        assertEquals(2000, GameScreen.objects.get(0).speedX);
        h.close();
    }
}
