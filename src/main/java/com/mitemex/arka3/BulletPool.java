package com.mitemex.arka3;

import java.util.ArrayList;

/**
 * A fixed set of 20 Effects is reused; spawn takes the first inactive one instead of allocating.
 */
public final class BulletPool {

    public int activeCount;
    public ArrayList bullets = new ArrayList();

    BulletPool() {
        for (int i = 0; i < 20; i++) {
            bullets.add(new Bullet(this));
        }
        activeCount = 0;
    }

    public final void fire(int x, int y, int direction, int tip) {
        int w, h, s;
        // Spawning happens only while fewer than 19 are counted active. The scan never passes the
        // last index, so slot 19 is taken if all earlier slots are busy.
        if (activeCount < bullets.size() - 1) {
            int i = 0;
            while (i < bullets.size() - 1 && ((Bullet) bullets.get(i)).active) {
                i++;
            }
            Bullet bonus = (Bullet) bullets.get(i);
            bonus.trailLength = 0;
            bonus.hitsLeft = 1;
            bonus.kind = tip;
            bonus.hitsLeft = 1;
            // Size and speed by tip: default 36x48 at 500; 2 gives 60x120 at 700 with hitsLeft 3; 3
            // gives 36x36 at 800; 4 gives 60x60 at 700 with hitsLeft 4.
            w = 36;
            h = 48;
            s = 500;
            if (tip == 2) {
                w = 60;
                h = 120;
                bonus.hitsLeft = 3;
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
                bonus.hitsLeft = 4;
                s = 700;
            }
            bonus.posX = x;
            bonus.fixedX = x * 100000;
            bonus.posY = y;
            bonus.fixedY = y * 100000;
            bonus.width = w;
            bonus.height = h;
            // direction must be a valid table index. For example, s 500 with a sine of 0.5 gives
            // offsetX 250.
            bonus.velocityX = (int) (s * GameScreen.sinTable[direction]);
            bonus.velocityY = (int) (s * GameScreen.cosTable[direction]);
            bonus.angle = direction;
            bonus.active = true;
            activeCount++;
        }
    }

}
