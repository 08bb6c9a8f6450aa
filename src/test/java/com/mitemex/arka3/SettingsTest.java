/*
 * Drives the settings screen through the harness only, then checks the saved setting and the game
 * state that each change feeds. One test runs every step in order on the same open screen, so each
 * step starts from the state the one before it left.
 */
package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings (menu button 2): the sound and music sliders, the shadow and trail check boxes, and the
 * pack and background boxes that cycle. Opening and Back are in MenuTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsScreenChangesEverySetting() {
        GameHarness h = new GameHarness().seconds(1.5);
        h.menuButton(2).frames(1);

        // Volume follows x along a slider row: 530 gives 0.5 within 0.01 on the sound row, while
        // 210 gives 0 and 850 gives 1 on the music row.
        drag(h, 530, 1200);
        assertEquals(0.5f, SaveData.soundVolume, 0.01f);
        drag(h, 210, 1380);
        assertEquals(0f, SaveData.musicVolume, 0f);
        // Music at zero volume is not playing, and raising the volume again restarts it.
        assertFalse(h.game.music.isPlaying());
        drag(h, 850, 1380);
        assertEquals(1f, SaveData.musicVolume, 0f);
        assertEquals(1f, h.game.music.getVolume(), 0f);
        assertTrue(h.game.music.isPlaying());

        // Compared with the values read before each tap, since the starting ones come from saved
        // data.
        boolean shadows = SaveData.shadowsEnabled;
        boolean trails = SaveData.trailsEnabled;
        h.tap(520, 1032);
        assertEquals(!shadows, SaveData.shadowsEnabled);
        assertEquals(trails, SaveData.trailsEnabled);
        h.tap(835, 1032);
        assertEquals(!trails, SaveData.trailsEnabled);

        // From pack 0 the box goes to 1, 2 and back to 0. Each change reloads pakN.lst, where N is
        // one above the index, and that list holds seven level names.
        for (int pak : new int[] {1, 2, 0}) {
            h.tap(700, 770);
            assertEquals(pak, GameScreen.currentPak);
            assertEquals(pak, SaveData.packIndex);
            assertEquals("pak" + (pak + 1) + ".lst", h.game.levelList.toString());
            assertEquals(7, h.game.levelNames.size());
        }
        // Backgrounds run from 2 to 6, then wrap to 1, and each tap gives a new background object.
        for (int background : new int[] {2, 3, 4, 5, 6, 1}) {
            Object before = h.game.background;
            h.tap(370, 770);
            assertEquals(background, SaveData.backgroundIndex);
            assertNotSame(before, h.game.background);
        }
        h.close();
    }

    /** Presses on the slider's row, drags to x and lets go. */
    private static void drag(GameHarness h, int x, int y) {
        // A frame after each touch lets the screen handle the press, the move and the release in
        // turn.
        h.touch(MotionEvent.ACTION_DOWN, 540, y).frames(1);
        h.touch(MotionEvent.ACTION_MOVE, x, y).frames(1);
        h.touch(MotionEvent.ACTION_UP, x, y).frames(1);
    }
}
