package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * A Ball that plays a damped squash oscillation of its drawn size around width/height.
 */
public class Bounce extends Ball {

    public int timeStep;
    public int squashX, squashY;
    int unusedH;
    private int elapsedScaled;
    private int elapsed;
    public boolean squashing;
    public boolean done;
    public int unusedF, unusedE, unusedZ, unusedG;
    public boolean unusedX, unusedW;
    public int drawWidth, drawHeight;

    Bounce() {
        squashX = 20;
        squashY = 10;
        timeStep = 1000;
        elapsedScaled = 0;
        elapsed = 0;
        squashing = false;
        unusedX = false;
        unusedW = false;
    }

    public final void squash() {
        squashing = true;
        elapsedScaled = 0;
        elapsed = 0;
        done = false;
        drawWidth = width;
        drawHeight = height;
    }

    // Damped oscillation around the origin, lasting 1200 time units.
    public final void updateSquash() {
        if (squashing) {
            if (elapsed < 1200) {
                // Elapsed time is kept x 100000; timeStep 1000 adds 1000 x frameDelta per frame.
                elapsedScaled += GameScreen.frameDelta * timeStep;
                elapsed = elapsedScaled / 100000;
                // phase runs from 0 to 5π across 1200 units. exp(-0.14 phase) shrinks to about 0.11
                // by the end, since 0.14 x 5π ≈ 2.2.
                float phase = (((float) Math.PI * 5) * elapsed / 1200);
                float damping = 0.14f;
                float radial = (float) Math.exp(-damping * phase) * MathUtils.sin(phase);
                drawWidth = width + (int) (squashX * radial);
                // The Y offset is subtracted, whereas the X offset is added.
                drawHeight = height - (int) (radial * squashY);
            } else {
                squashing = false;
            }
        }
    }

}
