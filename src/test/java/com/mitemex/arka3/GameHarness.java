package com.mitemex.arka3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.Games;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game as a player does: the launcher started under Robolectric, touches and keys sent
 * to the game view, frames run on the main looper. Game time moves on through GameScreen's
 * paused-time offset, 16 ms a frame, instead of sleeping.
 */
final class GameHarness {
    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher launcher;
    final GameScreen game;
    final View view;
    private long lastTicks;

    GameHarness() {
        freshStatics();
        Games.reset();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        lastTicks = System.nanoTime() / 10000L;
        game = ((TouchHandler) com.badlogic.gdx.Gdx.input.getInputProcessor()).game;
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        view = layout.getChildAt(0);
        frames(1);
    }

    /**
     * Tests share one JVM, so the game's statics are set back to what a new process has: every
     * primitive zero or false, the id tables cleared. Static tables that the class fills once
     * stay.
     */
    static void freshStatics() {
        try {
            for (Field field : GameScreen.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == boolean.class) field.setBoolean(null, false);
                else if (type == int.class) field.setInt(null, 0);
                else if (type == long.class) field.setLong(null, 0);
                else if (type == int[].class) Arrays.fill((int[]) field.get(null), 0);
                else if (type == boolean[].class) Arrays.fill((boolean[]) field.get(null), false);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        GameScreen.objects.clear();
    }

    /**
     * Runs n frames of 16 ms game time each: the real time that passed between frames is taken
     * back out of game time, so a slow machine runs the same game and its clock never goes back.
     */
    GameHarness frames(int n) {
        for (int i = 0; i < n; i++) {
            GameScreen.pausedTime += System.nanoTime() / 10000L - lastTicks - 1600;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            lastTicks = System.nanoTime() / 10000L;
        }
        return this;
    }

    GameHarness seconds(double s) {
        return frames((int) Math.ceil(s * 62.5));
    }

    /** Presses and releases at a point given in game units, a frame after each. */
    GameHarness tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        return frames(1);
    }

    GameHarness touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, toPixels(x), toPixels(y), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        return this;
    }

    /** Presses Back as Android delivers it: to the Activity, which passes it to the focused view. */
    GameHarness back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frames(1);
    }

    /** Runs frames until the condition holds, failing after 30 s of game time. */
    GameHarness until(BooleanSupplier condition) {
        for (int i = 0; i < 1900 && !condition.getAsBoolean(); i++) frames(1);
        assertTrue(condition.getAsBoolean());
        return this;
    }

    /**
     * Leaves the menu ring open and still for at least a second: an opening ring is waited for,
     * one about to close is let close and, like a closed one, opened with a tap that misses every
     * button. The first menu frame after a return loads a demo round, which drops touches, so
     * one frame runs first.
     */
    GameHarness openRing() {
        Ring ring = game.menuRing;
        frames(1).until(() -> ring.spinDir == 0);
        if (!ring.visible || ring.radius < 250 || GameScreen.now > ring.toggledAt + 400000L) {
            until(() -> ring.radius == 0 && ring.spinDir == 0);
            tap(900, 1700);
            until(() -> ring.spinDir == 0);
        }
        assertTrue(ring.visible && ring.radius > 250);
        return this;
    }

    /** Starts the level shown first in level select, through the menu. */
    GameHarness startPlay() {
        openRing().menuButton(6).frames(1).tap(540, 600);
        assertTrue(GameScreen.gameRunning);
        return this;
    }

    /** Game units to view pixels, the inverse of GameScreen.scaleInput. */
    static float toPixels(int units) {
        return units * (float) GameScreen.referenceWidth / 1080f;
    }

    /** Starts play as startPlay does and lets it settle, with the level's three aliens already spent. */
    GameHarness startPlayWithoutAliens() {
        startPlay().frames(40);
        game.alienCount = 3;
        return this;
    }

    /** Taps menu ring button i once the ring is open. */
    GameHarness menuButton(int i) {
        Point p = game.menuRing.points[i];
        return tap(p.posX, p.posY);
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
