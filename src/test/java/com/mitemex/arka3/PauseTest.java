package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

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
        GameHarness h = startPlay(new GameHarness());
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
        GameHarness h = startPlay(new GameHarness());
        back(h);
        assertTrue(GameScreen.paused);
        assertTrue(GameScreen.gameRunning);
        back(h);
        assertFalse(GameScreen.paused);
        assertFalse(GameScreen.gameRunning);
        assertTrue(GameScreen.demoMode);
        assertFalse(h.launcher.isFinishing());
        back(h.frames(1));
        assertTrue(h.launcher.isFinishing());
        h.close();
    }

    /** Presses Back as Android delivers it: to the Activity, which passes it to the focused view. */
    private static void back(GameHarness h) {
        h.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        h.frames(1);
    }

    /** Opens level select from the ring centre (reopening a closed ring) and starts level 1. */
    private static GameHarness startPlay(GameHarness h) {
        for (int i = 0; i < 5 && !GameScreen.levelSelectActive; i++) {
            h.seconds(1.5);
            Ring ring = h.game.menuRing;
            if (ring.visible && ring.spinDir == 0 && GameScreen.now < ring.openedAt + 400000L) {
                h.menuButton(6);
            } else {
                h.tap(540, 300);
            }
        }
        h.frames(1).tap(540, 600);
        if (!GameScreen.gameRunning) {
            fail("play did not start");
        }
        return h;
    }
}
