package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Play: a launched ball breaks blocks and scores while the pad follows the finger, a lost last ball
 * costs a life and the last life ends the game with the score submitted; a cleared level saves
 * progress and the next one loads, for every level of every pack.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void launchedBallScoresAndLostBallCostsALife() {
        GameHarness h = new GameHarness().startPlay();
        Entity ball = h.game.balls.get(0);
        h.tap(540, 1000);
        assertTrue(ball.speedX > 0);
        for (int i = 0; h.game.score == 0; i++) {
            assertTrue("no block broken", i < 600);
            steer(h, ball.posX);
        }
        assertEquals(8, h.game.score);
        for (int i = 0; SaveData.lives[0] == 5; i++) {
            assertTrue("ball not lost", i < 600);
            loseBall(h, ball);
        }
        h.frames(1);
        assertEquals(4, SaveData.lives[0]);
        assertEquals(1, GameScreen.activeBalls);
        assertFalse(ball.free);
        assertEquals(0, ball.speedX);
        assertTrue(GameScreen.gameRunning);
        assertFalse(GameScreen.gameOver);
        h.close();
    }

    @Test
    public void lastLifeLostEndsGameAtCheckpointAndSubmitsScore() {
        GameHarness h = new GameHarness();
        h.launcher.signIn();
        h.frames(2);
        SaveData.currentLevels[0] = 7;
        SaveData.maxLevels[0] = 7;
        SaveData.checkpointLevels[0] = 6;
        SaveData.lives[0] = 1;
        h.game.selectedLevel = 7;
        h.startPlay();
        assertEquals(7, h.game.requestedLevel);
        Entity ball = h.game.balls.get(0);
        h.tap(540, 1000);
        for (int i = 0; !GameScreen.gameOver; i++) {
            assertTrue("ball not lost", i < 600);
            loseBall(h, ball);
        }
        int score = h.game.score;
        endPanel(h);
        assertEquals(Collections.singletonList((long) score), Games.Leaderboards.scores.get("leaderboard_pack_1"));
        assertTrue(GameScreen.demoMode);
        assertFalse(GameScreen.gameRunning);
        assertEquals(5, SaveData.lives[0]);
        assertEquals(0, SaveData.scores[0]);
        assertEquals(6, h.game.selectedLevel);
        assertEquals(6, SaveData.maxLevels[0]);
        h.close();
    }

    /** Each pack's seven levels load one after another and each can be cleared. */
    @Test
    public void everyLevelOfEveryPackClears() {
        GameHarness h = new GameHarness();
        for (int pak = 0; pak < 3; pak++) {
            if (pak > 0) {
                h.openRing().menuButton(2);
                h.tap(700, 770).back();
            }
            assertEquals(pak, GameScreen.currentPak);
            h.startPlay();
            for (int level = 1; level <= 7; level++) {
                assertEquals(level, h.game.requestedLevel);
                clear(h, "pak" + (pak + 1) + " level " + level);
                assertEquals(level % 7 + 1, SaveData.currentLevels[pak]);
                endPanel(h);
                assertTrue(GameScreen.gameRunning);
            }
            assertEquals(1, h.game.requestedLevel);
            h.back().back();
            assertTrue(GameScreen.demoMode);
        }
        h.close();
    }

    /**
     * Progress at a clear: a fifth level moves the checkpoint on, past the last level
     * the pack restarts with the checkpoint on the last level and is never moved back; a game over
     * below the checkpoint resumes at the current level.
     */
    @Test
    public void progressRulesAtClearAndGameOver() {
        GameHarness h = new GameHarness();
        SaveData.maxLevels[0] = 5;
        h.game.selectedLevel = 5;
        h.startPlay();
        skipLevel(h);
        assertProgress(6, 6, 6);
        skipLevel(h);
        assertProgress(7, 7, 6);
        skipLevel(h);
        assertProgress(1, 1, 7);
        assertEquals(1, h.game.requestedLevel);
        SaveData.currentLevels[0] = 5;
        skipLevel(h);
        assertProgress(6, 6, 7);
        GameScreen.gameOver = true;
        endPanel(h.frames(1));
        assertTrue(GameScreen.demoMode);
        assertEquals(6, h.game.selectedLevel);
        assertProgress(6, 6, 7);
        h.close();
    }

    private static void assertProgress(int current, int max, int checkpoint) {
        assertEquals(current, SaveData.currentLevels[0]);
        assertEquals(max, SaveData.maxLevels[0]);
        assertEquals(checkpoint, SaveData.checkpointLevels[0]);
    }

    /** Ends the level as bonus 17 does, waits for the save, then for the next level. */
    private static void skipLevel(GameHarness h) {
        h.tap(540, 1000);
        GameScreen.skipLevel = true;
        for (int i = 0; !GameScreen.levelEnding; i++) {
            assertTrue("pad did not leave", i < 600);
            h.frames(1);
        }
        endPanel(h);
    }

    /** Lets the 6 s result panel run out. */
    private static void endPanel(GameHarness h) {
        GameScreen.pausedTime -= 600000L;
        h.frames(2);
    }

    /**
     * Puts the ball on the first object that keeps the level from clearing, every frame, and once
     * the level is cleared lifts the taking-off pad to where progress is saved.
     */
    private static void clear(GameHarness h, String what) {
        Entity ball = h.game.balls.get(0);
        h.tap(540, 1000);
        for (int i = 0; !GameScreen.levelEnding; i++) {
            assertTrue(what + " not cleared", i < 1000);
            Entity pad = GameScreen.objects.get(0);
            if (pad.speedY != 0) {
                pad.setPosition(pad.posX, -1000);
            }
            for (int index = 1; index < GameScreen.objects.size(); index++) {
                Entity o = GameScreen.objects.get(index);
                if (o.alive && !o.passThrough && !o.dying && !o.decoration && !o.metal && !o.indestructible) {
                    ball.setPosition(o.posX, o.posY + o.height / 2);
                    break;
                }
            }
            h.frames(1);
        }
    }

    /** Once the ball is up, sends it straight down and keeps the pad away from it, one frame. */
    private static void loseBall(GameHarness h, Entity ball) {
        if (ball.posY < 1300) {
            ball.dirX = 0;
            ball.dirY = 1;
        }
        steer(h, ball.posX < 540 ? 1000 : 80);
    }

    /** Moves the pad toward x with a finger below it, one frame. */
    private static void steer(GameHarness h, int x) {
        h.touch(MotionEvent.ACTION_MOVE, x, 1800).frames(1);
    }


}
