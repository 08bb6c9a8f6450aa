package com.mitemex.arka3;

/**
 * Lifecycle and input callbacks that every scene must implement.
 */
public abstract interface Scene {

    public abstract boolean isSignedIn();

    public abstract void unlockAchievement(int btn);

    public abstract void submitScore(int idx);

    public abstract void signIn();

    public abstract void signOut();

    public abstract String getPlayerName();

    public abstract void rateGame();

    public abstract void showAchievements();

    public abstract void showLeaderboard();

}
