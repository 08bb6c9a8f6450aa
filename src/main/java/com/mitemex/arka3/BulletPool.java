package com.mitemex.arka3;

import java.util.ArrayList;

/**
 * A fixed set of 20 Bullets is reused; fire takes the first inactive one instead of allocating.
 */
public final class BulletPool {

    public int activeCount;
    public ArrayList<Bullet> bullets = new ArrayList<>();

    BulletPool() {
        for (int i = 0; i < 20; i++) {
            bullets.add(new Bullet(this));
        }
        activeCount = 0;
    }

    public final void fire(int x, int y, int direction, int kind) {
        int width, height, speed;
        // Spawning happens only while fewer than 19 are counted active. The scan never passes the
        // last index, so slot 19 is taken if all earlier slots are busy.
        if (activeCount < bullets.size() - 1) {
            int i = 0;
            while (i < bullets.size() - 1 && bullets.get(i).active) {
                i++;
            }
            Bullet bullet = bullets.get(i);
            bullet.trailLength = 0;
            bullet.hitsLeft = 1;
            bullet.kind = kind;
            bullet.hitsLeft = 1;
            // Size and speed by kind: default 36x48 at 500; 2 gives 60x120 at 700 with hitsLeft 3; 3
            // gives 36x36 at 800; 4 gives 60x60 at 700 with hitsLeft 4.
            width = 36;
            height = 48;
            speed = 500;
            if (kind == 2) {
                width = 60;
                height = 120;
                bullet.hitsLeft = 3;
                speed = 700;
            }
            if (kind == 3) {
                width = 36;
                height = 36;
                speed = 800;
            }
            if (kind == 4) {
                width = 60;
                height = 60;
                bullet.hitsLeft = 4;
                speed = 700;
            }
            bullet.posX = x;
            bullet.fixedX = x * 100000;
            bullet.posY = y;
            bullet.fixedY = y * 100000;
            bullet.width = width;
            bullet.height = height;
            // direction must be a valid table index. For example, speed 500 with a sine of 0.5 gives
            // velocityX 250.
            bullet.velocityX = (int) (speed * GameScreen.sinTable[direction]);
            bullet.velocityY = (int) (speed * GameScreen.cosTable[direction]);
            bullet.angle = direction;
            bullet.active = true;
            activeCount++;
        }
    }

}
