package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Progress: saved when the game pauses and read back at the next start, dropped when the save was
 * tampered with. The profile switch on sign-in is in ServicesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    @Test
    public void progressSurvivesRestartButNotTampering() {
        GameHarness h = new GameHarness();
        SaveData.packIndex = 1;
        SaveData.currentLevels[1] = 4;
        SaveData.scores[1] = 4321;
        h.close();
        SaveData.packIndex = 0;
        SaveData.currentLevels[1] = 1;
        SaveData.scores[1] = 0;

        h = new GameHarness();
        assertEquals(1, GameScreen.currentPak);
        assertEquals(4, h.game.selectedLevel);
        assertEquals(4321, SaveData.scores[1]);
        h.close();

        changeDigit("T-800", 10);
        h = new GameHarness();
        assertEquals(0, GameScreen.currentPak);
        assertEquals(1, h.game.selectedLevel);
        assertEquals(0, SaveData.scores[1]);
        h.close();
    }

    /**
     * Untouched flags come back as saved; a changed flag digit fails the checksum, and the
     * pack in play falls back with the rest.
     */
    @Test
    public void checksumCoversFlagsThatRoundTrip() {
        Gdx.app = new Application(RuntimeEnvironment.getApplication());
        SaveData.init();
        SaveData.load();
        SaveData.packIndex = 2;
        SaveData.achievementFlags[0] = true;
        SaveData.achievementFlags[24] = true;
        SaveData.save(SaveData.profileName);
        SaveData.achievementFlags[0] = false;
        SaveData.achievementFlags[24] = false;
        SaveData.load();
        assertTrue(SaveData.achievementFlags[0]);
        assertFalse(SaveData.achievementFlags[1]);
        assertTrue(SaveData.achievementFlags[24]);

        changeDigit("AC/DC", 24);
        SaveData.load();
        assertFalse(SaveData.achievementFlags[0]);
        assertFalse(SaveData.achievementFlags[24]);
        assertEquals(0, SaveData.packIndex);
        assertEquals(0, GameScreen.currentPak);
    }

    /** A score past seven digits comes back whole, and a save of 7-digit numbers still loads. */
    @Test
    public void longScoresAndSevenDigitSavesLoad() {
        Gdx.app = new Application(RuntimeEnvironment.getApplication());
        SaveData.init();
        SaveData.load();
        SaveData.packIndex = 2;
        SaveData.scores[0] = 4321;
        SaveData.save(SaveData.profileName);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("local", Context.MODE_PRIVATE);
        String numbers = prefs.getString("T-800", "");
        StringBuilder sevenDigits = new StringBuilder();
        for (int i = 0; i < numbers.length(); i += 10) {
            sevenDigits.append(numbers, i + 3, i + 10);
        }
        prefs.edit().putString("T-800", sevenDigits.toString()).commit();
        SaveData.load();
        assertEquals(4321, SaveData.scores[0]);
        SaveData.scores[0] = 12345678;
        SaveData.save(SaveData.profileName);
        SaveData.load();
        assertEquals(12345678, SaveData.scores[0]);
        assertEquals(2, SaveData.packIndex);
    }

    /** Adds 1 (mod 10) to one digit of a stored string of the "local" profile. */
    private static void changeDigit(String key, int index) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("local", Context.MODE_PRIVATE);
        char[] digits = prefs.getString(key, "").toCharArray();
        digits[index] = (char) ('0' + (digits[index] - '0' + 1) % 10);
        prefs.edit().putString(key, new String(digits)).commit();
    }
}
