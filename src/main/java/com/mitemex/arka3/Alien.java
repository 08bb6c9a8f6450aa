package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

public final class Alien extends Entity {
    private int turnDelay;
    private int sizeScaled;
    private long lastTurnTime;

    /**
     * Size starts at 10 and grows over time to a cap of 120. Direction is re-rolled at random
     * intervals.
     */
    Alien() {

        active = true;
        locked = true;
        unusedA = true;
        flagged = true;
        width = 10;
        height = width;
        lastTurnTime = 0;
        turnDelay = 0;
        sizeScaled = width * 100000;
        solid = true;
        alien = true;
    }

    @Override
    public final void update() {
        if (width == 20) {
            sizeScaled = 21 * 100000;
        }
        if (width < 120) {
            // Size is sizeScaled / 100000. A frameDelta of 16 adds 1600, about one unit every
            // 63 updates.
            sizeScaled += GameScreen.frameDelta * 100;
            width = sizeScaled / 100000;
            height = width;
        } else {
            height = 120;
            width = 120;
        }

        // turnDelay starts at 0, so the first update picks a direction at once. Later delays are
        // 300000..500000 in GameScreen.now units.
        if (GameScreen.now > lastTurnTime + turnDelay) {
            lastTurnTime = GameScreen.now;
            if (MathUtils.randomBoolean()) {
                dirX = 1;
            } else {
                dirX = -1;
            }
            if (MathUtils.randomBoolean()) {
                dirY = 1;
            } else {
                dirY = -1;
            }
            // A heading of 20..70 with random signs on both axes covers all four diagonal
            // quadrants.
            setHeading(MathUtils.randomIntRange(20, 70));
            turnDelay = MathUtils.randomIntRange(30 * 10000, 50 * 10000);
        }
        // Called after the size change so the base bounds checks use the new size.
        super.update();
    }

}
