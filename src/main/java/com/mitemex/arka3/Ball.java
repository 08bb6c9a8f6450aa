/*
 * Moves one game object each frame by adding up several independent motion sources. Each source is
 * accumulated in fixed point, in units times 100000, scaled by GameScreen.frameDelta, and
 * truncated into the integer posX/posY inherited from Point. The orbit and spin steps share
 * GameScreen.linkOffsetX/linkOffsetY as the scratch result of applyParentOffset, so each clears
 * them before calling it. setPosition brings the fixed-point copies and travel counters back in
 * line with a new position. moveBy arms the linear move, which update then runs until trackPos
 * reaches trackLength.
 */
package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * Fixed-point mover. Each update applies orbit, track, spin, fade, linear, wobble, fog shake,
 * slide and then speed, in that order. The later steps see the positions set by the earlier ones.
 */
public class Ball extends Trail {

    /**
     * Distance moved on each axis since the last setPosition, in whole units; it counts speed
     * steps only.
     */
    public int travelY;
    public int travelX;
    /**
     * Signs applied to the speed step on each axis; 0 turns off the speed step on that axis.
     */
    public int dirX;
    public int dirY;
    /**
     * speedX/speedY are rates in 1/100000 unit per frameDelta unit; wobbleX/wobbleY are the wobble
     * offsets, 6 times the angleTable entry, rounded.
     */
    public int speedX, speedY, wobbleY, wobbleX;
    public boolean solid;
    /**
     * Phase shared by the wobble and fog shake steps, in whole degrees; MathUtils.randomInt(359)
     * starts it anywhere in 0..359, so objects begin at different phases.
     */
    private int wobbleAngle;
    private int wobbleScaled;
    public boolean wobbling;
    public boolean swapAxes;
    public boolean orbiting;
    public int slideX;
    public int slideY;
    /**
     * orbitSpeed and orbitDir multiply together into each frame's angle step; orbitDir 0 freezes
     * the angle.
     */
    public int orbitSpeed;
    public int orbitDir;
    public int orbitDeg;
    public int orbitScaled;
    public boolean orbitLimited;
    /**
     * Index into GameScreen.linkAnchors; that anchor's slideX/slideY serve as the orbit radii on
     * each axis.
     */
    public int orbitLink;
    /**
     * Per-axis slide rate; slideStateX/slideStateY are +1 to grow toward the target, -1 to shrink
     * toward it, 0 when idle.
     */
    public int slideRateX;
    public int slideRateY;
    public int slideStateX;
    public int slideStateY;
    // positions in fixed point, scaled by 100000
    private int scaledX, scaledY;
    public int spinDeg;
    public int spinScaled;
    public int spinSpeed;
    public int spinDir;
    /**
     * Counts down by frameDelta * spinSpeed; at or below 0 the spin stops at spinEndAngle.
     */
    public int spinDecayTimer;
    public boolean spinLimited;
    public int slideTargetX, slideTargetY;
    /**
     * Fixed-point copies of slideX/slideY; a caller must set them to match slideX/slideY before
     * starting a slide, because the slide step overwrites slideX from them.
     */
    public int slideScaledX, slideScaledY;
    public int orbitEndAngle;
    public int spinEndAngle;
    public boolean followingPath;
    /**
     * trackIndex picks the GameScreen.curves entry; trackDir is +1, -1, or 0 when stopped at an
     * end.
     */
    public int trackIndex;
    public int trackDir;
    /**
     * Progress along the path in frameDelta units; trackLength must be nonzero because sampling
     * divides by it.
     */
    public long trackPos;
    public long trackLength;
    public boolean unusedA;
    /**
     * Passed to applyParentOffset to find the pivot for the spin step.
     */
    public int parent;
    public boolean linearMoving;
    public boolean pingPong;
    public boolean loops;
    public int hitPoints;
    /**
     * Counts down from 30 while fading out (fadeState -1) and up to 30 while fading back in
     * (fadeState 2), one step per update.
     */
    public int fadeCounter;
    public boolean dying;
    public int fadeState;
    public boolean canIdle;
    public boolean alive;
    /**
     * ball skips the fog shake and scales its speed by GameScreen.ballSpeed; pad only skips the
     * fog shake.
     */
    public boolean ball;
    public boolean pad;
    public boolean free;
    public int orbitDecayTimer;
    /**
     * Compared with GameScreen.now: 1800000 units after it, a dead object with canIdle set starts
     * fading back in.
     */
    public long idleSince;
    public long startedAt;
    /**
     * Signs of the current linear move on each axis; ping-pong flips them at each end.
     */
    private int linearDirX;
    private int linearDirY;
    public int linearStartX;
    public int linearStartY;
    public int linearDx;
    public int linearDy;
    public int dropBonus;
    public int unusedB2;
    public int unusedC;
    /**
     * Fog shake offsets; update zeroes them before recomputing, so they are 0 whenever fog is off.
     */
    public int shiftX;
    public int shiftY;
    public int unusedD2;
    public boolean spinning;
    /**
     * Last position set by the orbit or path step; this is the base point the spin step rotates.
     */
    public int prevX;
    public int prevY;
    /**
     * Last angle given to setHeading; update does not read it.
     */
    public int heading;
    private int travelScaledX;
    private int travelScaledY;
    public boolean chainParents;
    public boolean unusedO;
    /**
     * Rotating angle advanced only for ballType 10.
     */
    public int aimDeg;
    public int aimScaled;
    public int ballType;

    /**
     * hitPoints 1 and fadeCounter 30 start the object fully visible, and fadeState -1 means a
     * later dying flag fades it out.
     */
    Ball() {
        this.setPosition(0, 0);
        dirX = 0;
        dirY = 0;
        speedX = 0;
        speedY = 0;
        wobbleX = 0;
        wobbleY = 0;
        solid = false;
        wobbleAngle = MathUtils.randomInt(359);
        wobbleScaled = wobbleAngle * 100000;
        wobbling = false;
        swapAxes = false;
        orbiting = false;
        followingPath = false;
        trackPos = 0;
        trackLength = 0;
        parent = 0;
        linearMoving = false;
        pingPong = false;
        loops = false;
        hitPoints = 1;
        fadeCounter = 30;
        dying = false;
        fadeState = -1;
        canIdle = false;
        alive = true;
        ball = false;
        pad = false;
        free = true;
        orbitDecayTimer = 0;
        startedAt = 0;
        dropBonus = -1;
        unusedB2 = 0;
        unusedC = 0;
        shiftY = 0;
        shiftX = 0;
        unusedD2 = 0;
        spinning = false;
        prevX = 0;
        prevY = 0;
        chainParents = false;
        unusedO = false;
        aimScaled = 0;
        aimDeg = 0;
        ballType = 0;
    }

    /**
     * One call advances one frame: every step scales by GameScreen.frameDelta, apart from the fade
     * counters, which move one step per call.
     */
    public void update() {
        if (this.orbiting) {
            // orbitScaled is degrees x 100000. The wrap keeps orbitDeg in 0..359 for angleTable,
            // but only while one frame's step is less than a full turn.
            orbitScaled += orbitDir * GameScreen.frameDelta * orbitSpeed;
            orbitDeg = orbitScaled / 100000;
            if (orbitScaled >= 36000000) {
                orbitScaled -= 36000000;
                orbitDeg = orbitScaled / 100000;
            }
            if (orbitScaled < 0) {
                orbitScaled += 36000000;
                orbitDeg = orbitScaled / 100000;
            }
            // When the decay timer runs out, the orbit stops and snaps to orbitEndAngle.
            if (orbitLimited && orbitDir != 0) {
                // Example: a timer of 900000 with frameDelta * orbitSpeed of 300000 reaches 0 on
                // the third frame, which stops the orbit.
                orbitDecayTimer -= GameScreen.frameDelta * orbitSpeed;
                if (orbitDecayTimer <= 0) {
                    orbitDir = 0;
                    orbitDeg = orbitEndAngle;
                    orbitScaled = orbitDeg * 100000;
                }
            }
            // The link offset is cleared first. The orbit is then placed around whatever
            // linkOffsetX/linkOffsetY hold after applyParentOffset.
            GameScreen.linkOffsetX = 0;
            GameScreen.linkOffsetY = 0;
            // orbitLink must name a valid slot of linkAnchors, and that slot must name an entry of
            // GameScreen.objects.
            Entity anchor = GameScreen.objects.get(GameScreen.linkAnchors[orbitLink]);
            GameScreen.applyParentOffset(anchor.parent, chainParents);
            // With anchor.slideX 100 and a table entry of 0.5, the object sits 50 right of the
            // pivot; the cast truncates, and unequal slideX/slideY trace an ellipse.
            this.posX = GameScreen.linkOffsetX + (int) (anchor.slideX * GameScreen.angleTable[orbitDeg][0]);
            this.posY = GameScreen.linkOffsetY + (int) (anchor.slideY * GameScreen.angleTable[orbitDeg][1]);
            this.prevX = posX;
            this.prevY = posY;
        }
        if (this.followingPath) {
            // Ends are handled before sampling so trackPos is back in 0..trackLength when it
            // indexes curvePoints. Example: with trackLength 1000 and trackPos 1030, ping-pong
            // turns it into 970 going back, looping into 30, and otherwise it clamps to 1000 and
            // stops.
            if (trackDir == 1 && trackPos >= trackLength) {
                if (pingPong) {
                    trackDir = -1;
                    trackPos = trackLength - (trackPos - trackLength);
                } else if (loops) {
                    trackPos -= trackLength;
                } else {
                    trackDir = 0;
                    trackPos = trackLength;
                }
            } else if (trackDir == -1 && trackPos <= 0) {
                if (pingPong) {
                    trackDir = 1;
                    // Reflects the overshoot, so -20 becomes 20 going forward.
                    trackPos = -trackPos;
                } else if (loops) {
                    trackPos = trackLength + trackPos;
                } else {
                    trackDir = 0;
                    trackPos = 0;
                }
            }
            Curve curve = GameScreen.curves[trackIndex];
            // Maps trackPos linearly onto the samples. With 1200 samples and trackLength 1000,
            // trackPos 500 gives 500*1199/1000 = 599; trackPos equal to trackLength gives the last
            // sample.
            int sample = (int) (trackPos * (curve.curvePoints.size() - 1) / trackLength);
            this.posX = curve.curvePoints.get(sample).posX;
            this.posY = curve.curvePoints.get(sample).posY;
            // Resyncs the fixed-point position so a later speed step continues from the sampled
            // point.
            scaledX = posX * 100000;
            scaledY = posY * 100000;
            // The advance comes after sampling, so the end checks above see the new value on the
            // next frame.
            trackPos += trackDir * GameScreen.frameDelta;
            this.prevX = posX;
            this.prevY = posY;
        }
        if (this.spinning) {
            GameScreen.linkOffsetX = 0;
            GameScreen.linkOffsetY = 0;
            GameScreen.applyParentOffset(parent, chainParents);
            spinScaled += spinDir * GameScreen.frameDelta * spinSpeed;
            spinDeg = spinScaled / 100000;
            if (spinScaled >= 36000000) {
                spinScaled -= 36000000;
                spinDeg = spinScaled / 100000;
            }
            if (spinScaled < 0) {
                spinScaled += 36000000;
                spinDeg = spinScaled / 100000;
            }
            if (spinLimited && spinDir != 0) {
                spinDecayTimer -= GameScreen.frameDelta * spinSpeed;
                if (spinDecayTimer <= 0) {
                    spinDir = 0;
                    spinDeg = spinEndAngle;
                    spinScaled = spinDeg * 100000;
                }
            }
            // rotate the last position around the pivot
            this.posX = (int) ((prevX - GameScreen.linkOffsetX) * GameScreen.cosTable[spinDeg] - (prevY - GameScreen.linkOffsetY) * GameScreen.sinTable[spinDeg] + GameScreen.linkOffsetX);
            this.posY = (int) ((prevY - GameScreen.linkOffsetY) * GameScreen.cosTable[spinDeg] + (prevX - GameScreen.linkOffsetX) * GameScreen.sinTable[spinDeg] + GameScreen.linkOffsetY);
        }
        // Revives a dead object by entering the fade-in branch below; after a finished fade-out
        // fadeCounter is 0, so the fade-in takes 30 updates.
        if (this.canIdle && !this.alive && GameScreen.now > idleSince + 1800000 && !this.dying) {
            this.dying = true;
            this.fadeState = 2;
        }
        // Fade-out from the default 30 leaves the object dead after 30 updates.
        if (this.dying && this.fadeState == -1) {
            this.fadeCounter--;
            if (this.fadeCounter == 0) {
                this.dying = false;
                this.alive = false;
            }
        }
        if (this.dying && this.fadeState == 2) {
            this.fadeCounter++;
            if (this.fadeCounter == 30) {
                this.dying = false;
                this.alive = true;
                this.fadeState = -1;
                this.hitPoints = 1;
            }
        }
        if (this.linearMoving) {
            // At the end of a leg the start moves by the full distance, so the object lands
            // exactly on the target with no rounding from the curve sample. Ping-pong keeps the
            // overshoot in trackPos and reverses the direction.
            if (trackPos >= trackLength) {
                linearStartX += linearDirX * linearDx;
                linearStartY += linearDirY * linearDy;
                posX = linearStartX;
                posY = linearStartY;
                scaledX = posX * 100000;
                scaledY = posY * 100000;
                if (pingPong) {
                    trackPos -= trackLength;
                    linearDirX = -linearDirX;
                    linearDirY = -linearDirY;
                } else {
                    linearMoving = false;
                }
            }
            // Checked again because the block above may have just ended the move.
            if (linearMoving) {
                // The X of a curves[0] sample is read in thousandths. For example, a distance of
                // 200 with a sample X of 500 gives an offset of 100.
                Curve curve = GameScreen.curves[0];
                int sample = (int) (trackPos * (curve.curvePoints.size() - 1) / trackLength);
                this.posX = linearStartX + (linearDx * linearDirX) * curve.curvePoints.get(sample).posX / 1000;
                this.posY = linearStartY + (linearDy * linearDirY) * curve.curvePoints.get(sample).posX / 1000;
                // trackPos grows by frameDelta alone, so trackLength is the move's duration in
                // frameDelta units.
                trackPos += GameScreen.frameDelta;
            }
        }
        if (this.wobbling) {
            wobbleScaled += GameScreen.frameDelta * 180;
            wobbleAngle = wobbleScaled / 100000;
            // Resets to 0 rather than subtracting 360, so the part of the step past 360 is dropped
            // on each turn.
            if (wobbleAngle >= 360) {
                wobbleAngle = 0;
                wobbleScaled = 0;
            }
            wobbleX = MathUtils.round((GameScreen.angleTable[wobbleAngle][0] * (6)));
            wobbleY = MathUtils.round((GameScreen.angleTable[wobbleAngle][1] * (6)));
            if (this.swapAxes) {
                int swap = wobbleX;
                wobbleX = wobbleY;
                wobbleY = swap;
            }
        }
        // The fog shake offsets are cleared every frame so they vanish once fog ends. The fog
        // shake advances the same wobbleScaled as wobbling.
        shiftY = 0;
        shiftX = 0;
        if (GameScreen.fog && !this.ball && !this.pad) {
            // When wobbling and fog both apply, wobbleScaled advances twice in one update, so the
            // phase moves at double rate.
            wobbleScaled += GameScreen.frameDelta * 180;
            wobbleAngle = wobbleScaled / 100000;
            if (wobbleAngle >= 360) {
                wobbleAngle = 0;
                wobbleScaled = 0;
            }
            // Integer division: a fogLevel below 4 gives zero amplitude.
            shiftX = MathUtils.round((GameScreen.angleTable[wobbleAngle][0] * (GameScreen.fogLevel / 4)));
            shiftY = MathUtils.round((GameScreen.angleTable[wobbleAngle][1] * (GameScreen.fogLevel / 4)));
            if (GameScreen.shakeSwap) {
                int swap = shiftX;
                shiftX = shiftY;
                shiftY = swap;
            }
        }
        // Example: slideScaledX 0, slideRateX 200 and frameDelta 1000 add 200000 per frame, giving
        // slideX 2, 4, then 6; a target of 5 is reached on the third frame and slideX is set to 5.
        if (slideStateX != 0) {
            slideScaledX += slideStateX * GameScreen.frameDelta * slideRateX;
            slideX = slideScaledX / 100000;
            if (slideStateX == 1 && slideX >= slideTargetX
                    || slideStateX == -1 && slideX <= slideTargetX) {
                slideStateX = 0;
                slideX = slideTargetX;
            }
        }
        if (slideStateY != 0) {
            slideScaledY += slideStateY * GameScreen.frameDelta * slideRateY;
            slideY = slideScaledY / 100000;
            if (slideStateY == 1 && slideY >= slideTargetY
                    || slideStateY == -1 && slideY <= slideTargetY) {
                slideStateY = 0;
                slideY = slideTargetY;
            }
        }
        // Local copies, so the ballSpeed and gun-ball scaling never change the stored speed.
        int stepX = speedX;
        int stepY = speedY;
        if (ball) {
            // ballSpeed is in tenths, so 5 halves the speed; the result truncates toward zero.
            stepX = stepX * GameScreen.ballSpeed / 10;
            stepY = stepY * GameScreen.ballSpeed / 10;
        }
        if (ballType == 10) {
            aimScaled += GameScreen.frameDelta * 150;
            aimDeg = aimScaled / 100000;
            if (aimDeg >= 360) {
                aimDeg -= 360;
                aimScaled = aimDeg * 100000;
            }
            // 300000 units after gunBallPause, the speed is halved. gunBallShots is set to 10 only
            // if it was 0.
            if (GameScreen.now > GameScreen.gunBallPause + 300000) {
                // This halving comes on top of the ballSpeed scaling: speed 1000 with ballSpeed 5
                // becomes 500 and then 250.
                stepX /= 2;
                stepY /= 2;
                if (GameScreen.gunBallShots == 0) {
                    GameScreen.gunBallShots = 10;
                }
            }
        }
        // dirX/dirY sign the position step but not the travel counter. A zero direction or zero speed
        // leaves posX as the earlier steps set it.
        if (dirX != 0) {
            if (stepX != 0) {
                // Example: stepX 300, frameDelta 1000 and dirX -1 move posX 3 units left while
                // travelX rises by 3.
                travelScaledX += stepX * GameScreen.frameDelta;
                scaledX += (stepX * GameScreen.frameDelta) * dirX;
                // The position comes from scaledX, so a posX set by the orbit or spin steps, which
                // do not update scaledX, is replaced whenever this axis moves.
                posX = scaledX / 100000;
                travelX = travelScaledX / 100000;
            }
        }
        if (dirY != 0) {
            if (stepY != 0) {
                travelScaledY += stepY * GameScreen.frameDelta;
                scaledY += (stepY * GameScreen.frameDelta) * dirY;
                posY = scaledY / 100000;
                travelY = travelScaledY / 100000;
            }
        }
    }

    // Keeps the current speed but points it along the given angle.
    public final void setHeading(int direction) {
        // Example: speeds 300 and 400 give a magnitude of 500; if the cos and sin entries are 0.6
        // and 0.8, the speeds become 300 and 400 again. Math.abs keeps both non-negative, so
        // dirX/dirY still carry the signs, and direction must be a valid index into both tables.
        float magnitude = (float) Math.sqrt(speedX * speedX + speedY * speedY);
        speedX = Math.abs(MathUtils.round(GameScreen.cosTable[direction] * magnitude));
        speedY = Math.abs(MathUtils.round(magnitude * GameScreen.sinTable[direction]));
        heading = direction;
    }

    @Override
    public final void setPosition(int x, int y) {
        // Overrides Trail's version so the fixed-point copies follow the new point and the travel
        // counters restart at 0.
        posX = x;
        posY = y;
        scaledX = posX * 100000;
        scaledY = posY * 100000;
        travelX = 0;
        travelScaledX = 0;
        travelY = 0;
        travelScaledY = 0;
    }

    /**
     * linearDirX/linearDirY hold the sign of each axis and linearDx/linearDy the magnitude; a zero axis stays
     * 0. length must be nonzero because the path index divides by it.
     */
    public final void moveBy(int dx, int dy, long length) {
        trackLength = length;
        trackPos = 0;
        linearDirY = 0;
        linearDirX = 0;
        if (dx != 0) {
            if (dx < 0) {
                linearDirX = -1;
            } else {
                linearDirX = 1;
            }
        }
        if (dy != 0) {
            if (dy < 0) {
                linearDirY = -1;
            } else {
                linearDirY = 1;
            }
        }
        // Example: dx -40 with length 500 gives linearDirX -1 and linearDx 40; update reaches
        // linearStartX - 40 when trackPos hits 500.
        linearDx = Math.abs(dx);
        linearDy = Math.abs(dy);
        linearStartX = posX;
        linearStartY = posY;
        linearMoving = true;
        trackIndex = 0;
    }

}
