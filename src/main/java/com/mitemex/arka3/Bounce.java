package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * A Ball that plays a damped oscillation around originX/originY.
 */
public class Bounce extends Ball {

    public int timeStep;
    public int amplitudeX, amplitudeY;
    int unusedH;
    private int elapsedScaled;
    private int elapsed;
    public boolean animating;
    public boolean done;
    public int unusedF, unusedE, unusedZ, unusedG;
    public boolean unusedX, unusedW;
    public int animX, animY;

    Bounce() {
        amplitudeX = 20;
        amplitudeY = 10;
        timeStep = 1000;
        elapsedScaled = 0;
        elapsed = 0;
        animating = false;
        unusedX = false;
        unusedW = false;
    }

    public final void startAnimation() {
        animating = true;
        elapsedScaled = 0;
        elapsed = 0;
        done = false;
        animX = originX;
        animY = originY;
    }

    // Damped oscillation around the origin, lasting 1200 time units.
    public final void animate() {
        if (animating) {
            if (elapsed < 1200) {
                // Elapsed time is kept x 100000; timeStep 1000 adds 1000 x frameDelta per frame.
                elapsedScaled += GameScreen.frameDelta * timeStep;
                elapsed = elapsedScaled / 100000;
                // P runs from 0 to 5π across 1200 units. exp(-0.14P) shrinks to about 0.11 by the
                // end, since 0.14 x 5π ≈ 2.2.
                float P = (((float) Math.PI * 5) * elapsed / 1200);
                float ScX = 0.14f;
                float radial = (float) Math.exp(-ScX * P) * MathUtils.a(P);
                animX = originX + (int) (amplitudeX * radial);
                // The Y offset is subtracted, whereas the X offset is added.
                animY = originY - (int) (radial * amplitudeY);
            } else {
                animating = false;
            }
        }
    }

}
