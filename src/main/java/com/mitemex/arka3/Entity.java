package com.mitemex.arka3;

/**
 * Game object built on Bounce. update keeps it inside the play area and reflects it off the edges.
 */
public class Entity extends Bounce {
    public int frameIndex;
    public int frameCount;
    public boolean animated;
    public String name;
    public boolean active;
    public boolean flagged;
    public boolean locked;
    public boolean paused;
    public boolean hidden;
    public boolean selected;
    public com.badlogic.gdx.graphics.g2d.TextureRegion image;
    public com.badlogic.gdx.graphics.g2d.TextureRegion shadow;
    public int hits;
    public int scale;
    public boolean alien, metal, glass, passThrough, indestructible, decoration, frozen, round, squashable,
            pushesOthers, resizing, pathLoop, pathReverse;
    public int alienKind, alienFrame, animFrame, laserHeat, counter, trigger, bounced, resizeDirection,
            resizeValue, resizeFixed, resizeTarget, resizeSpeed;
    public long waitUntil;

    /**
     * Leaves image null and scale 0. setImage fills them in.
     */
    Entity() {
        setPosition(0, 0);
        name = "";
        width = 0;
        height = 0;
        alive = false;
        unusedA = false;
        active = false;
        flagged = false;
        locked = false;
        hidden = false;
        hits = 0;
        selected = false;
        animated = false;
    }

    Entity(int x, int y, final String imageName) {
        setPosition(x, y);
        // GameScreen.gameAtlas must be loaded before any entity is built this way.
        image = GameScreen.gameAtlas.findRegion(imageName);
        width = image.regionWidth;
        height = image.regionHeight;
        name = imageName;
        selected = false;
        locked = false;
        unusedA = false;
        active = false;
        flagged = false;
        hidden = false;
        scale = 1;
        hits = 0;
        animated = false;
    }

    /**
     * Unlike the constructors, this sets alive to true and does not reset hits or animated.
     */
    public final void setImage(final String imageName) {
        image = GameScreen.gameAtlas.findRegion(imageName);
        width = image.regionWidth;
        height = image.regionHeight;
        name = imageName;
        selected = false;
        locked = false;
        active = false;
        flagged = false;
        hidden = false;
        scale = 1;
        alive = true;
    }

    public final void setShadow(final String imageName) {
        shadow = GameScreen.gameAtlas.findRegion(imageName);
    }

    @Override
    public void update() {
        super.update();
        {
            if (solid) {
                // For objects other than the ball and the pad, the horizontal range shifts left by
                // marginX. With screenWidth 1152 and marginX 192, the edges are -192 and 960.
                int offset = (!ball && !pad) ? GameScreen.marginX : 0;
                if (this.posX - width / 2 < (-offset)) {
                    this.posX = (width / 2) - offset;
                    // Only a moving object has its direction flipped, and a dirX of 0 stays 0.
                    if (dirX != 0) {
                        dirX = 1;
                    }
                    setPosition(this.posX, posY);
                }
                if (this.posX + width / 2 > GameScreen.screenWidth - offset) {
                    this.posX = GameScreen.screenWidth - (width / 2) - offset;
                    if (dirX != 0) {
                        dirX = -1;
                    }
                    setPosition(this.posX, posY);
                }
                if (posY - height / 2 < 0) {
                    posY = (height / 2);
                    // dirY is set even when it was 0, so touching the top always starts downward
                    // motion.
                    dirY = 1;
                    setPosition(this.posX, posY);
                }
                if (ball) {
                    if (GameScreen.padLasers) {
                        if (dirY != 0) {
                            // Index 0 of GameScreen.objects must hold an Entity. Its bounce zone
                            // spans 90/240 of its width on each side of its centre, for example
                            // ±90 for a width of 240.
                            Entity first = GameScreen.objects.get(0);
                            if ((dirX == -1) && (this.posX - width / 2 < (first.posX - first.width * 90 / 240))) {
                                dirX = 1;
                                GameScreen.spawnSparks(this.posX - width / 2, posY, 10);
                            }
                            if ((dirX == 1) && (this.posX + width / 2 > (first.posX + first.width * 90 / 240))) {
                                dirX = -1;
                                GameScreen.spawnSparks(this.posX + width / 2, posY, 10);
                            }
                        }
                    }
                    int adGap;
                    if (GameScreen.bannerOn) {
                        adGap = GameScreen.bannerHeight;
                    } else {
                        adGap = 0;
                    }
                    // With safetyNet on, it reflects 100 above the bottom, plus the banner
                    // height while ads show, without clamping the position.
                    if (GameScreen.safetyNet && posY > GameScreen.screenHeight - 100 - adGap) {

                        dirY = -1;
                        GameScreen.spawnSparks(this.posX, posY, 15);
                    } else if (posY + height / 2 > GameScreen.screenHeight) {
                        free = true;
                        trailLength = 0;
                        GameScreen.activeBalls--;
                        // Only the step that reaches exactly zero ends the round. lives for
                        // the level is then decremented, and at zero the game is over;
                        // otherwise a life is lost.
                        if (GameScreen.activeBalls == 0) {
                            SaveData.lives[GameScreen.currentPak]--;
                            if (SaveData.lives[GameScreen.currentPak] == 0) {
                                GameScreen.gameOver = true;
                            } else {
                                GameScreen.roundResetPending = true;
                            }
                        }
                    }
                    setPosition(this.posX, posY);
                }
                if (!ball) {
                    // Objects other than the ball are clamped and reflected 100 above the bottom
                    // edge.
                    if (posY + height / 2 > GameScreen.screenHeight - 100) {
                        posY = GameScreen.screenHeight - 100 - (height / 2);

                        dirY = -1;
                        setPosition(this.posX, posY);
                    }
                }
            }
        }
    }
}
