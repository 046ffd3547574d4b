/*
 * Runs a two-boxer fighting game on a Nokia full-screen canvas: a java.util.Timer task repaints
 * every 200 ms, and each paint call is one frame of whichever screen gameState selects. Key
 * presses and releases only set flags and change gameState, while paint moves the fighters, scores
 * hits, ticks the clock and draws, so screen logic and fight logic share the same instance fields.
 * The constructor loads images and text, reads saved settings and records, and calls set() to
 * prepare a round. Best fight times per difficulty, plus the sound and vibration choices, persist
 * in RMS record stores through the inner InitGame reader and the save methods.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Canvas responsible for drawing the actual game.
 */
class GameCanvas extends FullCanvas {
    /**
     * True once a game has been started from the main menu or paused from the fight, so back and
     * cancel actions return to the in-game menu (state 6) instead of the main menu (state 1); the
     * win and loss exits clear it again.
     */
    boolean menupaused = false;
    // action keys
    protected int fireKey, leftKey, rightKey, upKey, downKey;
    // game states
    public static int gameState = 0;
    public static int WIDTH, HEIGHT;
    /**
     * Set at the end of LoadMedia; GameTimer waits for it before making this canvas the current
     * display.
     */
    public static boolean mediaLoaded = false;
    /**
     * Highlighted row shared by every menu screen; each menu wraps it within its own range (0-6
     * main, 0-7 in-game, 0-2 levels, 0-3 settings), so it is reset or repositioned whenever the
     * screen changes.
     */
    private static int selRectPos = 0;
    /**
     * Back buffer, created only when isDoubleBuffered() reports true; while it is non-null, paint
     * draws into it and copies it to the screen at the end of the frame.
     */
    private Image offscreen;
    private Image title;
    private Image title1;
    /**
     * Single timer thread that produces every frame for the life of the canvas.
     */
    private Timer timer;
    public Knockout parent;
    /**
     * music and music1 count how many times the tune for state -1 and for the high-score table
     * (state -2) has been started; each tune is restarted only while its counter is below 2, and
     * keyReleased zeroes music1 on leaving the table.
     */
    int music = 0;
    int music1 = 0;
    /**
     * 1 between a handled press and its release: keyPressed acts only when it is 0 and keyReleased
     * only when it is 1, so repeated presses are ignored and each release is paired with one
     * press.
     */
    int keyLock;
    static final int TOTAL_MENU_ITEM = 3;
    /**
     * Loading progress: loadedMedia climbs to totalMedia (35) during LoadMedia, and Knockout.lg is
     * repainted after each change.
     */
    public static int
            totalMedia = 35,
            loadedMedia = 0;
    int loadCtr;
    Image logo;
    /**
     * Read from Knockout.highScoreName_TF on each intro frame; saveRecords stores it as the name
     * beside a new record.
     */
    static String playerName = "";
    private Image bgImg;
    public int bgx, bgy;
    /**
     * Fight sprites: boxer2 images are the player (blue) and boxer1 images the opponent (red); the
     * l and r arrays hold three punch frames indexed by punch stage, the bk images are the hit
     * poses and the shock images the rope-contact poses. All are loaded on the first main-menu
     * frame.
     */
    Image boxer1, box, boxer2, inside, boxerbk1, boxerbk2, boxer2s, boxer1s,
            boxer1l[], boxer1r[], boxer2l[], boxer2r[], boxershock1, boxershock2;
    boolean GameStart;
    /**
     * Top-left corners of the player (posX, posY) and the opponent (posX1, posY1) sprites; set()
     * starts them at (50, 50) and (50, 25).
     */
    int posX, posY, posX1, posY1;
    /**
     * Player punch stage, cycled 0 to 1 and back to 0 while fire is set.
     */
    static int punchStage = 0, spareK1 = 0;
    /**
     * Fight clock, counted up from 0:00 by paint; the saved time is derived from it.
     */
    int min, sec;
    /**
     * Points during a fight; on a winning exit it is overwritten with the fight time in hundredths
     * of a second just before saveRecords stores it.
     */
    static int score = 0;
    /**
     * diff and diff1 hold the horizontal and vertical gaps between the boxers, recomputed for each
     * hit test.
     */
    int diff, diff1, score1;
    boolean hit = false;
    static int spareK2 = 0;
    /**
     * Difficulty 1 (easy) to 3 (hard); it sets the opponent's movement range and step, picks the
     * record store, and level - 1 indexes rscores.
     */
    static short level = 2;
    /**
     * Opponent movement limits chosen per level each fight frame: punchRange caps the roll that
     * lets the opponent move, punchStep caps its random offset from the player's x.
     */
    int punchRange, punchStep, punchSpare;
    /**
     * Position of the rising "bam" text drawn when the player lands a punch.
     */
    int bamY, bamX;
    boolean showBam;
    /**
     * False during the intro screen that precedes each round; set() clears it and the intro sets
     * it after 24 frames.
     */
    boolean start = false;
    boolean firer = false;
    /**
     * Opponent's punch request, set when the boxers are close or by the idle nudge, and cleared
     * when its two-frame animation ends.
     */
    boolean punch = false;
    /**
     * punchStage1 is the opponent's punch stage, cycled like punchStage.
     */
    int punchStage1, tick = 0;
    private Random random;
    /**
     * Held-direction flags for the player; keyPressed sets one and clears the rest, keyReleased
     * clears all four.
     */
    boolean up = false, down = false, left = false, right = false;
    /**
     * Player's punch request, set by key 5 and cleared by paint once the punch animation ends.
     */
    boolean fire = true;
    /**
     * checkpos and incr detect a player who stands still; timer1 paces the clock; animate counts
     * every frame; shock and shockCount1 count rope-contact frames for the player and the
     * opponent.
     */
    int checkpos, incr, timer1, animate = 0, shock, shockCount1;
    boolean showBam1;
    /**
     * Power-up state: circle is the last roll (1-3 means an icon is showing), pot counts the
     * frames it has been shown, and circlex, circley place the 18 by 17 icon.
     */
    int bamY1, bamX1, circlex, circley, pot = 0, circle = 0;
    Image powerImage;
    /**
     * poweron marks an active boost after a pickup; bellring becomes true when the bell sequence
     * finishes, and until then nobody moves or scores.
     */
    boolean poweron, bellring;
    /**
     * powercounter times the boost; bellStage and bellY step the bell sequence; playerHealth and
     * opponentHealth run from 100 down, and a value at or below 0 ends the fight.
     */
    int powercounter = 0, bellStage, bellX, bellY, spareDp1, spareDp2, playerHealth, opponentHealth;
    Image inside1, indiaGamesLogo, bingImage, bingImage1;
    /**
     * Counts intro frames and is never reset; the intro ends whenever it reaches a multiple of 24,
     * so every intro lasts 24 frames.
     */
    int change = 0;
    boolean binFlag = false, binFlag1 = false;
    int spareB1 = 0, spareB2 = 0;
    /**
     * Player choices loaded by getSettings and written by saveSettings; soundon gates every tune
     * and vibraon gates vibration.
     */
    boolean soundon = true, vibraon = true;
    /**
     * Each sound effect call in paint is preceded by stopSounds().
     */
    SoundPlayer soundPlayer;
    /**
     * Lets each end screen start its sound only once per round; set() zeroes it.
     */
    int count = 0;
    // high score
    static boolean newHighScore = false;
    static boolean insidegame1 = false, datatosave = false;
    static String RSname = "k11"; // high score record store name
    /**
     * RSname1 holds the level 2 record and RSname2 the level 3 record; each store keeps one time
     * record and one name record.
     */
    static String RSname1 = "k22";
    static String RSname2 = "k33";
    /**
     * Shared handle reused by every open and close in this class; each method closes it before
     * returning on its normal path.
     */
    static RecordStore recordscore = null;
    static String nameval = "***";
    /**
     * scoreval and nameval are scratch values filled by every record read; getRecords copies them
     * into rscores and rnames.
     */
    static int scoreval;
    static byte[] scoredata, namedata;
    /**
     * Record ids that the readers expect: in a fresh store the time record is added first and gets
     * id 1, the name record second and gets id 2; the save methods recreate stores so these ids
     * stay valid.
     */
    static int nameid = 2, scoreid = 1;
    /**
     * Counts main-menu frames so the fight sprites are loaded only on the first.
     */
    int counter = 0;
    /**
     * Best fight time per level in hundredths of a second, index level - 1; a level with no saved
     * record reads as 60000, that is 10:00. rnames holds the matching names.
     */
    int[] rscores;
    String[] rnames;
    /**
     * Text entries split from /help.txt and /about.txt at each '~', paged by the help and about
     * screens.
     */
    String[] helpTextarr;
    String[] abtTextarr;

    /**
     * Drives the frame loop: each run, scheduled every 200 ms, requests one repaint. Once loading
     * is done and Knockout.lg is still set, it also makes this canvas current, clears Knockout.lg
     * so the hand-over happens only once, and starts the game at the title screen (state 0).
     */
    static class GameTimer extends TimerTask {
        private GameCanvas game;

        public final void run() {
            if ((Knockout.lg != null) && GameCanvas.mediaLoaded) {
                game.parent.display.setCurrent(game);
                Knockout.lg = null;
                GameCanvas.gameState = 0;
            }
            game.repaint();
            System.gc();
        }

        public GameTimer(GameCanvas canvas) {
            game = canvas;
        }
    }

    /**
     * Constructor of GameCanvas
     *
     * @param parent owning MIDlet
     */
    public GameCanvas(Knockout parent) {
        // Frames come from this 200 ms schedule, and the clock and all animation counts are in
        // frames, so one second of fight time is five frames.
        timer = new Timer();
        timer.schedule(new GameTimer(this), 0, 200);
        this.parent = parent;
        // Canvas size is captured once; the ring art itself is drawn at fixed coordinates for a
        // 128 by 128 area.
        WIDTH = this.getWidth();
        HEIGHT = this.getHeight();
        rscores = new int[3];
        rnames = new String[3];
        keyLock = 0;
        loadCtr = 0;
        bgx = 0;
        bgy = 0;
        GameStart = true;
        min = 30;
        sec = 60;
        diff = 0;
        diff1 = 0;
        score1 = 0;
        hit = false;
        punchRange = 0;
        punchStep = 0;
        punchSpare = 0;
        // Parks the player's "bam" text below the screen until a hit moves it.
        bamY = this.getHeight();
        showBam = false;
        bamX = 0;
        start = false;
        firer = false;
        punch = false;
        tick = 0;
        up = false;
        down = false;
        left = false;
        right = false;
        fire = true;
        checkpos = 0;
        incr = 0;
        timer1 = 0;
        animate = 0;
        shock = 0;
        shockCount1 = 0;
        showBam1 = false;
        bamY1 = 0;
        bamX1 = 0;
        pot = 0;
        circle = 0;
        poweron = false;
        powercounter = 0;
        bellring = false;
        bellStage = 1;
        bellX = 0;
        bellY = 0;
        playerHealth = 100;
        opponentHealth = 100;
        // -6 is the code FullCanvas uses for the left soft key, which also acts as select in
        // keyReleased.
        fireKey = -6;
        // The handlers also match FullCanvas's raw arrow codes -1 to -4; these mapped codes are
        // extra matches.
        upKey = this.getKeyCode(UP);
        downKey = this.getKeyCode(DOWN);
        leftKey = this.getKeyCode(LEFT);
        rightKey = this.getKeyCode(RIGHT);
        soundPlayer = new SoundPlayer(parent);
        // Must run before LoadMedia and before any frame: it creates the sprite arrays filled on
        // the first menu frame and the Random that paint uses.
        InitGVariable();
        // LoadMedia ends by calling set(), which overwrites the clock and positions assigned
        // above.
        LoadMedia();
        if (this.isDoubleBuffered())
            offscreen = Image.createImage(WIDTH, HEIGHT);
    }

    /**
     * Initializes game variables.
     */
    private void InitGVariable() {
        // Three slots per punch direction, one per punch-stage frame.
        boxer1l = new Image[3];
        boxer1r = new Image[3];
        boxer2l = new Image[3];
        boxer2r = new Image[3];
        random = new Random();
        score = 0;
        score1 = 0;
        // These clock values are replaced by set() before any fight starts.
        min = 30;
        sec = 60;
    }

    /**
     * Loads images and text resources, then reads saved records and settings.
     */
    private void LoadMedia() {
        // Any exception skips the rest of loading silently; set() and mediaLoaded still run
        // afterwards.
        try {
            // The count jumps between steps; each repaint after an update lets Knockout.lg redraw
            // with the new value.
            loadedMedia = 1;
            Knockout.lg.repaint();
            title = Image.createImage("/title.png");
            title1 = Image.createImage("/win2.png");
            loadedMedia = 2;
            Knockout.lg.repaint();
            loadedMedia = 3;
            Knockout.lg.repaint();
            loadedMedia = 4;
            Knockout.lg.repaint();
            loadedMedia = 5;
            Knockout.lg.repaint();
            inside = Image.createImage("/Inside.png");
            loadedMedia = 6;
            Knockout.lg.repaint();
            loadedMedia = 7;
            Knockout.lg.repaint();
            loadedMedia = 8;
            Knockout.lg.repaint();
            // Text must be read before the About and Help screens index abtTextarr and
            // helpTextarr.
            readAbout();
            loadedMedia = 9;
            Knockout.lg.repaint();
            readHelp();
            loadedMedia = 13;
            Knockout.lg.repaint();
            loadedMedia = 14;
            Knockout.lg.repaint();
            loadedMedia = 15;
            Knockout.lg.repaint();
            loadedMedia = 16;
            Knockout.lg.repaint();
            loadedMedia = 17;
            Knockout.lg.repaint();
            loadedMedia = 18;
            Knockout.lg.repaint();
            loadedMedia = 19;
            Knockout.lg.repaint();
            loadedMedia = 20;
            Knockout.lg.repaint();
            loadedMedia = 21;
            Knockout.lg.repaint();
            loadedMedia = 22;
            Knockout.lg.repaint();
            loadedMedia = 23;
            Knockout.lg.repaint();
            loadedMedia = 24;
            Knockout.lg.repaint();
            loadedMedia = 25;
            Knockout.lg.repaint();
            loadedMedia = 26;
            Knockout.lg.repaint();
            loadedMedia++;
            Knockout.lg.repaint();
            loadedMedia++;
            Knockout.lg.repaint();
            indiaGamesLogo = Image.createImage("/indiagames.png");
            loadedMedia++;
            Knockout.lg.repaint();
            loadedMedia++;
            Knockout.lg.repaint();
            logo = Image.createImage("/logo.png");
            powerImage = Image.createImage("/s3.png");
            loadedMedia++;
            Knockout.lg.repaint();
            inside1 = Image.createImage("/inside1.png");
            // initGame has to exist before set() runs below, because set() reads the records
            // through it.
            initGame = new InitGame();
            // Fills rnames and rscores, then soundon and vibraon.
            initGame.getRecords();
            initGame.getSettings();
            loadedMedia = totalMedia;
            Knockout.lg.repaint();
        } catch (Exception e) {
        }
        set();
        // Set last, so GameTimer hands the display over only after set() has prepared a round.
        mediaLoaded = true;
    }

    /**
     * Painting the main game content.
     *
     * @param g graphics device on which to paint the content
     */
    public void paint(Graphics g) {
        // Keeps the player from sitting above the opponent: whenever posY is at or above posY1 it
        // is pushed 5 px down, whatever the state.
        if (posY <= posY1)
            posY += 5;
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        // g1 keeps the screen's Graphics so the back buffer can be copied to it at the end.
        Graphics g1 = g;
        if (offscreen != null)
            g = offscreen.getGraphics();
        // High-score tune: restarted only on the first two frames after entering the table.
        if (gameState == -2 && soundon && music1 < 2) {
            soundPlayer.stopSounds();
            soundPlayer.playHall();
            music1++;
        }

        // The title screen requests the background tune on every frame it shows.
        if (gameState == 0 && soundon)
            soundPlayer.playBg();
        // Global frame count used for blinking (animate % 2 and % 4) and for pacing power-up rolls
        // (animate % 12).
        animate++;
        // gameState picks the screen: 0 title, 1 main menu, 6 in-game menu, 99 difficulty, -1
        // after a level is chosen, 4 fight, 71 loss, 72 win, 73 empty ring, -2 high scores, 2 and
        // 21 controls, 3, 31 and 32 help, 61 and 62 about, 221 settings, 5 background only. Any
        // other value draws nothing new.
        switch (gameState) {
            case -2:
                // Rereads all three stores every frame so the table reflects a reset or a new
                // record at once.
                new InitGame().getRecords();
                showHiScore(g);
                break;
            case -1:
                g.setColor(0x00000000);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                g.setColor(0x00cc9966);
                g.fillRect(0, 0, 128, 128);
                g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(inside1, 0, 106, Graphics.TOP | Graphics.LEFT);
                // Called on every frame painted in this state; the tune below starts only while
                // music is under 2.
                parent.ShowForm();
                if (soundon && music < 2) {
                    soundPlayer.stopSounds();
                    soundPlayer.playHiscore();
                    music++;
                }
                break;
            case 0:
                // The logo is dropped so its memory can be reclaimed.
                logo = null;
                System.gc();
                g.setColor(0x00cc9966);
                g.fillRect(0, 0, 128, 128);
                g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(title, 25, 55, Graphics.TOP | Graphics.LEFT);
                g.drawImage(indiaGamesLogo, 35, 12, Graphics.TOP | Graphics.LEFT);
                g.drawImage(title1, 25, 22, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x00000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Start", 3, HEIGHT - 9, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                // Entering the menu releases the title images before the much larger fight sprites
                // are loaded.
                logo = null;
                indiaGamesLogo = null;
                title = null;
                title1 = null;
                System.gc();
                counter++;
                // the fight images are loaded on the first menu frame only
                if (counter == 1) {
                    // A failed load leaves the remaining sprites null; the exception is swallowed.
                    try {
                        boxer1 = Image.createImage("/boxer1.png");
                        boxer2 = Image.createImage("/boxer2.png");
                        boxershock1 = Image.createImage("/boxershock1.png");
                        boxershock2 = Image.createImage("/boxershock2.png");
                        boxerbk2 = Image.createImage("/boxer2-back.png");
                        boxerbk1 = Image.createImage("/boxer1-back.png");
                        boxer1l[0] = Image.createImage("/boxer1l1.png");
                        boxer1l[1] = Image.createImage("/boxer1l2.png");
                        boxer1l[2] = Image.createImage("/boxer1l3.png");
                        boxer1r[0] = Image.createImage("/boxer1r1.png");
                        boxer1r[1] = Image.createImage("/boxer1r2.png");
                        boxer1r[2] = Image.createImage("/boxer1r3.png");
                        boxer2l[0] = Image.createImage("/boxer2l1.png");
                        boxer2l[1] = Image.createImage("/boxer2l2.png");
                        boxer2l[2] = Image.createImage("/boxer2l3.png");
                        boxer2r[0] = Image.createImage("/boxer2r1.png");
                        boxer2r[1] = Image.createImage("/boxer2r2.png");
                        boxer2r[2] = Image.createImage("/boxer2r3.png");
                    } catch (Exception e) {
                    }
                }
                DrawMainMenu(g);
                break;
            case 2:
                DrawControls1(g);
                break;
            case 3:
                DrawHelp1(g);
                break;
            // Fight frame. The order matters: end checks, intro, clock, power-up, idle nudge,
            // opponent movement and the player's hit test, player movement, player drawing and the
            // opponent's hit test, bell, health bars.
            case 4:
                // The player's health is checked first, so if both reach 0 on the same frame the
                // fight counts as a loss; this frame then draws nothing and the end screen appears
                // on the next one.
                if (playerHealth <= 0) {
                    gameState = 71;
                } else if (opponentHealth <= 0) {
                    gameState = 72;
                } else {
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, WIDTH, HEIGHT);
                    g.setColor(204, 153, 102);
                    g.fillRect(0, 0, 128, 128);
                    g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(inside1, 0, 106, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0, 0, 0);
                    // Unpadded clock in the status strip, e.g. 1:5 for one minute five seconds.
                    g.drawString(Integer.toString(min) + ":" + Integer.toString(sec), 102, 110,
                            Graphics.TOP | Graphics.LEFT);
                    // intro screen with both fighters' names before the round starts
                    if (start == false) {
                        change++;
                        g.setColor(0,0,0);
                        g.fillRect(0, 0, this.getWidth(), this.getHeight());
                        g.setColor(204, 153, 102);
                        g.fillRect(0, 0, 128, 128);
                        g.setColor(255, 0, 0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(inside1, 0, 106, Graphics.TOP | Graphics.LEFT);
                        // The name is reread on every intro frame, so it follows whatever the text
                        // field holds until the round starts.
                        playerName = Knockout.highScoreName_TF.getString();
                        g.setColor(0,0, 255);
                        g.drawString("" + playerName + "(Blue)", 30, 85, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0, 0,0);
                        g.drawString("V/S", 60, 50, Graphics.TOP | Graphics.LEFT);
                        g.setColor(255, 0, 0);
                        g.drawString("Mad Max(Red)", 30, 10, Graphics.TOP | Graphics.LEFT);

                        // The intro ends on the frame where change reaches a multiple of 24, and
                        // the bell sequence begins on that same frame.
                        if (change % 24 == 0)
                            start = true;
                    }
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));

                    // timer1 advances only after the intro and the bell, so the clock starts once
                    // the bell has rung.
                    if (start && bellring) {
                        timer1++;
                    }
                    // fight clock: one second every fifth frame
                    if (timer1 % 5 == 0 && start && bellring) {
                        // With 200 ms frames, five frames make one second of fight time.
                        sec++;
                    }
                    // Rolls 60 seconds into a minute: 0:59 followed by a tick becomes 1:00.
                    if (sec > 59) {
                        min++;
                        sec = 0;
                    }
                    // Zero-pads seconds below 10, e.g. 2:07, drawn right-aligned at x 160.
                    if (sec < 10) {
                        g.drawString("" + min + ":0" + sec, 160, 188, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawString("" + min + ":" + sec, 160, 188, Graphics.TOP | Graphics.RIGHT);
                    }
                    int levelSize = 0;
                    if (level == 1) {
                        levelSize = 18;
                    } else if (level == 2) {
                        levelSize = 14;
                    } else {
                        levelSize = 11;
                    }
                    // power-up circle
                    if (pot == 0 && animate % 12 == 0 && powercounter == 0 && start && bellring) {
                        circle = (random.nextInt() >>> 1) % 12;
                        circlex = ((random.nextInt() >>> 18) % 50 + 20);
                        circley = ((random.nextInt() >>> 20) % 50 + 20);
                    }
                    // While an icon shows, pot counts its frames; after 16 frames pot % 16 is 0,
                    // circle becomes 10 (outside 1-3) to hide it, and pot returns to 0 so a new
                    // roll can happen.
                    if (circle < 4 && circle != 0 && start && bellring) {
                        pot++;
                        if (poweron == false)
                            g.drawImage(powerImage, circlex, circley, Graphics.TOP | Graphics.LEFT); // 18x17
                        // Pickup test: the point 35 px right of and 25 px below the player's
                        // corner must lie strictly inside the 18 by 17 icon; the next branch tries
                        // the point directly below the corner instead.
                        if ((posX + 35) > circlex && (posX + 35) < circlex + 18 && (posY + 25) > circley
                                && (posY + 25) < circley + 17 && !poweron) {
                            poweron = true; // player
                            // +10 health capped at 100, e.g. 95 becomes 100.
                            playerHealth = playerHealth + 10;
                            if (playerHealth > 100)
                                playerHealth = 100;
                            if (soundon) {
                                soundPlayer.stopSounds();
                                soundPlayer.playPower();
                            }
                        } else if ((posX) > circlex && (posX) < circlex + 18 && (posY + 25) > circley
                                && (posY + 25) < circley + 17 && !poweron) {
                            poweron = true;
                            playerHealth = playerHealth + 10;
                            if (playerHealth > 100)
                                playerHealth = 100;
                            if (soundon) {
                                soundPlayer.stopSounds();
                                soundPlayer.playPower();
                            }
                        } else if ((posX + 35) > circlex && (posX + 35) < circlex + 18 && (posY + 25) > circley
                                && (posY + 25) < circley + 17 && !poweron) {
                            poweron = true;
                            playerHealth = playerHealth + 10;
                            if (playerHealth > 100)
                                playerHealth = 100;
                            if (soundon) {
                                soundPlayer.stopSounds();
                                soundPlayer.playPower();
                            }
                        } else if ((posX) > circlex && (posX) < circlex + 18 && (posY + 25) > circley
                                && (posY + 25) < circley + 17 && !poweron) {
                            poweron = true;
                            playerHealth = playerHealth + 10;
                            if (playerHealth > 100)
                                playerHealth = 100;
                            if (soundon) {
                                soundPlayer.stopSounds();
                                soundPlayer.playPower();
                            }
                        }
                        if (pot % 16 == 0) {
                            pot = 0;
                            circle = 10;
                        }
                    }
                    // A boost lasts 24 frames: each adds 10 points and clears shock, so rope
                    // contact never builds up to its 4-frame penalty while it lasts.
                    if (poweron) {
                        powercounter++;
                        shock = 0;
                        g.setColor(255, 0, 0);
                        score = score + 10;
                        if (powercounter % 24 == 0) {
                            powercounter = 0;
                            poweron = false;
                        }
                    }

                    // nudges the player sideways after standing still too long
                    if (start && shock == 0 && bellring) {
                        // Idle check: posX is compared before and after position(); eight frames
                        // in a row without a horizontal change trigger a 5 px push and an opponent
                        // punch.
                        checkpos = posX;
                        position();
                        if (start && bellring) {
                            if (checkpos == posX)
                                incr++;
                            else
                                incr = 0;
                            if (incr >= 8) {
                                incr = 0;
                                // side is 0-79: below 40 the player is pushed right unless at or
                                // past x 93, otherwise left unless at or below x 8.
                                int side = (random.nextInt() >>> 1) % 80;

                                punch = true;
                                if (side < 40) {
                                    if (posX < 93)
                                        posX = posX + 5;
                                    else
                                        posX = posX - 5;
                                } else {
                                    if (posX > 8)
                                        posX = posX - 5;
                                    else
                                        posX = posX + 5;
                                }
                            }
                        }
                    }

                    // opponent movement; speed and gap depend on the level
                    if (start && bellring) {
                        // Level sets how often the opponent moves: oppPos is 0-29 and it moves
                        // only for 11 up to punchRange - 1, so 9 of 30 values on easy, 16 on
                        // medium and all 19 values from 11 to 29 on hard.
                        if (level == 1) {
                            punchRange = 20;
                            punchStep = 8;
                        } else if (level == 2) {
                            punchRange = 27;
                            punchStep = 8;
                        } else {
                            punchRange = 35;
                            punchStep = 6;
                        }
                        int oppPos = (random.nextInt() >>> 1) % 30;
                        if (oppPos > 10 && oppPos < punchRange)
                        {
                            // Being close, under 14 px across and 15 px down, starts an opponent
                            // punch.
                            int dist = Math.abs(posX - posX1);
                            int dist1 = Math.abs(posY - posY1);
                            if (dist < 14 && dist1 < 15)
                                punch = true;
                            // The target x is the player's x plus or minus 0 to punchStep - 1 px;
                            // the target y is 5 px above the player.
                            int rndpos = (random.nextInt() >>> 1) % punchStep;
                            int rndpos1 = (random.nextInt() >>> 1) % 2;
                            int xpos1 = 0;
                            switch (rndpos1) {
                                case 0:
                                    xpos1 = posX - rndpos;
                                    break;
                                case 1:
                                    xpos1 = posX + rndpos;
                                    break;
                            }
                            int ypos1 = posY - 5;
                            // Vertical steps are 5 px toward the target; horizontal steps are up
                            // to 8 px without overshoot, so from 40 toward 45 the opponent lands
                            // on 45, not 48.
                            if (posY1 < ypos1)
                                posY1 += 5;
                            else if (posY1 > ypos1)
                                posY1 -= 5;
                            if (posX1 < xpos1) {
                                posX1 = posX1 + 8;
                                if (posX1 > xpos1)
                                    posX1 = xpos1;
                            } else if (posX1 > xpos1) {
                                posX1 = posX1 - 8;
                                if (posX1 < xpos1)
                                    posX1 = xpos1;
                            }
                            // Clamps to the ring: x 8-93, y 8-65. An x of exactly 8 or 93, or a y
                            // of 8, fails the strict inside test below and counts as touching the
                            // ropes.
                            if (posX1 < 8)
                                posX1 = 8;
                            if (posX1 > 93)
                                posX1 = 93;
                            if (posY1 <= 8)
                                posY1 = 8;
                            if (posY1 > 65)
                                posY1 = 65;
                        }
                        int decision = (random.nextInt() >>> 1) % 100;
                        int accuracy = 0;
                        if (level == 1)
                            accuracy = 15;
                        else if (level == 2)
                            accuracy = 10;
                        else
                            accuracy = 5;
                        if (decision <= accuracy && shock > 0) {
                        }
                        // Opponent inside the ropes: either animate its punch or test the player's
                        // punch; otherwise the rope branch below runs.
                        if (posX1 > 8 && posX1 < 93 && posY1 > 8) {
                            if (punch) {
                                // A punch lasts two frames: the stage goes 0 to 1 on the first and
                                // back to 0 on the second, which also clears punch.
                                if (punchStage1 <= 0) {
                                    punchStage1 += 1;
                                    if (punchStage1 >= 2)
                                        punchStage1 = 2;
                                } else if (punchStage1 <= 2) {
                                    punchStage1 -= 1;
                                    if (punchStage1 <= 0) {
                                        punchStage1 = 0;
                                        punch = false;
                                    }
                                }
                                // Facing: the r frames when the opponent is left of the player,
                                // the l frames when it is right of or level with the player; the
                                // frame index follows the stage and the vertical offset.
                                if (posX1 < posX) {
                                    if (punchStage1 == 1 && posX1 == posX && posY1 == posY)
                                        g.drawImage(boxer1r[0], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else if (punchStage1 == 1 && posY1 >= posY + 5)
                                        g.drawImage(boxer1r[punchStage1], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else if (punchStage1 == 1 && posY1 == posY)
                                        g.drawImage(boxer1r[2], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else
                                        g.drawImage(boxer1r[punchStage1], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                } else if (posX1 > posX) {
                                    if (punchStage1 == 1 && posX1 == posX && posY1 == posY)
                                        g.drawImage(boxer1l[0], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else if (punchStage1 == 1 && posY1 >= posY + 5)
                                        g.drawImage(boxer1l[punchStage1], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else if (punchStage1 == 1 && posY1 == posY)
                                        g.drawImage(boxer1l[2], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else
                                        g.drawImage(boxer1l[punchStage1], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    if (posY1 == posY)
                                        g.drawImage(boxer1l[0], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else if (posY1 > posY + 5)
                                        g.drawImage(boxer1l[1], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    else
                                        g.drawImage(boxer1l[2], posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                }
                            } else {
                                // checks whether the player's punch lands on the opponent
                                diff = Math.abs(posX - posX1);
                                diff1 = Math.abs(posY1 - posY);
                                // punchStage still holds the value the player section set on the
                                // previous frame, since this test runs before the player is
                                // processed. A full hit needs 5-9 px across and 5-14 px down: 10
                                // off the opponent's health, 2 points, and the opponent is knocked
                                // 8 px up.
                                if (punchStage == 1 && diff > 4 && diff < 10 && diff1 > 4 && diff1 < 15) {
                                    bamY = posY1;
                                    bamX = posX1;
                                    showBam = true;
                                    score = score + 2;
                                    if (soundon) {
                                        soundPlayer.stopSounds();
                                        soundPlayer.playPunch();
                                    }
                                    opponentHealth = opponentHealth - 10;
                                    g.drawImage(boxerbk1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                    if (posY1 > 5)
                                        posY1 -= 8;
                                } else if (punchStage == 1 && diff > 1 && diff < 4 && diff1 > 1 && diff1 < 12) {
                                    score = score + 1;
                                    if (soundon) {
                                        soundPlayer.stopSounds();
                                        soundPlayer.playPunch();
                                    }
                                    if (posY1 > 5)
                                        posY1 -= 8;
                                    bamY = posY1;
                                    bamX = posX1;
                                    showBam = true;
                                    opponentHealth = opponentHealth - 1;
                                    g.drawImage(boxerbk1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    g.drawImage(boxer1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                        }
                        // opponent touches the ropes
                        else {
                            // Rope contact: the sprite alternates between the shock and normal
                            // pose each frame; after 4 such frames the opponent is pushed 10 px
                            // back in, the player gains 2 points and the opponent loses 5 health.
                            shockCount1++;
                            if (soundon) {
                                soundPlayer.stopSounds();
                                soundPlayer.playShock();
                            }
                            if (animate % 2 == 0)
                                g.drawImage(boxershock1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                            else
                                g.drawImage(boxer1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                            if (shockCount1 >= 4) {
                                if (posX1 <= 8)
                                    posX1 = posX1 + 10;
                                else if (posX1 >= 93)
                                    posX1 = posX1 - 10;
                                else if (posY1 <= 8) {
                                    posY1 = posY1 + 10;
                                    if (posY1 <= posY + 5)
                                        posY = posY + 10;
                                }
                                shockCount1 = 0;
                                score = score + 2;
                                opponentHealth = opponentHealth - 5;
                            }
                        }
                        // The player's "bam" rises 20 px per frame from the hit point and is
                        // parked below the screen once it reaches the top.
                        if (showBam) {
                            bamY = bamY - 20;
                            g.setColor(0x00000000);
                            if (tick % 2 == 0)
                                g.drawString("bam", bamX, bamY, Graphics.TOP | Graphics.LEFT);
                            else

                                g.drawString("bam", bamX, bamY, Graphics.TOP | Graphics.LEFT);
                            if (bamY <= 0) {
                                bamY = this.getHeight() + 20;
                                showBam = false;
                            }
                        }
                        // punch by the opponent
                        if (showBam1) {
                            // The opponent's "bam" falls 20 px per frame until within 40 px of the
                            // bottom, then resets to y 45 and hides.
                            bamY1 += 20;

                            g.setColor(0x000000ff);
                            if (tick % 2 == 0)
                                g.drawString("bam", bamX1, bamY1, Graphics.TOP | Graphics.LEFT);
                            else

                                g.drawString("bam", bamX1, bamY1, Graphics.TOP | Graphics.LEFT);

                            if (bamY1 >= this.getHeight() - 40) {
                                bamY1 = 45;
                                showBam1 = false;
                            }
                        }

                    }
                    // Second movement step of the frame; when the idle check above also ran
                    // position(), a held direction moves the player 10 px per frame.
                    position();
                    if (posY + 5 == posY1)
                        posY += 10; // Eliminating collision
                    // Before the round starts the opponent section above is skipped, so its
                    // standing pose is drawn here.
                    if (!start) {
                        g.drawImage(boxer1, posX1, posY1, Graphics.TOP | Graphics.LEFT);
                    }

                    // Player inside the ropes: x strictly between 8 and 93 and y above 70;
                    // touching either side or the bottom rope takes the shock branch.
                    if (posX > 8 && posX < 93 && posY < 70) {
                        // Player punch: the stage cycles 0 to 1 to 0 over two frames and then
                        // clears fire; before the bell nothing animates.
                        if (fire && bellring) {
                            if (punchStage <= 0) {
                                punchStage += 1;
                                if (punchStage >= 2)
                                    punchStage = 2;

                            } else if (punchStage <= 2) {
                                punchStage -= 1;
                                if (punchStage <= 0) {
                                    punchStage = 0;
                                    fire = false;
                                }
                            }
                            if (posY <= posY1)
                                posY += 5;
                            if ((posX) < posX1 && bellring) {
                                if (punchStage == 1 && posX == posX1 && posY == posY1)
                                    g.drawImage(boxer2r[0], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else if (punchStage == 1 && posY >= posY1 + 5)
                                    g.drawImage(boxer2r[punchStage], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else if (punchStage == 1 && posY == posY1)
                                    g.drawImage(boxer2r[2], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else
                                    g.drawImage(boxer2r[punchStage], posX, posY, Graphics.TOP | Graphics.LEFT);
                            } else if ((posX) > posX1 && bellring) {
                                if (punchStage == 1 && posX == posX1 && posY == posY1)
                                    g.drawImage(boxer2l[0], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else if (punchStage == 1 && posY >= posY1 + 5)
                                    g.drawImage(boxer2l[punchStage], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else if (punchStage == 1 && posY == posY1)
                                    g.drawImage(boxer2l[2], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else
                                    g.drawImage(boxer2l[punchStage], posX, posY, Graphics.TOP | Graphics.LEFT);
                            } else {
                                if (posY == posY1 && bellring)
                                    g.drawImage(boxer2l[0], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else if (posY > posY1 + 5)
                                    g.drawImage(boxer2l[1], posX, posY, Graphics.TOP | Graphics.LEFT);
                                else
                                    g.drawImage(boxer2l[2], posX, posY, Graphics.TOP | Graphics.LEFT);
                            }

                        } else {
                            // checks whether the opponent's punch lands on the player
                            diff = Math.abs(posX - posX1);
                            diff1 = Math.abs(posY1 - posY);
                            // punchStage1 was updated earlier this frame, so the opponent's punch
                            // lands on its stage-1 frame. A full hit costs the player 10 health,
                            // the opponent scores 2, and the player is knocked 8 px down while
                            // above y 70.
                            if (punchStage1 == 1 && diff > 4 && diff < 10 && diff1 > 4 && diff1 < 15 && bellring) {
                                score1 = score1 + 2;
                                if (soundon) {
                                    soundPlayer.stopSounds();
                                    soundPlayer.playPunch();
                                }
                                playerHealth = playerHealth - 10;
                                if (vibraon) {
                                }

                                showBam1 = true;
                                bamY1 = posY;
                                bamX1 = posX;
                                g.drawImage(boxerbk2, posX, posY, Graphics.TOP | Graphics.LEFT);
                                if (posY < 70)
                                    posY += 8;
                            } else if (punchStage1 == 1 && diff < 4 && diff1 > 1 && diff1 < 12 && bellring) {

                                if (posY < 70)
                                    posY += 8;
                                score1++;
                                if (soundon) {
                                    soundPlayer.stopSounds();
                                    soundPlayer.playPunch();
                                }
                                showBam1 = true;
                                bamY1 = posY;
                                bamX1 = posX;
                                playerHealth = playerHealth - 1;
                                if (vibraon) {
                                }
                                g.drawImage(boxerbk2, posX, posY, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(boxer2, posX, posY, Graphics.TOP | Graphics.LEFT);
                            }
                        }

                    } else {
                        // Rope contact for the player: a non-zero shock freezes movement in
                        // position() and skips the idle check; every fourth frame costs 5 health,
                        // vibrates if enabled, pushes the player 5 px off the left, right or
                        // bottom rope and clears shock.
                        shock++;
                        if (soundon) {
                            soundPlayer.stopSounds();
                            soundPlayer.playShock();
                        }
                        if (animate % 2 == 0)
                            g.drawImage(boxershock2, posX, posY, Graphics.TOP | Graphics.LEFT);
                        else
                            g.drawImage(boxer2, posX, posY, Graphics.TOP | Graphics.LEFT);
                        if (shock >= 4) {
                            shock = 0;
                            playerHealth = playerHealth - 5;
                            if (vibraon) {
                                try {
                                    DeviceControl.startVibra(100, 100);
                                } catch (Exception e) {
                                }
                            }
                            // pushes the player back off the ropes
                            if (posX <= 8)
                                posX = posX + 5;
                            else if (posX >= 93)
                                posX = posX - 5;
                            else if (posY >= 70)
                                posY = posY - 5;
                        }

                    }

                    // bell before the round begins
                    if (start && bellring == false) {
                        // Bell sequence: set() leaves bellY at -10 and bellStage at 0. bellY grows
                        // 5 per frame; on the sixth frame it reaches 20 and the stage goes 0 to 1
                        // to 2; on the seventh bellring becomes true, ending this block and
                        // starting the fight. The bell tune is restarted on each of these frames.
                        if (soundon) {
                            soundPlayer.stopSounds();
                            soundPlayer.playBell();
                        }
                        // bellY is still below 5 on the first three bell frames (-10, -5, 0), so
                        // the phone vibrates on those.
                        if (vibraon && bellY < 5) {
                            try {
                                DeviceControl.startVibra(100, 100);
                            } catch (Exception e) {
                            }
                        }
                        g.drawImage(boxer2, posX, posY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(boxer1, posX1, posY1, Graphics.TOP | Graphics.LEFT);

                        bellY = bellY + 5;
                        if (bellStage == 0 && bellY >= 20)
                            bellStage = 1;
                        switch (bellStage) {
                            case 1:
                                bellStage = 2;
                                break;
                            case 2:
                                bellring = true;
                                break;
                        }
                    }
                    // health bars
                    g.setColor(0, 0, 255);
                    // Bars are 16 px wide at full health and scale down: 55 health gives 55 * 16 /
                    // 100 = 8 px.
                    g.fillRect(17, 114, (playerHealth * 16 / 100), 6);
                    g.setColor(255, 0, 0);
                    g.fillRect(62, 114, (opponentHealth * 16 / 100), 6);
                }
                break;
            case 5:
                DrawBGS(g);
                break;
            case 6:
                DrawSubMenu(g);
                break;
            case 21:
                DrawControls2(g);
                break;
            case 31:
                DrawHelp2(g);
                break;
            case 32:
                DrawHelp3(g);
                break;
            case 61:
                DrawCredits1(g);
                break;
            case 62:
                DrawCredits2(g);
                break;
            case 71:
                // Loss screen; count makes its tune start only once per round.
                if ((soundon) && (count == 0)) {
                    count++;
                    soundPlayer.playBingo();
                }
                g.setColor(0x00cc9966);
                g.fillRect(0, 0, 128, 128);
                g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 0, 0);
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString("You Lose", 35, 55, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x00cc9966);
                g.fillRect(0, 106, this.getWidth(), this.getHeight());
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(0, 0, 0);
                g.drawString("Menu", 5, 116, Graphics.TOP | Graphics.LEFT);
                break;
            case 72:
                if ((soundon) && (count == 0)) {
                    count++;
                    soundPlayer.playBg();
                }
                g.setColor(0x00cc9966);
                g.fillRect(0, 0, 128, 128);
                g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("You knocked him out", 15, 55, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x00cc9966);
                g.fillRect(0, 106, this.getWidth(), this.getHeight());
                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Next", 5, 116, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(255, 0, 0);
                // flashes when the fight time beats the stored record
                if (((min * 60 * 100) + (sec * 100)) <= rscores[(level - 1)] && animate % 4 == 0) {
                    // Uses the same hundredths formula as the save, so 1:30 is 9000 and beats a
                    // stored 9500; drawn only on every fourth frame, so it blinks.
                    g.drawString("High score", 30, 30, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 73:
                g.setColor(0x00cc9966);
                g.fillRect(0, 0, 128, 128);
                g.drawImage(inside, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 99:
                DrawLevel(g);
                break;
            case 221:
                DrawSoundMenu(g);
                break;
        }
        // Copies the finished frame when drawing went into the back buffer.
        if (g != g1)
            g1.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * First controls page (state 2); select moves on to state 21. Rows are 13 px apart.
     */
    private void DrawControls1(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        int offsetY = 20, yDiff = 13, offsetX = 9;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Game controls", 32, 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("Right Soft - Menu", offsetX, offsetY - 3, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Number Keys ", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Num 5 - Punch ", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Num 2 - Move up", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Num 4 - Move left", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Num 6 - Move right ", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Num 8 - Move down ", offsetX, offsetY - 5, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.setColor(0x00000000);
        g.drawString("More", 5, 117, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff + 8;
    }

    /**
     * Second controls page; select returns to the menu the player came from.
     */
    private void DrawControls2(Graphics g) {
        int offsetY = 20, yDiff = 13, offsetX = 9;
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Game controls", 32, 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("Arrow Keys", offsetX, offsetY - 2, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        offsetY += yDiff;
        g.drawString("Up - Move up", offsetX, offsetY - 7, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Left - Move left", offsetX, offsetY - 7, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Right - Move right", offsetX, offsetY - 7, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.drawString("Down - Move down  ", offsetX, offsetY - 7, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff;
        g.setColor(0x00000000);
        g.drawString("Menu", 5, 117, Graphics.TOP | Graphics.LEFT);
        offsetY += yDiff + 8;
    }

    /**
     * Difficulty picker for state 99: three rows 15 px apart from y 20; the selected row gets a
     * 100 by 14 bar in the frame colour with its label redrawn in the background colour, e.g.
     * selRectPos 2 puts the bar at y 47.
     */
    private void DrawLevel(Graphics g) {
        int xMenu = 15, yMenu = 20, hMenu = 15;
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        g.drawString("Difficulty level", 30, 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("1    Easy", xMenu, yMenu, Graphics.TOP | Graphics.LEFT);
        g.drawString("2    Medium", xMenu, yMenu + (hMenu * 1), Graphics.TOP | Graphics.LEFT);
        g.drawString("3    Hard", xMenu, yMenu + (hMenu * 2), Graphics.TOP | Graphics.LEFT);
        g.setColor(0x00ffffff);
        switch (selRectPos) {
            case 0:
                g.setColor(0x00975100);
                g.fillRoundRect(xMenu - 3, (yMenu + hMenu * selRectPos) - 3, 100, 14, 2, 2);
                g.setColor(0x00cf9152);
                g.drawString("1    Easy", xMenu, yMenu + (hMenu * selRectPos),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.setColor(0x00975100);
                g.fillRoundRect(xMenu - 3, (yMenu + hMenu * selRectPos) - 3, 100, 14, 2, 2);
                g.setColor(0x00cf9152);
                g.drawString("2    Medium", xMenu, yMenu + (hMenu * selRectPos),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.setColor(0x00975100);
                g.fillRoundRect(xMenu - 3, (yMenu + hMenu * selRectPos) - 3, 100, 14, 2, 2);
                g.setColor(0x00cf9152);
                g.drawString("3    Hard", xMenu, yMenu + (hMenu * selRectPos),
                        Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setColor(0x00000000);
        g.drawString("Select", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Whenever the canvas leaves the screen, play falls back to a menu: the in-game menu if a game
     * was started, else the main menu, with the first row selected. A fight that was showing
     * resumes only through Continue.
     */
    public void hideNotify() {
        if (!menupaused) {
            gameState = 1;
            selRectPos = 0;
        } else {
            gameState = 6;
            selRectPos = 0;
        }
    }

    /**
     * In-game menu (state 6): eight rows 12 px apart from y 10 and a 14 px bar; the row order
     * matches the selRectPos cases for state 6 in keyReleased.
     */
    private void DrawSubMenu(Graphics g) {
        DrawBGS(g);
        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int xMenu = 15, yMenu = 10, hMenu = 12;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("    Continue", xMenu, yMenu, Graphics.TOP | Graphics.LEFT);
        g.drawString("    New game", xMenu, yMenu + (hMenu * 1), Graphics.TOP | Graphics.LEFT);
        g.drawString("    Help", xMenu, yMenu + (hMenu * 2), Graphics.TOP | Graphics.LEFT);
        g.drawString("    Game controls", xMenu, yMenu + (hMenu * 3), Graphics.TOP | Graphics.LEFT);
        g.drawString("    High scores", xMenu, yMenu + (hMenu * 4), Graphics.TOP | Graphics.LEFT);
        g.drawString("    Settings", xMenu, yMenu + (hMenu * 5), Graphics.TOP | Graphics.LEFT);
        g.drawString("    About", xMenu, yMenu + (hMenu * 6), Graphics.TOP | Graphics.LEFT);
        g.drawString("    Exit", xMenu, yMenu + (hMenu * 7), Graphics.TOP | Graphics.LEFT);
        g.setColor(0x00975100);
        g.fillRoundRect(xMenu - 3, (yMenu + hMenu * selRectPos) - 3, 100, hMenu + 2, 2, 2);
        g.setColor(0x00cf9152);
        switch (selRectPos) {
            case 0:
                g.drawString("    Continue", xMenu, yMenu,
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawString("    New game", xMenu, yMenu + (hMenu * 1),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("    Help", xMenu, yMenu + (hMenu * 2),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawString("    Game controls", xMenu, yMenu + (hMenu * 3),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawString("    High scores", xMenu, yMenu + (hMenu * 4),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                g.drawString("    Settings", xMenu, yMenu + (hMenu * 5),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawString("    About", xMenu, yMenu + (hMenu * 6),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 7:
                g.drawString("    Exit", xMenu, yMenu + (hMenu * 7),
                        Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setColor(0x00000000);
        g.drawString("Select", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Lists the record for each level from rscores and rnames, so getRecords must have filled them
     * first.
     */
    public void showHiScore(Graphics g) {
        g.setColor(0x00edb689);
        g.setColor(0x00cc9966);
        g.fillRect(0, 0, 128, 128);
        g.drawImage(inside, 0, 10, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x00c85226);
        g.drawString("Easy", 45, 20, Graphics.TOP | Graphics.LEFT);
        g.drawString("Medium", 45, 50, Graphics.TOP | Graphics.LEFT);
        g.drawString("Hard", 45, 80, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Name " + rnames[0], 45, 30, Graphics.TOP | Graphics.LEFT);
        // stored times are in hundredths of a second
        int min = rscores[0] / 6000;
        // Worked: 9000 hundredths gives min 9000 / 6000 = 1 and sec (9000 - 6000) / 100 = 30,
        // shown as 1:30 without zero padding; the default 60000 shows as 10:0.
        int sec = (rscores[0] - (6000 * min)) / 100;
        g.drawString("Time " + min + ":" + sec, 45, 40, Graphics.TOP | Graphics.LEFT);
        min = rscores[1] / 6000;
        sec = (rscores[1] - (6000 * min)) / 100;
        g.drawString("Name " + rnames[1], 45, 60, Graphics.TOP | Graphics.LEFT);
        g.drawString("Time " + min + ":" + sec, 45, 70, Graphics.TOP | Graphics.LEFT);
        min = rscores[2] / 6000;
        sec = (rscores[2] - (6000 * min)) / 100;
        g.drawString("Name " + rnames[2], 45, 90, Graphics.TOP | Graphics.LEFT);
        g.drawString("Time " + min + ":" + sec, 45, 100, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00000000);
        g.drawString("High score", (WIDTH / 2), 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Menu", 5, HEIGHT - 9, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * First About page: entries 0-4 of abtTextarr, 13 px apart; null entries are skipped.
     */
    public void DrawCredits1(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        int yDiff = 13, xOffset = 6, offsetY = 5;
        g.drawString("About", 54, 5, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 5; i++) {
            if (abtTextarr[i] != null)
                g.drawString(abtTextarr[i], xOffset, offsetY + (yDiff * (i + 1)),
                        Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x00000000);
        g.drawString("More", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Second About page: entries 5 onward, with the row count restarting so entry 5 sits at y 18.
     */
    public void DrawCredits2(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        int yDiff = 13, xOffset = 5, offsetY = 5;
        g.drawString("About", 54, 5, Graphics.TOP | Graphics.LEFT);
        for (int i = 5; i < abtTextarr.length; i++) {
            if (abtTextarr[i] != null)
                g.drawString(abtTextarr[i], xOffset, offsetY + (yDiff * (i + 1 - 5)),
                        Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x00000000);
        g.drawString("Menu", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Moves the player 5 px for one active direction flag, in priority left, right, up, down, and
     * clears the others. Nothing moves during the intro, before the bell, or while shock is
     * non-zero. x is clamped to 8-93 and y to -5..70.
     */
    public void position() {
        if (left && shock == 0 && start && bellring)
        {
            posX = posX - 5;
            if (posX < 8)
                posX = 8;
            right = false;
            up = false;
            down = false;

        } else if (right && shock == 0 && start && bellring) {
            posX = posX + 5;
            if (posX >= 93)
                posX = 93;
            left = false;
            up = false;
            down = false;

        } else if (up && shock == 0 && start && bellring) {
            if (posY - posY1 < 5) // minimum vertical gap to the opponent
                up = false;
            else {
                posY = posY - 5;
                if (posY < -5)
                    posY = -5;
            }
            down = false;
            right = false;
            left = false;
        } else if (down && shock == 0 && start && bellring) {
            posY = posY + 5;
            if (posY > 70)
                posY = 70;
            up = false;
            right = false;
            left = false;
        }
    }

    /**
     * Handles navigation and held directions only; selections happen on release. Menu states move
     * selRectPos with wrap-around, e.g. up from row 0 of the main menu goes to row 6.
     */
    protected void keyPressed(int keyCode) {
        if (keyLock == 0) {
            keyLock = 1;
            // -6 is ignored here but still sets keyLock, so its release is processed as select.
            if (keyCode != -6) {
                if (gameState == 1) {
                    if ((keyCode == upKey) || (keyCode == KEY_NUM2) || (keyCode == -1)) {
                        if (selRectPos > 0)
                            selRectPos--;
                        else
                            selRectPos = 6;
                    } else if (keyCode == downKey || keyCode == KEY_NUM8 || keyCode == -2) {
                        if (selRectPos < 6)
                            selRectPos++;
                        else
                            selRectPos = 0;
                    }
                } else if (gameState == 221) {
                    if ((keyCode == upKey) || (keyCode == KEY_NUM2) || (keyCode == -1)) {
                        if (selRectPos > 0)
                            selRectPos--;
                        else
                            selRectPos = 3;
                    } else if (keyCode == downKey || keyCode == KEY_NUM8 || keyCode == -2) {
                        if (selRectPos < 3)
                            selRectPos++;
                        else
                            selRectPos = 0;
                    }
                } else if ((gameState == 4)) {
                    // && binds tighter than ||, so bellring gates only the mapped leftKey match;
                    // -3 or a key named "4" sets the flag at any time. Each branch sets one flag
                    // and clears the other three.
                    if (keyCode == -3 || getKeyName(keyCode).equals("4")
                            || keyCode == leftKey && bellring) {
                        left = true;
                        right = false;
                        up = false;
                        down = false;
                    } else if (keyCode == -4 || getKeyName(keyCode).equals("6")
                            || keyCode == rightKey && bellring) {
                        right = true;
                        left = false;
                        up = false;
                        down = false;
                    } else if (keyCode == -1 || getKeyName(keyCode).equals("2")
                            || keyCode == upKey && bellring) {
                        up = true;
                        left = false;
                        right = false;
                        down = false;
                    } else if (keyCode == -2 || getKeyName(keyCode).equals("8")
                            || keyCode == downKey && bellring) {
                        down = true;
                        up = false;
                        right = false;
                        left = false;
                    } else if ((keyCode == KEY_NUM5) || (keyCode == fireKey && start == true)
                            || (keyCode == KEY_NUM5) && bellring) {
                        // paint clears fire once the punch animation finishes.
                        fire = true;
                    }
                } else if (gameState == 99) {
                    if ((keyCode == upKey) || (keyCode == KEY_NUM2) || (keyCode == -1)) {
                        if (selRectPos > 0)
                            selRectPos--;
                        else
                            selRectPos = 2;
                    } else if (keyCode == downKey || keyCode == KEY_NUM8 || keyCode == -2) {
                        if (selRectPos < 2)
                            selRectPos++;
                        else
                            selRectPos = 0;
                    }
                } else if (gameState == 6) {
                    if ((keyCode == upKey) || (keyCode == KEY_NUM2) || (keyCode == -1)) {
                        if (selRectPos > 0)
                            selRectPos--;
                        else
                            selRectPos = 7;
                    } else if (keyCode == downKey || keyCode == KEY_NUM8 || keyCode == -2) {
                        if (selRectPos < 7)
                            selRectPos++;
                        else
                            selRectPos = 0;
                    }
                }
            }
        }
    }

    /**
     * Performs all selections and screen changes. It runs only for a key whose press set keyLock,
     * and clears keyLock at the end. -7 and key 1 are handled in the first branch; key 5 and -6
     * fall to the select chain.
     */
    protected void keyReleased(int keyCode) {
        if (keyLock == 1) {
            if (gameState == -1) {
            }
            if ((gameState == 4)) {
                // Releasing a direction clears all four flags, so movement lasts only while a key
                // is held.
                if (keyCode == -3 || getKeyName(keyCode).equals("4")
                        || keyCode == leftKey && bellring) {
                    left = false;
                    right = false;
                    up = false;
                    down = false;
                } else if (keyCode == -4 || getKeyName(keyCode).equals("6")
                        || keyCode == rightKey && bellring) {
                    right = false;
                    left = false;
                    up = false;
                    down = false;
                } else if (keyCode == -1 || getKeyName(keyCode).equals("2")
                        || keyCode == upKey && bellring) {
                    up = false;
                    left = false;
                    right = false;
                    down = false;
                } else if (keyCode == -2 || getKeyName(keyCode).equals("8")
                        || keyCode == downKey && bellring) {
                    down = false;
                    up = false;
                    right = false;
                    left = false;
                }

            }

            if (keyCode != KEY_NUM5 && keyCode != -6) {
                if (keyCode == -7) {
                    // -7, the right soft key, pauses a fight into the in-game menu and backs out
                    // of the first two help pages.
                    if (gameState == 4) {
                        menupaused = true;
                        gameState = 6;
                    } else if (gameState == 3 || gameState == 31) {
                        if (!menupaused)
                            gameState = 1;
                        else
                            gameState = 6;
                    }
                } else if (keyCode == KEY_NUM1) {
                    // Key 1 is a shortcut: New game from the main menu, Continue from the in-game
                    // menu, Easy from the level list, and Sound on in settings.
                    switch (gameState) {
                        case 1:
                            set();
                            System.gc();
                            gameState = 99;
                            break;
                        case 6:
                            gameState = 4;
                            break;
                        case 99:
                            level = 1;
                            set();
                            gameState = -1;
                            break;
                        case 221:
                            soundon = true;
                            selRectPos = 0;
                            break;
                    }
                }
            } else if (gameState == -2) {
                // From here keyCode is key 5 or -6, the select action for the current screen.
                // Leaving the high-score table stops its tune and zeroes music1 so it plays again
                // next time.
                soundPlayer.stopSounds();
                music1 = 0;
                if (!menupaused)
                    gameState = 1;
                else
                    gameState = 6;
            } else if (gameState == 0) {
                soundPlayer.stopSounds();
                gameState = 1;
            } else if (gameState == 5) {
                gameState = 1;
            } else if (gameState == 2) {
                gameState = 21;
            } else if (gameState == 21) {
                if (!menupaused)
                    gameState = 1;
                else
                    gameState = 6;
            } else if (gameState == 221) {
                // Rows 0 and 1 flip sound and vibration and store 1 or 0 in their own settings
                // store; row 2 deletes all records, reloads the defaults and shows the emptied
                // table; row 3 returns with the Settings row highlighted (4 in the main menu, 5 in
                // the in-game menu).
                switch (selRectPos) {
                    case 0:
                        soundon = !soundon;
                        if (soundon)
                            saveSettings(0, 1);
                        else
                            saveSettings(0, 0);
                        break;
                    case 1:
                        vibraon = !vibraon;
                        if (vibraon)
                            saveSettings(1, 1);
                        else
                            saveSettings(1, 0);
                        break;
                    case 2:
                        resetHighScore();
                        initGame.getRecords();
                        gameState = -2;
                        break;
                    case 3:
                        if (!menupaused) {
                            gameState = 1;
                            selRectPos = 4;
                        } else {
                            gameState = 6;
                            selRectPos = 5;
                        }
                        break;
                }
            } else if (gameState == 1) {
                // Rows match DrawMainMenu: New game, Help, Controls, High scores, Settings, About,
                // Exit. New game sets menupaused so back actions from later screens return to the
                // in-game menu.
                switch (selRectPos) {
                    case 0:
                        set();
                        System.gc();
                        gameState = 99;
                        selRectPos = 0;
                        menupaused = true;
                        break;
                    case 1:
                        gameState = 3;
                        break;
                    case 2:
                        gameState = 2;
                        break;
                    case 3:
                        gameState = -2;
                        break;
                    case 4: {
                        // Opening Settings from the main menu highlights the Sound row when sound
                        // is on and the Vibra row when it is off.
                        if (soundon)
                            selRectPos = 0;
                        else
                            selRectPos = 1;
                        gameState = 221;
                        break;
                    }
                    case 5:
                        gameState = 61;
                        break;
                    case 6:
                        System.gc();
                        parent.exitMIDlet();
                        break;
                }
            } else if (gameState == 6) {
                // Same rows with Continue first, which returns to the fight unchanged; New game
                // resets with set() and goes to the level list.
                switch (selRectPos) {
                    case 0:
                        gameState = 4;
                        break;
                    case 1:
                        set();
                        System.gc();
                        gameState = 99;
                        selRectPos = 0;
                        break;
                    case 2:
                        gameState = 3;
                        break;
                    case 3:
                        gameState = 2;
                        break;
                    case 4:
                        gameState = -2;
                        break;
                    case 5:
                        selRectPos = 0;
                        gameState = 221;
                        break;
                    case 6:
                        gameState = 61;
                        break;
                    case 7:
                        parent.exitMIDlet();
                        break;
                }
            } else if (gameState == 99) {
                // Each level choice resets the round and moves to state -1; the chosen level also
                // decides which store a winning time is saved to.
                switch (selRectPos) {
                    case 0:
                        level = 1;
                        set();
                        gameState = -1;
                        break;
                    case 1:
                        level = 2;
                        set();
                        gameState = -1;
                        break;
                    case 2:
                        level = 3;
                        set();
                        gameState = -1;
                        break;

                }
            } else if (gameState == 3) {
                gameState = 31;
            } else if (gameState == 31)
                gameState = 32;
            else if (gameState == 32) {
                if (!menupaused)
                    gameState = 1;
                else
                    gameState = 6;
            } else if (gameState == 21) {
                gameState = 6;
            } else if (gameState == 71) {
                set();
                // Leaving the loss screen resets the round and returns to the main menu with
                // menupaused cleared.
                selRectPos = 0;
                menupaused = false;
                gameState = 1;
            } else if (gameState == 73) {
                set();
                if (!menupaused) {
                    gameState = 1;
                    selRectPos = 0;
                } else {
                    gameState = 6;
                    selRectPos = 1;
                }
            } else if (gameState == 61) {
                gameState = 62;
            } else if (gameState == 62) {
                if (!menupaused)
                    gameState = 1;
                else
                    gameState = 6;
            } else if (gameState != 4 && gameState != 101 && keyCode == -6) {
                // The win screen reaches this branch only on -6; key 5 there does nothing.
                if (gameState == 72) {
                    System.out.println("hello");
                    // a faster fight than the stored one becomes the new record
                    if (((min * 60 * 100) + (sec * 100)) <= rscores[(level - 1)]) {
                        System.out.println("saved");
                        // Converts the clock to hundredths, e.g. 2:15 gives 2 * 6000 + 15 * 100 =
                        // 13500, saved for the current level and then reloaded into rscores.
                        score = (min * 60 * 100) + (sec * 100);
                        saveRecords();
                        initGame.getRecords();
                    }
                    gameState = -2;
                }
                menupaused = false;
            }
            // Clears the lock so the next press is accepted.
            keyLock = 0;
        }
    }

    /**
     * Resets the round state through set() without changing the screen.
     */
    void RestartGame() {
        set();
    }

    /**
     * Splits /about.txt at each '~' into abtTextarr. Bytes are decoded one at a time, so the file
     * should be single-byte text; text after the final '~' is not stored, and at most 15 entries
     * fit the array.
     */
    public void readAbout() {
        abtTextarr = new String[15];
        int i = 0;
        try {
            InputStream fris = this.getClass().getResourceAsStream("/about.txt");
            String data = "";
            byte[] abt = new byte[1];
            // entries are separated by '~'
            while (fris.read(abt) != -1) {
                String temp = new String(abt);
                if (temp.equals("~")) {
                    abtTextarr[i] = data;
                    data= "";
                    i++;
                } else {
                    data += new String(abt);
                }
            }
            fris.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format as readAbout for /help.txt, with room for 30 entries: eight on each of the first
     * two pages and the rest on the third.
     */
    public void readHelp() {
        helpTextarr = new String[30];
        int i = 0;
        try {
            InputStream fris = this.getClass().getResourceAsStream("/help.txt");
            String data = "";
            byte[] abt = new byte[1];
            while (fris.read(abt) != -1) {
                String temp = new String(abt);
                if (temp.equals("~")) {
                    helpTextarr[i] = data;
                    data= "";
                    i++;
                } else {
                    data += new String(abt);
                }
            }
            fris.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Help page one (state 3): entries 0-7; select goes to page two and -7 goes back to the menu.
     */
    private void DrawHelp1(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int yDiff = 13, xOffset = 5, offsetY = 5;
        g.drawString("Help", 54, 5, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 8; i++) {
            if (helpTextarr[i] != null)
                g.drawString(helpTextarr[i], xOffset, offsetY + (yDiff * (i + 1)), Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x00000000);
        g.drawString("More", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
        g.drawString("Menu", WIDTH - 3, HEIGHT - 11, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Help page two (state 31): entries 8-15, with rows restarting at y 18.
     */
    private void DrawHelp2(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int yDiff = 13, xOffset = 5, offsetY = 5;
        g.drawString("Help", 54, 5, Graphics.TOP | Graphics.LEFT);
        for (int i = 8; i < 16; i++)
        {
            if (helpTextarr[i] != null)
                g.drawString(helpTextarr[i], xOffset, offsetY + (yDiff * (i + 1 - 8)),
                        Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x00000000);
        g.drawString("More", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
        g.drawString("Menu", WIDTH - 3, HEIGHT - 11, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Help page three (state 32): entries 16 to the end; select returns to the menu the player
     * came from.
     */
    private void DrawHelp3(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int yDiff = 13, xOffset = 5, offsetY = 5;
        g.drawString("Help", 54, 5, Graphics.TOP | Graphics.LEFT);
        for (int i = 16; i < helpTextarr.length; i++) {
            if (helpTextarr[i] != null)
                g.drawString(helpTextarr[i], xOffset, offsetY + (yDiff * (i + 1 - 16)),
                        Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x00000000);
        g.drawString("Menu", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Main menu for state 1: seven rows 15 px apart from y 10 and a 13 px bar behind the selected
     * row, whose label is redrawn in the background colour.
     */
    private void DrawMainMenu(Graphics g) {
        DrawBGS(g);

        g.setColor(0x00975100);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int xMenu = 10, yMenu = 10, hMenu = 15;
        g.drawString("    New game", xMenu, yMenu + hMenu * 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Help", xMenu, yMenu + hMenu * 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Game controls", xMenu, yMenu + hMenu * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("    High scores", xMenu, yMenu + hMenu * 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Settings", xMenu, yMenu + hMenu * 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("    About", xMenu, yMenu + hMenu * 5 + 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Exit", xMenu, yMenu + hMenu * 6, Graphics.TOP | Graphics.LEFT);
        g.setColor(0x00975100);
        g.fillRoundRect(xMenu - 3, (yMenu + hMenu * selRectPos) - 3, 100, hMenu - 2, 2, 2);
        g.setColor(0x00cf9152);
        switch (selRectPos) {
            case 0:
                g.drawString("    New game", xMenu, yMenu + (hMenu * 0), Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawString("    Help", xMenu, yMenu + (hMenu * 1), Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("    Game controls", xMenu, yMenu + (hMenu * 2), Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawString("    High scores", xMenu, yMenu + (hMenu * 3), Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawString("    Settings", xMenu, yMenu + (hMenu * 4), Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                g.drawString("    About", xMenu,	yMenu + (hMenu * 5), Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawString("    Exit", xMenu, yMenu + (hMenu * 6), Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setColor(0x00000000);		
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Select", 5, 115 + 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Settings screen (state 221): rows sit at 15 + 17 * (row + 1), that is y 32, 49, 66 and 83,
     * and the labels show the current sound and vibration choices.
     */
    private void DrawSoundMenu(Graphics g) {
        DrawBGS(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        
        g.setColor(0x00975100);
        int baseY = 15, newOpStep = 17;
        g.drawString("Settings", 40, 7, Graphics.TOP | Graphics.LEFT);
        if (soundon)
            g.drawString("    Sound (On)", 15, baseY + newOpStep, Graphics.TOP | Graphics.LEFT);
        else
            g.drawString("    Sound (Off)", 15, baseY + newOpStep, Graphics.TOP | Graphics.LEFT);
        if (vibraon)
            g.drawString("    Vibra (On)", 15, baseY + newOpStep * 2, Graphics.TOP | Graphics.LEFT);
        else
            g.drawString("    Vibra (Off)", 15, baseY + newOpStep * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Reset High score", 15, baseY + newOpStep * 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("    Menu", 15, baseY + newOpStep * 4, Graphics.TOP | Graphics.LEFT);
        g.setColor(0x00975100);
        g.fillRoundRect(10, baseY + newOpStep * (selRectPos + 1) - 5, 110, 18, 5, 5);
        g.setColor(0x00cf9152);
        switch (selRectPos) {
            case 0:
                if (soundon)
                    g.drawString("    Sound (On)", 15, baseY + newOpStep * (selRectPos + 1),
                            Graphics.TOP | Graphics.LEFT);
                else
                    g.drawString("    Sound (Off)", 15, baseY + newOpStep * (selRectPos + 1),
                            Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                if (vibraon)
                    g.drawString("    Vibra (On)", 15, baseY + newOpStep * (selRectPos + 1),
                            Graphics.TOP | Graphics.LEFT);
                else
                    g.drawString("    Vibra (Off)", 15, baseY + newOpStep * (selRectPos + 1),
                            Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("    Reset High scores", 15, baseY + newOpStep * (selRectPos + 1),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawString("    Menu", 15, baseY + newOpStep * (selRectPos + 1), Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setColor(0x00000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Select", 5, HEIGHT - 11, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws background
     */
    void DrawBGS(Graphics g) {
        // Fills the screen with the light colour and draws four nested one-pixel rectangles in the
        // dark colour, giving a 4 px frame that the menu and text screens draw over.
        g.setColor(0x00cf9152);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(0x00975100);
        g.drawRect(0, 0, WIDTH , HEIGHT );
        g.drawRect(1, 1, WIDTH-2, HEIGHT-2);
        g.drawRect(2, 2, WIDTH-4, HEIGHT-4);
        g.drawRect(3, 3, WIDTH-6, HEIGHT-6);
    }

    /**
     * Deletes the three per-level stores; the next getRecords recreates them empty and reports the
     * defaults. One try covers all three, so if a delete throws, the later stores are left in
     * place.
     */
    public static void resetHighScore() {
        try {
            RecordStore.deleteRecordStore(RSname);
            RecordStore.deleteRecordStore(RSname1);
            RecordStore.deleteRecordStore(RSname2);
        } catch (Exception e) {
            System.out.println("Error Resing highScore");
        }
    }

    /**
     * Store for the vibration choice; SettingsDb below holds the sound choice.
     */
    public static String SettingsDb1 = "BoxSettings";

    public static String SettingsDb = "Settings";

    /**
     * Saves one choice: sel 0 writes the sound store and any other value the vibra store, as a
     * boolean marker followed by type (1 on, 0 off). The store is opened without creating it,
     * relying on getSettings having created it at load; a missing store makes the save do nothing.
     */
    public void saveSettings(int sel, int type) {
        try {
            try {
                if (sel == 0)
                    recordscore = RecordStore.openRecordStore(SettingsDb, false);
                else
                    recordscore = RecordStore.openRecordStore(SettingsDb1, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream daos = new DataOutputStream(baos);
                try {
                    daos.writeBoolean(true);
                    daos.writeInt(type);
                    scoredata = baos.toByteArray();
                    // An empty store takes the record directly; otherwise the store is deleted and
                    // recreated so the single record again gets id 1, which getSettings reads
                    // through scoreid.
                    if (recordscore.getNumRecords() == 0)
                        scoreid = recordscore.addRecord(scoredata, 0, scoredata.length);
                    else {
                        recordscore.closeRecordStore();
                        if (sel == 0) {
                            RecordStore.deleteRecordStore(SettingsDb);
                            recordscore = RecordStore.openRecordStore(SettingsDb, true);
                        } else {
                            RecordStore.deleteRecordStore(SettingsDb1);
                            recordscore = RecordStore.openRecordStore(SettingsDb1, true);
                        }
                        scoreid = recordscore.addRecord(scoredata, 0, scoredata.length);
                    }
                    scoredata = recordscore.getRecord(scoreid);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoredata));
                    dis.readBoolean();
                    scoreval = dis.readInt();

                    recordscore.closeRecordStore();
                } catch (java.io.IOException ex) {
                }
            } catch (RecordStoreNotFoundException ex) {
            }
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Writes the current level's record as two records, score as a boolean plus int and playerName
     * as a boolean plus UTF string. The store must already exist, which getRecords ensures by
     * opening each store with create set to true.
     */
    static void saveRecords() {
        datatosave = false;
        // When called from the win screen, score holds the fight time in hundredths.
        int savedScore = score;
        nameval = playerName;
        try {
            try {
                if (level == 1)
                    recordscore = RecordStore.openRecordStore(RSname, false);
                else if (level == 2)
                    recordscore = RecordStore.openRecordStore(RSname1, false);
                else
                    recordscore = RecordStore.openRecordStore(RSname2, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream daos = new DataOutputStream(baos);
                ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                DataOutputStream daos1 = new DataOutputStream(baos1);
                try {
                    daos.writeBoolean(true);
                    daos.writeUTF(nameval);
                    namedata = baos.toByteArray();

                    daos1.writeBoolean(true);
                    daos1.writeInt(savedScore);
                    scoredata = baos1.toByteArray();

                    // In a fresh store the time record is added first and the name second, giving
                    // the ids 1 and 2 that scoreid and nameid expect.
                    if (recordscore.getNumRecords() == 0) {
                        scoreid = recordscore.addRecord(scoredata, 0, scoredata.length);
                        nameid = recordscore.addRecord(namedata, 0, namedata.length);
                    } else {
                        // the store is recreated so the record ids stay the same
                        recordscore.closeRecordStore();
                        if (level == 1) {
                            RecordStore.deleteRecordStore(RSname);
                            recordscore = RecordStore.openRecordStore(RSname, true);
                        } else if (level == 2) {
                            RecordStore.deleteRecordStore(RSname1);
                            recordscore = RecordStore.openRecordStore(RSname1, true);
                        } else {
                            RecordStore.deleteRecordStore(RSname2);
                            recordscore = RecordStore.openRecordStore(RSname2, true);
                        }
                        scoreid = recordscore.addRecord(scoredata, 0, scoredata.length);
                        nameid = recordscore.addRecord(namedata, 0, namedata.length);
                    }
                    // Reading back refreshes scoreval and nameval from what was stored.
                    scoredata = recordscore.getRecord(scoreid);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoredata));
                    dis.readBoolean();
                    scoreval = dis.readInt();

                    namedata = recordscore.getRecord(nameid);
                    DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(namedata));
                    dis1.readBoolean();
                    nameval = dis1.readUTF();
                    recordscore.closeRecordStore();
                } catch (java.io.IOException ex) {
                }
            } catch (RecordStoreNotFoundException ex) {
            }
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Created in LoadMedia; set() and the high-score paths call through it, so it must exist
     * before set() first runs.
     */
    InitGame initGame;

    /**
     * Resets everything for a new round: reloads the records, full health, start positions, clock
     * 0:00, the bell at its start point, intro pending, no power-up, no pending input. It leaves
     * level, gameState, timer1 and the intro counter change as they are.
     */
    public void set() {
        initGame.getRecords();
        count = 0;
        playerHealth = 100;
        opponentHealth = 100;
        posX = 50;
        posY = 50;
        posX1 = 50;
        posY1 = 25;
        score = 0;
        score1 = 0;
        min = 0;
        sec = 0;
        tick = 0;
        // bellY starts at -10 so the bell sequence takes seven frames before bellring turns true.
        bellX = 20;
        bellY = -10;
        bellring = false;
        fire = false;
        up = false;
        down = false;
        left = false;
        right = false;
        bellStage = 0;
        start = false;
        showBam = false;
        showBam1 = false;
        bamY1 = 0;
        bamX1 = 0;
        pot = 0;
        circle = 0;
        powercounter = 0;
        start = false;
        binFlag = false;
        binFlag1 = false;
    }

    /**
     * Reads persisted data into the canvas: settings into soundon and vibraon, best times and
     * names into rscores and rnames. Both readers open stores with create set to true, so a first
     * run makes empty stores and falls back to defaults.
     */
    class InitGame {
        public void getSettings() {
            try {
                try {
                    recordscore = RecordStore.openRecordStore(SettingsDb, true);
                    // An empty store means no saved choice, so sound defaults to on; a stored 0
                    // means off and any other value on.
                    if (recordscore.getNumRecords() > 0) {
                        // The record is read by scoreid, which is 1 for the single record of a
                        // store recreated by saveSettings.
                        scoredata = recordscore.getRecord(scoreid);
                        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoredata));
                        dis.readBoolean();
                        int dt = dis.readInt();
                        if (dt == 0)
                            soundon = false;
                        else
                            soundon = true;
                    } else
                        soundon = true;
                    recordscore.closeRecordStore();

                    recordscore = RecordStore.openRecordStore(SettingsDb1, true);
                    if (recordscore.getNumRecords() > 0) {
                        scoredata = recordscore.getRecord(scoreid);
                        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoredata));
                        dis.readBoolean();
                        int dt = dis.readInt();
                        if (dt == 0)
                            vibraon = false;
                        else
                            vibraon = true;
                    } else
                        vibraon = true;
                    System.out.println("Got the setings");
                    recordscore.closeRecordStore();
                } catch (RecordStoreException ex) {
                    System.out.println("ERROR" + ex);
                }
            } catch (IOException ex) {
                System.out.println("ERROR1" + ex);
            }
        }

        /**
         * Loops over the three level stores in order, index 0 for level 1; each store yields a
         * time and a name, written to rscores[i] and rnames[i] before moving on.
         */
        public void getRecords() {
            try {
                try {
                    for (int i = 0; i < 3; i++) {
                        if (i == 0)
                            recordscore = RecordStore.openRecordStore(RSname, true);
                        else if (i == 1)
                            recordscore = RecordStore.openRecordStore(RSname1, true);
                        else if (i == 2)
                            recordscore = RecordStore.openRecordStore(RSname2, true);
                        if (recordscore.getNumRecords() > 0) {
                            // Reads the time record (id 1) and the name record (id 2), each a
                            // boolean marker followed by the value.
                            scoredata = recordscore.getRecord(scoreid);
                            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(scoredata));
                            dis.readBoolean();
                            scoreval = dis.readInt();

                            namedata = recordscore.getRecord(nameid);
                            DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(namedata));
                            dis1.readBoolean();
                            nameval = dis1.readUTF();

                            recordscore.closeRecordStore();
                        } else {
                            // record store 1st time in use: default entry
                            nameval = "***";
                            // 60000 hundredths is 10:00, so any win at or under ten minutes beats
                            // an empty slot.
                            scoreval = 60000;
                            recordscore.closeRecordStore();
                        }
                        rnames[i] = nameval;
                        rscores[i] = scoreval;
                    }

                } catch (RecordStoreException ex) {
                }
            } catch (Exception ex) {
            }
        }
    }
}
