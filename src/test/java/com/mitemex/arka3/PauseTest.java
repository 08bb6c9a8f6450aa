package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pause: a tap in the top-left corner pauses and resumes play; Back during play pauses, Back again
 * returns to the menu, and Back on the menu is left to Android, which finishes the Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void cornerTapPausesAndResumes() {
        GameHarness h = new GameHarness().startPlay();
        Entity ball = h.game.balls.get(0);
        h.tap(540, 1000).frames(5);
        h.tap(100, 100);
        assertTrue(GameScreen.paused);
        int y = ball.posY;
        h.frames(30);
        assertEquals(y, ball.posY);
        h.tap(100, 100).frames(5);
        assertFalse(GameScreen.paused);
        assertNotEquals(y, ball.posY);
        h.close();
    }

    @Test
    public void backPausesThenLeavesToMenuWhereItFinishes() {
        GameHarness h = new GameHarness().startPlay();
        h.back();
        assertTrue(GameScreen.paused);
        assertTrue(GameScreen.gameRunning);
        h.back();
        assertFalse(GameScreen.paused);
        assertFalse(GameScreen.gameRunning);
        assertTrue(GameScreen.demoMode);
        assertFalse(h.launcher.isFinishing());
        h.frames(1).back();
        assertTrue(h.launcher.isFinishing());
        h.close();
    }


}
