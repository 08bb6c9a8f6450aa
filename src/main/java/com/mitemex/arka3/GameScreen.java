/*
 * Runs a paddle-and-ball brick game on libGDX. render() draws the background and then, by static
 * mode flags, drives the demo-backed menu, settings, level select or the running game. At the end
 * of the frame it plays each sound requested during it. A level is a file of 16-bit words with one
 * script row per object, and runScripts advances every row each frame, applying its commands to
 * the Entity at the same index in objects. updateGame moves objects, balls, bullets, particles and
 * bonuses, resolves hits through shared scratch fields that most helpers overwrite, and ends timed
 * power-ups by comparing start stamps with now.
 */
package com.mitemex.arka3;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Shared play state is static so that static helpers such as spawnParticle, spawnBonus and
 * applyParentOffset can reach it. Per-frame scratch values (mover, target, moverX to targetHeight,
 * linkOffsetX/Y) are instance fields reused by many methods, so calling a helper in the middle of
 * collision work changes what the caller reads afterwards.
 */
public final class GameScreen extends ApplicationAdapter {
    /**
     * Temporary atlas used only to read region names and bounds from a pack file in create(); it
     * is disposed as soon as its regions have been taken.
     */
    static com.badlogic.gdx.graphics.g2d.TextureAtlas loaderAtlas;
    /**
     * Play-area width in logical units once create() has run. Before that it holds the pixel
     * width, which create() copies into referenceWidth and then replaces with
     * scaleInput(pixelWidth).
     */
    public static int screenWidth;
    /**
     * Play-area height; create() converts it from pixels to logical units with scaleInput.
     */
    public static int screenHeight;
    /**
     * Pixel width that logicalWidth (1080) maps onto. toPixels multiplies by it and scaleInput
     * divides by it, so it must be set before either is used.
     */
    public static int referenceWidth;
    /**
     * Game-time units since the previous updateTime call, used for the fixed-point motion of
     * bullets, particles, bonuses, the pad resize and the menu ring. A gap above 5000 units (50
     * ms) is replaced by 1500.
     */
    static int frameDelta;
    /**
     * Current game time in units of 10 µs with paused time removed, so 100000 units are one
     * second. Every effect timer compares it with a start stamp; for example, now > start +
     * 1000000 holds after ten seconds.
     */
    static long now;
    /**
     * Total time spent paused. gameTime subtracts it so the clock stands still across a pause.
     */
    static long pausedTime;
    /**
     * Clock reading when the current pause began; toggleTimer adds the difference to pausedTime on
     * resume.
     */
    static long pauseStart;
    /**
     * Coarse animation clock. updateTime raises it at most once per call and only after 1000 units
     * (10 ms) have passed, wrapping to 0 above 100000; draw code picks frames with frameCounter %
     * n.
     */
    static int frameCounter;
    /**
     * Alien animation cells, 120 by 120. Each alienKind owns two rows of ten cells, rows
     * alienKind*2 and alienKind*2+1.
     */
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] alienFrames;
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] sparkFrames;
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] glowFrames;
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] fireFrames;
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] bonusFrames;
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] rocketFrames;
    /**
     * Digit cells, 72 by 80, one row per digit, so digitFrames[d][0] shows digit d.
     */
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] digitFrames;
    /**
     * Tiles of a picture from imageAtlas, cut at the size of the object that script command 820 is
     * styling.
     */
    static com.badlogic.gdx.graphics.g2d.TextureRegion[][] imageFrames;
    static com.badlogic.gdx.graphics.g2d.TextureAtlas gameAtlas;
    static com.badlogic.gdx.graphics.g2d.TextureAtlas alienAtlas;
    static com.badlogic.gdx.graphics.g2d.TextureAtlas imageAtlas;
    /**
     * Physical screen size in pixels. Every draw flips y with pixelHeight minus the converted
     * value, because game y grows downwards.
     */
    static int pixelWidth;
    static int pixelHeight;
    /**
     * Horizontal offset of the play area. create() converts it to logical units, and collision and
     * drawing code add it to every non-pad object's x.
     */
    static int marginX;
    /**
     * Width the pad animates towards in updateGame: 240 normally, 200 when shrunk, and 240, 280
     * then 320 with repeated grow bonuses.
     */
    static int targetPadWidth;
    /**
     * Ball speed setting. resetRound and the slow and fast expiries set 22, bonus 3 sets 26 and
     * bonus 4 sets 15.
     */
    static int ballSpeed;
    static boolean multiBall;
    static boolean padShrunk;
    static boolean padGrown;
    static boolean sticky;
    static boolean safetyNet;
    static boolean crazyBalls;
    static boolean megaBalls;
    static boolean mosquitoBalls;
    static boolean cloneBalls;
    /**
     * Curve named by the most recent script command 500, 510 or 520.
     */
    static Curve lastCurve;
    /**
     * Curve whose control points script command 400 is filling.
     */
    static Curve editCurve;
    static boolean bombRain;
    static boolean guns;
    static boolean rockets;
    static boolean bigBalls;
    static boolean smallBalls;
    static boolean slowBalls;
    static boolean fastBalls;
    static boolean padLasers;
    static boolean shake;
    static boolean tinted;
    static boolean darkness;
    static boolean atomBalls;
    static boolean randomBalls;
    static boolean aliensFrozen;
    static boolean doubleScore;
    static boolean antiGravity;
    static boolean gravity;
    static boolean fog;
    static boolean electricBall;
    static boolean laserBall;
    static boolean chaos;
    static boolean robot;
    static boolean skipLevel;
    static boolean shield;
    static boolean freezeBall;
    static boolean ghostBalls;
    static boolean gunBall;
    static boolean gameOver;
    /**
     * Number of balls in play. spawnBall adds one only while this is below the 15-slot pool size,
     * and the mosquito expiry lowers it when it frees the extra balls.
     */
    static int activeBalls;
    static boolean shakeSwap;
    /**
     * Fog density from 0 to 100, moved by fogStep on each updateObjects call. The step is +1 while
     * the fog bonus builds it, 0 while it holds at 100 and -1 once it expires; the fog ends when
     * the density reaches 0.
     */
    static int fogLevel;
    static int fogStep;
    /**
     * Scratch position accumulator. Callers seed linkOffsetX/Y with an object's own position or
     * shift, and applyParentOffset adds the positions of its linked parents.
     */
    static int linkOffsetX;
    static int linkOffsetY;
    /**
     * Start of the gun ball's rest period; the gun ball fires only when now is more than 300000
     * units (3 s) past this.
     */
    static long gunBallPause;
    /**
     * Gun-ball shot counter. updateGame decrements it per shot and starts a rest when it reaches
     * 0.
     */
    static int gunBallShots;
    static boolean gameRunning;
    /**
     * Set by level select, level end and the main menu. render() then loads the current level if
     * needed and starts play.
     */
    static boolean startLevel;
    /**
     * While set, render() calls resetRound, which clears it.
     */
    static boolean roundResetPending;
    /**
     * Attract mode. The menu runs updateGame on a demo level, the autopilot moves the pad, balls
     * launch every 2 s and addScore ignores points.
     */
    static boolean demoMode;
    /**
     * Asks updateMenu for a fresh random demo level.
     */
    static boolean newDemoLevel;
    static boolean levelSelectActive;
    /**
     * Whether the shown level is loaded. Clearing it makes level select, endless mode or
     * startLevel reload.
     */
    static boolean levelLoaded;
    static boolean settingsActive;
    static boolean paused;
    /**
     * Level banner shown after a load; render() fades it out after 3 s.
     */
    static boolean bannerVisible;
    /**
     * Endless mode: buildRandomLevel assembles levels from random patterns, the level counters are
     * not advanced, and drawLevelEnd does not submit the game-over score.
     */
    static boolean endlessMode;
    /**
     * The level-end panel is showing. addScore ignores points and ball updates stop until
     * drawLevelEnd clears this.
     */
    static boolean levelEnding;
    /**
     * Level pack 0 to 2. File names use currentPak + 1, and the SaveData arrays are indexed by it.
     */
    static int currentPak;
    /**
     * Whether a banner ad is shown. When set, the safety net is drawn bannerHeight units higher.
     */
    static boolean bannerOn;
    static boolean adOffline;
    static int bannerHeight;
    /**
     * Every level object. Index 0 is the pad, indices 1 up to scriptCount hold one Entity per
     * levelData row (index equals row), and three aliens follow at the end.
     */
    static ArrayList<Entity> objects = new ArrayList<>();
    /**
     * cos and sin of each whole degree 0 to 359, stored as [degree][0] and [degree][1].
     */
    static float[][] angleTable;
    /**
     * sin of each whole degree from 0 to 360 inclusive, so an angle of exactly 360 is still a
     * valid index.
     */
    static float[] sinTable;
    static float[] cosTable;
    /**
     * Fifty curves. Curve 0 is a flat line and curve 1 is the arc bonuses fall along, both built
     * in create(). A script's curve number n uses curves[n + 1], and level loads reset only curves
     * 2 and up.
     */
    static Curve[] curves;
    /**
     * Pool of 200 particles reused by spawnParticle; a particle is in use while free is false.
     */
    static ArrayList<Particle> particles;
    /**
     * Pool of 50 falling bonuses. spawnBonus takes the first free one and drops the request when
     * none is free.
     */
    static ArrayList<Bonus> bonuses;
    /**
     * Maps a link number to the script index of the object that command 200 registered under it;
     * applyParentOffset follows these entries to find parents.
     */
    static int[] linkIndices;
    /**
     * Script index that command 220 records for each link number.
     */
    static int[] linkAnchors;
    /**
     * Script flags. Hitting an object whose trigger is n sets triggers[n], commands 720 and 730
     * clear or set a flag, and commands 710 and 740 wait or branch on one.
     */
    static boolean[] triggers;
    /**
     * Script counters. Command 750 sets one, destroying an object whose counter is n lowers
     * counters[n], and command 770 waits until the counter is 0 or less.
     */
    static int[] counters;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameRight;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameFill;
    com.badlogic.gdx.graphics.g2d.TextureRegion padRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion gunPadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion gluePadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion rocketPadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bigPadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bigGunPadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bigGluePadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bigRocketPadRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion shieldRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bulletRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion bombRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion jetpackRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion tireRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion frozenOverlay;
    com.badlogic.gdx.graphics.g2d.TextureRegion frozenRoundOverlay;
    com.badlogic.gdx.graphics.g2d.TextureRegion laserEmitter;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] laserFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] ballFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] crazyBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] megaBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] cloneBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] electricBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] atomBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] laserBallFrames;
    Vector3 tmpVector;
    com.badlogic.gdx.graphics.OrthographicCamera camera;
    /**
     * Time of the last chaos heading change. The stamp is shared, so in each half second only the
     * first ball checked gets a new heading.
     */
    long chaosTime;
    long lastFrameTime;
    long lastTick;
    long gunFireTime;
    /**
     * Time of the last block hit or launch. After 2000000 units (20 s) without one, a moving ball
     * triggers a free bonus drop.
     */
    long lastHitTime;
    /**
     * Time of the last alien spawn or kill; a new alien appears 700000 units (7 s) after it.
     */
    long alienSpawnTime;
    /**
     * Last launch time; demo mode launches a resting ball every 200000 units (2 s).
     */
    long lastLaunchTime;
    long bannerStart;
    int bannerAlpha;
    /**
     * Scratch reference to the ball being drawn; resetRound also uses it to place the first ball.
     */
    Entity drawnBall;
    Entity object;
    /**
     * Scratch: the moving entity under test. hitTarget, bounceOffPad, checkTeleports and
     * resolveCollisions read it, so callers set it first.
     */
    Entity mover;
    /**
     * Scratch: the entity being hit or changed. setBallType, setTargetImage and hitTarget act on
     * it instead of taking a parameter.
     */
    Entity target;
    Particle particle;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] freezeBallFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion mosquitoBall;
    com.badlogic.gdx.graphics.g2d.TextureRegion gunBallRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion pusherShadow;
    com.badlogic.gdx.graphics.g2d.TextureRegion heart;
    com.badlogic.gdx.graphics.g2d.TextureRegion doubleIcon;
    com.badlogic.gdx.graphics.g2d.TextureRegion robotRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion checkOn;
    com.badlogic.gdx.graphics.g2d.TextureRegion checkOff;
    com.badlogic.gdx.graphics.g2d.TextureRegion soundIcon;
    com.badlogic.gdx.graphics.g2d.TextureRegion musicIcon;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] poleFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] flashFrames;
    com.badlogic.gdx.graphics.g2d.TextureRegion[][] menuFrames;
    com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    /**
     * Set by resolveCollisions when the current mover and target overlap. The sticky pad clears it
     * in hitTarget so no squash follows.
     */
    boolean collided;
    /**
     * Set per ball in updateGame for atom balls. resolveCollisions clears it on the first hit and
     * reruns with a box three times larger.
     */
    boolean explosive;
    /**
     * Touch flags, public so the TouchHandler that create() builds with this instance can reach
     * them. wasTapped treats touching as a press and tapped as the release that follows it.
     */
    public boolean tapped;
    public boolean touching;
    public boolean held;
    public boolean backPressed;
    /**
     * wasTapped state: 0 while waiting for a press, 1 while waiting for its release.
     */
    public int touchPhase;
    /**
     * Last touch position. collides(x, y, w, h) and the pad steering compare it directly with
     * logical positions.
     */
    public int touchX;
    public int touchY;
    /**
     * Phase in degrees of the safety-net wave; it advances 10 per frame and wraps after 360.
     */
    int wavePhase;
    /**
     * Number of live aliens; spawning stops at 3.
     */
    int alienCount;
    /**
     * x the pad moves toward. It is the touch x while the player drags below the pad; otherwise
     * the robot or demo autopilot chooses it.
     */
    int padTargetX;
    /**
     * Scratch centre and size of the mover box that collides() tests against the target box.
     */
    int moverX;
    int moverY;
    int moverWidth;
    int moverHeight;
    /**
     * Scratch centre and size of the target box; collides(x, y, w, h) sets it to the touch point
     * with zero size.
     */
    int targetX;
    int targetY;
    int targetWidth;
    int targetHeight;
    /**
     * Position resolveCollisions moves a ball to so it no longer overlaps.
     */
    int pushX;
    int pushY;
    int bonusCounter;
    /**
     * Scratch list of control points for the two fixed curves built in create().
     */
    ArrayList<Point> pathPoints;
    Bullet bullet;
    int ballIndex;
    /**
     * Index in objects of the entity updateObjects is moving. resolveCollisions skips that index
     * so a non-ball mover is not tested against itself.
     */
    int objectIndex;
    /**
     * Size to draw the current entity: its own size, or its squashed drawWidth/drawHeight.
     */
    int drawW;
    int drawH;
    /**
     * Start stamps of the timed effects. updateGame ends each effect once now passes its stamp
     * plus the effect's duration, so setting a stamp to 0 makes that test pass as soon as now
     * exceeds the duration.
     */
    long gunsStart;
    long rocketsStart;
    long stickyStart;
    long safetyNetStart;
    long shrinkStart;
    long growStart;
    long crazyStart;
    long megaStart;
    long mosquitoStart;
    long cloneStart;
    long slowStart;
    long fastStart;
    long bigBallsStart;
    long padLasersStart;
    long shakeStart;
    long tintStart;
    long darknessStart;
    long atomStart;
    long randomBallsStart;
    long aliensFrozenStart;
    long doubleScoreStart;
    long antiGravityStart;
    long gravityStart;
    long fogStart;
    long electricStart;
    /**
     * When the level-end panel appeared; drawLevelEnd leaves the panel after 600000 units (6 s).
     */
    long levelEndTime;
    /**
     * Brightness from 0 to 100, used as tintAlpha. Darkness lowers it by one per frame, and it
     * climbs back by one per frame afterwards.
     */
    int darknessLevel;
    /**
     * Colour and alpha applied to most sprites; resetRound and the tint expiry restore 1, 1, 1, 1.
     */
    float tintR;
    float tintB;
    float tintG;
    float tintAlpha;
    /**
     * Number of levelData rows from the last load; runScripts runs rows 1 to scriptCount - 1.
     */
    int scriptCount;
    /**
     * Scratch for the shape command: the atlas image name, the shadow name, and whether collisions
     * treat the object as a circle.
     */
    String objectName;
    String shadowName;
    boolean roundShape;
    /**
     * Read position in the current script row. runScript and advanceScript move it and copy it
     * into levelPos.
     */
    int dataPos;
    /**
     * Row, and objects index, of the script being run.
     */
    int scriptIndex;
    com.badlogic.gdx.files.FileHandle levelList;
    long laserBallStart;
    long chaosStart;
    long robotStart;
    long shieldStart;
    long freezeBallStart;
    long ghostStart;
    long gunBallStart;
    long bombRainStart;
    long gunBallShotTime;
    long bombDropTime;
    /**
     * Shield opacity from 5 to 255, changed by shieldStep each time the pad is drawn. The step is
     * +2 to fade in and -2 to fade out, and the shield ends below 10.
     */
    int shieldAlpha;
    int shieldStep;
    /**
     * objects index last hit by a beam. The beam sound plays only when the target changes, and -1
     * forces it to play.
     */
    int lastBeamTarget;
    /**
     * Number of teleport objects recorded in teleports.
     */
    int teleportCount;
    Ring menuRing;
    /**
     * Ring button tapped this frame, or -1 for none.
     */
    int menuButton;
    /**
     * 1-based level shown in level select, and shown by the banner when requestedLevel is not
     * positive.
     */
    int selectedLevel;
    int score;
    /**
     * Next free levelData row while buildRandomLevel stacks patterns.
     */
    int patternRow;
    int patternsUsed;
    com.badlogic.gdx.audio.Music music;
    Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> atlasRegions;
    com.badlogic.gdx.graphics.Texture background;
    com.badlogic.gdx.graphics.Texture settingsBackground;
    com.badlogic.gdx.graphics.Texture atlasTexture;
    com.badlogic.gdx.graphics.g2d.TextureRegion titleRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion pathRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion starRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion pauseRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion gameOverRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion completeRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion levelRegion;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameTopLeft;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameTopRight;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameTop;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameBottomLeft;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameBottomRight;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameBottom;
    com.badlogic.gdx.graphics.g2d.TextureRegion frameLeft;
    // Ball headings in degrees, indexed by how far from the pad centre the ball landed.
    int[] bounceAngles = {80, 70, 60, 50, 45, 40, 35, 30, 25, 20};
    /**
     * Bonus types drawn at random by hitTarget, by the random bonus 22 and by pushers; a type
     * listed more often comes up more often. Drops for dropBonus 37 use randomInt(79), so only the
     * first 80 of the 91 entries can come from them.
     */
    int[] dropTypes = {7, 0, 0, 0, 1, 1, 11, 11, 9, 8, 13, 1, 1, 6, 20, 23, 21, 9, 7, 10, 17, 2, 4, 5, 8, 35, 21, 6, 19,
            26, 12, 2, 4, 5, 20, 23, 15, 21, 19, 27, 10, 3, 3, 6, 16, 36, 15, 24, 24, 26, 28, 29, 33, 34, 36, 14, 14, 0,
            0, 27, 21, 27, 1, 3, 4, 32, 31, 30, 25, 25, 36, 35, 1, 0, 2, 15, 13, 14, 14, 23, 18, 38, 40, 39, 0, 38, 40,
            18, 0, 39, 1};
    /**
     * Logical width of the play area. toPixels and scaleInput scale between it and referenceWidth
     * pixels.
     */
    int logicalWidth = 1080;
    /**
     * Sound effects by index; the same index in voiceActive requests one play this frame.
     */
    com.badlogic.gdx.audio.Sound[] sounds = new com.badlogic.gdx.audio.Sound[20];
    boolean[] voiceActive = new boolean[20];
    /**
     * Debris images for the for1 to for4 objects.
     */
    com.badlogic.gdx.graphics.g2d.TextureRegion[] sparkRegions = new com.badlogic.gdx.graphics.g2d.TextureRegion[8];
    /**
     * Pool of 15 ball entities created in create(); a ball is in play while free is false.
     */
    ArrayList<Entity> balls = new ArrayList<>();
    BulletPool bulletPool = new BulletPool();
    /**
     * Level script words. Row r, up to 100 words, is the script of objects.get(r); row 0 is
     * unused.
     */
    int[][] levelData;
    /**
     * Read position in each levelData row, kept between frames.
     */
    int[] levelPos;
    /**
     * Script indices of teleport objects, up to 10.
     */
    int[] teleports;
    /**
     * Level last passed to loadLevel, shown by the banner. It is -1 before any load and after a
     * level is finished.
     */
    int requestedLevel;
    /**
     * Which of the 110 endless patterns (files p1 to p110) the current build has tried.
     */
    boolean[] patternUsed;
    ArrayList<String> levelNames;
    private AdController adController;
    private Scene scene;

    static {
        // Allocates the shared tables and pools before any instance exists; create() fills the
        // trig tables and the pools.
        angleTable = new float[360][2];
        sinTable = new float[361];
        cosTable = new float[361];
        curves = new Curve[50];
        particles = new ArrayList<>();
        bonuses = new ArrayList<>();
        linkIndices = new int[50];
        linkAnchors = new int[50];
        triggers = new boolean[50];
        counters = new int[50];
    }

    /**
     * Sizes the level buffers: 300 script rows of 100 words, 10 teleports and 110 endless
     * patterns. The AdController and Scene receive the ad and online calls made by the mode
     * handlers.
     */
    public GameScreen(AdController adController, Scene scene) {
        levelData = new int[300][100];
        levelPos = new int[300];
        teleports = new int[10];
        requestedLevel = -1;
        patternUsed = new boolean[110];
        levelNames = new ArrayList<>();
        this.adController = adController;
        this.scene = scene;
    }

    /**
     * Shows the game-over or level-complete panel with the score. Once levelEndTime is 600000
     * units (6 s) old it ends the level. A game over resets the pack's lives to 5 and score to 0,
     * submits the score outside endless mode, and returns to the menu. A completed level sets
     * startLevel with levelLoaded cleared, so render() loads the next one.
     */
    private void drawLevelEnd() {
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        drawFrame(screenWidth / 2, 800, 700, 480);
        if (gameOver) {
            drawSprite(gameOverRegion, (screenWidth - 524) / 2, 630, 524, 172);
        } else {
            drawSprite(completeRegion, (screenWidth - 466) / 2, 630, 466, 172);
        }
        // The score's six digits are drawn leftwards from screenWidth / 2 + 150.
        drawNumber(screenWidth / 2 + 150, 860, score, 72, 80);
        if (now > levelEndTime + 600000L) {
            levelEnding = false;
            gameRunning = false;
            if (gameOver) {
                if (!endlessMode) {
                    scene.submitScore(score);
                }
                gameOver = false;
                SaveData.lives[currentPak] = 5;
                SaveData.scores[currentPak] = 0;
                startLevel = false;
                returnToMenu();
            } else {
                startLevel = true;
                levelLoaded = false;
            }
        }
    }

    /**
     * Steps the fog, then calls update() on every object; aliens stay put while frozen. Pushing
     * objects and the resting pad then resolve collisions with what they touch, which may shove or
     * teleport them. Balls move separately in updateGame.
     */
    private void updateObjects() {
        if (fog) {
            // Example: after the fog bonus, fogStep 1 takes fogLevel from 0 to 100 in 100 calls,
            // where the step drops to 0. The expiry sets -1, and the fog ends when the level falls
            // back to 0.
            if ((fogLevel += fogStep) >= 100 && fogStep > 0) {
                fogStep = 0;
            }
            if (fogLevel <= 0 && fogStep < 0) {
                fog = false;
            }
        }
        objectIndex = 0;
        while (objectIndex < objects.size()) {
            mover = objects.get(objectIndex);
            if (!aliensFrozen || !mover.alien) {
                shakeSwap = objectIndex % 2 == 0;
                mover.update();
                // Only live pushers (script command 560) and the pad while it is not flying off
                // (speedY 0) take part; other objects move without collision checks here.
                if (mover.pushesOthers && mover.alive || mover.pad && mover.speedY == 0) {
                    moverWidth = mover.width;
                    moverHeight = mover.height;
                    // The mover's world position is its own position plus its shift, plus the
                    // positions of linked parents when it is attached and not spinning.
                    linkOffsetX = mover.posX + mover.shiftX;
                    linkOffsetY = mover.posY + mover.shiftY;
                    if (mover.parent > 0 && !mover.spinning) {
                        applyParentOffset(mover.parent, mover.chainParents);
                    }
                    // Non-pad objects are positioned relative to the play area and so get marginX;
                    // the pad is already in screen coordinates.
                    moverX = linkOffsetX + marginX;
                    if (mover.pad) {
                        moverX = linkOffsetX;
                    }
                    moverY = linkOffsetY;
                    // resolveCollisions needs objectIndex, moverX/Y and moverWidth/Height set as
                    // above, and checkTeleports reuses the same mover box.
                    resolveCollisions();
                    checkTeleports();
                }
            }
            objectIndex++;
        }
    }

    /**
     * Draws every live or fading object except the pad at index 0. Each is placed at its position
     * plus wobble, link offset and optional shake, at its squashed size. Frozen objects get the
     * frozen overlay, and aliens use animated frames.
     */
    private void drawObjects() {
        int shakeY = 0;
        int shakeX = 0;
        for (int index = 1; index < objects.size(); index++) {
            object = objects.get(index);
            if (object.alive || object.dying) {
                // Shake picks a fresh offset of up to 5 units on each axis for every object on
                // every frame.
                if (shake) {
                    shakeX = MathUtils.randomIntRange(-5, 5);
                    shakeY = MathUtils.randomIntRange(-5, 5);
                }
                // Unlike the collision code, the offset starts from the shift alone, because posX
                // and posY are added when the sprite position is computed.
                linkOffsetX = object.shiftX;
                linkOffsetY = object.shiftY;
                if (object.parent > 0 && !object.spinning) {
                    applyParentOffset(object.parent, object.chainParents);
                }
                drawW = object.width;
                drawH = object.height;
                // updateSquash advances the squash here, once per draw; drawShadows reads the
                // drawWidth/drawHeight this leaves without advancing it.
                if (object.squashing) {
                    object.updateSquash();
                    drawW = object.drawWidth;
                    drawH = object.drawHeight;
                }
                if (object.dying) {
                    // A dying object fades with fadeCounter/30, so a fadeCounter of 15 gives half alpha.
                    batch.setColor(tintR, tintG, tintB, object.fadeCounter / 30.0F);
                } else {
                    batch.setColor(tintR, tintG, tintB, tintAlpha);
                }
                // Ordinary objects are drawn from their own image, plus a frozen overlay that
                // matches a round or square shape.
                if (!object.alien) {
                    int left = marginX + object.posX + object.wobbleX + linkOffsetX - drawW / 2 + shakeX;
                    int top = object.posY + object.wobbleY + linkOffsetY - drawH / 2 + shakeY;
                    drawSprite(object.image, left, top, drawW, drawH);
                    if (object.frozen) {
                        if (object.round) {
                            drawSprite(frozenRoundOverlay, left, top, drawW, drawH);
                        } else {
                            drawSprite(frozenOverlay, left, top, drawW, drawH);
                        }
                    }
                } else {
                    // The alien frame advances on frameCounter values divisible by 4 and cycles
                    // from 0 to 18.
                    if (frameCounter % 4 == 0) {
                        object.alienFrame++;
                        if (object.alienFrame > 18) {
                            object.alienFrame = 0;
                        }
                    }
                    int frame = object.alienFrame;
                    // Example: frame 13 of alienKind 2 gives row 2 * 2 + 1 = 5 and column 3, since
                    // each kind spans two rows of ten.
                    int row = object.alienKind * 2 + frame / 10;
                    int column = frame % 10;
                    drawSprite(alienFrames[row][column], marginX + object.posX + object.wobbleX + linkOffsetX - object.width / 2,
                            object.posY + object.wobbleY + linkOffsetY - object.height / 2, object.width, object.height);
                }
            }
        }
    }

    /**
     * Shows lives and score at the top while a game runs. Lives use a single digit cell, and bonus
     * 15 caps them at 9. The score uses six digits ending 70 units from the right edge, with the
     * double-score icon beside it while that bonus is active.
     */
    private void drawHud() {
        if (gameRunning) {
            int top = screenHeight - 100;
            drawSprite(heart, 30, top, 70, 60);
            drawSprite(digitFrames[SaveData.lives[currentPak]][0], 120, top, 40, 50);
            if (doubleScore) {
                drawSprite(doubleIcon, screenWidth - 360, top, 60, 50);
            }
            drawNumber(screenWidth - 70, top, score, 40, 50);
        }
    }

    /**
     * Draws each ball in play: its trail, then an electric or laser beam, a fire halo or a shadow,
     * then the animation cell for its type. Mosquito (4) and gun (10) balls are single images, and
     * the gun ball is rotated to its aim.
     */
    private void drawBalls() {
        for (int index = 0; index < balls.size(); index++) {
            drawnBall = balls.get(index);
            if (!drawnBall.free) {
                this.drawW = drawnBall.width;
                this.drawH = drawnBall.height;
                if (drawnBall.squashing) {
                    drawnBall.updateSquash();
                    this.drawW = drawnBall.drawWidth;
                    this.drawH = drawnBall.drawHeight;
                }
                com.badlogic.gdx.graphics.g2d.TextureRegion[][] frames = ballFrames;
                com.badlogic.gdx.graphics.g2d.TextureRegion glow = glowFrames[0][6];
                int fireIndex;
                // The type selects frames, glow and fire halo: 2 mega, 3 crazy, 5 clone, 6
                // electric, 7 atom, 8 laser, 9 freeze. The default is the plain set, and fireIndex
                // -1 means no halo, so a shadow is drawn instead.
                switch (drawnBall.ballType) {
                    case 2:
                        frames = megaBallFrames;
                        glow = glowFrames[0][7];
                        fireIndex = 4;
                        break;
                    case 3:
                        frames = crazyBallFrames;
                        glow = glowFrames[0][3];
                        fireIndex = 1;
                        break;
                    case 5:
                        frames = cloneBallFrames;
                        glow = glowFrames[0][3];
                        fireIndex = -1;
                        break;
                    case 6:
                        frames = electricBallFrames;
                        glow = glowFrames[0][4];
                        fireIndex = 0;
                        break;
                    case 7:
                        frames = atomBallFrames;
                        glow = glowFrames[0][0];
                        fireIndex = 3;
                        break;
                    case 8:
                        frames = laserBallFrames;
                        glow = glowFrames[0][2];
                        fireIndex = 2;
                        break;
                    case 9:
                        frames = freezeBallFrames;
                        glow = glowFrames[0][8];
                        fireIndex = 0;
                        break;
                    default:
                        fireIndex = -1;
                        break;
                }
                // Under chaos each ball's trail uses one of the first five glow cells, chosen
                // afresh per ball per frame.
                com.badlogic.gdx.graphics.g2d.TextureRegion trailRegion = chaos ? glowFrames[0][MathUtils.randomIntRange(0, 4)] : glow;
                if (SaveData.trailsEnabled) {
                    // Trail points fade linearly: the first has full alpha and the last
                    // 1/trailLength, for example 1.0, 0.8 down to 0.2 for five points.
                    for (int step = 0; step < drawnBall.trailLength; step++) {
                        int remaining = drawnBall.trailLength - step;
                        batch.setColor(tintR, tintG, tintB, (float) remaining / drawnBall.trailLength);
                        drawSprite(trailRegion, drawnBall.points[step].posX - drawW / 2, drawnBall.points[step].posY - drawH / 2, drawW, drawH);
                    }
                }
                batch.setColor(tintR, tintG, tintB, 1.0F);
                // Beams are drawn and applied from here, so an electric or laser ball acts on its
                // nearest target through fireBeam once per drawn frame.
                if (drawnBall.ballType == 6) {
                    fireBeam(drawnBall.posX, drawnBall.posY, true);
                }
                if (drawnBall.ballType == 8) {
                    fireBeam(drawnBall.posX, drawnBall.posY, false);
                }
                // The animation has 40 cells laid out 8 per row and advances on even frameCounter
                // values; for example, frame 17 is row 2, column 1.
                if (drawnBall.ballType != 4 && drawnBall.ballType != 10) {
                    if (frameCounter % 2 == 0) {
                        drawnBall.animFrame++;
                    }
                    int frame = drawnBall.animFrame;
                    if (frame >= 40) {
                        drawnBall.animFrame = 0;
                        frame = 0;
                    }
                    int column = frame % 8;
                    int row = frame / 8;
                    // The halo is 114/60 of the ball size: 114 units for a 60-unit ball.
                    int fireSize = this.drawW * 114 / 60;
                    if (fireIndex >= 0) {
                        drawSprite(fireFrames[0][fireIndex], drawnBall.posX - fireSize / 2, drawnBall.posY - fireSize / 2, fireSize, fireSize);
                    } else {
                        // The shadow leans away from the centre by 1/18 of the distance; a ball
                        // whose right edge is 180 units right of centre casts it 10 units right.
                        int shadowShift = (drawnBall.posX + drawnBall.width / 2 - screenWidth / 2) / 18;
                        // Resting balls, with dirX or dirY zero, cast no shadow.
                        if (drawnBall.shadow != null && drawnBall.dirY != 0 && drawnBall.dirX != 0) {
                            drawSprite(drawnBall.shadow, shadowShift + drawnBall.posX - this.drawW / 2,
                                    drawnBall.posY + this.drawH / 3 - this.drawH / 2, this.drawW, this.drawH);
                        }
                    }
                    drawSprite(frames[row][column], drawnBall.posX - this.drawW / 2, drawnBall.posY - this.drawH / 2, this.drawW, this.drawH);
                }
                if (drawnBall.ballType == 4) {
                    drawSprite(mosquitoBall, drawnBall.posX - this.drawW / 2, drawnBall.posY - this.drawH / 2, this.drawW, this.drawH);
                }
                if (drawnBall.ballType == 10) {
                    drawRotatedSprite(gunBallRegion, drawnBall.posX, drawnBall.posY, this.drawW, this.drawH, drawnBall.aimDeg);
                }
            }
        }
    }

    /**
     * Draws the shadow of each live or fading object that has one, a third of its height lower and
     * leaning sideways, but only when shadows are enabled in the settings.
     */
    private void drawShadows() {
        if (SaveData.shadowsEnabled) {
            for (int index = 0; index < objects.size(); index++) {
                object = objects.get(index);
                if (object.shadow != null && (object.alive || object.dying)) {
                    linkOffsetX = object.shiftX;
                    linkOffsetY = object.shiftY;
                    // The pad gets no marginX, as in updateObjects.
                    if (!object.pad) {
                        linkOffsetX += marginX;
                    }
                    if (object.parent > 0 && !object.spinning) {
                        applyParentOffset(object.parent, object.chainParents);
                    }
                    // Shadows lean away from the screen centre.
                    int shadowShift = (object.posX + linkOffsetX + (object.width - screenWidth) / 2) / 15;
                    // Example for the lean: an object 100 wide whose position plus offset is 800
                    // on a 1080-wide screen gives (800 + (100 - 1080) / 2) / 15 = 20 units.
                    drawW = object.width;
                    drawH = object.height;
                    // The squashed size is read as drawObjects left it on its previous call.
                    if (object.squashing) {
                        drawW = object.drawWidth;
                        drawH = object.drawHeight;
                    }
                    if (object.dying) {
                        batch.setColor(tintR, tintG, tintB, object.fadeCounter / 30.0F);
                    } else {
                        batch.setColor(tintR, tintG, tintB, tintAlpha);
                    }
                    drawSprite(object.shadow, shadowShift + (object.posX + object.wobbleX) + linkOffsetX - drawW / 2,
                            object.posY + drawH / 3 + object.wobbleY + linkOffsetY - drawH / 2, drawW, drawH);
                }
            }
        }
    }

    /**
     * Launches every ball resting on the pad, as when sticky ends or guns or rockets replace it.
     * Each ball gets speed 400/20 and goes up, and bounceOffPad sets its heading from where it
     * sits, which is why target must be the pad.
     */
    private void releaseBalls() {
        int index = 0;
        target = objects.get(0);
        for (; index < balls.size(); index++) {
            mover = balls.get(index);
            if (!mover.free && mover.speedX == 0) {
                mover.speedX = 400;
                mover.speedY = 20;
                mover.dirY = -1;
                bounceOffPad();
            }
        }
    }

    /**
     * Pauses or resumes the game clock. gameTime subtracts pausedTime, so time spent between the
     * two calls never reaches now.
     */
    private static void toggleTimer() {
        paused = !paused;
        if (paused) {
            pauseStart = System.nanoTime() / 10000L;
        } else {
            pausedTime = pausedTime + System.nanoTime() / 10000L - pauseStart;
        }
    }

    // Aims a laser or lightning beam from the given point at the nearest breakable object.
    private int fireBeam(int fromX, int fromY, boolean lightning) {
        // Searches every object but the pad for the closest eligible target by squared distance,
        // and hits only one within 300 units (90000 squared). Returns that object's index, or -1
        // when none qualifies.
        long best = 200000000L;
        int bestIndex = -1;
        int index = 1;
        // best carries the smallest squared distance found so far; each pass writes back either
        // the new, smaller distance or the old best.
        while (index < objects.size()) {
            target = objects.get(index);
            long distance;
            // An object is eligible when it is live, solid, not fading and destructible, and for
            // lightning also not metal; live aliens always qualify.
            if (target.alive && !target.passThrough && !target.dying && !target.indestructible && (!target.metal || !lightning)
                    || target.alien && target.alive) {
                linkOffsetX = target.posX + target.shiftX;
                linkOffsetY = target.posY + target.shiftY;
                if (target.parent > 0 && !target.spinning) {
                    applyParentOffset(target.parent, target.chainParents);
                }
                moverX = linkOffsetX + marginX;
                moverY = linkOffsetY;
                int dx = moverX - fromX;
                int dy = moverY - fromY;
                distance = dx * dx + dy * dy;
                if (distance < best) {
                    bestIndex = index;
                } else {
                    distance = best;
                }
            } else {
                distance = best;
            }
            index++;
            best = distance;
        }
        // bestIndex > 0 leaves out the pad at index 0.
        if (bestIndex > 0 && best < 90000L) {
            target = objects.get(bestIndex);
            linkOffsetX = target.posX + target.shiftX;
            linkOffsetY = target.posY + target.shiftY;
            if (target.parent > 0 && !target.spinning) {
                applyParentOffset(target.parent, target.chainParents);
            }
            moverX = linkOffsetX + marginX;
            moverY = linkOffsetY;
            // The next steps put the smaller coordinates in moverX/Y and the larger in targetX/Y.
            // atan2 then gets non-negative sides and returns 0 to 90 degrees, which the checks
            // below turn into a full-circle angle.
            this.targetX = fromX;
            this.targetY = fromY;
            if (moverX > fromX) {
                this.targetX = moverX;
                moverX = fromX;
            } else {
                this.targetX = fromX;
            }
            if (moverY > fromY) {
                this.targetY = moverY;
                moverY = fromY;
            } else {
                this.targetY = fromY;
            }
            int angle;
            // Straight up or down needs no atan2: 90 for a target above, 270 for one below, since
            // y grows downwards.
            if (this.targetX - moverX == 0 && linkOffsetY < fromY) {
                angle = 90;
            } else if (this.targetX - moverX == 0 && linkOffsetY > fromY) {
                angle = 270;
            } else {
                angle = (int) (MathUtils.atan2(this.targetY - moverY, this.targetX - moverX) * 57.295776F);
            }
            // Quadrant fix-ups in screen terms: up-left gives 180 - a, down-left 180 + a,
            // down-right 360 - a, and up-right keeps a. For example, a 30-degree offset to the
            // up-left becomes 150.
            if (linkOffsetX + marginX < fromX && linkOffsetY < fromY) {
                angle = 90 - angle + 90;
            }
            if (linkOffsetX + marginX < fromX && linkOffsetY >= fromY) {
                angle += 180;
            }
            if (linkOffsetX + marginX > fromX && linkOffsetY > fromY) {
                angle = 360 - angle;
            }
            spawnSparks(linkOffsetX + marginX, linkOffsetY, 1);
            // The beam sound plays only when a new target is acquired.
            if (lastBeamTarget != bestIndex) {
                if (lightning) {
                    voiceActive[13] = true;
                } else {
                    voiceActive[12] = true;
                }
            }
            lastBeamTarget = bestIndex;
            // laserHeat counts beam frames on this target. On the 21st the target takes a hit
            // (source 3 for lightning, 2 for laser), the heat restarts, and lastBeamTarget is
            // cleared so the sound plays again.
            target.laserHeat++;
            if (target.laserHeat > 20) {
                target.laserHeat = 0;
                if (lightning) {
                    hitTarget(3);
                } else {
                    hitTarget(2);
                }
                lastBeamTarget = -1;
            }
            if (lightning) {
                // Drawing uses y-up coordinates (screenHeight - fromY), and the beam length is the
                // true distance, the square root of best.
                drawRotatedRect(flashFrames[frameCounter % 5][0], fromX, screenHeight - fromY, angle, (int) Math.sqrt(best), 60);
            } else {
                drawRotatedRect(laserFrames[frameCounter % 3][0], fromX, screenHeight - fromY, angle, (int) Math.sqrt(best), 14);
            }
        }
        return bestIndex;
    }

    // Asset images are stored XOR-scrambled; undo it before decoding.
    private static com.badlogic.gdx.graphics.Texture loadTexture(String path) {
        // Reads the whole scrambled image into memory.
        com.badlogic.gdx.files.FileHandle file = com.badlogic.gdx.Gdx.files.internal(path);
        byte[] bytes = file.readBytes();
        // The key is derived from the file length. Each byte is XORed with the low byte of its
        // index, the key and a constant, and applying the same XOR restores the stored bytes.
        int key = bytes.length & 0xff;
        if (key == 0) {
            key = 1;
        }
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ index & 0xff ^ key ^ 0xaa);
        }
        // Pixmap decodes the restored bytes as an image file. Once the Texture has been built from
        // it the Pixmap is no longer needed, so it is disposed.
        com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(bytes, (int) file.length());
        com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    /**
     * Turns every ball of fromType into toType. target must hold each ball before setBallType,
     * which resizes whatever target refers to.
     */
    private void changeBallType(int fromType, int toType) {
        for (int index = 0; index < balls.size(); index++) {
            target = balls.get(index);
            if (!target.free && target.ballType == fromType) {
                setBallType(toType);
            }
        }
    }

    /**
     * Each spark uses one of the first four cells of sparkFrames, is 30 units wide, and flies
     * ballistically.
     */
    static void spawnSparks(int x, int y, int count) {
        for (int index = 0; index < count; index++) {
            spawnParticle(x, y, sparkFrames[0][MathUtils.randomInt(4)], false, 30);
        }
    }

    // Draws six digits right to left, starting at x.
    private void drawNumber(int x, int y, int value, int digitWidth, int digitHeight) {
        // Always draws six digits with leading zeros, digitWidth + 3 apart. 1234 at digit width 40
        // shows 001234, with the last digit at x and the first at x - 215; digits beyond the sixth
        // are dropped.
        for (int position = 0; position < 6; position++) {
            int digit = value % 10;
            drawSprite(digitFrames[digit][0], x - (digitWidth + 3) * position, y, digitWidth, digitHeight);
            value /= 10;
        }
    }

    /**
     * Fills the first free particle slot, and does nothing when all 200 are busy. It randomises
     * the start within 20 units, the side, lift, fall rate, speed and lifetime. updateGame then
     * moves the particle along x = origin + direction * age * 2 and y = origin - (lift * age - age
     * * age / gravity).
     */
    private static void spawnParticle(int x, int y, com.badlogic.gdx.graphics.g2d.TextureRegion region, boolean centered, int size) {
        int index;
        for (index = 0; index < particles.size() && !particles.get(index).free; index++) {
        }
        if (index < particles.size()) {
            Particle spark = particles.get(index);
            spark.originX = MathUtils.randomIntRange(-20, 20) + x;
            spark.originY = MathUtils.randomIntRange(-20, 20) + y;
            spark.centered = centered;
            if (MathUtils.randomBoolean()) {
                spark.direction = 1;
            } else {
                spark.direction = -1;
            }
            spark.lift = MathUtils.randomScale();
            spark.gravity = MathUtils.randomIntRange(10, 20);
            spark.speed = MathUtils.randomIntRange(100, 150);
            spark.lifetime = MathUtils.randomIntRange(60, 100);
            spark.variant = MathUtils.randomInt(4);
            spark.image = region;
            spark.width = size;
            spark.height = size;
            spark.free = false;
            // ballistic selects the arc motion in updateGame. Centred particles keep their size,
            // and the others shrink as they age.
            spark.ballistic = true;
            spark.progress = 0;
        }
    }

    // Adds the position of the linked parent (and optionally its parents) to the link offset.
    static void applyParentOffset(int link, boolean chain) {
        // Each step adds the position (not the shift) of the object registered under the link;
        // with chain set it continues through that object's own parent. Example: link 3 registered
        // to an object at (200, 100) adds 200 and 100 to the offsets.
        while (true) {
            Entity parent = objects.get(linkIndices[link]);
            linkOffsetX = parent.posX + linkOffsetX;
            linkOffsetY = parent.posY + linkOffsetY;
            if (parent.parent <= 0 || !chain) {
                return;
            }
            link = parent.parent;
        }
    }

    /**
     * Draws at the region's own size with its top-left corner at logical x, y.
     */
    private void drawSpriteAt(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y) {
        batch.draw(region, toPixels(x), pixelHeight - toPixels(region.regionHeight + y), toPixels(region.regionWidth), toPixels(region.regionHeight));
    }

    /**
     * Converts a logical top-left box to the batch's bottom-left pixels, putting the bottom edge
     * at pixelHeight - toPixels(y + height). For example, y 0 and height 100 at referenceWidth
     * 1080 put the bottom 100 pixels below the top.
     */
    private void drawSprite(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y, int width, int height) {
        batch.draw(region, toPixels(x), pixelHeight - toPixels(y + height), toPixels(width), toPixels(height));
    }

    /**
     * Draws a box centred on logical x, y, rotated by a whole-degree angle from 0 to 360. It
     * rotates the bottom-left corner offset (-w/2, -h/2) about the centre using the sin/cos
     * tables, then passes that corner and the angle to the batch.
     */
    private void drawRotatedSprite(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y, int width, int height, int angle) {
        int pixelW = toPixels(width);
        int pixelH = toPixels(height);
        int centerX = toPixels(x);
        int centerY = pixelHeight - toPixels(y);
        float left = cosTable[angle] * (centerX - pixelW / 2 - centerX) - sinTable[angle] * (centerY - pixelH / 2 - centerY) + centerX;
        float rotatedY = cosTable[angle] * (centerY - pixelH / 2 - centerY);
        float bottom = (centerX - pixelW / 2 - centerX) * sinTable[angle] + rotatedY + centerY;
        batch.draw(region, (int) left, (int) bottom, pixelW, pixelH, angle);
    }

    /**
     * Tests whether the touch point lies inside the box centred on x, y by making the touch a
     * zero-size target. It overwrites all eight scratch box fields, and a touch exactly on an edge
     * does not count.
     */
    private boolean collides(int x, int y, int width, int height) {
        this.moverX = x;
        this.moverY = y;
        this.moverWidth = width;
        this.moverHeight = height;
        targetX = touchX;
        targetY = touchY;
        targetWidth = 0;
        targetHeight = 0;
        return collides();
    }

    /**
     * Moves past the current command and runs the next one at once. A script therefore executes
     * consecutive non-waiting commands in one frame, recursing once per command, until a wait or
     * an unmet condition stops it.
     */
    private void advanceScript(int step) {
        dataPos += step;
        levelPos[scriptIndex] = dataPos;
        runScript();
    }

    /**
     * Starts a bonus from the first free slot, or none when all 50 are falling. The bonus falls
     * along curve 1 for 300000 units (3 s), with the arc mirrored toward the screen's middle. On a
     * 1080-wide screen, x below 460 goes right, x up to 620 picks a side at random, and larger x
     * goes left.
     */
    private static void spawnBonus(int x, int y, int type) {
        int index;
        for (index = 0; index < bonuses.size() && !bonuses.get(index).free; index++) {
        }
        if (index < bonuses.size()) {
            Bonus bonus = bonuses.get(index);
            bonus.type = type;
            bonus.free = false;
            bonus.originX = x;
            bonus.originY = y;
            bonus.duration = 300000L;
            bonus.elapsed = 0L;
            if (bonus.originX < screenWidth / 3 + 100) {
                bonus.direction = 1;
            } else if (bonus.originX + 100 <= screenWidth * 2 / 3 && MathUtils.randomBoolean()) {
                bonus.direction = 1;
            } else {
                bonus.direction = -1;
            }
        }
    }

    /**
     * Draws a nine-part panel centred on logical centerX, centerY: four corners at the corner
     * image's size, four stretched edges and a stretched fill, all computed in pixels.
     */
    private void drawFrame(int centerX, int centerY, int width, int height) {
        int left = centerX - width / 2;
        int top = centerY - height / 2;
        int corner = toPixels(frameTopLeft.regionWidth);
        int pixelW = toPixels(width);
        int pixelH = toPixels(height);
        int pixelX = toPixels(left);
        int pixelY = toPixels(top);
        drawSpriteRect(frameTopLeft, pixelX, pixelY, corner, corner);
        drawSpriteRect(frameTopRight, pixelX + pixelW - corner, pixelY, corner, corner);
        drawSpriteRect(frameTop, pixelX + corner, pixelY, pixelW - corner * 2, corner);
        drawSpriteRect(frameBottomLeft, pixelX, pixelY + pixelH - corner, corner, corner);
        drawSpriteRect(frameBottomRight, pixelX + pixelW - corner, pixelY + pixelH - corner, corner, corner);
        drawSpriteRect(frameLeft, pixelX, pixelY + corner, corner, pixelH - corner * 2);
        drawSpriteRect(frameRight, pixelX + pixelW - corner, pixelY + corner, corner, pixelH - corner * 2);
        drawSpriteRect(frameBottom, pixelX + corner, pixelY + pixelH - corner, pixelW - corner * 2, corner);
        drawSpriteRect(frameFill, pixelX + corner, pixelY + corner, pixelW - corner * 2, pixelH - corner * 2);
    }

    /**
     * Draws a region at its own size centred on logical x, y, with marginX added to the converted
     * x.
     */
    private void drawSpriteCentered(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y) {
        batch.draw(region, marginX + toPixels(x) - toPixels(region.regionWidth / 2), pixelHeight - toPixels(region.regionHeight + y - region.regionHeight / 2),
                toPixels(region.regionWidth), toPixels(region.regionHeight));
    }

    /**
     * Takes pixel coordinates with a top-left origin and flips only y.
     */
    private void drawSpriteRect(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y, int width, int height) {
        batch.draw(region, x, pixelHeight - y - height, width, height);
    }

    /**
     * Draws a band length long and thickness wide from a y-up pixel point x, y, rotated by angle.
     * The start is moved half the thickness across the band so the band is centred on the line
     * from the start point.
     */
    private void drawRotatedRect(com.badlogic.gdx.graphics.g2d.TextureRegion region, int x, int y, int angle, int length, int thickness) {
        float left = x + -sinTable[angle] * (y - thickness / 2 - y);
        float bottom = cosTable[angle] * (y - thickness / 2 - y) + y;
        batch.draw(region, toPixels((int) left), toPixels((int) bottom), toPixels(length), toPixels(thickness), angle);
    }

    /**
     * Changes target's image and name together, because hitTarget and bonus 19 choose later
     * changes by comparing the name.
     */
    private void setTargetImage(String name) {
        target.image = gameAtlas.findRegion(name);
        target.name = name;
    }

    /**
     * Gives target a ball type and that type's default size: 60 units, 72 for mega (2) and gun
     * (10), and 32 for mosquito (4); crazy balls (3) get one hit point. Calling it again restores
     * the default size, which is how the big-ball expiry undoes resizing.
     */
    private void setBallType(int type) {
        target.width = 60;
        target.height = 60;
        if (type == 2 || type == 10) {
            target.width = 72;
            target.height = 72;
        }
        if (type == 3) {
            target.hitPoints = 1;
        }
        if (type == 4) {
            target.width = 32;
            target.height = 32;
        }
        target.ballType = type;
    }

    // Splits a new ball of the given type off a moving ball (or a random one).
    private void spawnBall(int type) {
        // Needs a free slot, so activeBalls must be below the 15-slot pool size.
        if (activeBalls < balls.size()) {
            int source;
            // The source is the first moving ball among the first activeBalls slots; when none of
            // them moves, a random ball in play is used instead.
            for (source = 0; source < activeBalls && (balls.get(source).free || balls.get(source).dirX == 0); source++) {
            }
            if (source == activeBalls) {
                do {
                    source = MathUtils.randomInt(balls.size() - 1);
                } while (balls.get(source).free);
            }
            mover = balls.get(source);
            int slot;
            // First free slot, which receives the new ball.
            for (slot = 0; !balls.get(slot).free; slot++) {
            }
            target = balls.get(slot);
            setBallType(type);
            // The new ball starts at the source with its speed. It moves only if the source moves,
            // and then goes in a random horizontal direction and upward (a mosquito ball may also
            // go down) at a heading of 20 to 70 degrees.
            target.speedX = mover.speedX;
            target.speedY = mover.speedY;
            target.setPosition(mover.posX, mover.posY);
            target.ball = true;
            target.free = false;
            target.dirX = 0;
            target.dirY = 0;
            if (mover.dirX != 0 && mover.dirY != 0) {
                target.dirX = MathUtils.randomBoolean() ? 1 : -1;
                target.dirY = type != 4 || !MathUtils.randomBoolean() ? -1 : 1;
            }
            target.trailLength = 0;
            target.setHeading(MathUtils.randomIntRange(20, 70));
            activeBalls++;
        }
    }

    /**
     * Reads the pack's list file of level file names, one per line. Every line, the last included,
     * is expected to end with CRLF.
     */
    private void loadLevelList() {
        levelNames.clear();
        // Pack 0 reads pak1.lst, pack 1 reads pak2.lst, and so on.
        levelList = com.badlogic.gdx.Gdx.files.internal("pak" + (currentPak + 1) + ".lst");
        if (levelList.exists()) {
            String text = levelList.readString();
            while (text.length() > 0) {
                levelNames.add(text.substring(0, text.indexOf("\r\n")));
                text = text.substring(text.indexOf("\r\n") + 2, text.length());
                System.out.print("dd");
            }
        }
    }

    /**
     * Loads level number level of the current pack (list entry level - 1), or the lock level when
     * level is 0. It resets links, triggers, counters, curves 2 and up and all script rows,
     * rebuilds objects as the pad, one Entity per row and three aliens, and runs every script once
     * so objects take their first shape and position.
     */
    private void loadLevel(int level) {
        newDemoLevel = false;
        levelLoaded = true;
        bannerVisible = true;
        bannerStart = now;
        bannerAlpha = 255;
        this.requestedLevel = level;
        for (int index = 0; index < linkIndices.length; index++) {
            linkIndices[index] = 0;
            linkAnchors[index] = 0;
            triggers[index] = false;
            counters[index] = 0;
        }
        for (int index = 2; index < curves.length; index++) {
            curves[index].controlPoints.clear();
            curves[index].curvePoints.clear();
            curves[index].running = false;
            curves[index].reversing = false;
            curves[index].looping = false;
        }
        objects.clear();
        createPad();
        // Row 0 is never used, so clearing starts at row 1.
        for (int row = 1; row < levelData.length; row++) {
            for (int column = 0; column < levelData[row].length; column++) {
                levelData[row][column] = 0;
            }
        }
        for (int row = 1; row < levelPos.length; row++) {
            levelPos[row] = 0;
        }
        byte[] data = (level == 0 ? com.badlogic.gdx.Gdx.files.internal("level/lock.ab3")
                : com.badlogic.gdx.Gdx.files.internal("level/PAK" + (currentPak + 1) + "/" + levelNames.get(level - 1))).readBytes();
        // Rows start at 1 so that row r belongs to objects.get(r), index 0 being the pad.
        int row = 1;
        int column = 0;
        int position = 0;
        // Little-endian signed 16-bit words; 12345 ends an object's script.
        while (position < data.length) {
            // Decodes one little-endian signed 16-bit word from two signed Java bytes. Bytes 57
            // and 48 give 57 + 48 * 256 = 12345, and bytes -1 and -1 give 255 + 255 * 256 - 65536
            // = -1. A high byte of 0 takes the else branch and still yields the low byte.
            int low = data[position];
            int high = data[position + 1];
            position += 2;
            if (low < 0) {
                low += 256;
            }
            int value;
            if (high > 0) {
                value = low + high * 256;
            } else {
                high += 256;
                value = low + high * 256 - 65536;
            }
            levelData[row][column] = value;
            column++;
            // 12345 ends the current row, and the next word starts the next object's script.
            if (value == 12345) {
                row++;
                column = 0;
            }
        }
        // scriptCount ends one past the last row started. That many entities are added after the
        // pad, so every script row r has an objects.get(r).
        scriptCount = row;
        for (int index = 0; index < scriptCount; index++) {
            object = new Entity();
            objects.add(object);
        }
        for (int index = 0; index < linkIndices.length; index++) {
            linkAnchors[index] = 0;
            linkIndices[index] = 0;
        }
        teleportCount = 0;
        // Scripts run once here so objects have images and positions before the first frame; the
        // aliens are appended last.
        runScripts();
        createAliens();
    }

    /**
     * Applies a hit on target by mover. source 1 is a ball; 2 is a rocket, bomb or laser beam; 3
     * is a gun bullet, lightning or the pad touching an alien. Aliens die, and the pad catches or
     * bounces a ball. Other objects lose hit points or are destroyed, with score, sounds, debris
     * and bonus drops.
     */
    private void hitTarget(int source) {
        int count = 0;
        // Any hit on an object with a trigger sets that trigger, even a hit that does no damage.
        if (target.trigger > 0) {
            triggers[target.trigger] = true;
        }
        if (target.alien) {
            target.alive = false;
            alienCount--;
            alienSpawnTime = now;
            addScore(20);
            for (; count < 6; count++) {
                spawnParticle(target.posX + marginX, target.posY, alienFrames[target.alienKind * 2][MathUtils.randomInt(9)], true, 60);
            }
            // Plain balls leave a dead alien at a random heading, while mega and atom balls keep
            // theirs.
            if (source == 1 && mover.ballType != 2 && mover.ballType != 7) {
                mover.setHeading(MathUtils.randomIntRange(20, 70));
            }
        } else if (target.pad && target.speedY == 0 && mover.ball && mover.dirY == -1) {
            // Sticky pad: the ball stops and sits 1 unit above the pad until launched, and
            // collided is cleared so no squash follows.
            if (sticky) {
                mover.dirX = 0;
                mover.dirY = 0;
                mover.speedX = 0;
                mover.speedY = 0;
                collided = false;
                voiceActive[2] = true;
                mover.setPosition(mover.posX, target.posY - target.height / 2 - mover.height / 2 - 1);
            } else {
                bounceOffPad();
                voiceActive[1] = true;
            }
        } else {
            // A pusher that is not squashing drops a random bonus on every hit and sends a ball
            // off at a random heading. A rocket or bomb stops after this hit, because hitsLeft
            // becomes 1 before the caller decrements it.
            if (target.name.equals("pusher") && !target.squashing) {
                linkOffsetX = 0;
                linkOffsetY = 0;
                if (target.parent > 0 && !target.spinning) {
                    applyParentOffset(target.parent, target.chainParents);
                }
                // targetX/targetY are the hit position the caller left in the scratch fields.
                spawnBonus(targetX, targetY, dropTypes[MathUtils.randomInt(dropTypes.length - 1)]);
                if (source == 1) {
                    mover.setHeading(MathUtils.randomIntRange(20, 70));
                }
                if (source == 2) {
                    bullet.hitsLeft = 1;
                }
            }
            // Ghost balls only squash the ball and the object and play the rubber sound; nothing
            // is damaged.
            if (ghostBalls && !target.pad && !target.alien) {
                if (mover.ball) {
                    mover.squash();
                }
                target.squash();
                voiceActive[17] = true;
            } else {
                if (target.metal || target.indestructible) {
                    voiceActive[11] = true;
                }
                if (!target.indestructible) {
                    // A freeze ball turns the object into one-hit glass shown with the frozen
                    // overlay; pushers and teleports cannot be frozen.
                    if (mover.ballType == 9 && !target.frozen && !target.name.equals("pusher") && !target.name.equals("teleport")) {
                        target.frozen = true;
                        target.hitPoints = 1;
                        target.metal = false;
                        target.glass = true;
                        voiceActive[18] = true;
                    } else {
                        voiceActive[0] = true;
                        // Rockets, bombs and lasers (source 2) and mega, atom or crazy balls set
                        // hit points to 0 at once, even on metal. Any other hit removes one point
                        // from a non-metal object.
                        if (source != 2 && mover.ballType != 2 && mover.ballType != 7 && mover.ballType != 3) {
                            if (!target.metal) {
                                target.hitPoints--;
                                addScore(3);
                                lastHitTime = now;
                                // Cracked variants of multi-hit blocks.
                                if (target.name.equals("block10")) {
                                    setTargetImage("block10a");
                                }
                                if (target.name.equals("block11a")) {
                                    setTargetImage("block11b");
                                }
                                if (target.name.equals("block11")) {
                                    setTargetImage("block11a");
                                }
                                if (target.name.equals("block12a")) {
                                    setTargetImage("block12b");
                                }
                                if (target.name.equals("block12")) {
                                    setTargetImage("block12a");
                                }
                                if (target.name.equals("cir11")) {
                                    setTargetImage("cir11a");
                                }
                                if (target.name.equals("cir12a")) {
                                    setTargetImage("cir12b");
                                }
                                if (target.name.equals("cir12")) {
                                    setTargetImage("cir12a");
                                }
                            }
                        } else {
                            target.hitPoints = 0;
                        }
                        // for1 to for4 break into four half-width debris pieces around their
                        // centre and vanish at once instead of fading.
                        com.badlogic.gdx.graphics.g2d.TextureRegion debris = null;
                        if (target.name.equals("for1")) {
                            debris = sparkRegions[0];
                        }
                        if (target.name.equals("for2")) {
                            debris = sparkRegions[1];
                        }
                        if (target.name.equals("for3")) {
                            debris = sparkRegions[2];
                        }
                        if (target.name.equals("for4")) {
                            debris = sparkRegions[3];
                        }
                        if (debris != null && !target.metal) {
                            int size = target.width / 2;
                            spawnParticle(targetX - size / 2, targetY - size / 2, debris, true, size);
                            spawnParticle(targetX + size / 2, targetY - size / 2, debris, true, size);
                            spawnParticle(targetX + size / 2, targetY + size / 2, debris, true, size);
                            spawnParticle(targetX - size / 2, targetY + size / 2, debris, true, size);
                        } else {
                            // Other non-metal, non-decoration objects spray ten copies of their
                            // own image from the midpoint between mover and object; metal throws
                            // eight sparks instead.
                            if (!target.decoration && !target.metal) {
                                for (int index = 0; index < 10; index++) {
                                    spawnParticle((moverX + targetX) / 2, (moverY + targetY) / 2, target.image, false, 30);
                                }
                            }
                            if (target.metal) {
                                spawnSparks((moverX + targetX) / 2, (moverY + targetY) / 2, 8);
                            }
                        }
                        // On destruction the object's counter drops and 5 points are added. The
                        // blocks-destroyed statistic rises for non-decoration objects outside demo
                        // mode. A dropBonus of 0 or more drops that bonus, and 37 drops a random
                        // one.
                        if (target.hitPoints == 0) {
                            if (target.counter > 0) {
                                counters[target.counter]--;
                            }
                            addScore(5);
                            if (!target.decoration && !demoMode) {
                                SaveData.blocksDestroyed++;
                                lastHitTime = now;
                            }
                            if (target.dropBonus >= 0) {
                                if (target.dropBonus == 37) {
                                    spawnBonus(targetX, targetY, dropTypes[MathUtils.randomInt(79)]);
                                } else {
                                    spawnBonus(targetX, targetY, target.dropBonus);
                                }
                            }
                            if (mover.ballType == 7) {
                                voiceActive[8] = true;
                            }
                            if (target.glass) {
                                voiceActive[15] = true;
                            }
                            // Objects without debris fade out through dying rather than vanishing;
                            // idleSince then records the time of destruction.
                            if (debris == null) {
                                target.dying = true;
                                target.fadeState = -1;
                                target.squashing = false;
                            } else {
                                target.alive = false;
                            }
                            target.idleSince = now;
                        }
                    }
                }
            }
        }
    }

    // A tap is a press followed by a release.
    private boolean wasTapped() {
        // Reports one tap per press and release. A press (touching) moves touchPhase to 1, and the
        // following release (tapped) returns true and resets it. Both flags are consumed, so only
        // the first caller in a frame sees the tap.
        boolean result = true;
        if (touchPhase == 0 && touching) {
            touchPhase = 1;
            touching = false;
        }
        if (touchPhase == 1 && tapped) {
            touchPhase = 0;
            tapped = false;
        } else {
            result = false;
        }
        return result;
    }

    private int toPixels(int value) {
        // Converts logical units to pixels by integer scaling: at referenceWidth 720, 1080 becomes
        // 720 and 100 becomes 66.
        return referenceWidth * value / logicalWidth;
    }

    /**
     * Runs each script row once per frame in row order. A trigger set by a command in a lower row
     * is seen by higher rows in the same frame, but by lower rows only on the next.
     */
    private void runScripts() {
        scriptIndex = 1;
        while (scriptIndex < scriptCount) {
            runScript();
            scriptIndex++;
        }
    }

    // Executes the current command of the object's level script.
    private void runScript() {
        // Resumes the row where it stopped on the previous frame.
        dataPos = levelPos[scriptIndex];
        int command = levelData[scriptIndex][dataPos];
        this.object = objects.get(scriptIndex);
        // A finished wait (command 115) skips the command and its argument. Command 0 matches
        // nothing below, so the next command runs on the following frame.
        if (this.object.waitUntil != 0L && now > this.object.waitUntil) {
            this.object.waitUntil = 0L;
            dataPos += 2;
            command = 0;
        }
        // While a wait is pending the row does nothing.
        if (this.object.waitUntil == 0L) {
            // Commands 1000 to 1100 set the shape, with kind = command - 1000. Kinds 0-4 map to
            // for0-for4, 5-44 to block1-block40, 45-89 to cir1-cir45, 90 to pusher and 91 to
            // teleport; for example, 1009 gives block5.
            if (command >= 1000 && command <= 1100) {
                roundShape = false;
                int kind = levelData[scriptIndex][dataPos] - 1000;
                objectName = "";
                if (kind < 5) {
                    objectName = "for" + Integer.toString(kind);
                    shadowName = "sh_for";
                }
                if (kind >= 5 && kind <= 44) {
                    objectName = "block" + Integer.toString(kind - 4);
                    shadowName = "sh_block";
                    if (objectName.equals("block25") || objectName.equals("block32") || objectName.equals("block40")) {
                        shadowName = "sh_block2";
                    }
                }
                if (kind >= 45 && kind <= 89) {
                    objectName = "cir" + Integer.toString(kind - 44);
                    shadowName = "sh_cir";
                    if (objectName.equals("cir6")) {
                        shadowName = "sh_cir1";
                    }
                    if (objectName.equals("cir1") || objectName.equals("cir21") || objectName.equals("cir22") || objectName.equals("cir37")) {
                        shadowName = "sh_cir2";
                    }
                    roundShape = true;
                }
                if (kind == 90) {
                    objectName = "pusher";
                    shadowName = "sh_pusher";
                    roundShape = true;
                }
                if (kind == 91) {
                    objectName = "teleport";
                    shadowName = "sh_cir";
                    roundShape = true;
                }
                this.object.setImage(objectName);
                // Kinds 13 and 54 (block9, cir10) are metal. Kinds 14 and 55 (block10, cir11) take
                // 2 hits, and 15, 16 and 56 (block11, block12, cir12) take 3, matching the cracked
                // images hitTarget swaps in.
                if (kind == 13 || kind == 54) {
                    this.object.metal = true;
                }
                if (kind == 14 || kind == 55) {
                    this.object.hitPoints = 2;
                }
                if (kind == 15 || kind == 16 || kind == 56) {
                    this.object.hitPoints = 3;
                }
                if (kind == 90) {
                    this.object.squashable = true;
                    this.object.squashX = 40;
                    this.object.squashY = -40;
                }
                // Kinds 38 and 85 (block34, cir41) are glass; bonus 19 uses the same images.
                if (kind == 38 || kind == 85) {
                    this.object.glass = true;
                }
                // Teleports are squashable pass-through objects recorded in teleports for
                // checkTeleports; at most 10 fit.
                if (kind == 91) {
                    this.object.squashable = true;
                    this.object.squashX = 40;
                    this.object.squashY = -40;
                    this.object.passThrough = true;
                    teleports[teleportCount] = scriptIndex;
                    teleportCount++;
                }
                this.object.round = roundShape;
                this.object.setShadow(shadowName);
                // advanceScript runs the rest of the row before control returns here. levelPos is
                // then written below from the shared dataPos, which the nested calls have already
                // moved to where they stopped.
                advanceScript(1);
            }
            // Commands 2000 to 2100 set the bonus dropped on destruction: 2005 drops type 5, and
            // 2037 drops a random one.
            if (command >= 2000 && command <= 2100) {
                this.object.dropBonus = command - 2000;
                advanceScript(1);
            }
            switch (command) {
                case 2:
                    // Command 2 x y places the object and makes that its previous position too.
                    this.object.setPosition(levelData[scriptIndex][dataPos + 1], levelData[scriptIndex][dataPos + 2]);
                    this.object.prevX = this.object.posX;
                    this.object.prevY = this.object.posY;
                    advanceScript(3);
                    break;
                case 100:
                    // Commands 100 and 101 turn pass-through on and off. Collisions skip
                    // pass-through objects, and they do not count toward clearing the level.
                    this.object.passThrough = true;
                    advanceScript(1);
                    break;
                case 101:
                    this.object.passThrough = false;
                    advanceScript(1);
                    break;
                case 110:
                    // Command 110 makes the object breakable and non-metal again; command 111
                    // makes it metal.
                    this.object.indestructible = false;
                    this.object.metal = false;
                    advanceScript(1);
                    break;
                case 111:
                    this.object.metal = true;
                    advanceScript(1);
                    break;
                case 112:
                    this.object.squashable = true;
                    advanceScript(1);
                    break;
                case 113:
                    this.object.loops = true;
                    this.object.pingPong = true;
                    advanceScript(1);
                    break;
                case 114:
                    this.object.loops = true;
                    this.object.pingPong = false;
                    advanceScript(1);
                    break;
                case 115:
                    // Command 115 n waits n * 100 units, which is n milliseconds, so n = 1000
                    // waits one second. It does not advance; the check at the top of runScript
                    // skips it once the time has passed.
                    if (this.object.waitUntil == 0L) {
                        this.object.waitUntil = now + levelData[scriptIndex][dataPos + 1] * 100;
                    }
                    break;
                case 116:
                    // Command 116 marks decoration: no debris, no statistics, and not needed to
                    // clear the level.
                    this.object.decoration = true;
                    advanceScript(1);
                    break;
                case 117:
                    // Command 117 makes the object indestructible: it still bounces balls but
                    // never loses hit points.
                    this.object.indestructible = true;
                    advanceScript(1);
                    break;
                case 119:
                    // Command 119 stops orbiting, path following and spinning, and detaches the
                    // object from its parent.
                    this.object.orbiting = false;
                    this.object.orbitDir = 0;
                    this.object.followingPath = false;
                    this.object.trackDir = 0;
                    this.object.spinning = false;
                    this.object.spinDir = 0;
                    this.object.parent = 0;
                    advanceScript(1);
                    break;
                case 120:
                    // Commands 120 to 123 set speed and direction on each axis from the next word.
                    this.object.speedX = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 121:
                    this.object.speedY = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 122:
                    this.object.dirX = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 123:
                    this.object.dirY = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 200:
                    // Command 200 n registers this object as link n, which parent numbers in other
                    // rows refer to.
                    linkIndices[levelData[scriptIndex][dataPos + 1]] = scriptIndex;
                    advanceScript(2);
                    break;
                case 220:
                    // Command 220 n sx sy p records an anchor for link n, the slide start offsets,
                    // and parent link p.
                    linkAnchors[levelData[scriptIndex][dataPos + 1]] = scriptIndex;
                    this.object.slideX = levelData[scriptIndex][dataPos + 2];
                    this.object.slideY = levelData[scriptIndex][dataPos + 3];
                    this.object.parent = levelData[scriptIndex][dataPos + 4];
                    advanceScript(5);
                    break;
                case 230:
                    // Command 230 n a orbits link n starting at a degrees, and update() runs at
                    // once so the object starts on its orbit.
                    this.object.orbitLink = levelData[scriptIndex][dataPos + 1];
                    this.object.orbiting = true;
                    this.object.orbitDeg = levelData[scriptIndex][dataPos + 2];
                    // Angles are kept in fixed point scaled by 100000, so orbitDeg 90 becomes
                    // 9000000.
                    this.object.orbitScaled = this.object.orbitDeg * 100000;
                    this.object.update();
                    advanceScript(3);
                    break;
                case 231:
                    // Command 231 sets orbit speed; commands 240 and 241 start endless orbiting
                    // one way or the other.
                    this.object.orbitSpeed = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 240:
                    this.object.orbitDir = -1;
                    this.object.orbitLimited = false;
                    advanceScript(1);
                    break;
                case 241:
                    this.object.orbitDir = 1;
                    this.object.orbitLimited = false;
                    advanceScript(1);
                    break;
                case 242:
                    // Command 242 n orbits n degrees in the negative direction. The end angle
                    // wraps into 0 to 359; for example, start 30 and n 90 give -60, which is
                    // stored as 300.
                    this.object.orbitDir = -1;
                    this.object.orbitDecayTimer = levelData[scriptIndex][dataPos + 1] * 100000;
                    this.object.orbitEndAngle = (this.object.orbitDeg - levelData[scriptIndex][dataPos + 1]) % 360;
                    if (this.object.orbitEndAngle < 0) {
                        this.object.orbitEndAngle = this.object.orbitEndAngle + 360;
                    }
                    this.object.orbitLimited = true;
                    advanceScript(2);
                    break;
                case 243:
                    // Command 243 n is the positive counterpart; with non-negative angles, the sum
                    // modulo 360 already lies in range.
                    this.object.orbitDir = 1;
                    this.object.orbitDecayTimer = levelData[scriptIndex][dataPos + 1] * 100000;
                    this.object.orbitEndAngle = (this.object.orbitDeg + levelData[scriptIndex][dataPos + 1]) % 360;
                    this.object.orbitLimited = true;
                    advanceScript(2);
                    break;
                case 245:
                    // Command 245 waits until the orbit has stopped (orbitDir 0).
                    if (this.object.orbitDir == 0) {
                        advanceScript(1);
                    }
                    break;
                case 250:
                    // Commands 250 to 256 mirror the orbit commands for spinning in place.
                    this.object.prevX = this.object.posX;
                    this.object.prevY = this.object.posY;
                    this.object.spinDeg = levelData[scriptIndex][dataPos + 1];
                    this.object.spinScaled = this.object.spinDeg * 100000;
                    this.object.spinning = true;
                    this.object.update();
                    advanceScript(2);
                    break;
                case 251:
                    this.object.spinSpeed = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 252:
                    this.object.spinDir = -1;
                    this.object.spinLimited = false;
                    advanceScript(1);
                    break;
                case 253:
                    this.object.spinDir = 1;
                    this.object.spinLimited = false;
                    advanceScript(1);
                    break;
                case 254:
                    this.object.spinDir = -1;
                    this.object.spinDecayTimer = levelData[scriptIndex][dataPos + 1] * 100000;
                    this.object.spinEndAngle = (this.object.spinDeg - levelData[scriptIndex][dataPos + 1]) % 360;
                    if (this.object.spinEndAngle < 0) {
                        this.object.spinEndAngle = this.object.spinEndAngle + 360;
                    }
                    this.object.spinLimited = true;
                    advanceScript(2);
                    break;
                case 255:
                    this.object.spinDir = 1;
                    this.object.spinDecayTimer = levelData[scriptIndex][dataPos + 1] * 100000;
                    this.object.spinEndAngle = (this.object.spinDeg + levelData[scriptIndex][dataPos + 1]) % 360;
                    this.object.spinLimited = true;
                    advanceScript(2);
                    break;
                case 256:
                    // Command 256 waits until the spin has stopped.
                    if (this.object.spinDir == 0) {
                        advanceScript(1);
                    }
                    break;
                case 350:
                    // Command 350 dx dy t moves by an offset over t * 100 units, which is t
                    // milliseconds.
                    this.object.moveBy(levelData[scriptIndex][dataPos + 1], levelData[scriptIndex][dataPos + 2], levelData[scriptIndex][dataPos + 3] * 100);
                    this.object.followingPath = false;
                    advanceScript(4);
                    break;
                case 351:
                    this.object.pathLoop = true;
                    advanceScript(1);
                    break;
                case 355:
                    // Command 355 x y t moves to an absolute point, turned into an offset from the
                    // current position.
                    this.object.moveBy(levelData[scriptIndex][dataPos + 1] - this.object.posX,
                            levelData[scriptIndex][dataPos + 2] - this.object.posY, levelData[scriptIndex][dataPos + 3] * 100);
                    this.object.followingPath = false;
                    advanceScript(4);
                    break;
                case 360:
                    // Command 360 waits until the linear move has finished.
                    if (!this.object.linearMoving) {
                        advanceScript(1);
                    }
                    break;
                case 400: {
                    // Command 400 c n builds curve c from n nodes of three words each, using the
                    // second and third words as x and y. dataPos already points past the block, so
                    // advanceScript(0) only runs the next command. Example: n 2 spans 3 + 6 = 9
                    // words.
                    editCurve = curves[levelData[scriptIndex][dataPos + 1] + 1];
                    int nodeCount = levelData[scriptIndex][dataPos + 2];
                    dataPos += 3;
                    for (int node = 0; node < nodeCount; node++) {
                        editCurve.controlPoints.add(new Point(levelData[scriptIndex][dataPos + 1], levelData[scriptIndex][dataPos + 2]));
                        dataPos += 3;
                    }
                    editCurve.build();
                    advanceScript(0);
                    break;
                }
                case 410:
                    // Command 410 c len pos follows curve c, with length and start position scaled
                    // by 100.
                    this.object.followingPath = true;
                    this.object.trackIndex = levelData[scriptIndex][dataPos + 1] + 1;
                    this.object.trackLength = levelData[scriptIndex][dataPos + 2] * 100;
                    this.object.trackPos = levelData[scriptIndex][dataPos + 3] * 100;
                    advanceScript(4);
                    break;
                case 415:
                    // Command 415 sets the direction along the track; command 450 waits until it
                    // is 0.
                    this.object.trackDir = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 420:
                    this.object.pathReverse = true;
                    advanceScript(1);
                    break;
                case 430:
                    // Command 430 p attaches the object to link p; command 440 makes parent
                    // offsets follow the whole chain.
                    this.object.parent = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 440:
                    this.object.chainParents = true;
                    advanceScript(1);
                    break;
                case 450:
                    if (this.object.trackDir == 0) {
                        advanceScript(1);
                    }
                    break;
                // Command 500 c starts curve c, after which updateGame recomputes it each frame.
                case 500:
                    (lastCurve = curves[levelData[scriptIndex][dataPos + 1] + 1]).running = true;
                    advanceScript(2);
                    break;
                case 510: {
                    lastCurve = curves[levelData[scriptIndex][dataPos + 1] + 1];
                    // Command 510 c adds this object itself as a control point of curve c; command
                    // 520 c builds the curve.
                    lastCurve.controlPoints.add(this.object);
                    advanceScript(2);
                    break;
                }
                case 520:
                    (lastCurve = curves[levelData[scriptIndex][dataPos + 1] + 1]).build();
                    advanceScript(2);
                    break;
                case 550:
                    // Command 550 n sets hit points.
                    this.object.hitPoints = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 555:
                    // Command 555 p jumps to word p of the same row and runs it at once.
                    levelPos[scriptIndex] = levelData[scriptIndex][dataPos + 1];
                    runScript();
                    break;
                case 560:
                    // Command 560 makes the object solid and lets updateObjects resolve its
                    // collisions, so it shoves what it touches; command 565 only makes it solid.
                    this.object.pushesOthers = true;
                    this.object.solid = true;
                    advanceScript(1);
                    break;
                case 565:
                    this.object.solid = true;
                    advanceScript(1);
                    break;
                case 600:
                    // Commands 600 and 610 set slide targets. Commands 620 to 650 start sliding on
                    // one axis in a given direction at a given rate, seeding the fixed-point value
                    // (times 100000) from the current slide offset. Command 660 waits until both
                    // axes stop.
                    this.object.slideTargetX = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 610:
                    this.object.slideTargetY = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 620:
                    this.object.slideStateX = 1;
                    this.object.slideRateX = levelData[scriptIndex][dataPos + 1];
                    this.object.slideScaledX = this.object.slideX * 100000;
                    advanceScript(2);
                    break;
                case 630:
                    this.object.slideStateX = -1;
                    this.object.slideRateX = levelData[scriptIndex][dataPos + 1];
                    this.object.slideScaledX = this.object.slideX * 100000;
                    advanceScript(2);
                    break;
                case 640:
                    this.object.slideStateY = 1;
                    this.object.slideRateY = levelData[scriptIndex][dataPos + 1];
                    this.object.slideScaledY = this.object.slideY * 100000;
                    advanceScript(2);
                    break;
                case 650:
                    this.object.slideStateY = -1;
                    this.object.slideRateY = levelData[scriptIndex][dataPos + 1];
                    this.object.slideScaledY = this.object.slideY * 100000;
                    advanceScript(2);
                    break;
                case 660:
                    if (this.object.slideStateX == 0 && this.object.slideStateY == 0) {
                        advanceScript(1);
                    }
                    break;
                case 700:
                    // Command 700 n gives the object trigger n.
                    this.object.trigger = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 710:
                    // Command 710 n waits until trigger n is set.
                    if (triggers[levelData[scriptIndex][dataPos + 1]]) {
                        advanceScript(2);
                    }
                    break;
                case 720:
                    triggers[levelData[scriptIndex][dataPos + 1]] = false;
                    advanceScript(2);
                    break;
                case 730:
                    triggers[levelData[scriptIndex][dataPos + 1]] = true;
                    advanceScript(2);
                    break;
                case 740:
                    // Command 740 n p jumps to word p while trigger n is clear, and otherwise
                    // steps past its three words; either way the next command runs at once.
                    if (!triggers[levelData[scriptIndex][dataPos + 1]]) {
                        levelPos[scriptIndex] = levelData[scriptIndex][dataPos + 2];
                    } else {
                        dataPos += 3;
                        levelPos[scriptIndex] = dataPos;
                    }
                    runScript();
                    break;
                case 750:
                    // Command 750 n v sets counter n to v. Command 760 n binds this object to
                    // counter n, and command 770 n waits until counter n is 0 or less.
                    counters[levelData[scriptIndex][dataPos + 1]] = levelData[scriptIndex][dataPos + 2];
                    advanceScript(3);
                    break;
                case 760:
                    this.object.counter = levelData[scriptIndex][dataPos + 1];
                    advanceScript(2);
                    break;
                case 770:
                    if (counters[levelData[scriptIndex][dataPos + 1]] <= 0) {
                        advanceScript(2);
                    }
                    break;
                case 800:
                    // Command 800 snaps the object to the position of the next row's object.
                    this.object.setPosition(objects.get(scriptIndex + 1).posX, objects.get(scriptIndex + 1).posY);
                    advanceScript(1);
                    break;
                case 820:
                    // Command 820 i r c shows tile row r, column c of picture i, cut at the
                    // object's size, without a shadow. The name image keeps the object out of the
                    // name-based rules in hitTarget.
                    imageFrames = imageAtlas.findRegion("image" + levelData[scriptIndex][dataPos + 1]).split(this.object.width, this.object.height);
                    this.object.image = imageFrames[levelData[scriptIndex][dataPos + 2]][levelData[scriptIndex][dataPos + 3]];
                    this.object.shadow = null;
                    this.object.name = "image";
                    advanceScript(4);
                    break;
                case 830:
                    this.object.width = levelData[scriptIndex][dataPos + 1];
                    this.object.height = levelData[scriptIndex][dataPos + 2];
                    // Command 830 w h resizes the object; one that is not square is no longer
                    // treated as round.
                    if (this.object.width != this.object.height) {
                        this.object.round = false;
                    }
                    advanceScript(3);
                    break;
                default:
                    break;
            }
            // Saves where the row stopped, for the next frame.
            levelPos[scriptIndex] = dataPos;
        }
    }

    /**
     * Adds points, doubled while double score is active; nothing counts in demo mode or while the
     * level-end panel shows.
     */
    private void addScore(int points) {
        if (!demoMode && !levelEnding) {
            int gained = doubleScore ? points * 2 : points;
            score += gained;
        }
    }

    /**
     * Fills the bonus pool with 50 entries.
     */
    private static void createBonuses() {
        for (int index = 0; index < 50; index++) {
            bonuses.add(new Bonus());
        }
    }

    /**
     * Applies a caught bonus type. Every pass first adds 20 points and requests the bonus sound,
     * then sets the effect's flag and start stamp or acts at once. The loop exists only for type
     * 22, which draws a random type from dropTypes and goes round again; dropTypes holds no 22, so
     * there are at most two passes.
     */
    private void applyBonus(int type) {
        int index = 0;
        while (true) {
            addScore(20);
            voiceActive[9] = true;
            switch (type) {
                case 0:
                    padGrown = true;
                    growStart = now;
                    voiceActive[3] = true;
                    // Each grow bonus widens the target width by one step, 200 to 240 to 280 to
                    // 320, and it stays at 320.
                    if (targetPadWidth == 200) {
                        targetPadWidth = 240;
                        break;
                    }
                    if (targetPadWidth == 240) {
                        targetPadWidth = 280;
                        break;
                    }
                    if (targetPadWidth == 280) {
                        targetPadWidth = 320;
                    }
                    break;
                case 1:
                    padShrunk = true;
                    targetPadWidth = 200;
                    shrinkStart = now;
                    voiceActive[4] = true;
                    break;
                case 2:
                    // Sticky replaces guns, rockets and pad lasers.
                    sticky = true;
                    guns = false;
                    rockets = false;
                    padLasers = false;
                    stickyStart = now;
                    break;
                case 3:
                    fastBalls = true;
                    ballSpeed = 26;
                    fastStart = now;
                    voiceActive[10] = true;
                    break;
                case 4:
                    slowBalls = true;
                    ballSpeed = 15;
                    slowStart = now;
                    voiceActive[5] = true;
                    break;
                case 5:
                    multiBall = true;
                    // Adds two extra balls while free slots remain.
                    spawnBall(1);
                    spawnBall(1);
                    break;
                case 6:
                    sticky = false;
                    // Guns replace sticky and rockets; balls held by glue are launched first.
                    releaseBalls();
                    rockets = false;
                    guns = true;
                    gunFireTime = now;
                    gunsStart = now;
                    break;
                case 7:
                    guns = false;
                    sticky = false;
                    releaseBalls();
                    rockets = true;
                    rocketsStart = now;
                    break;
                case 8:
                    // Only the first ball in play becomes an electric ball.
                    convertBall(6);
                    electricBall = true;
                    electricStart = now;
                    break;
                case 9:
                    safetyNet = true;
                    safetyNetStart = now;
                    break;
                case 10:
                    crazyBalls = true;
                    crazyStart = now;
                    spawnBall(3);
                    break;
                case 11:
                    aliensFrozen = true;
                    aliensFrozenStart = now;
                    break;
                case 12:
                    cloneBalls = true;
                    cloneStart = now;
                    // Every plain ball becomes a clone ball; while the effect lasts, updateGame
                    // adds clone balls until three are in play.
                    changeBallType(1, 5);
                    break;
                case 13:
                    megaBalls = true;
                    megaStart = now;
                    spawnBall(2);
                    break;
                case 14:
                    robot = true;
                    robotStart = now;
                    break;
                case 15:
                    // Adds an extra life, only in a running game and capped at 9.
                    if (gameRunning && SaveData.lives[currentPak] < 9) {
                        SaveData.lives[currentPak]++;
                    }
                    break;
                case 16:
                    mosquitoBalls = true;
                    mosquitoStart = now;
                    // Adds ten mosquito balls, limited by the free slots; they are cut back to one
                    // after 3 s.
                    for (; index < 10; index++) {
                        spawnBall(4);
                    }
                    break;
                case 17:
                    skipLevel = true;
                    break;
                case 18:
                    bombRain = true;
                    bombRainStart = now;
                    // The first bomb falls on the next frame, because the drop stamp is set one
                    // interval in the past.
                    bombDropTime = now - 200000L;
                    break;
                case 19:
                    // Metal and multi-hit blocks become single-hit glass.
                    for (int objectSlot = 0; objectSlot < objects.size(); objectSlot++) {
                        target = objects.get(objectSlot);
                        target.metal = false;
                        if (target.alive) {
                            if (target.name.equals("block9") || target.name.equals("block10") || target.name.equals("block10a")
                                    || target.name.equals("block11") || target.name.equals("block11a") || target.name.equals("block11b")
                                    || target.name.equals("block12") || target.name.equals("block12a") || target.name.equals("block12b")) {
                                setTargetImage("block34");
                                target.hitPoints = 1;
                                target.glass = true;
                            }
                            if (target.name.equals("cir10") || target.name.equals("cir11") || target.name.equals("cir11a")
                                    || target.name.equals("cir12") || target.name.equals("cir12a") || target.name.equals("cir12b")) {
                                setTargetImage("cir41");
                                target.hitPoints = 1;
                                target.glass = true;
                            }
                        }
                    }
                    break;
                case 20:
                    doubleScore = true;
                    doubleScoreStart = now;
                    break;
                case 21:
                    darkness = true;
                    // Darkness replaces pad lasers and tint: with their stamps at 0, their expiry
                    // checks pass as soon as now exceeds the duration.
                    padLasersStart = 0L;
                    tintStart = 0L;
                    darknessStart = now;
                    break;
                case 22:
                    // Type 22 picks a real type and runs the switch again.
                    type = dropTypes[MathUtils.randomInt(dropTypes.length - 1)];
                    continue;
                case 23:
                    shake = true;
                    shakeStart = now;
                    break;
                case 24:
                    padLasers = true;
                    // Pad lasers likewise cut short darkness and tint.
                    darknessStart = 0L;
                    tintStart = 0L;
                    padLasersStart = now;
                    break;
                case 25:
                    tinted = true;
                    padLasersStart = 0L;
                    darknessStart = 0L;
                    tintStart = now;
                    // Tint colours the sprites until the 10 s expiry restores white.
                    tintR = 0.5F;
                    tintB = 0.2F;
                    tintG = 0.8F;
                    tintAlpha = 1.0F;
                    break;
                case 26:
                    bigBalls = true;
                    bigBallsStart = now;
                    // Grows every ball except gun balls by 10, up to 100; setBallType at the 15 s
                    // expiry restores the default sizes.
                    for (; index < balls.size(); index++) {
                        this.mover = balls.get(index);
                        if (!this.mover.free && this.mover.ballType != 10) {
                            this.mover.width = this.mover.width + 10;
                            this.mover.height = this.mover.height + 10;
                            if (this.mover.width > 100) {
                                this.mover.height = 100;
                                this.mover.width = 100;
                            }
                        }
                    }
                    break;
                case 27:
                    smallBalls = true;
                    // Shrinks every ball except gun balls by 10, down to 32.
                    for (; index < balls.size(); index++) {
                        this.mover = balls.get(index);
                        if (!this.mover.free && this.mover.ballType != 10) {
                            this.mover.width = this.mover.width - 10;
                            this.mover.height = this.mover.height - 10;
                            if (this.mover.width < 32) {
                                this.mover.height = 32;
                                this.mover.width = 32;
                            }
                        }
                    }
                    break;
                case 28:
                    randomBalls = true;
                    randomBallsStart = now;
                    // Adds two balls of random types 1 to 9; the expiry turns special types back
                    // into plain balls.
                    spawnBall(MathUtils.randomIntRange(1, 9));
                    spawnBall(MathUtils.randomIntRange(1, 9));
                    break;
                case 29:
                    atomBalls = true;
                    atomStart = now;
                    spawnBall(7);
                    break;
                case 30:
                    addScore(100);
                    break;
                case 31:
                    gravity = true;
                    gravityStart = now;
                    antiGravity = false;
                    break;
                case 32:
                    antiGravity = true;
                    antiGravityStart = now;
                    gravity = false;
                    break;
                case 33:
                    // A fog that is already on keeps its current density and builds up again from
                    // there.
                    if (!fog) {
                        fogLevel = 0;
                    }
                    fogStep = 1;
                    fog = true;
                    fogStart = now;
                    break;
                case 34:
                    convertBall(8);
                    laserBall = true;
                    laserBallStart = now;
                    break;
                case 35:
                    chaos = true;
                    chaosStart = now;
                    chaosTime = now;
                    // Chaos cancels gravity and anti-gravity and re-aims balls every half second.
                    antiGravity = false;
                    gravity = false;
                    break;
                case 36:
                    // Shield ends sticky, rockets and guns through zeroed stamps, and outside demo
                    // mode slows the pad to speedX 300. drawPad fades the shield in, and restores
                    // speed 2000 when it has faded out.
                    stickyStart = 0L;
                    rocketsStart = 0L;
                    gunsStart = 0L;
                    shield = true;
                    shieldStart = now;
                    shieldStep = 2;
                    if (!demoMode) {
                        objects.get(0).speedX = 300;
                    }
                    break;
                case 38:
                    // Adds a freeze ball, which turns blocks it hits into frozen glass.
                    spawnBall(9);
                    freezeBall = true;
                    freezeBallStart = now;
                    break;
                case 39:
                    ghostBalls = true;
                    ghostStart = now;
                    break;
                case 40:
                    convertBall(10);
                    gunBall = true;
                    gunBallStart = now;
                    // The rest period counts as already over, so the first shot follows after the
                    // 25000-unit (0.25 s) shot interval.
                    gunBallPause = now - 300000L;
                    gunBallShotTime = now;
                    break;
                default:
                    break;
            }
            return;
        }
    }

    /**
     * Creating the pad first makes it always objects.get(0). It is centred 300 units above the
     * bottom and is indestructible and squashable.
     */
    private void createPad() {
        object = new Entity(screenWidth / 2, screenHeight - 300, "pad");
        object.setShadow("pad_sw");
        object.indestructible = true;
        object.pad = true;
        object.squashable = true;
        object.squashX = 20;
        object.squashY = 20;
        object.length = 50;
        objects.add(object);
    }

    private void convertBall(int type) {
        // Only the first ball in play changes type.
        for (int index = 0; index < balls.size(); index++) {
            target = balls.get(index);
            if (!target.free) {
                setBallType(type);
                break;
            }
        }
    }

    /**
     * Appends three alien slots after the script objects and holds the first spawn back.
     * alienSpawnTime is set 3 s ahead and updateGame waits a further 7 s, so the first alien
     * appears 10 s after loading.
     */
    private void createAliens() {
        for (int index = 0; index < 3; index++) {
            object = new Alien();
            object.speedX = 300;
            object.speedY = 300;
            objects.add(object);
        }
        alienCount = 0;
        alienSpawnTime = now + 300000L;
    }

    /**
     * Fills the particle pool with 200 entries.
     */
    private static void createParticles() {
        for (int index = 0; index < 200; index++) {
            particles.add(new Particle());
        }
    }

    /**
     * Draws the pad and its extras. The image depends on width (the normal set below 250,
     * otherwise the big set) and on the mode, with later checks winning: rockets over sticky over
     * guns, and the shield forcing the plain image. height takes the image height for the draw and
     * squash and is put back afterwards.
     */
    private void drawPad() {
        mover = objects.get(0);
        com.badlogic.gdx.graphics.g2d.TextureRegion region = padRegion;
        if (mover.width < 250) {
            if (guns) {
                region = gunPadRegion;
            }
            if (sticky) {
                region = gluePadRegion;
            }
            if (rockets) {
                region = rocketPadRegion;
            }
            if (shield) {
                region = padRegion;
            }
        } else {
            region = bigPadRegion;
            if (guns) {
                region = bigGunPadRegion;
            }
            if (sticky) {
                region = bigGluePadRegion;
            }
            if (rockets) {
                region = bigRocketPadRegion;
            }
            if (shield) {
                region = bigPadRegion;
            }
        }
        drawH = mover.height;
        mover.drawWidth = mover.width;
        mover.drawHeight = mover.height = region.regionHeight;
        if (mover.squashing && !shield) {
            mover.height = region.regionHeight;
            mover.updateSquash();
        }
        // Wide pads (over 190) that are not flying off show a flickering flame at each end,
        // 104/240 of the width from the centre; that is 104 units for a 240-wide pad.
        if (mover.width > 190 && mover.speedY == 0 && !shield) {
            com.badlogic.gdx.graphics.g2d.TextureRegion leftFlame = fireFrames[0][MathUtils.randomInt(2)];
            int leftX = mover.posX - mover.drawWidth * 104 / 240 - 37;
            drawSprite(leftFlame, MathUtils.randomIntRange(-2, 2) + leftX, mover.posY - 20, 74, 74);
            com.badlogic.gdx.graphics.g2d.TextureRegion rightFlame = fireFrames[0][MathUtils.randomInt(2)];
            int rightX = mover.posX + mover.drawWidth * 104 / 240 - 37;
            drawSprite(rightFlame, MathUtils.randomIntRange(-2, 2) + rightX, mover.posY - 20, 74, 74);
        }
        drawSprite(region, mover.posX - mover.drawWidth / 2, mover.posY + mover.drawHeight / 2 - mover.drawHeight, mover.drawWidth, mover.drawHeight);
        if (padLasers) {
            drawSpriteAt(laserEmitter, mover.posX - mover.drawWidth * 90 / 240 - 21, mover.posY - 60);
            drawSpriteAt(laserEmitter, mover.posX + mover.drawWidth * 90 / 240 - 21, mover.posY - 60);
            // The laser poles run from the top of the screen to the emitters. After 18 s they show
            // on roughly half of the frames, until the 20 s expiry.
            if (now <= padLasersStart + 1800000L || !MathUtils.randomBoolean()) {
                drawSprite(poleFrames[0][MathUtils.randomInt(3)], mover.posX - mover.drawWidth * 90 / 240 - 9, 0, 18, mover.posY - 54);
                drawSprite(poleFrames[0][MathUtils.randomInt(3)], mover.posX + mover.drawWidth * 90 / 240 - 9, 0, 18, mover.posY - 54);
            }
        }
        // The robot likewise flickers after 13 s, before its 15 s expiry.
        if (robot && (now <= robotStart + 1300000L || !MathUtils.randomBoolean())) {
            com.badlogic.gdx.graphics.g2d.TextureRegion flame = fireFrames[0][MathUtils.randomInt(2)];
            int flameX = mover.posX - 15;
            drawSprite(flame, MathUtils.randomIntRange(-2, 2) + flameX, mover.posY + 60, 30, 55);
            drawSpriteAt(robotRegion, mover.posX - robotRegion.regionWidth / 2, mover.posY + 20);
        }
        if (shield) {
            // shieldStep moves the alpha on each draw; at +2 it climbs from 5 to 255 in 125 draws.
            shieldAlpha += shieldStep;
            if (shieldAlpha > 255) {
                shieldAlpha = 255;
            }
            // Fading out below 10 ends the shield and restores full pad speed and squash.
            if (shieldAlpha < 10 && shieldStep == -2) {
                shield = false;
                shieldAlpha = 5;
                mover.speedX = 2000;
                mover.squashing = false;
            }
            batch.setColor(tintR, tintG, tintB, shieldAlpha / 255.0F);
            drawSprite(shieldRegion, mover.posX - mover.drawWidth / 2 - 10, mover.posY - mover.drawHeight / 2 - 5, mover.drawWidth + 20, mover.drawHeight + 10);
        }
        mover.height = drawH;
        // A pad flying off the level shows two jetpacks and their fading trail.
        if (mover.speedY != 0) {
            drawSprite(jetpackRegion, mover.posX - mover.drawWidth * 46 / 240 - 25, mover.posY - jetpackRegion.regionHeight / 2, 50, jetpackRegion.regionHeight);
            drawSprite(jetpackRegion, mover.posX + mover.drawWidth * 46 / 240 - 25, mover.posY - jetpackRegion.regionHeight / 2, 50, jetpackRegion.regionHeight);
            for (int step = 0; step < mover.trailLength; step++) {
                batch.setColor(tintR, tintG, tintB, (float) (mover.trailLength - step) / mover.trailLength);
                drawSprite(glowFrames[0][1], mover.points[step].posX - 30, mover.points[step].posY + 30, 60, 60);
            }
        }
    }

    // Sets the ball's direction from where it hit the pad; its speed stays.
    private void bounceOffPad() {
        // mover is the ball and target the pad; a ball exactly at the centre goes right.
        if (mover.posX < target.posX) {
            mover.dirX = -1;
        } else {
            mover.dirX = 1;
        }
        // Example: a 240-wide pad has zones 24 wide, so a hit 60 from the centre is zone 2 and
        // gives the heading bounceAngles[2] = 60. The pad must be at least 10 wide.
        int zone = Math.abs(mover.posX - target.posX) / (target.width / 10);
        if (zone > 9) {
            zone = 9;
        }
        mover.setHeading(bounceAngles[zone]);
        // The outermost zone also forces the ball upward.
        if (zone == 9) {
            mover.dirY = -1;
        }
    }

    // Endless mode: stacks random patterns, skipping any that overlap what is already placed.
    private void buildRandomLevel() {
        // Tries all 110 patterns in random order. Each attempt appends one pattern's rows after
        // those already accepted, rebuilds all objects from scratch and runs every script. It then
        // tests the new pattern's objects, enlarged by 10 units, against the accepted ones; an
        // overlap makes the next attempt overwrite those rows. If the final attempt overlapped,
        // the level is rebuilt from the accepted rows only.
        newDemoLevel = false;
        levelLoaded = true;
        bannerVisible = true;
        bannerStart = now;
        bannerAlpha = 255;
        this.patternRow = 1;
        patternsUsed = 0;
        for (int index = 0; index < patternUsed.length; index++) {
            patternUsed[index] = false;
        }
        boolean overlapping = false;
        int firstRow = 1;
        while (patternsUsed < patternUsed.length) {
            objects.clear();
            createPad();
            firstRow = this.patternRow;
            // Rows from patternRow on are cleared, so a rejected pattern leaves nothing behind.
            for (int row = this.patternRow; row < levelData.length; row++) {
                for (int column = 0; column < levelData[row].length; column++) {
                    levelData[row][column] = 0;
                }
            }
            for (int row = 0; row < levelPos.length; row++) {
                levelPos[row] = 0;
            }
            int pattern;
            do {
                pattern = MathUtils.randomIntRange(0, patternUsed.length - 1);
            } while (patternUsed[pattern]);
            patternUsed[pattern] = true;
            patternsUsed++;
            // Slots 0 to 109 map to files p1 to p110.
            pattern++;
            byte[] data = com.badlogic.gdx.Gdx.files.internal("level/pattern/p" + pattern + ".ab3").readBytes();
            int row = this.patternRow;
            int position = 0;
            int column = 0;
            while (position < data.length) {
                int low = data[position];
                int high = data[position + 1];
                position += 2;
                if (low < 0) {
                    low += 256;
                }
                int value;
                if (high > 0) {
                    value = low + high * 256;
                } else {
                    high += 256;
                    value = low + high * 256 - 65536;
                }
                levelData[row][column] = value;
                column++;
                if (value == 12345) {
                    row++;
                    column = 0;
                }
            }
            this.patternRow = row;
            scriptCount = this.patternRow;
            for (int index = 0; index < scriptCount; index++) {
                object = new Entity();
                objects.add(object);
            }
            for (int index = 0; index < linkIndices.length; index++) {
                linkIndices[index] = 0;
                linkAnchors[index] = 0;
                triggers[index] = false;
                counters[index] = 0;
            }
            for (int index = 2; index < curves.length; index++) {
                curves[index].controlPoints.clear();
                curves[index].curvePoints.clear();
                curves[index].running = false;
                curves[index].reversing = false;
                curves[index].looping = false;
            }
            teleportCount = 0;
            runScripts();
            // One update settles orbit and link positions before the overlap test.
            for (int index = 1; index < objects.size(); index++) {
                mover = objects.get(index);
                mover.update();
            }
            overlapping = false;
            // Objects from firstRow on belong to the new pattern, since object index equals row
            // index.
            for (int index = firstRow; index < objects.size(); index++) {
                target = objects.get(index);
                if (target.alive) {
                    targetWidth = target.width + 10;
                    targetHeight = target.height + 10;
                    linkOffsetX = target.posX;
                    linkOffsetY = target.posY;
                    if (target.parent > 0 && !target.spinning) {
                        applyParentOffset(target.parent, target.chainParents);
                    }
                    targetX = linkOffsetX + marginX;
                    targetY = linkOffsetY;
                    objectIndex = 1;
                    // Each is compared against every live object of the accepted rows; round pairs
                    // use a circle test.
                    while (objectIndex < firstRow) {
                        mover = objects.get(objectIndex);
                        if (mover.alive) {
                            moverWidth = mover.width;
                            moverHeight = mover.height;
                            moverX = mover.posX + marginX;
                            moverY = mover.posY;
                            linkOffsetX = mover.posX;
                            linkOffsetY = mover.posY;
                            if (mover.parent > 0 && !mover.spinning) {
                                applyParentOffset(mover.parent, mover.chainParents);
                            }
                            moverX = linkOffsetX + marginX;
                            moverY = linkOffsetY;
                            if (mover.round && target.round) {
                                int dx = moverX - targetX;
                                int dy = moverY - targetY;
                                int reach = (moverWidth + targetWidth) / 2;
                                if (dx * dx + dy * dy < reach * reach) {
                                    overlapping = true;
                                }
                            } else if (collides()) {
                                overlapping = true;
                            }
                        }
                        objectIndex++;
                    }
                }
            }
            if (overlapping) {
                this.patternRow = firstRow;
            }
        }
        // The last pattern tried was rejected, so objects are rebuilt from the accepted rows.
        if (overlapping) {
            objects.clear();
            createPad();
            for (int row = 0; row < levelPos.length; row++) {
                levelPos[row] = 0;
            }
            scriptCount = firstRow;
            for (int index = 0; index < scriptCount; index++) {
                object = new Entity();
                objects.add(object);
            }
            for (int index = 0; index < linkIndices.length; index++) {
                linkIndices[index] = 0;
                linkAnchors[index] = 0;
                triggers[index] = false;
                counters[index] = 0;
            }
            for (int index = 2; index < curves.length; index++) {
                curves[index].controlPoints.clear();
                curves[index].curvePoints.clear();
                curves[index].running = false;
                curves[index].reversing = false;
                curves[index].looping = false;
            }
            teleportCount = 0;
            runScripts();
        }
        createAliens();
    }

    /**
     * Ends every timed effect but gunBall, frees the pooled objects and places one resting ball on
     * the pad.
     */
    private void resetRound() {
        bombRain = false;
        ghostBalls = false;
        freezeBall = false;
        shield = false;
        skipLevel = false;
        robot = false;
        chaos = false;
        laserBall = false;
        electricBall = false;
        fog = false;
        gravity = false;
        antiGravity = false;
        doubleScore = false;
        atomBalls = false;
        randomBalls = false;
        aliensFrozen = false;
        darkness = false;
        bigBalls = false;
        smallBalls = false;
        slowBalls = false;
        fastBalls = false;
        padLasers = false;
        shake = false;
        tinted = false;
        rockets = false;
        guns = false;
        cloneBalls = false;
        mosquitoBalls = false;
        megaBalls = false;
        crazyBalls = false;
        safetyNet = false;
        sticky = false;
        padGrown = false;
        padShrunk = false;
        multiBall = false;
        // Empties the pools: bullets, bonuses with their trails, and particles.
        for (int index = 0; index < bulletPool.bullets.size(); index++) {
            bulletPool.bullets.get(index).active = false;
        }
        bulletPool.activeCount = 0;
        for (int index = 0; index < bonuses.size(); index++) {
            bonuses.get(index).free = true;
            bonuses.get(index).trailLength = 0;
        }
        bonusCounter = 0;
        for (int index = 0; index < particles.size(); index++) {
            particles.get(index).free = true;
        }
        roundResetPending = false;
        // Brightness, shield and tint go back to their starting values.
        darknessLevel = 100;
        shieldAlpha = 5;
        shieldStep = 2;
        gunBallShots = 0;
        tintR = 1.0F;
        tintG = 1.0F;
        tintB = 1.0F;
        tintAlpha = 1.0F;
        // The pad returns to the centre at width 80; since targetPadWidth is 240, updateGame grows
        // it from there.
        object = objects.get(0);
        object.setPosition(screenWidth / 2, screenHeight - 300);
        object.width = 80;
        object.passThrough = false;
        object.speedY = 0;
        // speedX 2000 is the normal pad speed; the shield bonus lowers it to 300.
        object.speedX = 2000;
        padTargetX = screenWidth / 2;
        targetPadWidth = 240;
        for (int index = 0; index < balls.size(); index++) {
            balls.get(index).free = true;
        }
        // Ball slot 0 becomes the single plain ball, resting 60 units right of the pad centre and
        // 1 unit above its top.
        drawnBall = balls.get(0);
        drawnBall.width = 60;
        drawnBall.height = 60;
        drawnBall.ballType = 1;
        drawnBall.setShadow("shadow1");
        drawnBall.free = false;
        drawnBall.setPosition(screenWidth / 2 + 60, screenHeight - 300 - object.height / 2 - drawnBall.height / 2 - 1);
        drawnBall.dirX = 0;
        drawnBall.dirY = 0;
        drawnBall.speedX = 0;
        drawnBall.speedY = 0;
        drawnBall.trailLength = 0;
        activeBalls = 1;
        // Default ball speed.
        ballSpeed = 22;
        roundResetPending = false;
        lastBeamTarget = -1;
        lastHitTime = now;
        lastLaunchTime = now;
        held = false;
        touching = false;
        tapped = false;
        levelEnding = false;
    }

    // Game time in 10 microsecond units, excluding time spent paused.
    private static long gameTime() {
        // Example: two seconds of play add 200000 to the result.
        return System.nanoTime() / 10000L - pausedTime;
    }

    private void updateTime() {
        // frameDelta is measured against the previous now, before now is updated.
        frameDelta = (int) (gameTime() - now);
        // frameCounter moves only when more than 1000 units (10 ms) have passed since the last
        // tick, so animation speed does not follow the frame rate.
        if ((now = gameTime()) > lastTick + 1000L) {
            lastTick = now;
            if (++frameCounter > 100000) {
                frameCounter = 0;
            }
        }
        // A gap over 5000 units (50 ms), such as after a stall, counts as 1500 (15 ms).
        if (frameDelta > 5000) {
            frameDelta = 1500;
        }
    }

    /**
     * Tests box overlap by centre and size with strict comparisons, so boxes that only touch do
     * not collide. A 20-wide mover at x 100 spans 90 to 110 and a 20-wide target at 120 spans 110
     * to 130, and 110 < 110 fails.
     */
    private boolean collides() {
        return targetX - targetWidth / 2 < moverX + moverWidth / 2 && moverX - moverWidth / 2 < targetX + targetWidth / 2
                && targetY - targetHeight / 2 < moverY + moverHeight / 2 && moverY - moverHeight / 2 < targetY + targetHeight / 2;
    }

    /**
     * Moves the mover from a teleport it overlaps to another teleport chosen at random. Nothing
     * happens with fewer than two teleports, or while the entered one is still squashing. Because
     * the exit is squashed too, the mover does not bounce straight back from it.
     */
    private void checkTeleports() {
        int index = 0;
        while (index < teleportCount) {
            target = objects.get(teleports[index]);
            linkOffsetX = target.posX + target.shiftX;
            linkOffsetY = target.posY + target.shiftY;
            if (target.parent > 0 && !target.spinning) {
                applyParentOffset(target.parent, target.chainParents);
            }
            targetX = linkOffsetX + marginX;
            targetY = linkOffsetY;
            targetWidth = target.width;
            targetHeight = target.height;
            boolean inside;
            // A round mover uses a circle test that counts touching; other movers use the box
            // test.
            if (mover.round) {
                int dx = moverX - targetX;
                int dy = moverY - targetY;
                int reach = (moverWidth + targetWidth) / 2;
                inside = dx * dx + dy * dy <= reach * reach;
            } else {
                inside = collides();
            }
            if (!inside || teleportCount <= 1 || target.squashing) {
                index++;
                continue;
            }
            int exit;
            do {
                // randomInt includes its bound, so any teleport except the entered one can be
                // chosen.
                exit = MathUtils.randomInt(teleportCount - 1);
            } while (exit == index);
            target.squash();
            target = objects.get(teleports[exit]);
            target.squash();
            linkOffsetX = target.posX + target.shiftX;
            linkOffsetY = target.posY + target.shiftY;
            if (target.parent > 0 && !target.spinning) {
                applyParentOffset(target.parent, target.chainParents);
            }
            // Ball positions include marginX, while other objects' positions do not.
            if (mover.ball) {
                mover.setPosition(linkOffsetX + marginX, linkOffsetY);
            } else {
                mover.setPosition(linkOffsetX, linkOffsetY);
            }
            voiceActive[14] = true;
            break;
        }
    }

    /**
     * Tests mover against each object, bounces it off the side it overlaps least, pushes a free
     * ball out of the overlap, then applies the hit and squashes. Aliens meet only aliens and
     * other objects only non-aliens, while balls and the pad meet both. Mega balls (type 2) keep
     * their direction through destructible objects.
     */
    private void resolveCollisions() {
        for (int index = 0; index < objects.size(); index++) {
            // Balls are not in objects, so objectIndex matters only for non-ball movers.
            if (mover.ball || index != objectIndex) {
                target = objects.get(index);
                collided = false;
                if (target.alive && !target.passThrough && !target.dying
                        && (mover.alien == target.alien || mover.ball && target.alien || mover.pad && target.alien)) {
                    linkOffsetX = target.posX + target.shiftX;
                    linkOffsetY = target.posY + target.shiftY;
                    if (target.parent > 0 && !target.spinning) {
                        applyParentOffset(target.parent, target.chainParents);
                    }
                    this.targetX = linkOffsetX;
                    // The pad's target box has no marginX, like its mover box.
                    if (!target.pad) {
                        this.targetX = linkOffsetX + marginX;
                    }
                    this.targetY = linkOffsetY;
                    targetWidth = target.width;
                    targetHeight = target.height;
                    // Two round shapes use a circle test; any other pair uses the box test.
                    if (mover.round && target.round) {
                        int dx = this.moverX - this.targetX;
                        int dy = this.moverY - this.targetY;
                        int reach = (moverWidth + targetWidth) / 2;
                        if (dx * dx + dy * dy < reach * reach) {
                            collided = true;
                            int distanceX;
                            int sideX;
                            if (this.moverX > this.targetX) {
                                distanceX = this.moverX - this.targetX;
                                sideX = 1;
                            } else {
                                distanceX = this.targetX - this.moverX;
                                sideX = -1;
                            }
                            int distanceY;
                            int sideY;
                            if (this.moverY > this.targetY) {
                                distanceY = this.moverY - this.targetY;
                                sideY = 1;
                            } else {
                                distanceY = this.targetY - this.moverY;
                                sideY = -1;
                            }
                            // Push the mover out to the contact distance along the line between centres.
                            int contact = (moverWidth + targetWidth) / 2 + 2;
                            float contactSquared = contact * contact;
                            int offsetY = this.targetY - this.moverY;
                            int offsetX = this.targetX - this.moverX;
                            float distanceSquared = offsetY * offsetY + offsetX * offsetX;
                            pushX = MathUtils.round(this.targetX - offsetX * contactSquared / distanceSquared);
                            pushY = MathUtils.round(this.targetY - contactSquared * offsetY / distanceSquared);
                            // The axis with the smaller centre distance flips. A ball closer
                            // horizontally than vertically was hit from above or below, so it
                            // reverses dirY.
                            if (distanceX <= distanceY) {
                                if (mover.ball) {
                                    if (target.indestructible || mover.ballType != 2) {
                                        mover.dirY = sideY;
                                        mover.bounced = 1;
                                    }
                                } else {
                                    mover.dirY = sideY;
                                }
                            }
                            if (distanceX > distanceY) {
                                if (mover.ball) {
                                    if (target.indestructible || mover.ballType != 2) {
                                        mover.dirX = sideX;
                                        mover.bounced = 1;
                                    }
                                } else {
                                    mover.dirX = sideX;
                                }
                            }
                            // Only a free-moving ball is moved: not a resting ball, one on a
                            // linear move, one attached to a parent, or an atom ball.
                            if (mover.speedX != 0 && !mover.linearMoving && mover.parent == 0 && mover.ballType != 7 && mover.ball) {
                                mover.setPosition(pushX, pushY);
                                this.moverX = pushX;
                                this.moverY = pushY;
                            }
                        }
                    } else {
                        collided = false;
                        if (collides()) {
                            collided = true;
                            int depthX;
                            int sideX;
                            if (this.moverX > this.targetX) {
                                depthX = this.targetX + targetWidth / 2 - this.moverX + moverWidth / 2;
                                sideX = 1;
                            } else {
                                depthX = this.moverX + moverWidth / 2 - this.targetX + targetWidth / 2;
                                sideX = -1;
                            }
                            int depthY;
                            int sideY;
                            if (this.moverY > this.targetY) {
                                depthY = this.targetY + targetHeight / 2 - this.moverY + moverHeight / 2;
                                sideY = 1;
                            } else {
                                depthY = this.moverY + moverHeight / 2 - this.targetY + targetHeight / 2;
                                sideY = -1;
                            }
                            // depthX and depthY are the overlap sizes, and the smaller one decides
                            // the side; for example, depthX 20 and depthY 5 push the mover out
                            // vertically.
                            if (depthX >= depthY) {
                                if (sideY == 1) {
                                    pushY = this.targetY + targetHeight / 2 + moverHeight / 2 + 1;
                                }
                                if (sideY == -1) {
                                    pushY = this.targetY - targetHeight / 2 - moverHeight / 2 - 1;
                                }
                                if (mover.ball) {
                                    if (target.indestructible || mover.ballType != 2) {
                                        mover.dirY = sideY;
                                        mover.bounced = 1;
                                    }
                                } else {
                                    mover.dirY = sideY;
                                }
                            } else {
                                if (sideX == 1) {
                                    pushX = this.targetX + targetWidth / 2 + moverWidth / 2 + 1;
                                }
                                if (sideX == -1) {
                                    pushX = this.targetX - targetWidth / 2 - moverWidth / 2 - 1;
                                }
                                if (mover.ball) {
                                    if (target.indestructible || mover.ballType != 2) {
                                        mover.dirX = sideX;
                                        mover.bounced = 1;
                                    }
                                } else {
                                    mover.dirX = sideX;
                                }
                            }
                            // As with round targets, only a free-moving ball is moved out of the
                            // overlap, along the axis it bounced on.
                            if (mover.speedX != 0 && !mover.linearMoving && mover.parent == 0 && mover.ballType != 7 && mover.ball) {
                                if (depthX >= depthY) {
                                    this.moverY = pushY;
                                } else {
                                    this.moverX = pushX;
                                }
                                mover.setPosition(this.moverX, this.moverY);
                            }
                        }
                    }
                    // The pad touching an alien kills it without bouncing.
                    if (collided && mover.pad && target.alien) {
                        hitTarget(3);
                        collided = false;
                    }
                    if (collided && mover.ball) {
                        hitTarget(1);
                        // Atom balls hit everything within three times their size.
                        if (explosive) {
                            explosive = false;
                            moverWidth *= 3;
                            moverHeight *= 3;
                            resolveCollisions();
                        }
                    }
                    if (collided) {
                        if (mover.squashable) {
                            mover.squash();
                        }
                        if (target.squashable) {
                            target.squash();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one game frame. It updates time, scripts, alien spawns, curves, objects, balls with
     * their effects, collisions and autopilot, then the pad's resize, steering and launch, and
     * bullets. It then draws shadows, objects, pad, balls, bullets, particles and bonuses, ends
     * timed effects, draws the safety net and HUD, and handles level clear, fly-off and the end
     * panel. updateMenu calls it for the demo game.
     */
    private void updateGame() {
        batch.setColor(tintR, tintG, tintB, 1.0F);
        updateTime();
        runScripts();
        // Every 7 s, while fewer than three aliens live and they are not frozen, the next dead
        // slot from the end is reused. The aliens are the last three objects, so the search stops
        // among them.
        if (!aliensFrozen && alienCount < 3 && now > alienSpawnTime + 700000L) {
            alienSpawnTime = now;
            alienCount++;
            int index = objects.size();
            do {
                index--;
                object = objects.get(index);
            } while (object.alive);
            // Picks a random spot at least 100 units from the sides, between 100 from the top and
            // 800 above the bottom.
            object.setPosition(MathUtils.randomIntRange(100, screenWidth - 100), MathUtils.randomIntRange(100, screenHeight - 800));
            object.alive = true;
            object.alienKind = MathUtils.randomInt(6);
            object.alienFrame = 0;
            object.dirX = MathUtils.randomBoolean() ? 1 : -1;
            object.dirY = MathUtils.randomBoolean() ? 1 : -1;
            object.setHeading(MathUtils.randomIntRange(20, 70));
            object.width = 20;
            object.height = 20;
        }
        lastFrameTime = now;
        // Sound requests collect in voiceActive during the frame, and render() plays each one once at
        // the end.
        for (int index = 0; index < voiceActive.length; index++) {
            voiceActive[index] = false;
        }
        // Curves 0 and 1 are fixed; script curves are recomputed while running.
        for (int index = 2; index < curves.length; index++) {
            if (curves[index].running) {
                curves[index].computeCurve();
            }
        }
        updateObjects();
        if (!levelEnding) {
            ballIndex = 0;
            int lowestY = 0;
            while (ballIndex < balls.size()) {
                mover = balls.get(ballIndex);
                if (!mover.free) {
                    mover.update();
                    // Anti-gravity below y 300: a falling ball flattens by one degree a frame
                    // until it turns upward, then steepens up to 30 degrees.
                    if (antiGravity && mover.posY > 300) {
                        if (mover.dirY == 1 && mover.heading >= 0) {
                            mover.heading--;
                            if (mover.heading < 0) {
                                mover.dirY = -1;
                                mover.heading = 1;
                            }
                            mover.setHeading(mover.heading);
                        }
                        if (mover.dirY == -1 && mover.heading < 30) {
                            mover.heading++;
                            mover.setHeading(mover.heading);
                        }
                    }
                    // Gravity mirrors this: a rising ball flattens until it turns downward, then
                    // steepens up to 70 degrees.
                    if (gravity) {
                        if (mover.dirY == -1 && mover.heading >= 0) {
                            mover.heading--;
                            if (mover.heading < 0) {
                                mover.dirY = 1;
                                mover.heading = 1;
                            }
                            mover.setHeading(mover.heading);
                        }
                        if (mover.dirY == 1 && mover.heading < 70) {
                            mover.heading++;
                            mover.setHeading(mover.heading);
                        }
                    }
                    // Chaos re-aims a ball at 20 to 80 degrees every 50000 units (0.5 s); the
                    // stamp is shared, so only one ball changes per interval.
                    if (chaos && now > chaosTime + 50000L) {
                        chaosTime = now;
                        mover.setHeading(MathUtils.randomIntRange(20, 80));
                    }
                    // Once its rest period has lasted 3 s, a gun ball fires every 25000 units
                    // (0.25 s), from 40 units ahead along aimDeg.
                    if (mover.ballType == 10 && now > gunBallPause + 300000L && now > gunBallShotTime + 25000L) {
                        gunBallShotTime = now;
                        if (--gunBallShots == 0) {
                            gunBallPause = now;
                        }
                        int angle = mover.aimDeg;
                        int startX = (int) (mover.posX - sinTable[angle] * 40.0F);
                        int startY = (int) (mover.posY - cosTable[angle] * 40.0F);
                        bulletPool.fire(startX, startY, angle, 3);
                        voiceActive[7] = true;
                    }
                    if (!mover.free) {
                        moverX = mover.posX;
                        moverY = mover.posY;
                        // Moving balls record trails, while resting ones let the trail shrink by
                        // one point a frame.
                        if (mover.speedX != 0) {
                            mover.recordTrail();
                            // Drop a bonus when nothing has been hit for a long time.
                            if (now > lastHitTime + 2000000L) {
                                spawnBonus(screenWidth / 2, 200, MathUtils.randomInt(34));
                                lastHitTime = now;
                            }
                        }
                        if (mover.speedX == 0 && mover.trailLength > 0) {
                            mover.trailLength--;
                        }
                        moverWidth = mover.width;
                        moverHeight = mover.height;
                        // Atom balls get the enlarged second collision pass.
                        explosive = mover.ballType == 7;
                        // Only a ball with a horizontal direction and vertical speed can be
                        // teleported.
                        if (mover.dirX != 0 && mover.speedY != 0) {
                            checkTeleports();
                        }
                        resolveCollisions();
                        // Autopilot follows the lowest falling ball or bonus.
                        if (robot || demoMode) {
                            // The autopilot follows the lowest falling ball between y 500 and the
                            // pad, unless the player is touching. A bonus more than 300 units
                            // below the ball and above the pad takes priority.
                            if (mover.dirY == 1 && mover.posY > 500 && mover.posY < objects.get(0).posY && mover.posY > lowestY && !touching) {
                                lowestY = mover.posY;
                                padTargetX = mover.posX;
                            }
                            for (int index = 0; index < bonuses.size(); index++) {
                                Bonus bonus = bonuses.get(index);
                                if (!bonus.free && bonus.posY < objects.get(0).posY && bonus.posY > mover.posY + 300) {
                                    padTargetX = bonus.posX;
                                    lowestY = bonus.posY;
                                }
                            }
                        }
                    }
                }
                ballIndex++;
            }
            this.target = objects.get(0);
            // Starts a width animation toward targetPadWidth when the widths differ and none is
            // running.
            if (this.target.width != targetPadWidth && !this.target.resizing) {
                if (this.target.width < targetPadWidth) {
                    this.target.resizeDirection = 1;
                } else {
                    this.target.resizeDirection = -1;
                }
                this.target.resizeValue = this.target.width;
                this.target.resizeFixed = this.target.resizeValue * 100000;
                this.target.resizeTarget = targetPadWidth;
                this.target.resizing = true;
                this.target.resizeSpeed = 300;
            }
            if (this.target.resizing) {
                // Works in fixed point times 100000 at 300 units per second, so a 1500-unit frame
                // adds 4.5 units.
                this.target.resizeFixed += this.target.resizeDirection * frameDelta * this.target.resizeSpeed;
                this.target.resizeValue = this.target.resizeFixed / 100000;
                if (this.target.resizeDirection == 1 && this.target.resizeValue >= this.target.resizeTarget
                        || this.target.resizeDirection == -1 && this.target.resizeValue <= this.target.resizeTarget) {
                    this.target.resizeValue = this.target.resizeTarget;
                    this.target.resizing = false;
                }
                this.target.width = this.target.resizeValue;
            }
            // Balls resting on the pad stay within its inner part.
            for (int index = 0; index < balls.size(); index++) {
                mover = balls.get(index);
                if (!mover.free && mover.speedX == 0) {
                    int offset = mover.posX - this.target.posX;
                    // The limit is 75% of the half-width: for a 240-wide pad, a ball 100 units off
                    // centre is put back at 90.
                    if (Math.abs(offset) > this.target.width / 2 * 75 / 100) {
                        int clamped = offset >= 0 ? this.target.width / 2 * 75 / 100 : -(this.target.width / 2) * 75 / 100;
                        mover.setPosition(clamped + this.target.posX, this.target.posY - this.target.height / 2 - mover.height / 2 - 1);
                    }
                }
            }
            // Touches below the pad's top steer it while a game runs, and the robot and demo steer
            // it through padTargetX. A flying pad is not steered.
            if ((held || touching) && touchY > this.target.posY - this.target.height || robot || demoMode) {
                if ((held || touching) && touchY > this.target.posY - this.target.height && gameRunning) {
                    padTargetX = touchX;
                }
                if (this.target.speedY == 0) {
                    if (padTargetX > this.target.posX) {
                        this.target.dirX = 1;
                    }
                    if (padTargetX < this.target.posX) {
                        this.target.dirX = -1;
                    }
                }
            }
            this.target.update();
            // On reaching or passing padTargetX the pad stops exactly there.
            if (this.target.posX <= padTargetX && this.target.dirX == -1 || this.target.posX >= padTargetX && this.target.dirX == 1) {
                this.target.dirX = 0;
                this.target.setPosition(padTargetX, this.target.posY);
            }
            // A tap above the pad, or every 2 s in demo mode, launches the first resting ball and
            // hides the banner, plus the ad outside demo mode.
            if (wasTapped() && touchY < this.target.posY - this.target.height || demoMode && now > this.lastLaunchTime + 200000L) {
                this.lastLaunchTime = now;
                bannerVisible = false;
                if (bannerOn && !demoMode) {
                    adController.hideAd();
                }
                int index;
                for (index = 0; index < balls.size() && (balls.get(index).free || balls.get(index).speedX != 0); index++) {
                }
                if (index < balls.size()) {
                    mover = balls.get(index);
                    if (!mover.free && mover.speedX == 0) {
                        mover.speedX = 400;
                        mover.speedY = 20;
                        mover.dirY = -1;
                        bounceOffPad();
                        lastHitTime = now;
                    }
                }
            }
        }
        for (int index = 0; index < bulletPool.bullets.size(); index++) {
            this.bullet = bulletPool.bullets.get(index);
            if (this.bullet.active) {
                // Bullets move in fixed point times 100000, subtracting the velocity, so positive
                // velocities move up and left.
                this.bullet.fixedX -= frameDelta * this.bullet.velocityX;
                this.bullet.fixedY -= frameDelta * this.bullet.velocityY;
                this.bullet.posX = this.bullet.fixedX / 100000;
                this.bullet.posY = this.bullet.fixedY / 100000;
                // Rocket frames cycle from 0 to 19.
                if (this.bullet.kind == 2 && frameCounter % 3 == 0) {
                    this.bullet.frame++;
                    if (this.bullet.frame > 19) {
                        this.bullet.frame = 0;
                    }
                }
                // Bullets more than 300 units beyond any edge are retired.
                if (this.bullet.posX < -300 || this.bullet.posX > screenWidth + 300 || this.bullet.posY < -300 || this.bullet.posY > screenHeight + 300) {
                    this.bullet.active = false;
                    this.bullet.pool.activeCount--;
                }
                if (this.bullet.kind == 2 || this.bullet.kind == 4) {
                    this.bullet.recordTrail();
                }
                moverX = this.bullet.posX;
                moverY = this.bullet.posY;
                moverWidth = this.bullet.width;
                moverHeight = this.bullet.height;
                if (this.bullet.active) {
                    for (int objectSlot = 1; objectSlot < objects.size(); objectSlot++) {
                        this.target = objects.get(objectSlot);
                        if (this.target.alive && !this.target.passThrough && !this.target.dying) {
                            targetWidth = this.target.width;
                            targetHeight = this.target.height;
                            linkOffsetX = this.target.posX;
                            linkOffsetY = this.target.posY;
                            if (this.target.parent > 0 && !this.target.spinning) {
                                applyParentOffset(this.target.parent, this.target.chainParents);
                            }
                            targetX = linkOffsetX + marginX;
                            targetY = linkOffsetY;
                            if (collides()) {
                                // Gun and gun-ball bullets hit as source 3; rockets and bombs hit
                                // as source 2 with the explosion sound.
                                if (this.bullet.kind != 2 && this.bullet.kind != 4) {
                                    hitTarget(3);
                                } else {
                                    hitTarget(2);
                                    voiceActive[8] = true;
                                }
                                if (this.target.squashable) {
                                    this.target.squash();
                                }
                                // hitsLeft counts the targets a bullet may still pass through; at
                                // 0 it is retired.
                                this.bullet.hitsLeft--;
                                if (this.bullet.hitsLeft == 0) {
                                    this.bullet.active = false;
                                    this.bullet.trailLength = 0;
                                    bulletPool.activeCount--;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Darkness lowers the sprites' alpha one step per frame toward 0; afterwards brightness
        // climbs back one step per frame to 100.
        if (darkness) {
            darknessLevel--;
            if (darknessLevel < 0) {
                darknessLevel = 0;
            }
            tintB = 1.0F;
            tintR = 1.0F;
            tintG = 1.0F;
            tintAlpha = darknessLevel / 100.0F;
            batch.setColor(tintR, tintG, tintB, tintAlpha);
        }
        if (!darkness && darknessLevel != 100) {
            darknessLevel++;
            if (darknessLevel > 100) {
                darknessLevel = 100;
            }
            tintB = 1.0F;
            tintR = 1.0F;
            tintG = 1.0F;
            tintAlpha = darknessLevel / 100.0F;
        }
        batch.setColor(tintR, tintG, tintB, tintAlpha);
        // Draw order sets the layering: shadows, objects, pad, balls, bullets, particles and
        // bonuses, then the net and HUD on top.
        drawShadows();
        drawObjects();
        batch.setColor(tintR, tintG, tintB, 1.0F);
        drawPad();
        drawBalls();
        for (int index = 0; index < bulletPool.bullets.size(); index++) {
            this.bullet = bulletPool.bullets.get(index);
            if (this.bullet.active) {
                // Trail glows sit half a height behind a rocket and on the other side for other
                // bullets; the glow for non-rocket kinds depends on the background choice.
                if (this.bullet.trailLength > 0) {
                    for (int step = 0; step < this.bullet.trailLength; step++) {
                        int offset = this.bullet.height / 2;
                        com.badlogic.gdx.graphics.g2d.TextureRegion glow;
                        if (this.bullet.kind == 2) {
                            glow = glowFrames[0][1];
                        } else {
                            glow = SaveData.backgroundIndex == 2 ? glowFrames[0][7] : glowFrames[0][2];
                            offset = -offset;
                        }
                        batch.setColor(tintR, tintG, tintB, (float) (this.bullet.trailLength - step) / this.bullet.trailLength);
                        int size = this.bullet.width;
                        drawSprite(glow, this.bullet.points[step].posX - size / 2, this.bullet.points[step].posY + offset, size, size);
                    }
                }
                batch.setColor(tintR, tintG, tintB, 1.0F);
                com.badlogic.gdx.graphics.g2d.TextureRegion region = bulletRegion;
                if (this.bullet.kind == 2) {
                    region = rocketFrames[0][this.bullet.frame];
                }
                if (this.bullet.kind == 4) {
                    region = bombRegion;
                }
                // Bullets with no sideways speed are drawn upright, and the others rotate to their
                // angle.
                if (this.bullet.velocityX == 0) {
                    drawSprite(region, this.bullet.posX - this.bullet.width / 2, this.bullet.posY - this.bullet.height / 2, this.bullet.width, this.bullet.height);
                } else {
                    drawRotatedSprite(region, this.bullet.posX, this.bullet.posY, this.bullet.width, this.bullet.height, this.bullet.angle);
                }
            }
        }
        batch.setColor(tintR, tintG, tintB, tintAlpha);
        for (int index = 0; index < particles.size(); index++) {
            this.particle = particles.get(index);
            if (!this.particle.free) {
                // Age is the fixed-point progress divided by 100000. A particle frees itself once
                // past its lifetime, or when any edge leaves the screen.
                this.particle.progress += frameDelta * this.particle.speed;
                this.particle.age = this.particle.progress / 100000;
                this.particle.posX = this.particle.originX;
                this.particle.posY = this.particle.originY;
                if (this.particle.ballistic) {
                    this.particle.posX += this.particle.direction * (this.particle.age * 2);
                    this.particle.posY -= (int) (this.particle.lift * this.particle.age - this.particle.age * this.particle.age / this.particle.gravity);
                }
                if (this.particle.age > this.particle.lifetime) {
                    this.particle.free = true;
                }
                if (this.particle.posX - this.particle.width / 2 < 0 || this.particle.posX + this.particle.width / 2 > screenWidth) {
                    this.particle.free = true;
                }
                if (this.particle.posY - this.particle.height / 2 < 0 || this.particle.posY + this.particle.height / 2 > screenHeight) {
                    this.particle.free = true;
                }
                if (this.particle.centered) {
                    drawSprite(this.particle.image, this.particle.posX - this.particle.width / 2, this.particle.posY - this.particle.height / 2,
                            this.particle.width, this.particle.height);
                } else {
                    // Non-centred particles shrink with their remaining life: at age 50 of 100
                    // they are half size.
                    drawSprite(this.particle.image, this.particle.posX, this.particle.posY,
                            this.particle.width * (this.particle.lifetime - this.particle.age) / this.particle.lifetime,
                            this.particle.height * (this.particle.lifetime - this.particle.age) / this.particle.lifetime);
                }
            }
        }
        for (int index = 0; index < bonuses.size(); index++) {
            Bonus bonus = bonuses.get(index);
            if (!bonus.free) {
                bonus.caughtType = -1;
                bonus.elapsed += frameDelta;
                // Bonuses fall along the shared arc stored in curve 1.
                Curve fall = curves[1];
                // elapsed maps linearly onto curve 1's points; with 101 points, 150000 of 300000
                // units is point 50.
                int step = (int) (bonus.elapsed * (fall.curvePoints.size() - 1) / bonus.duration);
                if (step <= fall.curvePoints.size() - 1) {
                    // The offsets 130 and 540 are the first control point given to curve 1 in
                    // create(). Subtracting them places the arc relative to the bonus origin, and
                    // direction mirrors it horizontally.
                    bonus.posX = (fall.curvePoints.get(step).posX - 130) * bonus.direction + bonus.originX;
                    bonus.posY = fall.curvePoints.get(step).posY - 540 + bonus.originY;
                    Entity pad = objects.get(0);
                    boolean finished;
                    // A bonus overlapping the pad is caught only if it is still on screen and
                    // within its duration; otherwise the overlap just frees it. A bonus past the
                    // curve's end is also freed.
                    if (bonus.posX + bonus.width / 2 < pad.posX - pad.width / 2) {
                        finished = false;
                    } else if (bonus.posX - bonus.width / 2 > pad.posX + pad.width / 2) {
                        finished = false;
                    } else if (bonus.posY + bonus.height / 2 < pad.posY - pad.height / 2) {
                        finished = false;
                    } else {
                        int top = bonus.posY - bonus.height / 2;
                        if (top > pad.height / 2 + pad.posY) {
                            finished = false;
                        } else if (bonus.posY <= screenHeight && bonus.elapsed < bonus.duration) {
                            bonus.caughtType = bonus.type;
                            finished = true;
                        } else {
                            finished = true;
                        }
                    }
                    bonus.free = finished;
                    bonus.addTrailPoint(bonus.posX + MathUtils.randomIntRange(-30, 30), bonus.posY + MathUtils.randomIntRange(-10, 10));
                } else {
                    bonus.free = true;
                }
                if (bonus.free) {
                    bonus.trailLength = 0;
                }
                // A caught bonus applies its type once, in the frame it is caught.
                if (bonus.caughtType >= 0) {
                    applyBonus(bonus.caughtType);
                }
                // Bonus icons are five to a row, so type 13 is row 2, column 3.
                int row = bonus.type / 5;
                int column = bonus.type % 5;
                int type = bonus.type;
                // A fixed list of types picks one of two sparkle cells for the trail.
                com.badlogic.gdx.graphics.g2d.TextureRegion sparkle = type != 1 && type != 3 && type != 21 && type != 23 && type != 25 && type != 27
                        && type != 31 && type != 35 && type != 36 && type != 39 ? sparkFrames[0][4] : sparkFrames[0][2];
                if (SaveData.trailsEnabled) {
                    for (int trailStep = 0; trailStep < bonus.trailLength; trailStep++) {
                        int fade = bonus.trailLength - trailStep;
                        // Trail alpha never falls below 10/trailLength, and sizes shrink from 50
                        // by one unit per point.
                        if (fade < 10) {
                            fade = 10;
                        }
                        batch.setColor(tintR, tintG, tintB, (float) fade / bonus.trailLength);
                        int size = 50 - trailStep;
                        drawSprite(sparkle, bonus.points[trailStep].posX - size / 2, bonus.points[trailStep].posY - size / 2, size, size);
                    }
                }
                batch.setColor(tintR, tintG, tintB, 1.0F);
                int shadowShift = (bonus.posX + (bonus.width - screenWidth) / 2) / 15;
                if (SaveData.shadowsEnabled) {
                    int left = bonus.posX - bonus.width / 2 + shadowShift;
                    int top = bonus.posY - bonus.height / 2;
                    drawSprite(pusherShadow, left, bonus.height / 3 + top, bonus.width, bonus.height);
                }
                drawSprite(bonusFrames[row][column], bonus.posX - bonus.width / 2, bonus.posY - bonus.height / 2, bonus.width, bonus.height);
            }
        }
        // Timed effects end here. Durations in seconds: gun ball 20, ghost 15, freeze 25, chaos
        // 15, gravity either way 10, double score 20, robot 15, shrink 10, grow 12, frozen aliens
        // 15. Ball types revert to plain when their effect ends.
        if (gunBall && now > gunBallStart + 2000000L) {
            gunBall = false;
            changeBallType(10, 1);
        }
        if (bombRain) {
            // Bomb rain drops a bomb every 2 s for 18 s, from 200 above the top near the centre,
            // at 140 to 220 degrees.
            if (now > bombDropTime + 200000L) {
                bulletPool.fire(MathUtils.randomIntRange(screenWidth / 2 - 300, screenWidth / 2 + 300), -200,
                        MathUtils.randomIntRange(140, 220), 4);
                voiceActive[19] = true;
                bombDropTime = now;
            }
            if (now > bombRainStart + 1800000L) {
                bombRain = false;
            }
        }
        if (ghostBalls && now > ghostStart + 1500000L) {
            ghostBalls = false;
        }
        if (freezeBall && now > freezeBallStart + 2500000L) {
            freezeBall = false;
            changeBallType(9, 1);
        }
        if (chaos && now > chaosStart + 1500000L) {
            chaos = false;
        }
        if (antiGravity && now > antiGravityStart + 1000000L) {
            antiGravity = false;
        }
        if (gravity && now > gravityStart + 1000000L) {
            gravity = false;
        }
        if (doubleScore && now > doubleScoreStart + 2000000L) {
            doubleScore = false;
        }
        if (robot && now > robotStart + 1500000L) {
            robot = false;
        }
        if (padShrunk && now > shrinkStart + 1000000L) {
            padShrunk = false;
            targetPadWidth = 240;
        }
        // After 10 s the shield starts fading, and drawPad ends it.
        if (shield && now > shieldStart + 1000000L) {
            shieldStep = -2;
        }
        if (padGrown && now > growStart + 1200000L) {
            padGrown = false;
            targetPadWidth = 240;
        }
        if (aliensFrozen && now > aliensFrozenStart + 1500000L) {
            aliensFrozen = false;
        }
        // Further durations in seconds: electric and laser balls 10, fog starts clearing after 12,
        // crazy and random balls 10, slow or fast 15, mega 7, pad lasers 20, darkness 10.
        if (electricBall && now > electricStart + 1000000L) {
            changeBallType(6, 1);
            electricBall = false;
        }
        if (laserBall && now > laserBallStart + 1000000L) {
            changeBallType(8, 1);
            laserBall = false;
        }
        if (fog && now > fogStart + 1200000L) {
            fogStep = -1;
        }
        if (crazyBalls && now > crazyStart + 1000000L) {
            crazyBalls = false;
            changeBallType(3, 1);
        }
        if (randomBalls && now > randomBallsStart + 1000000L) {
            // Random balls end by turning types 2, 3, 5, 7, 8 and 9 back into plain balls.
            randomBalls = false;
            changeBallType(2, 1);
            changeBallType(3, 1);
            changeBallType(5, 1);
            changeBallType(7, 1);
            changeBallType(8, 1);
            changeBallType(9, 1);
        }
        if (slowBalls && now > slowStart + 1500000L) {
            slowBalls = false;
            ballSpeed = 22;
        }
        if (fastBalls && now > fastStart + 1500000L) {
            fastBalls = false;
            ballSpeed = 22;
        }
        if (megaBalls && now > megaStart + 700000L) {
            megaBalls = false;
            changeBallType(2, 1);
        }
        if (padLasers && now > padLasersStart + 2000000L) {
            padLasers = false;
        }
        if (darkness && now > darknessStart + 1000000L) {
            darkness = false;
        }
        // Mosquito balls last 3 s, after which only the highest one stays in play.
        if (mosquitoBalls && now > mosquitoStart + 300000L) {
            mosquitoBalls = false;
            // Keep only the highest mosquito ball.
            int keptIndex = -1;
            // The smallest y is the highest ball. Every other mosquito ball is freed, and
            // activeBalls is lowered for each.
            int highestY = 10000;
            for (int index = 0; index < balls.size(); index++) {
                this.target = balls.get(index);
                if (!this.target.free && this.target.ballType == 4 && this.target.posY < highestY) {
                    highestY = this.target.posY;
                    keptIndex = index;
                }
            }
            if (keptIndex >= 0) {
                for (int index = 0; index < balls.size(); index++) {
                    this.target = balls.get(index);
                    if (!this.target.free && this.target.ballType == 4 && index != keptIndex) {
                        this.target.free = true;
                        activeBalls--;
                    }
                }
            }
        }
        // Tint lasts 10 s, shake 7 s and big balls 15 s.
        if (tinted && now > tintStart + 1000000L) {
            tinted = false;
            tintR = 1.0F;
            tintG = 1.0F;
            tintB = 1.0F;
            tintAlpha = 1.0F;
        }
        if (shake && now > shakeStart + 700000L) {
            shake = false;
        }
        // setBallType restores each type's default size, undoing grow and shrink bonuses.
        if (bigBalls && now > bigBallsStart + 1500000L) {
            bigBalls = false;
            for (int index = 0; index < balls.size(); index++) {
                this.target = balls.get(index);
                if (!this.target.free) {
                    setBallType(this.target.ballType);
                }
            }
        }
        // Guns fire a pair every 50000 units (0.5 s), 40/240 of the pad width either side of
        // centre. The 7 s limit is checked only when they fire.
        if (guns && now > gunFireTime + 50000L) {
            gunFireTime = now;
            Entity pad = objects.get(0);
            bulletPool.fire(pad.posX - pad.width * 40 / 240, pad.posY - pad.height, 0, 1);
            bulletPool.fire(pad.posX + pad.width * 40 / 240, pad.posY - pad.height, 0, 1);
            voiceActive[7] = true;
            if (now > gunsStart + 700000L) {
                guns = false;
            }
        }
        // Rockets fire one per second and share gunFireTime with guns; they stop after 8 s.
        if (rockets && now > gunFireTime + 100000L) {
            gunFireTime = now;
            Entity pad = objects.get(0);
            pad.squash();
            bulletPool.fire(pad.posX, pad.posY - pad.height, 0, 2);
            voiceActive[6] = true;
            if (now > rocketsStart + 800000L) {
                rockets = false;
            }
        }
        // While clone balls last (15 s), lost balls are replaced so that at least three are in
        // play.
        if (cloneBalls) {
            if (now > cloneStart + 1500000L) {
                changeBallType(5, 1);
                cloneBalls = false;
            } else if (activeBalls < 3) {
                spawnBall(5);
            }
        }
        // Safety net lasts 12 s, sticky 15 s (releasing held balls), and atom balls 15 s.
        if (safetyNet && now > safetyNetStart + 1200000L) {
            safetyNet = false;
        }
        if (sticky && now > stickyStart + 1500000L) {
            sticky = false;
            releaseBalls();
        }
        if (atomBalls && now > atomStart + 1500000L) {
            atomBalls = false;
            changeBallType(7, 1);
        }
        // After 8 s the net is drawn only on frames where MathUtils.randomBoolean() is false.
        if (safetyNet && (now <= safetyNetStart + 800000L || !MathUtils.randomBoolean())) {
            // The net is raised by the banner height while a banner is shown.
            int lift = bannerOn ? bannerHeight : 0;
            for (int index = 0; index < 40; index++) {
                // Forty sparks across the bottom, each a quarter turn apart in phase, bob 20 units
                // with the sine. Their size index steps 3, 2, 1, 0 over the first half turn and
                // back up over the second, giving 40 down to 10 units; phase 90 gives size 1,
                // which is 20 units.
                int phase = index % 4 * 90 + wavePhase;
                if (phase > 359) {
                    phase -= 360;
                }
                int size;
                if (phase >= 0 && phase < 180) {
                    size = 3 - phase % 180 / 45;
                } else {
                    size = (phase - 180) % 180 / 45;
                }
                com.badlogic.gdx.graphics.g2d.TextureRegion spark = sparkFrames[0][index % 4];
                int sparkX = screenWidth * index / 40;
                int sparkY = screenHeight - 100;
                drawSprite(spark, sparkX, (int) (sinTable[phase] * 20.0F) + sparkY - lift, size * 10 + 10, size * 10 + 10);
            }
            wavePhase += 10;
            if (wavePhase > 360) {
                wavePhase = 0;
            }
        }
        drawHud();
        // Demo mode keeps three balls going.
        if (demoMode && activeBalls < 3) {
            spawnBall(1);
        }
        mover = objects.get(0);
        // The level is clear when no live, solid, non-fading, non-decoration, breakable object is
        // left.
        boolean cleared = true;
        for (int index = 1; index < objects.size(); index++) {
            object = objects.get(index);
            if (object.alive && !object.passThrough && !object.dying && !object.decoration && !object.metal && !object.indestructible) {
                cleared = false;
            }
        }
        // Level cleared: the pad flies off the top of the screen.
        if (cleared && mover.speedY == 0 || skipLevel) {
            skipLevel = false;
            mover.speedY = 400;
            mover.speedX = 0;
            mover.dirX = 0;
            mover.dirY = -1;
            mover.passThrough = true;
            voiceActive[16] = true;
            // An ad is shown during the fly-off when no banner is up.
            if (!bannerOn) {
                adController.showAd();
            }
        }
        // While flying off, the pad leaves two jetpack trails and weapons stop. Once it is 800
        // units above the top, progress is recorded and the end panel starts; demo mode only
        // requests a new demo level.
        if (mover.speedY != 0 && !levelEnding) {
            mover.addTrailPoint(mover.posX - mover.width * 46 / 240, mover.posY + 30);
            mover.addTrailPoint(mover.posX + mover.width * 46 / 240, mover.posY + 30);
            guns = false;
            rockets = false;
            if (mover.posY < -800) {
                newDemoLevel = true;
                requestedLevel = -1;
                if (!demoMode) {
                    SaveData.scores[currentPak] = score;
                    scene.submitScore(score);
                    if (!endlessMode) {
                        // Finishing a level that is a multiple of 5 moves the checkpoint to the
                        // next level unless it is already further; finishing level 10 with
                        // checkpoint 6 makes it 11.
                        if (SaveData.currentLevels[currentPak] % 5 == 0
                                && SaveData.currentLevels[currentPak] + 1 >= SaveData.checkpointLevels[currentPak]) {
                            SaveData.checkpointLevels[currentPak] = SaveData.currentLevels[currentPak] + 1;
                        }
                        SaveData.currentLevels[currentPak]++;
                        if (SaveData.currentLevels[currentPak] > SaveData.maxLevels[currentPak]) {
                            SaveData.maxLevels[currentPak] = SaveData.currentLevels[currentPak];
                        }
                        // After the last level, progress wraps to level 1 and the checkpoint
                        // becomes the last level, which keeps every level selectable.
                        if (SaveData.maxLevels[currentPak] > levelNames.size()) {
                            SaveData.maxLevels[currentPak] = 1;
                            SaveData.currentLevels[currentPak] = 1;
                            SaveData.checkpointLevels[currentPak] = levelNames.size();
                        }
                        selectedLevel = SaveData.currentLevels[currentPak];
                    }
                    levelEnding = true;
                    levelEndTime = now;
                }
            }
            // Balls in play slow down during the fly-off and lose their trails once a speed
            // reaches its floor of 1.
            for (int index = 0; index < balls.size(); index++) {
                mover = balls.get(index);
                if (!mover.free) {
                    // Balls lose 10 of speedX and speedY per frame, but never reach a full stop.
                    mover.speedX = mover.speedX - 10;
                    mover.speedY = mover.speedY - 10;
                    if (mover.speedX <= 0) {
                        mover.speedX = 1;
                        mover.trailLength = 0;
                    }
                    if (mover.speedY <= 0) {
                        mover.speedY = 1;
                        mover.trailLength = 0;
                    }
                }
            }
        }
        if (levelEnding) {
            drawLevelEnd();
        }
    }

    /**
     * Switches to attract mode: a new random demo level on the next menu frame, endless mode and
     * level select off, touch state cleared, and the ad shown.
     */
    private void returnToMenu() {
        demoMode = true;
        levelSelectActive = false;
        newDemoLevel = true;
        endlessMode = false;
        held = false;
        touching = false;
        tapped = false;
        touchPhase = 0;
        adController.showAd();
    }

    /**
     * Shows the selected level live between two arrows, with the pad hidden. Levels up to the
     * higher of maxLevels and the checkpoint are playable, and a selection beyond that shows the
     * lock level. Left past level 1 returns to the menu, right stops at the last listed level, and
     * a tap on the level itself starts it.
     */
    private void updateLevelSelect() {
        int highestLevel = SaveData.maxLevels[currentPak];
        if (highestLevel < SaveData.checkpointLevels[currentPak]) {
            highestLevel = SaveData.checkpointLevels[currentPak];
        }
        int leftArrowX = screenWidth / 2 - 400;
        int rightArrowX = screenWidth / 2 + 400;
        int arrowY = screenHeight - 300;
        if (!levelLoaded) {
            // A level beyond reach shows the lock level instead.
            if (selectedLevel > highestLevel) {
                loadLevel(0);
            } else {
                loadLevel(selectedLevel);
            }
            // The pad is hidden for the preview and shown again when play starts.
            objects.get(0).alive = false;
            resetRound();
        }
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        updateTime();
        runScripts();
        for (int index = 2; index < curves.length; index++) {
            if (curves[index].running) {
                curves[index].computeCurve();
            }
        }
        updateObjects();
        drawShadows();
        drawObjects();
        drawSprite(menuFrames[0][7], leftArrowX - 70, arrowY - 70, 140, 140);
        drawSprite(menuFrames[0][6], rightArrowX - 70, arrowY - 70, 140, 140);
        if (wasTapped()) {
            if (collides(leftArrowX, arrowY, 140, 140)) {
                selectedLevel--;
                if (selectedLevel <= 0) {
                    selectedLevel = 1;
                    returnToMenu();
                } else {
                    levelLoaded = false;
                }
            }
            if (collides(rightArrowX, arrowY, 140, 140)) {
                selectedLevel++;
                if (selectedLevel > levelNames.size()) {
                    selectedLevel = levelNames.size();
                } else {
                    levelLoaded = false;
                }
            }
            // The start area reaches from 150 above the top to 450 above the bottom, so taps on
            // the arrows, centred 300 above the bottom, do not start the level.
            if (collides(screenWidth / 2, screenHeight / 2 - 300, screenWidth, screenHeight - 300) && selectedLevel <= highestLevel) {
                levelSelectActive = false;
                startLevel = true;
                gameOver = false;
                SaveData.currentLevels[currentPak] = selectedLevel;
                objects.get(0).alive = true;
                com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
                adController.hideAd();
            }
        }
        // Back keeps the selection as the current level and leaves.
        if (backPressed) {
            backPressed = false;
            SaveData.currentLevels[currentPak] = selectedLevel;
            returnToMenu();
        }
    }

    /**
     * Runs the menu. A random demo level plays underneath through updateGame while the ring of
     * buttons opens, spins and closes. A tap on a button acts on it, and a tap elsewhere opens or
     * closes the ring. It also follows sign-in changes, switching save data, background, level
     * list and music when the player name changes.
     */
    private void updateMenu() {
        menuButton = -1;
        com.badlogic.gdx.Gdx.input.setCatchBackKey(false);
        if (newDemoLevel) {
            // Demo levels come from the first half of the pack's list.
            loadLevel(MathUtils.randomIntRange(1, levelNames.size() / 2));
            resetRound();
            roundResetPending = false;
        }
        if (wasTapped() && this.menuRing.spinDir == 0) {
            int button;
            // While the ring is nearly closed (radius under 20), only buttons from 6 on are
            // tested.
            if (this.menuRing.radius < 20) {
                button = 6;
            } else {
                button = 0;
            }
            for (; button < this.menuRing.points.length; button++) {
                if (this.menuRing.visible && collides(this.menuRing.points[button].posX, this.menuRing.points[button].posY, 160, 160)) {
                    menuButton = button;
                    break;
                }
            }
            if (menuButton < 0) {
                this.menuRing.visible = true;
                this.menuRing.toggle();
            }
        }
        // Signed-out players share the profile named local.
        if (scene.isSignedIn()) {
            SaveData.playerName = scene.getPlayerName();
        } else {
            SaveData.playerName = "local";
        }
        // Switch save data when the signed-in player changes.
        if (!SaveData.profileName.equals(SaveData.playerName)) {
            // Saves, switches profileName and reloads, then refreshes the selected level,
            // background, level list and music from the loaded settings.
            SaveData.save(SaveData.playerName);
            SaveData.profileName = SaveData.playerName;
            SaveData.load();
            selectedLevel = SaveData.currentLevels[currentPak];
            if (background != null) {
                background.dispose();
            }
            background = loadTexture("data" + SaveData.backgroundIndex);
            loadLevelList();
            music.setVolume(SaveData.musicVolume);
            if (SaveData.musicVolume > 0.0F) {
                music.play();
            } else {
                music.pause();
            }
        }
        if (menuButton == 0) {
            if (scene.isSignedIn()) {
                scene.showLeaderboard();
            } else {
                scene.signIn();
            }
        }
        if (menuButton == 1) {
            if (scene.isSignedIn()) {
                scene.showAchievements();
            } else {
                scene.signIn();
            }
        }
        if (menuButton == 2) {
            settingsActive = true;
            tapped = false;
            demoMode = false;
        }
        if (menuButton == 3) {
            demoMode = false;
            endlessMode = true;
            score = SaveData.scores[currentPak];
            levelLoaded = false;
            com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
        }
        if (menuButton == 4) {
            scene.rateGame();
        }
        if (menuButton == 5) {
            if (scene.isSignedIn()) {
                scene.signOut();
            } else {
                scene.signIn();
            }
        }
        if (menuButton == 6) {
            demoMode = false;
            levelSelectActive = true;
            levelLoaded = false;
            com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
        }
        updateGame();
        if (now > this.menuRing.toggledAt + 500000L && this.menuRing.radius > 100) {
            this.menuRing.toggle();
        }
        if (now > this.menuRing.toggledAt + 600000L) {
            this.menuRing.visible = false;
        }
        if (this.menuRing.growDir != 0 && this.menuRing.spinDir != 0) {
            this.menuRing.radiusFixed += this.menuRing.growDir * frameDelta * 250;
            this.menuRing.radius = this.menuRing.radiusFixed / 100000;
            this.menuRing.angleFixed += this.menuRing.spinDir * frameDelta * 300;
            this.menuRing.angle = this.menuRing.angleFixed / 100000;
            if (this.menuRing.angleFixed >= 36000000) {
                this.menuRing.angleFixed -= 36000000;
                this.menuRing.angle = this.menuRing.angleFixed / 100000;
            }
            if (this.menuRing.angleFixed < 0) {
                this.menuRing.angleFixed = 36000000 + this.menuRing.angleFixed;
                this.menuRing.angle = this.menuRing.angleFixed / 100000;
            }
            this.menuRing.spinLeft -= frameDelta * 300;
            if (this.menuRing.spinLeft <= 0) {
                this.menuRing.spinDir = 0;
                if (this.menuRing.growDir == -1) {
                    this.menuRing.radius = 0;
                    this.menuRing.radiusFixed = 0;
                }
                this.menuRing.growDir = 0;
                this.menuRing.angle = 270;
                this.menuRing.angleFixed = this.menuRing.angle * 100000;
            }
        }
        this.menuRing.layout();
        if (this.menuRing.visible) {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            for (int button = 0; button < this.menuRing.points.length; button++) {
                drawSprite(menuFrames[0][button], this.menuRing.points[button].posX - 80, this.menuRing.points[button].posY - 80, 160, 160);
            }
            drawSprite(titleRegion, (screenWidth - 800) / 2, 50, 800, 300);
        }
        batch.setColor(tintR, tintG, tintB, 1.0F);
    }

    private void updateSettings() {
        int musicLevel = 640;
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        drawSprite(titleRegion, (screenWidth - 800) / 2, 50, 800, 300);
        drawFrame(screenWidth / 2, 1000, 800, 1000);
        batch.draw(settingsBackground, toPixels((screenWidth - 800) / 2), pixelHeight - toPixels(1500), toPixels(800), toPixels(1000));
        com.badlogic.gdx.graphics.g2d.TextureRegion pakDigit = digitFrames[currentPak + 1][0];
        batch.draw(pakDigit, marginX + toPixels(715) - toPixels(50), pixelHeight - toPixels(845), toPixels(100), toPixels(120));
        batch.draw(background, toPixels(screenWidth / 2 - 180 - 80), pixelHeight - toPixels(871), toPixels(160), toPixels(160));
        if (SaveData.shadowsEnabled) {
            drawSpriteCentered(checkOn, 520, 1032);
        } else {
            drawSpriteCentered(checkOff, 520, 1032);
        }
        if (SaveData.trailsEnabled) {
            drawSpriteCentered(checkOn, 835, 1032);
        } else {
            drawSpriteCentered(checkOff, 835, 1032);
        }
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
        drawSpriteCentered(soundIcon, (int) (SaveData.soundVolume * 640.0F) + 210, 1200);
        drawSpriteCentered(musicIcon, (int) (SaveData.musicVolume * 640.0F) + 210, 1380);
        if (held && collides(marginX + 540, 1200, 700, 100)) {
            int sliderX = touchX - 210 - marginX;
            if (sliderX < 0) {
                sliderX = 0;
            }
            SaveData.soundVolume = (sliderX > 640 ? 640 : sliderX) / 640.0F;
        }
        if (held && collides(marginX + 540, 1380, 700, 100)) {
            int sliderX = touchX - 210 - marginX;
            if (sliderX < 0) {
                sliderX = 0;
            }
            if (sliderX <= 640) {
                musicLevel = sliderX;
            }
            SaveData.musicVolume = musicLevel / 640.0F;
            music.setVolume(SaveData.musicVolume);
            if (musicLevel == 0) {
                music.pause();
            } else {
                music.play();
            }
        }
        if (tapped && collides(marginX + 520, 1030, 120, 120)) {
            tapped = false;
            SaveData.shadowsEnabled = !SaveData.shadowsEnabled;
        }
        if (tapped && collides(marginX + 835, 1030, 120, 120)) {
            tapped = false;
            SaveData.trailsEnabled = !SaveData.trailsEnabled;
        }
        if (tapped && collides(marginX + 700, 770, 270, 270)) {
            tapped = false;
            if (++currentPak > 2) {
                currentPak = 0;
            }
            SaveData.packIndex = currentPak;
            selectedLevel = SaveData.currentLevels[currentPak];
            loadLevelList();
        }
        if (tapped && collides(marginX + 370, 770, 270, 270)) {
            tapped = false;
            if (++SaveData.backgroundIndex > 6) {
                SaveData.backgroundIndex = 1;
            }
            background.dispose();
            background = loadTexture("data" + SaveData.backgroundIndex);
        }
        if (backPressed) {
            backPressed = false;
            settingsActive = false;
            returnToMenu();
        }
    }

    final int scaleInput(int value) {
        return logicalWidth * value / referenceWidth;
    }

    @Override
    public final void create() {
        // Inlined orthographic camera setup for the physical screen size.
        this.camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.up.set(0.0F, 1.0F, 0.0F);
        camera.direction.set(0.0F, 0.0F, -1.0F);
        camera.position.set(camera.zoom * pixelWidth / 2.0F, camera.zoom * pixelHeight / 2.0F, 0.0F);
        camera.viewportWidth = pixelWidth;
        camera.viewportHeight = pixelHeight;
        camera.projection.setToOrtho(camera.zoom * -camera.viewportWidth / 2.0F, camera.zoom * (camera.viewportWidth / 2.0F), camera.zoom * -(camera.viewportHeight / 2.0F), camera.zoom * camera.viewportHeight / 2.0F, camera.near, camera.far);
        camera.tmp.set(camera.position);
        camera.tmp.set(camera.direction.x + camera.tmp.x, camera.direction.y + camera.tmp.y, camera.direction.z + camera.tmp.z);
        Matrix4.tmpForward.set(camera.tmp).sub(camera.position);
        Matrix4.l_vez.set(Matrix4.tmpForward).normalize();
        Matrix4.l_vex.set(Matrix4.tmpForward).normalize();
        Matrix4.l_vex.cross(camera.up).normalize();
        Matrix4.l_vey.set(Matrix4.l_vex).cross(Matrix4.l_vez).normalize();
        camera.view.idt();
        camera.view.val[0] = Matrix4.l_vex.x;
        camera.view.val[4] = Matrix4.l_vex.y;
        camera.view.val[8] = Matrix4.l_vex.z;
        camera.view.val[1] = Matrix4.l_vey.x;
        camera.view.val[5] = Matrix4.l_vey.y;
        camera.view.val[9] = Matrix4.l_vey.z;
        camera.view.val[2] = -Matrix4.l_vez.x;
        camera.view.val[6] = -Matrix4.l_vez.y;
        camera.view.val[10] = -Matrix4.l_vez.z;
        Matrix4.tmpMat.idt();
        Matrix4.tmpMat.val[12] = -camera.position.x;
        Matrix4.tmpMat.val[13] = -camera.position.y;
        Matrix4.tmpMat.val[14] = -camera.position.z;
        camera.view.mul(Matrix4.tmpMat);
        camera.combined.set(camera.projection);
        Matrix4.mul(camera.combined.val, camera.view.val);
        camera.invProjectionView.set(camera.combined);
        Matrix4.inv(camera.invProjectionView.val);
        camera.frustum.update(camera.invProjectionView);
        bannerOn = false;
        adController.showAd();
        float radians = 0.0F;
        for (int degree = 0; degree < sinTable.length; degree++) {
            sinTable[degree] = (float) Math.sin(radians);
            cosTable[degree] = (float) Math.cos(radians);
            radians += 0.017453292F;
        }
        for (int degree = 0; degree < angleTable.length; degree++) {
            angleTable[degree][0] = MathUtils.cos(degree * 6.2831855F / 360.0F);
            angleTable[degree][1] = MathUtils.sin(degree * 6.2831855F / 360.0F);
        }
        // Each atlas uses a scrambled texture, so the regions are rebound to it.
        atlasTexture = loadTexture("data7");
        loaderAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(com.badlogic.gdx.Gdx.files.internal("alien.pack"));
        atlasRegions = loaderAtlas.regions;
        loaderAtlas.dispose();
        alienAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas();
        for (int index = 0; index < atlasRegions.size; index++) {
            atlasRegions.get(index).texture = atlasTexture;
            alienAtlas.addRegion(atlasRegions.get(index).name, atlasRegions.get(index));
        }
        atlasTexture = loadTexture("data8");
        loaderAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(com.badlogic.gdx.Gdx.files.internal("arka3.pack"));
        atlasRegions = loaderAtlas.regions;
        loaderAtlas.dispose();
        gameAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas();
        for (int index = 0; index < atlasRegions.size; index++) {
            atlasRegions.get(index).texture = atlasTexture;
            gameAtlas.addRegion(atlasRegions.get(index).name, atlasRegions.get(index));
        }
        atlasTexture = loadTexture("data9");
        loaderAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(com.badlogic.gdx.Gdx.files.internal("image.pack"));
        atlasRegions = loaderAtlas.regions;
        loaderAtlas.dispose();
        imageAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas();
        for (int index = 0; index < atlasRegions.size; index++) {
            atlasRegions.get(index).texture = atlasTexture;
            imageAtlas.addRegion(atlasRegions.get(index).name, atlasRegions.get(index));
        }
        bonusFrames = gameAtlas.findRegion("bonus").split(120, 120);
        sparkFrames = gameAtlas.findRegion("sparks1").split(80, 80);
        glowFrames = gameAtlas.findRegion("sparks2").split(60, 60);
        fireFrames = gameAtlas.findRegion("sparks3").split(100, 100);
        rocketFrames = gameAtlas.findRegion("roket").split(60, 120);
        digitFrames = gameAtlas.findRegion("digit").split(72, 80);
        padRegion = gameAtlas.findRegion("pad");
        bigPadRegion = gameAtlas.findRegion("padb");
        gunPadRegion = gameAtlas.findRegion("gunpad");
        bigGunPadRegion = gameAtlas.findRegion("gunpadb");
        gluePadRegion = gameAtlas.findRegion("cluepad");
        bigGluePadRegion = gameAtlas.findRegion("cluepadb");
        rocketPadRegion = gameAtlas.findRegion("roketpad");
        bigRocketPadRegion = gameAtlas.findRegion("roketpadb");
        bulletRegion = gameAtlas.findRegion("bullet");
        bombRegion = gameAtlas.findRegion("bomb");
        jetpackRegion = gameAtlas.findRegion("jetpak");
        tireRegion = gameAtlas.findRegion("tire");
        shieldRegion = gameAtlas.findRegion("freeze");
        frozenOverlay = gameAtlas.findRegion("freeze1");
        frozenRoundOverlay = gameAtlas.findRegion("freeze2");
        laserEmitter = gameAtlas.findRegion("truba");
        laserFrames = gameAtlas.findRegion("laser").split(100, 10);
        menuFrames = gameAtlas.findRegion("menu").split(160, 160);
        ballFrames = gameAtlas.findRegion("ball").split(60, 60);
        megaBallFrames = gameAtlas.findRegion("megaball").split(72, 72);
        crazyBallFrames = gameAtlas.findRegion("crazyball").split(60, 60);
        cloneBallFrames = gameAtlas.findRegion("cloneball").split(60, 60);
        electricBallFrames = gameAtlas.findRegion("electricball").split(60, 60);
        atomBallFrames = gameAtlas.findRegion("atomball").split(60, 60);
        laserBallFrames = gameAtlas.findRegion("laserball").split(60, 60);
        freezeBallFrames = gameAtlas.findRegion("freezeball").split(60, 60);
        mosquitoBall = gameAtlas.findRegion("moskball");
        gunBallRegion = gameAtlas.findRegion("gunball");
        frameTopLeft = gameAtlas.findRegion("tl");
        frameTopRight = gameAtlas.findRegion("tr");
        frameTop = gameAtlas.findRegion("tg");
        frameBottomLeft = gameAtlas.findRegion("bl");
        frameBottomRight = gameAtlas.findRegion("br");
        frameBottom = gameAtlas.findRegion("bg");
        frameLeft = gameAtlas.findRegion("lv");
        frameRight = gameAtlas.findRegion("rv");
        frameFill = gameAtlas.findRegion("trans");
        heart = gameAtlas.findRegion("heart");
        robotRegion = gameAtlas.findRegion("robot");
        checkOn = gameAtlas.findRegion("check1");
        checkOff = gameAtlas.findRegion("check2");
        soundIcon = gameAtlas.findRegion("sound");
        musicIcon = gameAtlas.findRegion("music");
        robotRegion = gameAtlas.findRegion("robot");
        doubleIcon = gameAtlas.findRegion("double");
        poleFrames = gameAtlas.findRegion("pole").split(10, 200);
        flashFrames = gameAtlas.findRegion("flash").split(366, 66);
        pusherShadow = gameAtlas.findRegion("sh_pusher");
        pathRegion = gameAtlas.findRegion("path");
        starRegion = gameAtlas.findRegion("star");
        titleRegion = alienAtlas.findRegion("title");
        levelRegion = alienAtlas.findRegion("level");
        completeRegion = alienAtlas.findRegion("complete");
        pauseRegion = alienAtlas.findRegion("pause");
        gameOverRegion = alienAtlas.findRegion("gameover");
        sparkRegions[0] = gameAtlas.findRegion("spark1");
        sparkRegions[1] = gameAtlas.findRegion("spark2");
        sparkRegions[2] = gameAtlas.findRegion("spark3");
        sparkRegions[3] = gameAtlas.findRegion("spark4");
        alienFrames = alienAtlas.findRegion("alien").split(120, 120);
        // referenceWidth must take the play area's pixel width (screenWidth, as the launcher set it)
        // before the scaleInput calls below, because scaleInput divides by it.
        referenceWidth = screenWidth;
        marginX = scaleInput(marginX);
        screenWidth = scaleInput(pixelWidth);
        screenHeight = scaleInput(screenHeight);
        tmpVector = new Vector3();
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        settingsBackground = loadTexture("data10");
        TouchHandler input = new TouchHandler(this);
        com.badlogic.gdx.Gdx.input.setInputProcessor(input);
        sounds[0] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/hitblock.ogg"));
        sounds[1] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/hitpad.ogg"));
        sounds[2] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/lips.ogg"));
        sounds[3] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/long.ogg"));
        sounds[4] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/short.ogg"));
        sounds[5] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/slow.ogg"));
        sounds[6] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/roket.ogg"));
        sounds[7] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/guns.ogg"));
        sounds[8] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/roket_bom.ogg"));
        sounds[9] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/bonus.ogg"));
        sounds[10] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/fast.ogg"));
        sounds[11] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/metal.ogg"));
        sounds[12] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/laser.ogg"));
        sounds[13] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/flash.ogg"));
        sounds[14] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/teleport.ogg"));
        sounds[15] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/glass.ogg"));
        sounds[16] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/winlevel.ogg"));
        sounds[17] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/rubber.ogg"));
        sounds[18] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/freeze.ogg"));
        sounds[19] = com.badlogic.gdx.Gdx.audio.newSound(com.badlogic.gdx.Gdx.files.internal("audio/bomb.ogg"));
        bonuses.clear();
        for (int index = 0; index < curves.length; index++) {
            curves[index] = new Curve();
        }
        pathPoints = new ArrayList<>();
        pathPoints.add(new Point(0, 300));
        pathPoints.add(new Point(100, 300));
        pathPoints.add(new Point(500, 300));
        pathPoints.add(new Point(900, 300));
        pathPoints.add(new Point(1000, 300));
        curves[0] = new Curve(pathPoints);
        pathPoints = new ArrayList<>();
        pathPoints.add(new Point(130, 540));
        pathPoints.add(new Point(260, 100));
        pathPoints.add(new Point(410, 540));
        pathPoints.add(new Point(550, 1180));
        pathPoints.add(new Point(600, 2000));
        curves[1] = new Curve(pathPoints);
        createBonuses();
        particles.clear();
        createParticles();
        balls.clear();
        for (int index = 0; index < 15; index++) {
            drawnBall = new Entity(0, 0, "ball");
            drawnBall.length = 15;
            drawnBall.ballType = 1;
            drawnBall.solid = true;
            drawnBall.setShadow("shadow1");
            drawnBall.ball = true;
            drawnBall.round = true;
            drawnBall.free = true;
            balls.add(drawnBall);
        }
        SaveData.init();
        SaveData.load();
        currentPak = SaveData.packIndex;
        background = loadTexture("data" + SaveData.backgroundIndex);
        loadLevelList();
        bannerAlpha = 255;
        selectedLevel = SaveData.currentLevels[currentPak];
        demoMode = true;
        newDemoLevel = true;
        levelLoaded = false;
        startLevel = false;
        gameRunning = false;
        levelSelectActive = false;
        roundResetPending = false;
        paused = false;
        backPressed = false;
        levelEnding = false;
        touchPhase = 0;
        music = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("audio/music.mp3"));
        music.setLooping(true);
        music.setVolume(SaveData.musicVolume);
        pausedTime = 0L;
        now = System.nanoTime() / 10000L - pausedTime;
        gunFireTime = now;
        menuRing = new Ring();
        menuRing.visible = true;
        menuRing.toggle();
        if (SaveData.musicVolume > 0.0F) {
            music.play();
        }
    }

    @Override
    public final void render() {
        com.badlogic.gdx.Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
        // Inlined SpriteBatch.begin().
        if (batch.drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        batch.renderCalls = 0;
        com.badlogic.gdx.Gdx.gl.glDepthMask(false);
        if (batch.customShader != null) {
            batch.customShader.begin();
        } else {
            batch.shader.begin();
        }
        batch.combinedMatrix.set(batch.projectionMatrix).mul(batch.transformMatrix);
        if (batch.customShader != null) {
            batch.customShader.setUniformMatrix("u_projTrans", batch.combinedMatrix);
            batch.customShader.setUniformi("u_texture", 0);
        } else {
            batch.shader.setUniformMatrix("u_projTrans", batch.combinedMatrix);
            batch.shader.setUniformi("u_texture", 0);
        }
        batch.drawing = true;
        // The background is drawn with blending switched off.
        if (!batch.blendingDisabled) {
            batch.flush();
            batch.blendingDisabled = true;
        }
        this.batch.draw(background, 0.0F, 0.0F, pixelWidth, pixelHeight);
        if (batch.blendingDisabled) {
            batch.flush();
            batch.blendingDisabled = false;
        }
        if (demoMode) {
            updateMenu();
        }
        if (endlessMode && !gameOver && !levelLoaded) {
            buildRandomLevel();
            gameRunning = true;
            roundResetPending = true;
            gameOver = false;
        }
        if (settingsActive) {
            updateSettings();
        }
        if (levelSelectActive) {
            updateLevelSelect();
        }
        if (startLevel) {
            if (!levelLoaded) {
                loadLevel(SaveData.currentLevels[currentPak]);
            }
            startLevel = false;
            gameRunning = true;
            roundResetPending = true;
            score = SaveData.scores[currentPak];
            gameOver = false;
        }
        if (roundResetPending) {
            resetRound();
        }
        if (paused) {
            float alpha = this.tintAlpha;
            drawShadows();
            drawObjects();
            drawPad();
            drawBalls();
            drawHud();
            this.tintAlpha = alpha;
            this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            drawFrame(screenWidth / 2, 800, 600, 240);
            drawSprite(pauseRegion, (screenWidth - 298) / 2, 755, 298, 68);
            if (tapped && collides(screenWidth / 2, 800, 600, 240)) {
                tapped = false;
                toggleTimer();
                adController.hideAd();
            }
        }
        if (tapped && collides(100, 100, 200, 200) && gameRunning) {
            toggleTimer();
            tapped = false;
            touching = false;
            if (paused) {
                adController.showAd();
            } else {
                adController.hideAd();
            }
        }
        if (backPressed && gameRunning && !levelEnding) {
            backPressed = false;
            toggleTimer();
            if (!paused) {
                gameRunning = false;
                returnToMenu();
            } else {
                adController.showAd();
            }
        }
        if (gameRunning && !paused) {
            updateGame();
            if (SaveData.blocksDestroyed > 0) {
                scene.unlockAchievement(1);
            }
            if (SaveData.currentLevels[SaveData.packIndex] >= 10) {
                scene.unlockAchievement(2);
            }
            if (SaveData.currentLevels[SaveData.packIndex] >= 25) {
                scene.unlockAchievement(3);
            }
            if (SaveData.currentLevels[SaveData.packIndex] >= 50) {
                scene.unlockAchievement(4);
            }
            if (SaveData.currentLevels[SaveData.packIndex] >= 100) {
                scene.unlockAchievement(5);
            }
            if (SaveData.blocksDestroyed >= 1000) {
                scene.unlockAchievement(6);
            }
        }
        // Level banner, shown as stage and sub-level (five sub-levels per stage).
        if (bannerVisible && !demoMode && !settingsActive && !endlessMode) {
            int level = this.requestedLevel;
            if (level <= 0) {
                level = selectedLevel;
            }
            if (now > bannerStart + 300000L) {
                bannerAlpha -= 3;
                if (bannerAlpha <= 0) {
                    bannerVisible = false;
                    bannerAlpha = 0;
                    if (gameRunning && bannerOn) {
                        adController.hideAd();
                    }
                }
            }
            this.batch.setColor(1.0F, 1.0F, 1.0F, bannerAlpha / 255.0F);
            drawSprite(levelRegion, screenWidth / 2 - 280, screenHeight - 550, 340, 80);
            int digitX = screenWidth / 2 + 85;
            int stage = level / 5;
            if (level % 5 != 0) {
                stage++;
            }
            if (stage > 9) {
                drawSprite(digitFrames[stage / 10][0], digitX, screenHeight - 550, 72, 80);
                digitX = stage > 19 ? digitX + 80 : digitX + 64;
                stage %= 10;
            }
            drawSprite(digitFrames[stage][0], digitX, screenHeight - 550, 72, 80);
            digitX += 80;
            drawSprite(tireRegion, digitX, screenHeight - 524, 48, 28);
            int subLevelX = digitX + 54;
            int remainder = level % 5;
            int subLevel = remainder == 0 ? 5 : remainder;
            drawSprite(digitFrames[subLevel][0], subLevelX, screenHeight - 550, 72, 80);
            this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (gameOver && !levelEnding) {
            if (SaveData.currentLevels[currentPak] < SaveData.checkpointLevels[currentPak]) {
                selectedLevel = SaveData.currentLevels[currentPak];
            } else {
                selectedLevel = SaveData.checkpointLevels[currentPak];
            }
            SaveData.maxLevels[currentPak] = selectedLevel;
            objects.get(0).speedX = 0;
            objects.get(0).speedY = 0;
            levelEnding = true;
            levelEndTime = now;
        }
        // Inlined SpriteBatch.end().
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        if (batch.idx > 0) {
            batch.flush();
        }
        batch.lastTexture = null;
        batch.drawing = false;
        com.badlogic.gdx.Gdx.gl.glDepthMask(true);
        if (!batch.blendingDisabled) {
            com.badlogic.gdx.Gdx.gl.glDisable(com.badlogic.gdx.graphics.GL20.GL_BLEND);
        }
        com.badlogic.gdx.graphics.glutils.ShaderProgram.end();
        if ((gameRunning || demoMode) && !paused) {
            for (int index = 0; index < voiceActive.length; index++) {
                if (voiceActive[index]) {
                    sounds[index].play(SaveData.soundVolume);
                }
            }
        }
    }

    @Override
    public final void pause() {
        super.pause();
        if (gameRunning && !paused) {
            toggleTimer();
        }
        SaveData.save(SaveData.profileName);
    }

    @Override
    public final void dispose() {
        batch.dispose();
        atlasTexture.dispose();
        gameAtlas.dispose();
        alienAtlas.dispose();
        imageAtlas.dispose();
        background.dispose();
        settingsBackground.dispose();
        for (int index = 0; index < sounds.length; index++) {
            sounds[index].dispose();
        }
        music.dispose();
        super.dispose();
    }
}
