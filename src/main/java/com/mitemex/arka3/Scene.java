package com.mitemex.arka3;

/**
 * Lifecycle and input callbacks that every scene must implement.
 */
public abstract interface Scene {

    public abstract boolean isActive();

    public abstract void onAction(int btn);

    public abstract void onSelect(int idx);

    public abstract void show();

    public abstract void hide();

    public abstract String getTitle();

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

}
