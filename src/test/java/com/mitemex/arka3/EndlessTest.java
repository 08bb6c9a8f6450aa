/*
 * Seeds libGDX's random number generator so the endless level is built the same way on every run,
 * then opens endless play from menu button 3. The test checks that exactly 110 live blocks exist
 * and that no two overlap. After a launch tap and three seconds, play must still be running, have
 * scored, and have broken blocks. The blocks helper keeps the live objects in GameScreen's shared
 * object list that are neither alien nor pad.
 */
package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Endless mode: menu button 3 builds a level from the 110 pattern files, and play runs on it. */
@RunWith(RobolectricTestRunner.class)
public class EndlessTest {

    @Test
    public void menuButtonBuildsLevelFromPatterns() {
        MathUtils.random.setSeed(3);
        GameHarness h = new GameHarness().seconds(1.5);
        h.menuButton(3).frames(1);
        // Every pattern holds one block at its own slot, so all 110 are accepted.
        List<Entity> blocks = blocks();
        assertEquals(110, blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            for (int j = i + 1; j < blocks.size(); j++) {
                Entity a = blocks.get(i);
                Entity b = blocks.get(j);
                // Two boxes overlap when, on both axes, their centres are closer than half their
                // summed sizes: widths of 100 and 100 with centres 90 apart give 180 < 200, which
                // counts as an overlap.
                assertFalse(Math.abs(a.posX - b.posX) * 2 < a.width + b.width
                        && Math.abs(a.posY - b.posY) * 2 < a.height + b.height);
            }
        }
        h.tap(540, 800).seconds(3);
        assertTrue(GameScreen.gameRunning);
        assertTrue(h.game.score > 0);
        assertTrue(blocks().size() < 110);
        h.close();
    }

    private static List<Entity> blocks() {
        List<Entity> blocks = new ArrayList<>();
        for (Entity e : GameScreen.objects) {
            if (e.alive && !e.alien && !e.pad) blocks.add(e);
        }
        return blocks;
    }
}
