package com.mitemex.arka3;

/**
 * The game services the game calls: sign-in, achievements, leaderboards and the store page.
 */
public abstract interface Scene {

    public abstract boolean isSignedIn();

    public abstract void unlockAchievement(int index);

    public abstract void submitScore(int score);

    public abstract void signIn();

    public abstract void signOut();

    public abstract String getPlayerName();

    public abstract void rateGame();

    public abstract void showAchievements();

    public abstract void showLeaderboard();

}
