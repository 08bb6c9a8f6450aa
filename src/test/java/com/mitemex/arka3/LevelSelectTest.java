package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level select (menu button 6): the arrows page the levels, a level past the highest one reached
 * shows the lock level and cannot be started, a tap above the arrows starts an unlocked level, and
 * the left arrow on level 1 returns to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    private static final int LEFT = -400;
    private static final int RIGHT = 400;

    @Test
    public void arrowsPageToLockAndTapStartsUnlockedLevel() {
        GameHarness h = new GameHarness();
        SaveData.maxLevels[0] = 2;
        h.openRing().menuButton(6).frames(1);
        assertEquals(1, h.game.requestedLevel);
        arrow(h, RIGHT);
        assertEquals(2, h.game.requestedLevel);
        arrow(h, RIGHT);
        assertEquals(3, h.game.selectedLevel);
        assertEquals(0, h.game.requestedLevel);
        h.tap(540, 600);
        assertTrue(GameScreen.levelSelectActive);
        assertFalse(GameScreen.gameRunning);
        arrow(h, LEFT);
        assertEquals(2, h.game.requestedLevel);
        arrow(h, LEFT);
        arrow(h, LEFT);
        assertFalse(GameScreen.levelSelectActive);
        assertTrue(GameScreen.demoMode);
        assertEquals(1, h.game.selectedLevel);

        // The checkpoint counts as reached too.
        SaveData.checkpointLevels[0] = 3;
        h.openRing().menuButton(6).frames(1);
        arrow(h, RIGHT);
        arrow(h, RIGHT);
        assertEquals(3, h.game.requestedLevel);
        h.tap(540, 600);
        assertFalse(GameScreen.levelSelectActive);
        assertTrue(GameScreen.gameRunning);
        assertEquals(3, SaveData.currentLevels[0]);
        assertEquals(3, h.game.requestedLevel);
        assertTrue(GameScreen.objects.get(0).alive);
        h.close();
    }

    private static void arrow(GameHarness h, int side) {
        h.tap(GameScreen.screenWidth / 2 + side, GameScreen.screenHeight - 300).frames(1);
    }

}
