package com.mitemex.arka3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the game as Android does, runs the menu and its demo, then closes it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuAndDemoRun() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        // About five seconds of game time, one 16 ms frame at a time.
        for (int frame = 0; frame < 300; frame++) {
            GameScreen.pausedTime -= 1600;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(GameScreen.demoMode);
        assertTrue(GameScreen.objects.size() > 1);
        controller.pause().stop().destroy();
    }
}
