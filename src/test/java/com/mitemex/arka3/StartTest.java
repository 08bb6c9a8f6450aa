package com.mitemex.arka3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the game as Android does, runs the menu and its demo, then closes it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuAndDemoRun() {
        GameHarness game = new GameHarness().seconds(5);
        assertTrue(GameScreen.demoMode);
        assertFalse(GameScreen.gameRunning);
        assertTrue(GameScreen.objects.size() > 1);
        game.close();
    }
}
