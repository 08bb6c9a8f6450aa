package com.mitemex.arka3;

import com.badlogic.gdx.math.MathUtils;

/**
 * Fixed-point mover. Each update applies orbit, track, spin, fade, linear, wobble, shake, slide
 * and then speed, in that order. The later steps see the positions set by the earlier ones.
 */
public class Ball extends Trail {

    public int travelY;
    public int travelX;
    public int dirX;
    public int dirY;
    public int speed, boost, wobbleY, wobbleX;
    public boolean solid;
    private int wobbleAngle;
    private int wobbleScaled;
    public boolean wobbling;
    public boolean swapAxes;
    public boolean rotating;
    public int slideX;
    public int slideY;
    public int orbitFactor;
    public int rotationDir;
    public int orbitDeg;
    public int orbitScaled;
    public boolean rotationLimited;
    public int pathIndex;
    public int slideRateX;
    public int slideRateY;
    public int slideStateX;
    public int slideStateY;
    // positions in fixed point, scaled by 100000
    private int scaledX, scaledY;
    public int spinDeg;
    public int spinScaled;
    public int orbitSpeed;
    public int orbitDir;
    public int spinDecayTimer;
    public boolean orbitLimited;
    public int slideTargetX, slideTargetY;
    public int slideScaledX, slideScaledY;
    public int rotationEndAngle;
    public int orbitEndAngle;
    public boolean followingPath;
    public int trackIndex;
    public int trackDir;
    public long trackPos;
    public long trackLength;
    public boolean unusedA;
    public int parent;
    public boolean linearMoving;
    public boolean pingPong;
    public boolean loops;
    public int hitPoints;
    public int fadeCounter;
    public boolean dying;
    public int fadeState;
    public boolean canIdle;
    public boolean alive;
    public boolean ball;
    public boolean pad;
    public boolean free;
    public int orbitDecayTimer;
    public long idleSince;
    public long startedAt;
    private int linearDirX;
    private int linearDirY;
    public int linearStartX;
    public int linearStartY;
    public int linearDx;
    public int linearDy;
    public int dropBonus;
    public int unusedB2;
    public int unusedC;
    public int shiftX;
    public int shiftY;
    public int unusedD2;
    public boolean orbiting;
    public int prevX;
    public int prevY;
    public int speedIndex;
    private int travelScaledX;
    private int travelScaledY;
    public boolean chainParents;
    public boolean unusedO;
    public int boostDeg;
    public int boostScaled;
    public int ballType;

    Ball() {
        this.setPosition(0, 0);
        dirX = 0;
        dirY = 0;
        speed = 0;
        boost = 0;
        wobbleX = 0;
        wobbleY = 0;
        solid = false;
        wobbleAngle = MathUtils.randomInt(359);
        wobbleScaled = wobbleAngle * 100000;
        wobbling = false;
        swapAxes = false;
        rotating = false;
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
        orbiting = false;
        prevX = 0;
        prevY = 0;
        chainParents = false;
        unusedO = false;
        boostScaled = 0;
        boostDeg = 0;
        ballType = 0;
    }

    public void update() {
        if (this.rotating) {
            // orbitScaled is degrees x 100000. The wrap keeps orbitDeg in 0..359 for unitCircle,
            // but only while one frame's step is less than a full turn.
            orbitScaled += rotationDir * GameScreen.frameDelta * orbitFactor;
            orbitDeg = orbitScaled / 100000;
            if (orbitScaled >= 36000000) {
                orbitScaled -= 36000000;
                orbitDeg = orbitScaled / 100000;
            }
            if (orbitScaled < 0) {
                orbitScaled += 36000000;
                orbitDeg = orbitScaled / 100000;
            }
            // When the decay timer runs out, the orbit stops and snaps to orbitRestDeg.
            if (rotationLimited && rotationDir != 0) {
                orbitDecayTimer -= GameScreen.frameDelta * orbitFactor;
                if (orbitDecayTimer <= 0) {
                    rotationDir = 0;
                    orbitDeg = rotationEndAngle;
                    orbitScaled = orbitDeg * 100000;
                }
            }
            // The pivot is cleared first. The orbit is then placed around whatever pivotX/pivotY
            // hold after markBallsOfType.
            GameScreen.linkOffsetX = 0;
            GameScreen.linkOffsetY = 0;
            Entity p = (Entity) GameScreen.objects.get(GameScreen.linkAnchors[pathIndex]);
            GameScreen.applyParentOffset(p.parent, chainParents);
            this.posX = GameScreen.linkOffsetX + (int) (p.slideX * GameScreen.angleTable[orbitDeg][0]);
            this.posY = GameScreen.linkOffsetY + (int) (p.slideY * GameScreen.angleTable[orbitDeg][1]);
            this.prevX = posX;
            this.prevY = posY;
        }
        if (this.followingPath) {
            // At the ends, ping-pong reflects the overshoot: with length 1000, pos 1040 becomes
            // 960 and the direction reverses. Looping wraps the overshoot, so 1040 becomes 40.
            // Otherwise the position clamps and trackDir becomes 0.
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
                    trackPos = -trackPos;
                } else if (loops) {
                    trackPos = trackLength + trackPos;
                } else {
                    trackDir = 0;
                    trackPos = 0;
                }
            }
            Curve p = GameScreen.curves[trackIndex];
            // Maps trackPos 0..trackLength onto a sample index. With 600 samples, a pos equal to
            // the length gives 599. trackLength must be nonzero.
            int I = (int) (trackPos * (p.curvePoints.size() - 1) / trackLength);
            this.posX = ((Point) p.curvePoints.get(I)).posX;
            this.posY = ((Point) p.curvePoints.get(I)).posY;
            // The scaled copies are resynced so that speed integration continues from the track
            // point.
            scaledX = posX * 100000;
            scaledY = posY * 100000;
            // The position advances after sampling, so end handling for this step happens on the
            // next update.
            trackPos += trackDir * GameScreen.frameDelta;
            this.prevX = posX;
            this.prevY = posY;
        }
        // prevX/prevY are never changed here, so each frame rotates the same base point by the
        // total spinDeg instead of compounding.
        if (this.orbiting) {
            GameScreen.linkOffsetX = 0;
            GameScreen.linkOffsetY = 0;
            GameScreen.applyParentOffset(parent, chainParents);
            spinScaled += orbitDir * GameScreen.frameDelta * orbitSpeed;
            spinDeg = spinScaled / 100000;
            if (spinScaled >= 36000000) {
                spinScaled -= 36000000;
                spinDeg = spinScaled / 100000;
            }
            if (spinScaled < 0) {
                spinScaled += 36000000;
                spinDeg = spinScaled / 100000;
            }
            if (orbitLimited && orbitDir != 0) {
                spinDecayTimer -= GameScreen.frameDelta * orbitSpeed;
                if (spinDecayTimer <= 0) {
                    orbitDir = 0;
                    spinDeg = orbitEndAngle;
                    spinScaled = spinDeg * 100000;
                }
            }
            // rotate the last position around the pivot
            this.posX = (int) ((prevX - GameScreen.linkOffsetX) * GameScreen.cosTable[spinDeg] - (prevY - GameScreen.linkOffsetY) * GameScreen.sinTable[spinDeg] + GameScreen.linkOffsetX);
            this.posY = (int) ((prevY - GameScreen.linkOffsetY) * GameScreen.cosTable[spinDeg] + (prevX - GameScreen.linkOffsetX) * GameScreen.sinTable[spinDeg] + GameScreen.linkOffsetY);
        }
        // A ball that is not alive starts fading back in after 1800000 units of idle time.
        // fadeState 2 counts fadeCounter up toward 30.
        if (this.canIdle && !this.alive && GameScreen.now > idleSince + 1800000 && !this.dying) {
            this.dying = true;
            this.fadeState = 2;
        }
        // fadeState -1 counts down from 30; at 0 the ball becomes not alive.
        if (this.dying && this.fadeState == -1) {
            this.fadeCounter--;
            if (this.fadeCounter == 0) {
                this.dying = false;
                this.alive = false;
            }
        }
        if (this.dying && this.fadeState == 2) {
            this.fadeCounter++;
            // Reaching 30 restores the state that fading out starts from.
            if (this.fadeCounter == 30) {
                this.dying = false;
                this.alive = true;
                this.fadeState = -1;
                this.hitPoints = 1;
            }
        }
        if (this.linearMoving) {
            // At the end of a leg, the full displacement is committed to the start point.
            // Ping-pong keeps the overshoot and reverses the signs; otherwise linear motion stops.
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
            if (linearMoving) {
                // The X of a paths[0] sample is read in thousandths. For example, a distance of
                // 200 with a sample X of 500 gives an offset of 100.
                Curve p = GameScreen.curves[0];
                int I = (int) (trackPos * (p.curvePoints.size() - 1) / trackLength);
                this.posX = linearStartX + (linearDx * linearDirX) * ((Point) p.curvePoints.get(I)).posX / 1000;
                this.posY = linearStartY + (linearDy * linearDirY) * ((Point) p.curvePoints.get(I)).posX / 1000;
                trackPos += GameScreen.frameDelta;
            }
        }
        if (this.wobbling) {
            // Advances 180 x frameDelta in degrees x 100000. The wrap resets to 0 and drops the
            // remainder.
            wobbleScaled += GameScreen.frameDelta * 180;
            wobbleAngle = wobbleScaled / 100000;
            if (wobbleAngle >= 360) {
                wobbleAngle = 0;
                wobbleScaled = 0;
            }
            wobbleX = MathUtils.round((GameScreen.angleTable[wobbleAngle][0] * (6)));
            wobbleY = MathUtils.round((GameScreen.angleTable[wobbleAngle][1] * (6)));
            if (this.swapAxes) {
                int V = wobbleX;
                wobbleX = wobbleY;
                wobbleY = V;
            }
        }
        // The shake offsets are cleared every frame so they vanish once shaking ends. Shaking
        // advances the same wobbleScaled as wobbling.
        shiftY = 0;
        shiftX = 0;
        if (GameScreen.fog && !this.ball && !this.pad) {
            wobbleScaled += GameScreen.frameDelta * 180;
            wobbleAngle = wobbleScaled / 100000;
            if (wobbleAngle >= 360) {
                wobbleAngle = 0;
                wobbleScaled = 0;
            }
            // Integer division: a shakeStrength below 4 gives zero amplitude.
            shiftX = MathUtils.round((GameScreen.angleTable[wobbleAngle][0] * (GameScreen.fogLevel / 4)));
            shiftY = MathUtils.round((GameScreen.angleTable[wobbleAngle][1] * (GameScreen.fogLevel / 4)));
            if (GameScreen.evenFrame) {
                int V = shiftX;
                shiftX = shiftY;
                shiftY = V;
            }
        }
        // slideStateX is -1, 0 or 1. The slide moves toward its target, clamps on overshoot and
        // then stops.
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
        int X = speed;
        int Y = boost;
        if (ball) {
            // slowFactor is in tenths, so 5 halves the speed; the result truncates toward zero.
            X = X * GameScreen.ballSpeed / 10;
            Y = Y * GameScreen.ballSpeed / 10;
        }
        if (ballType == 10) {
            boostScaled += GameScreen.frameDelta * 150;
            boostDeg = boostScaled / 100000;
            if (boostDeg >= 360) {
                boostDeg -= 360;
                boostScaled = boostDeg * 100000;
            }
            // After 300000 units of boost, the speed is halved. boostNotice is set to 10 only if
            // it was 0.
            if (GameScreen.now > GameScreen.gunBallPause + 300000) {
                X /= 2;
                Y /= 2;
                if (GameScreen.gunBallShots == 0) {
                    GameScreen.gunBallShots = 10;
                }
            }
        }
        // Gain scales the position step but not the travel counter. A zero gain or zero speed
        // leaves posX as the earlier steps set it.
        if (dirX != 0) {
            if (X != 0) {
                travelScaledX += X * GameScreen.frameDelta;
                scaledX += (X * GameScreen.frameDelta) * dirX;
                posX = scaledX / 100000;
                travelX = travelScaledX / 100000;
            }
        }
        if (dirY != 0) {
            if (Y != 0) {
                travelScaledY += Y * GameScreen.frameDelta;
                scaledY += (Y * GameScreen.frameDelta) * dirY;
                posY = scaledY / 100000;
                travelY = travelScaledY / 100000;
            }
        }
    }

    // Keeps the current speed but points it along the given angle.
    public final void setSpeed(int direction) {
        // Keeps the magnitude: a speed of (3, 4) has a length of 5. Both components come out
        // non-negative.
        float BL = (float) Math.sqrt(speed * speed + boost * boost);
        speed = Math.abs(MathUtils.round(GameScreen.cosTable[direction] * BL));
        boost = Math.abs(MathUtils.round(BL * GameScreen.sinTable[direction]));
        speedIndex = direction;
    }

    @Override
    public final void setPosition(int X, int Y) {
        posX = X;
        posY = Y;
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
        linearDx = Math.abs(dx);
        linearDy = Math.abs(dy);
        linearStartX = posX;
        linearStartY = posY;
        linearMoving = true;
        trackIndex = 0;
    }

}
