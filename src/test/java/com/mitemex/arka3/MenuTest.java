package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu ring: it opens, closes and hides on its timers, a tap that misses toggles it, and its
 * game buttons open settings, endless play and level select (the service buttons are in
 * ServicesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {


    @Test
    public void ringOpensClosesHidesAndToggles() {
        GameHarness h = new GameHarness();
        Ring ring = h.game.menuRing;
        // It starts opening at start-up; how far it got depends on the start-up's real time.
        assertEquals(1, ring.growDir);
        h.openRing();
        long opened = ring.toggledAt;
        h.until(() -> ring.growDir == -1);
        long closed = ring.toggledAt;
        assertTrue(closed - opened > 500000 && closed - opened < 520000);
        h.until(() -> ring.spinDir == 0);
        assertEquals(0, ring.radius);
        h.until(() -> !ring.visible);
        // Hidden 6 s after the last toggle, here the close.
        assertTrue(GameScreen.now - closed > 600000 && GameScreen.now - closed < 620000);
        h.openRing();
        h.tap(900, 1700);
        assertEquals(-1, ring.growDir);
        h.close();
    }

    @Test
    public void gameButtonsOpenTheirScreens() {
        GameHarness h = new GameHarness();
        h.openRing();
        h.menuButton(2);
        assertTrue(GameScreen.settingsActive && !GameScreen.demoMode);
        // The first menu frame loads a demo round, which drops a touch; press after it.
        h.back().frames(1);
        assertTrue(GameScreen.demoMode && !GameScreen.settingsActive);
        h.menuButton(6);
        assertTrue(GameScreen.levelSelectActive && !GameScreen.demoMode);
        h.back().frames(1);
        assertTrue(GameScreen.demoMode && !GameScreen.levelSelectActive);
        h.menuButton(3).frames(1);
        assertTrue(GameScreen.endlessMode && GameScreen.gameRunning && !GameScreen.demoMode);
        h.back().back();
        assertTrue(GameScreen.demoMode && !GameScreen.gameRunning && !GameScreen.endlessMode);
        h.close();
    }

    /** A closed ring still shown has every point at the centre: only button 6 may take the tap. */
    @Test
    public void closedRingTakesOnlyTheCentreButton() {
        GameHarness h = new GameHarness();
        Ring ring = h.game.menuRing;
        h.openRing();
        h.tap(900, 1700);
        h.until(() -> ring.spinDir == 0);
        assertTrue(ring.visible && ring.radius == 0);
        h.tap(540, 960);
        assertTrue(GameScreen.levelSelectActive);
        assertFalse(h.launcher.gameHelper.isSignedIn());
        h.close();
    }
}
