/*
 * Passes libGDX input into GameScreen fields for the game loop to read. The back key sets
 * backPressed, which is never cleared here. Each touch event rescales its coordinates through
 * scaleInput and records whether it was a press, a drag or a release. Every handler returns false,
 * so the event stays unhandled for any later processor.
 */
package com.mitemex.arka3;

import android.view.KeyEvent;

/**
 * Only records input in GameScreen fields. Each touch handler sets exactly one of touching,
 * tapped and held.
 */
public final class TouchHandler implements com.badlogic.gdx.InputProcessor {

    final GameScreen game;

    public TouchHandler(GameScreen game) {
        this.game = game;
    }

    @Override
    public final boolean keyDown(int keycode) {
        if (KeyEvent.KEYCODE_BACK == keycode) {
            game.backPressed = true;
        }
        return false;
    }

    @Override
    public final boolean touchDown(int x, int y) {
        game.tapped = false;
        game.touching = true;
        game.held = false;
        // Both coordinates use the same scaleInput, so screen-to-game scaling must be uniform on
        // both axes.
        game.touchX = game.scaleInput(x);
        game.touchY = game.scaleInput(y);
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y) {
        game.tapped = true;
        game.touching = false;
        game.held = false;
        game.touchX = game.scaleInput(x);
        game.touchY = game.scaleInput(y);
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y) {
        game.tapped = false;
        game.touching = false;
        game.held = true;
        game.touchX = game.scaleInput(x);
        game.touchY = game.scaleInput(y);
        return false;
    }

}
