package com.mitemex.arka3;

/**
 * A pooled trail effect tied to its EffectPool. It starts inactive with a trail length of 35.
 */
final class Effect extends Trail {

    public boolean active;
    public int kind;
    public int angleIndex;
    public int type;
    public int offsetX;
    public int offsetY;
    final EffectPool owner;
    int unusedA, unusedB;
    public int unusedD;

    Effect(EffectPool owner) {
        this.active = false;
        this.unusedD = 0;
        this.kind = 1;
        this.owner = owner;
        this.filled = 0;
        this.length = 35;
        this.angleIndex = 0;
        this.type = 1;
    }
}
