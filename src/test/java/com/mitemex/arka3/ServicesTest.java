package com.mitemex.arka3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Game services, the banner and the store page as the menu reaches them: sign-in and sign-out
 * with the profile switch, leaderboard and achievements, unlocks and scores, the banner shown on
 * the menu and hidden in play, and the rate button.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static Intent shown(GameHarness h) {
        return shadowOf(h.launcher).getNextStartedActivityForResult().intent;
    }


    /** Launches the ball, then clears the level as the skip-level bonus does. */
    private static void clearLevel(GameHarness h) {
        int pak = GameScreen.currentPak;
        h.tap(540, 900);
        GameScreen.skipLevel = true;
        h.until(() -> SaveData.currentLevels[pak] == 2 && !GameScreen.levelEnding);
    }

    @Test
    public void menuSignsInAndOutAndOpensServices() {
        GameHarness h = new GameHarness();
        SaveData.maxLevels[0] = 7;
        h.openRing();
        h.menuButton(5).frames(1);
        assertTrue(h.launcher.gameHelper.isSignedIn());
        // The signed-in player gets a profile of its own; the local one is saved first.
        assertEquals(Games.LOCAL_PLAYER_ID, SaveData.profileName);
        assertEquals(1, SaveData.maxLevels[0]);
        h.menuButton(0);
        assertEquals("leaderboard_pack_1", shown(h).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        h.menuButton(1);
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shown(h).getAction());
        h.menuButton(5).frames(1);
        assertFalse(h.launcher.gameHelper.isSignedIn());
        assertEquals("local", SaveData.profileName);
        assertEquals(7, SaveData.maxLevels[0]);
        h.menuButton(0).frames(1);
        assertTrue(h.launcher.gameHelper.isSignedIn());
        h.menuButton(5).frames(1).menuButton(1);
        assertTrue(h.launcher.gameHelper.isSignedIn());
        assertNull(shadowOf(h.launcher).getNextStartedActivityForResult());
        h.close();
    }

    /** Signed out nothing is sent; signed in each unlock goes once, scores to the pack's board. */
    @Test
    public void unlocksAndScoresReachServicesOnlyWhenSignedIn() {
        GameHarness h = new GameHarness();
        SaveData.blocksDestroyed = 1;
        h.startPlay();
        clearLevel(h);
        assertTrue(Games.Achievements.unlocked.isEmpty() && Games.Leaderboards.scores.isEmpty());
        // The "local" profile marks the unlock as done anyway.
        assertTrue(SaveData.achievementFlags[0]);
        h.back().back();
        h.openRing();
        h.menuButton(5).frames(1);
        assertFalse(SaveData.achievementFlags[0]);
        h.menuButton(2).tap(700, 770).back().frames(1); // the pack tile: pack 2
        h.menuButton(0);
        assertEquals("leaderboard_pack_2", shown(h).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        SaveData.blocksDestroyed = 1;
        h.startPlay();
        h.game.score = 1234;
        clearLevel(h);
        assertEquals(List.of("achievement_first_block"), Games.Achievements.unlocked);
        assertEquals(Map.of("leaderboard_pack_2", List.of(1234L)), Games.Leaderboards.scores);
        h.close();
    }

    /** The banner loads on the menu and hides when play starts; a load after hiding stays hidden. */
    @Test
    public void bannerShowsOnMenuAndHidesInPlay() {
        GameHarness h = new GameHarness();
        assertTrue(GameScreen.bannerOn);
        assertEquals(View.VISIBLE, h.launcher.adView.getVisibility());
        h.startPlay();
        assertFalse(GameScreen.bannerOn);
        assertEquals(View.INVISIBLE, h.launcher.adView.getVisibility());
        h.launcher.showAd();
        h.launcher.hideAd();
        h.frames(1);
        assertEquals(View.INVISIBLE, h.launcher.adView.getVisibility());
        h.back().back();
        assertTrue(GameScreen.demoMode && GameScreen.bannerOn);
        assertEquals(View.VISIBLE, h.launcher.adView.getVisibility());
        h.close();
    }

    @Test
    public void rateOpensTheStorePage() {
        GameHarness h = new GameHarness();
        h.openRing();
        h.menuButton(4);
        Intent intent = shadowOf(h.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("play.google.com", intent.getData().getHost());
        h.close();
    }
}
