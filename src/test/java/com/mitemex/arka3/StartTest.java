package com.mitemex.arka3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game as Android does, runs the menu and its demo for a while (its balls
 * move, blocks break, an alien comes), then closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuAndDemoRun() {
        GameHarness h = new GameHarness();
        boolean ballMoved = false;
        boolean blockBroken = false;
        boolean alienCame = false;
        boolean aliensKeepStartSize = true;
        for (int frame = 0; frame < 1000; frame++) {
            h.frames(1);
            for (Entity ball : h.game.balls) {
                ballMoved |= !ball.free && ball.speedX > 0;
            }
            for (Entity object : GameScreen.objects) {
                blockBroken |= object.dying && !object.alien;
                alienCame |= object.alive && object.alien;
                // An alien not yet come keeps at least its starting size of 10.
                aliensKeepStartSize &= object.alive || !object.alien || object.width >= 10;
            }
        }
        assertTrue(GameScreen.demoMode);
        assertFalse(GameScreen.gameRunning);
        assertTrue(ballMoved && blockBroken && alienCame && aliensKeepStartSize);
        h.close();
    }
}
