// Plain stand-in for the game services: no real service is reached.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Achievements, leaderboards and the current player, kept in memory. Unlocks and submitted scores
 * are recorded in public static collections so a test can read them; reset() clears them. The
 * client argument is accepted but not checked: callers decide whether they are signed in.
 */
public final class Games {
    /** Player id of the one local player that GameHelper signs in. */
    public static final String LOCAL_PLAYER_ID = "local-player";

    /** Action of the intent from Achievements.getAchievementsIntent. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    /** Action of the intent from Leaderboards.getLeaderboardIntent. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    /** String extra: the leaderboard id of a SHOW_LEADERBOARD intent. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    /** String extra: the player id of a SHOW_ACHIEVEMENTS intent. */
    public static final String EXTRA_PLAYER_ID = "com.google.android.gms.games.PLAYER_ID";

    private Games() {
    }

    /** Clears the recorded unlocks and scores. */
    public static void reset() {
        Achievements.unlocked.clear();
        Leaderboards.scores.clear();
    }

    public static final class Achievements {
        /** Achievement ids in the order unlock was called (repeats are kept). */
        public static final List<String> unlocked = new CopyOnWriteArrayList<>();

        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
            intent.putExtra(EXTRA_PLAYER_ID, LOCAL_PLAYER_ID);
            return intent;
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }
    }

    public static final class Leaderboards {
        /** Submitted scores by leaderboard id, each list in submission order. */
        public static final Map<String, List<Long>> scores = new ConcurrentHashMap<>();

        private Leaderboards() {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            return intent;
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.computeIfAbsent(leaderboardId, id -> new CopyOnWriteArrayList<>()).add(score);
        }
    }

    public static final class Players {
        private Players() {
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(LOCAL_PLAYER_ID);
        }
    }
}
