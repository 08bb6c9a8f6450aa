package com.mitemex.arka3;

import java.util.ArrayList;

/**
 * A fixed set of 20 Effects is reused; spawn takes the first inactive one instead of allocating.
 */
public final class EffectPool {

    public int activeCount;
    public ArrayList pool = new ArrayList();

    EffectPool() {
        for (int i = 0; i < 20; i++) {
            pool.add(new Effect(this));
        }
        activeCount = 0;
    }

    public final void spawn(int x, int y, int direction, int tip) {
        int w, h, s;
        // Spawning happens only while fewer than 19 are counted active. The scan never passes the
        // last index, so slot 19 is taken if all earlier slots are busy.
        if (activeCount < pool.size() - 1) {
            int i = 0;
            while (i < pool.size() - 1 && ((Effect) pool.get(i)).active) {
                i++;
            }
            Effect bonus = (Effect) pool.get(i);
            bonus.filled = 0;
            bonus.kind = 1;
            bonus.type = tip;
            bonus.kind = 1;
            // Size and speed by tip: default 36x48 at 500; 2 gives 60x120 at 700 with kind 3; 3
            // gives 36x36 at 800; 4 gives 60x60 at 700 with kind 4.
            w = 36;
            h = 48;
            s = 500;
            if (tip == 2) {
                w = 60;
                h = 120;
                bonus.kind = 3;
                s = 700;
            }
            if (tip == 3) {
                w = 36;
                h = 36;
                s = 800;
            }
            if (tip == 4) {
                w = 60;
                h = 60;
                bonus.kind = 4;
                s = 700;
            }
            bonus.posX = x;
            bonus.unusedB = x * 100000;
            bonus.posY = y;
            bonus.unusedA = y * 100000;
            bonus.originX = w;
            bonus.originY = h;
            // direction must be a valid table index. For example, s 500 with a sine of 0.5 gives
            // offsetX 250.
            bonus.offsetX = (int) (s * GameScreen.sinTable[direction]);
            bonus.offsetY = (int) (s * GameScreen.cosTable[direction]);
            bonus.angleIndex = direction;
            bonus.active = true;
            activeCount++;
        }
    }

}
