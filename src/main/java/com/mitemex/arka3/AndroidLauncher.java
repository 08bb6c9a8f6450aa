/*
 * The Android activity that starts the game. onCreate measures the screen as portrait, writes the
 * play area into GameScreen statics, sets up GameHelper and stacks the game view with a bottom
 * banner. Ad and sign-in requests from the game are posted as small runnables to the UI thread.
 * GameScreen.bannerOn is shared by this class, those runnables, AdLoadedListener and Entity.
 * Activity lifecycle calls and activity results are forwarded to gameHelper, which onCreate
 * creates before onStart uses it.
 */
package com.mitemex.arka3;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Hosts the game view with a bottom banner and routes the game's Scene calls to Play Games. signIn
 * signs in, signOut signs out, rateGame opens a store page, showAchievements shows achievements and
 * showLeaderboard shows the current pack's leaderboard.
 */
public class AndroidLauncher extends AndroidApplication implements AdController, Scene {
    /**
     * Created in onCreate; every Play Games call here goes through its API client.
     */
    GameHelper gameHelper;
    /**
     * Created in onCreate and shown or hidden only by runnables posted to the UI thread.
     */
    AdView adView;

    @Override
    public final void showAd() {
        // Skips a second load while a banner is already wanted; AdLoader sets bannerOn true.
        if (!GameScreen.bannerOn) {
            runOnUiThread(new AdLoader(this));
        }
    }

    @Override
    public final void hideAd() {
        // View changes must run on the UI thread, so this is posted, like every ad and sign-in
        // action here. The flag is cleared at once, so a showAd before the hider runs still loads.
        GameScreen.bannerOn = false;
        this.runOnUiThread(new AdHider(this));
    }

    @Override
    public final void signIn() {
        //sign in to google
        try {
            // Only an exception thrown while posting is caught here; it is logged, not rethrown.
            this.runOnUiThread(new SignInRunner(this));
        } catch (final Exception ex) {
            com.badlogic.gdx.Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
        }
    }

    @Override
    public final void signOut() {
        // sign out
        try {
            this.runOnUiThread(new SignOutRunner(this));
        } catch (final Exception ex) {
            com.badlogic.gdx.Gdx.app.log("MainActivity", "Log out failed: " + ex.getMessage() + ".");
        }
    }

    @Override
    public final void rateGame() {
        // Opens the developer's store page with a view intent.
        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(browserIntent);
    }

    @Override
    public final void showAchievements() {
        // Request code 1; the result comes back through onActivityResult to gameHelper.
        startActivityForResult(
                Games.Achievements.getAchievementsIntent(gameHelper
                        .getApiClient()), 1);
    }

    @Override
    public final void showLeaderboard() {
        // packIndex picks one of three leaderboards; any other value opens nothing.
        if (SaveData.packIndex == 0)
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(
                            gameHelper.getApiClient(),
                            getString(R.string.leaderboard_level_pack_1)), 1);
        if (SaveData.packIndex == 1)
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(
                            gameHelper.getApiClient(),
                            getString(R.string.leaderboard_level_pack_2)), 1);
        if (SaveData.packIndex == 2)
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(
                            gameHelper.getApiClient(),
                            getString(R.string.leaderboard_level_pack_3)), 1);
    }

    @Override
    public final boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public final String getPlayerName() {
        // Returns the player ID of the current player, not a display name.
        return Games.Players.getCurrentPlayer(gameHelper
                .getApiClient()).getPlayerId();
    }

    @Override
    public final void unlockAchievement(final int index) {
        if (gameHelper.isSignedIn()) {
            // achievementFlags[index - 1] records an unlock so it is sent only once. index must be
            // within 1..achievementFlags.length.
            if (!SaveData.achievementFlags[index - 1]) {
                // Each of the indices 1 to 6 unlocks one achievement. Other indices unlock nothing
                // but still set their flag.
                switch (index) {
                    case 1:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_first_block));
                        break;
                    case 2:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_10_level));
                        break;
                    case 3:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_25_level));
                        break;
                    case 4:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_50_level));
                        break;
                    case 5:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_100_level));
                        break;
                    case 6:
                        Games.Achievements.unlock(gameHelper.getApiClient(),
                                getString(R.string.achievement_1000_blocks));
                        break;
                }
                SaveData.achievementFlags[index - 1] = true;
            }
        }
        // With profile "local", the flag is set even when not signed in. A later signed-in call
        // for that index then sends nothing.
        if (SaveData.profileName.equals("local")) {
            SaveData.achievementFlags[index - 1] = true;
        }
    }

    @Override
    public final void submitScore(final int score) {
        // Scores are sent only while signed in; otherwise they are dropped, not queued.
        if (gameHelper.isSignedIn()) {
            if (SaveData.packIndex == 0) {
                Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                        getString(R.string.leaderboard_level_pack_1), score);
            }
            if (SaveData.packIndex == 1) {
                Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                        getString(R.string.leaderboard_level_pack_2), score);
            }
            if (SaveData.packIndex == 2) {
                Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                        getString(R.string.leaderboard_level_pack_3), score);
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start resets the player name to "local" before the helper is started.
        SaveData.playerName = "local";

        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(
                requestCode,
                responseCode,
                intent);
        // Forwards every result, including those from the achievements and leaderboard screens
        // opened with request code 1.
        gameHelper.onActivityResult(requestCode, responseCode,
                intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int dw = metrics.widthPixels;
        int dh = metrics.heightPixels;
        // Swaps so dw is always the shorter side, so a 1920x1080 report becomes dw 1080 and dh
        // 1920 whatever the orientation.
        if (dw > dh) {
            int temp = dw;
            dw = dh;
            dh = temp;
        }
        GameScreen.pixelWidth = dw;
        GameScreen.pixelHeight = dh;
        int screenWidth;
        // Ratios below 1.75 get a 16:9 play area centred by marginX. For example, 1536x2048 gives
        // 2048*100/1536 = 133, a width of 2048*1000/1777 = 1152 and marginX 192. A 1080x1920
        // screen gives 177 and keeps its width of 1080.
        if (dh * 100 / dw < 175) {
            screenWidth = dh * 1000 / 1777;
        } else {
            screenWidth = dw;
        }
        // 0 when the full width is used.
        GameScreen.marginX = (dw - screenWidth) / 2;
        GameScreen.screenWidth = screenWidth;
        GameScreen.screenHeight = dh;
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(false);

        GameHelper.GameHelperListener gameHelperListener = new SignInListener(this);

        gameHelper.setup(gameHelperListener);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useGyroscope = false;
        View gameView = initializeForView(new GameScreen(this, this), config);
        adView = new AdView(this);
        // Starts hidden; AdLoadedListener shows it after a load if bannerOn is still set.
        adView.setVisibility(View.INVISIBLE);
        adView.setBackgroundColor(Color.BLACK);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner height in pixels for this device; Entity adds it to the ball's safety-net gap
        // while bannerOn is set.
        GameScreen.bannerHeight = adView.getAdSize().getHeightInPixels(this);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom and added after the full-size game view, so it draws over the game.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, adParams);
        adView.setAdListener(new AdLoadedListener(this));
        setContentView(layout);
    }
}
