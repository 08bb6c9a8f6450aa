package com.mitemex.arka3;

/**
 * The game services the game calls: sign-in, achievements, leaderboards and the store page.
 */
public interface Scene {

    boolean isSignedIn();

    void unlockAchievement(int index);

    void submitScore(int score);

    void signIn();

    void signOut();

    String getPlayerName();

    void rateGame();

    void showAchievements();

    void showLeaderboard();

}
