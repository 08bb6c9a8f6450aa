package com.mitemex.arka3;

/**
 * Game object built on Bounce. update keeps it inside the play area and reflects it off the edges.
 */
public class Entity extends Bounce {
    public int frameIndex;
    public int frameCount;
    public boolean animated;
    public String regionName;
    public boolean active;
    public boolean flagged;
    public boolean locked;
    public boolean paused;
    public boolean hidden;
    public boolean selected;
    public com.badlogic.gdx.graphics.g2d.i image;
    public com.badlogic.gdx.graphics.g2d.i overlayImage;
    public int hits;
    public int scale;

    /**
     * Leaves image null and scale 0. setImage fills them in.
     */
    Entity() {
        setPosition(0, 0);
        regionName = "";
        originX = 0;
        originY = 0;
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
        // GameScreen.atlas must be loaded before any entity is built this way.
        image = GameScreen.atlas.a(imageName);
        originX = image.q;
        originY = image.r;
        regionName = imageName;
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
        image = GameScreen.atlas.a(imageName);
        originX = image.q;
        originY = image.r;
        regionName = imageName;
        selected = false;
        locked = false;
        active = false;
        flagged = false;
        hidden = false;
        scale = 1;
        alive = true;
    }

    public final void setOverlayImage(final String imageName) {
        overlayImage = GameScreen.atlas.a(imageName);
    }

    @Override
    public void update() {
        super.update();
        {
            if (unusedM) {
                // Outside the slowed and stopped states, the horizontal range shifts left by
                // offsetX. With screenWidth 1152 and offsetX 192, the edges are -192 and 960.
                int offset = (!slowed && !stopped) ? GameScreen.offsetX : 0;
                if (this.posX - originX / 2 < (-offset)) {
                    this.posX = (originX / 2) - offset;
                    // Only a moving object has its direction flipped, and a gainX of 0 stays 0.
                    if (gainX != 0) {
                        gainX = 1;
                    }
                    setPosition(this.posX, posY);
                }
                if (this.posX + originX / 2 > GameScreen.screenWidth - offset) {
                    this.posX = GameScreen.screenWidth - (originX / 2) - offset;
                    if (gainX != 0) {
                        gainX = -1;
                    }
                    setPosition(this.posX, posY);
                }
                if (posY - originY / 2 < 0) {
                    posY = (originY / 2);
                    // gainY is set even when it was 0, so touching the top always starts downward
                    // motion.
                    gainY = 1;
                    setPosition(this.posX, posY);
                }
                if (slowed) {
                    if (GameScreen.autoAim) {
                        if (gainY != 0) {
                            // Index 0 of GameScreen.objects must hold an Entity. Its bounce zone
                            // spans 90/240 of its originX on each side of its centre, for example
                            // ±90 for an originX of 240.
                            Entity first = (Entity) GameScreen.objects.get(0);
                            if ((gainX == -1) && (this.posX - originX / 2 < (first.posX - first.originX * 90 / 240))) {
                                gainX = 1;
                                GameScreen.spawnEffect(this.posX - originX / 2, posY, 10);
                            }
                            if ((gainX == 1) && (this.posX + originX / 2 > (first.posX + first.originX * 90 / 240))) {
                                gainX = -1;
                                GameScreen.spawnEffect(this.posX + originX / 2, posY, 10);
                            }
                        }
                    }
                    int adGap;
                    if (GameScreen.adEnabled) {
                        adGap = GameScreen.adHeight;
                    } else {
                        adGap = 0;
                    }
                    // With bottomBounce on, it reflects 100 above the bottom, plus the banner
                    // height while ads show, without clamping the position.
                    if (GameScreen.bottomBounce && posY > GameScreen.screenHeight - 100 - adGap) {

                        gainY = -1;
                        GameScreen.spawnEffect(this.posX, posY, 15);
                    } else if (posY + originY / 2 > GameScreen.screenHeight) {
                        enabled = true;
                        filled = 0;
                        GameScreen.remainingBalls--;
                        // Only the step that reaches exactly zero ends the round. shotCounts for
                        // the level is then decremented, and at zero the level is flagged
                        // complete; otherwise a life is lost.
                        if (GameScreen.remainingBalls == 0) {
                            SaveData.shotCounts[GameScreen.levelIndex]--;
                            if (SaveData.shotCounts[GameScreen.levelIndex] == 0) {
                                GameScreen.levelComplete = true;
                            } else {
                                GameScreen.lifeLost = true;
                            }
                        }
                    }
                    setPosition(this.posX, posY);
                }
                if (!slowed) {
                    // When not slowed, objects are clamped and reflected 100 above the bottom
                    // edge.
                    if (posY + originY / 2 > GameScreen.screenHeight - 100) {
                        posY = GameScreen.screenHeight - 100 - (originY / 2);

                        gainY = -1;
                        setPosition(this.posX, posY);
                    }
                }
            }
        }
    }
}
