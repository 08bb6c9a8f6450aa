package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level-script interpreter: kind codes and modifiers, waits, jumps, triggers, counters and hits. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    /**
     * Lays the scripts on the game as loadLevel does (row r drives objects.get(r) and ends in
     * 12345, one spare entity follows) on the level-select screen, whose frames run the scripts
     * and move the objects with no balls, aliens or clear.
     */
    static GameHarness level(int[]... rows) {
        GameHarness h = new GameHarness();
        GameScreen game = h.game;
        GameScreen.demoMode = false;
        GameScreen.levelSelectActive = true;
        GameScreen.roundResetPending = true;
        Entity pad = GameScreen.objects.get(0);
        GameScreen.objects.clear();
        GameScreen.objects.add(pad);
        for (int r = 1; r < 300; r++) {
            Arrays.fill(game.levelData[r], 0);
            game.levelPos[r] = 0;
        }
        for (int r = 0; r < rows.length; r++) {
            System.arraycopy(rows[r], 0, game.levelData[r + 1], 0, rows[r].length);
            game.levelData[r + 1][rows[r].length] = 12345;
            GameScreen.objects.add(new Entity());
        }
        GameScreen.objects.add(new Entity());
        game.scriptCount = rows.length + 1;
        game.teleportCount = 0;
        Arrays.fill(GameScreen.linkIndices, 0);
        Arrays.fill(GameScreen.linkAnchors, 0);
        Arrays.fill(GameScreen.triggers, false);
        Arrays.fill(GameScreen.counters, 0);
        return h;
    }

    static Entity object(int row) {
        return GameScreen.objects.get(row);
    }

    @Test
    public void kindCodesAndModifiersShapeTheObject() {
        GameHarness h = level(
                new int[] {1013, 2, 100, 200},
                new int[] {1038},
                new int[] {1049},
                new int[] {1049, 830, 100, 60},
                new int[] {1090},
                new int[] {1091, 2, 240, 400},
                new int[] {1091, 2, 840, 400},
                new int[] {1015, 550, 4, 2005},
                new int[] {1005, 830, 100, 100, 820, 1, 0, 0},
                new int[] {2, 10, 10}).frames(1);
        assertTrue(object(1).alive && object(1).metal && object(1).name.equals("block9") && object(1).posX == 100);
        assertTrue(object(2).glass);
        assertTrue(object(3).round && object(3).name.equals("cir5"));
        assertFalse(object(4).round);
        assertEquals(100, object(4).width);
        assertTrue(object(5).squashable && object(5).round && object(5).name.equals("pusher"));
        assertEquals(2, h.game.teleportCount);
        assertEquals(6, h.game.teleports[0]);
        assertEquals(7, h.game.teleports[1]);
        assertTrue(object(6).passThrough);
        assertEquals(4, object(8).hitPoints);
        assertEquals(5, object(8).dropBonus);
        assertEquals("image", object(9).name);
        assertNull(object(9).shadow);
        assertEquals(100, object(9).image.regionWidth);
        // without a kind code an object never exists, and neither does the spare one
        assertFalse(object(10).alive || object(11).alive);
        h.close();
    }

    @Test
    public void waitsJumpsAndTriggers() {
        GameHarness h = level(
                new int[] {115, 2000, 730, 1},
                // 0: mark 2; 2: wait; 4: loop to 2 while trigger 1 is unset; 7: clear 2;
                // 9: jump over 11; 13: mark 4
                new int[] {730, 2, 115, 50, 740, 1, 2, 720, 2, 555, 13, 730, 3, 730, 4},
                new int[] {710, 1, 730, 5}).frames(3);
        boolean[] triggers = GameScreen.triggers;
        assertTrue(triggers[2]);
        assertFalse(triggers[1] || triggers[4] || triggers[5]);
        h.seconds(2.2);
        assertTrue(triggers[1] && triggers[4] && triggers[5]);
        assertFalse(triggers[2] || triggers[3]);
        h.close();
    }

    @Test
    public void hitsCrackTriggerCountAndDrop() {
        GameHarness h = level(
                new int[] {1013, 2, 200, 600},
                new int[] {1014, 2, 540, 600},
                new int[] {1015, 700, 5, 760, 7, 2005, 2, 880, 600},
                new int[] {750, 7, 1, 710, 5, 730, 10, 770, 7, 730, 11});
        GameScreen.levelSelectActive = false;
        GameScreen.gameRunning = true;
        h.frames(1);
        boolean[] triggers = GameScreen.triggers;
        hit(h, object(1));
        assertEquals(1, object(1).hitPoints);
        assertFalse(object(1).dying);
        hit(h, object(2));
        assertEquals("block10a", object(2).name);
        hit(h, object(2));
        assertTrue(object(2).dying);
        hit(h, object(3));
        assertEquals("block11a", object(3).name);
        assertTrue(triggers[10]);
        hit(h, object(3));
        assertEquals("block11b", object(3).name);
        assertFalse(triggers[11]);
        hit(h, object(3));
        assertTrue(object(3).dying && triggers[11]);
        assertTrue(GameScreen.bonuses.stream().anyMatch(b -> !b.free && b.type == 5));
        h.close();
    }

    /**
     * A ball that is still inside a block on the frame after its hit has bounced off already: one
     * contact must cost one hit point (550 n means n hits), not one a frame until it is out.
     */
    @Test
    public void oneContactTakesOneHitPoint() {
        GameHarness h = level(new int[] {1015, 2, 540, 600});
        GameScreen.levelSelectActive = false;
        GameScreen.gameRunning = true;
        h.frames(1);
        Entity ball = h.game.balls.get(0);
        ball.setPosition(540, 650);
        ball.speedX = 1;
        ball.dirX = 1;
        ball.speedY = 100;
        ball.dirY = -1;
        h.frames(3);
        assertEquals(1, ball.dirY);
        assertEquals(2, object(1).hitPoints);
        h.close();
    }

    /** Sends ball 0 up into the object until it bounces, then takes it away: one hit. */
    private static void hit(GameHarness h, Entity target) {
        Entity ball = h.game.balls.get(0);
        ball.setPosition(target.posX, target.posY + 150);
        ball.speedX = 1;
        ball.dirX = 1;
        ball.speedY = 500;
        ball.dirY = -1;
        for (int i = 0; i < 40 && ball.dirY < 0; i++) {
            h.frames(1);
        }
        ball.setPosition(target.posX, 1000);
        h.frames(1);
    }
}
