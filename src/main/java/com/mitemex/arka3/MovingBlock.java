package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

public final class MovingBlock extends Entity {
    private int spawnDelay;
    private int accumulatedTime;
    private long lastSpawnTime;

    /**
     * Size starts at 10 and grows over time to a cap of 120. Direction is re-rolled at random
     * intervals.
     */
    MovingBlock() {

        active = true;
        locked = true;
        unusedA = true;
        flagged = true;
        originX = 10;
        originY = originX;
        lastSpawnTime = 0;
        spawnDelay = 0;
        travelX = originX * 100000;
        unusedM = true;
    }

    @Override
    public final void update() {
        if (originX == 20) {
            accumulatedTime = 21 * 100000;
        }
        if (originX < 120) {
            // Size is accumulatedTime / 100000. A frameDelta of 16 adds 1600, about one unit every
            // 63 updates.
            accumulatedTime += GameScreen.frameDelta * 100;
            originX = accumulatedTime / 100000;
            originY = originX;
        } else {
            originY = 120;
            originX = 120;
        }

        // spawnDelay starts at 0, so the first update picks a direction at once. Later delays are
        // 300000..500000 in GameScreen.now units.
        if (GameScreen.now > lastSpawnTime + spawnDelay) {
            lastSpawnTime = GameScreen.now;
            if (MathUtils.randomBoolean()) {
                gainX = 1;
            } else {
                gainX = -1;
            }
            if (MathUtils.randomBoolean()) {
                gainY = 1;
            } else {
                gainY = -1;
            }
            // A heading of 20..70 with random signs on both axes covers all four diagonal
            // quadrants.
            setHeading(MathUtils.randomIntRange(20, 70));
            spawnDelay = MathUtils.randomIntRange(30 * 10000, 50 * 10000);
        }
        // Called after the size change so the base bounds checks use the new size.
        super.update();
    }

}
