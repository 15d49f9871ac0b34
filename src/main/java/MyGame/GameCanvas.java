/*
 * Runs the in-game canvas as a small state machine over the static state field. show() resets the
 * play, pause and level-end screens, places the start button and enters STATE_BRIEFING. After
 * that, input events and update() go only to the screen that matches the current state. Every
 * input handler and update() first checks Display2.orientationOk, which sizeChanged keeps up to
 * date, and paint only draws a rotation prompt while it is false. loadAssets must run before
 * show(), because show() and the briefing paint read the start and mission images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

/**
 * Central LCDUI canvas that coordinates the mission briefing, gameplay, and overlays.
 */
public final class GameCanvas extends Canvas {
    /**
     * These codes are plain static ints compared by value against state; the value 4 is not one of
     * them.
     */
    public static int STATE_PLAY = 1;
    public static int STATE_PAUSE = 2;
    public static int STATE_LEVEL_END = 3;
    public static int STATE_BRIEFING = 5;
    /**
     * Shared by all instances and read by paint, update and the input handlers to pick the active
     * screen. It starts at 0, which matches no state, until show() sets STATE_BRIEFING.
     */
    public static int state;

    public midMain main;
    public PlayScreen playScreen;
    public HelpScreen pauseScreen;
    private LevelPickScreen levelEndScreen;
    private ImageLayer briefing;
    /**
     * Set back to true by show() each time the canvas is displayed.
     */
    public static boolean running = true;

    /**
     * Creates the four sub-screens once and passes this canvas to each so they can reach back to
     * it. No images are loaded here; that happens in loadAssets.
     */
    public GameCanvas(midMain output) {
        this.main = output;
        setFullScreenMode(true);
        this.playScreen = new PlayScreen(this);
        this.pauseScreen = new HelpScreen(this);
        this.levelEndScreen = new LevelPickScreen(this);
        this.briefing = new ImageLayer(this);
    }

    /**
     * Orientation counts as wrong only when both the new width and the new height differ from the
     * stored screen size. For example, a 240x320 layout reported as 320x240 fails both tests,
     * clears orientationOk and pauses play if it is running. A change in only one dimension leaves
     * orientationOk true.
     */
    protected final void sizeChanged(int w, int h) {
        if (w != Display2.screenWidth && h != Display2.screenHeight) {
            Display2.orientationOk = false;
            if (state == STATE_PLAY) {
                playScreen.pause();
            }
        } else {
            Display2.orientationOk = true;
        }
    }

    /**
     * Each image has its own try block, so a missing resource skips only that image and the rest
     * still load. The outer catch takes any other exception thrown by the play and pause screens'
     * loaders.
     */
    public final void loadAssets() {
        try {
            playScreen.loadImages();
            pauseScreen.loadImages();
            try {
                Display2.scaleImage(Image.createImage("/page3/level/bg.png"), Display2.screenWidth, Display2.screenHeight);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Button images are sized from the shorter screen side.
            try {
                if (Display2.screenHeight < Display2.screenWidth) {
                    // On a 240-pixel short side these factors give a 100x37 button, because
                    // 0.41666 * 240 = 100 and 0.15625 * 240 = 37.5 truncates to 37.
                    briefing.startImage = Display2.scaleImage(Image.createImage("/page3/level/start.png"), (int) (0.4166666666666667 * Display2.screenHeight), (int) (0.15625 * Display2.screenHeight));
                } else {
                    briefing.startImage = Display2.scaleImage(Image.createImage("/page3/level/start.png"), (int) (0.4166666666666667 * Display2.screenWidth), (int) (0.15625 * Display2.screenWidth));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (Display2.screenHeight < Display2.screenWidth) {
                    // The mission title uses the same size as the start button, so both scale
                    // together.
                    briefing.missionImage = Display2.scaleImage(Image.createImage("/page3/level/mission.png"), (int) (0.4166666666666667 * Display2.screenHeight), (int) (0.15625 * Display2.screenHeight));
                } else {
                    briefing.missionImage = Display2.scaleImage(Image.createImage("/page3/level/mission.png"), (int) (0.4166666666666667 * Display2.screenWidth), (int) (0.15625 * Display2.screenWidth));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the references are dropped. show() and the briefing paint read startImage and
     * missionImage, so loadAssets must run again before the canvas is shown.
     */
    public final void unloadAssets() {
        playScreen.releaseImages();
        pauseScreen.releaseImages();
        briefing.startImage = null;
        briefing.missionImage = null;
    }

    /**
     * The order matters: the sub-screens are reset and the button is placed before setCurrent, so
     * the first paint already sees a consistent briefing. The start image must be loaded, because
     * its width centres the button. On a 240-wide screen with a 100-wide image, buttonX = 120 - 50
     * = 70. buttonY sits three units above the bottom edge.
     */
    public final void show() {
        Display2.activeScreen = Display2.gameScreenId;
        running = true;
        playScreen.resetGame();
        pauseScreen.reset();
        levelEndScreen.reset();
        briefing.buttonX = Display2.screenWidth / 2 - briefing.startImage.getWidth() / 2;
        briefing.buttonY = Display2.screenHeight - 3 * Display2.unit;
        state = STATE_BRIEFING;
        // Car.spawn divides by this value, so at 50 a car's timer is 15000 / 50 = 300 and its
        // spawn delay is 200 / 50 = 4.
        Display2.frameRate = 50;
        Display.getDisplay(this.main).setCurrent(this);

    }

    protected final void paint(Graphics g) {
        // While the orientation is wrong no game screen is drawn, only the prompt below.
        if (Display2.orientationOk) {
            // Clearing to white first wipes the previous frame, because the overlays are drawn on
            // top and do not cover the whole screen.
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
            // The play screen is painted under the pause menu and the level-end overlay.
            if (state == STATE_PLAY) {
                playScreen.paint(g);
            } else if (state == STATE_PAUSE) {
                playScreen.paint(g);
                pauseScreen.paint(g);
            } else if (state == STATE_LEVEL_END) {
                playScreen.paint(g);
                levelEndScreen.paint(g);
            } else if (state == STATE_BRIEFING) {
                // Mission briefing: framed panel, mission title, start button and goals.
                g.setColor(Display2.borderColor);
                g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
                g.setColor(0x000000);
                g.fillRoundRect(Display2.unit / 4, Display2.unit / 4, Display2.screenWidth - Display2.unit / 2, Display2.screenHeight - Display2.unit / 2, 5, 5);
                g.drawImage(briefing.startImage, briefing.buttonX, briefing.buttonY, 0);
                g.setColor(Display2.borderColor);
                g.setFont(Display2.font);
                g.drawImage(briefing.missionImage, Display2.screenWidth / 2 - briefing.missionImage.getWidth() / 2, Display2.unit, 0);
                g.drawImage(briefing.startImage, briefing.buttonX, briefing.buttonY, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.setFont(Display2.font);
                // Each SpawnTable.spawnTable row holds coins, stars, time and hits for one level.
                g.drawString("Collect Coins..:- " + SpawnTable.spawnTable[LevelManager.currentLevel][0], Display2.unit, 4 * Display2.unit, Graphics.TOP | Graphics.LEFT);
                g.drawString("Collect Star..:- " + SpawnTable.spawnTable[LevelManager.currentLevel][1], Display2.unit, 4 * Display2.unit + Display2.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                g.drawString("Total Time..:- " + SpawnTable.spawnTable[LevelManager.currentLevel][2], Display2.unit, 4 * Display2.unit + 2 * Display2.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                g.drawString("Total Hit..:- " + SpawnTable.spawnTable[LevelManager.currentLevel][3], Display2.unit, 4 * Display2.unit + 3 * Display2.font.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            g.setFont(Display2.font);
            g.drawString("PLEASE CHANGE ROTATION", (Display2.screenHeight - Display2.font.stringWidth("PLEASE CHANGE ROTATION")) / 2, (Display2.screenWidth - Display2.font.getHeight()) / 2, 0);

        }
    }

    /**
     * The briefing is ignored here and reacts on release in keyReleased, so one press and release
     * of fire starts the level only once.
     */
    protected final void keyPressed(int key) {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                playScreen.handleKeyPressed(key);
            } else if (state == STATE_PAUSE) {
                pauseScreen.handleKeyPressed(key);
            } else if (state == STATE_LEVEL_END) {
                levelEndScreen.handleKeyPressed(key);
            }
        }
    }

    protected final void keyReleased(int key) {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                playScreen.handleKeyReleased(key);
            } else if (state == STATE_BRIEFING) {
                // Fire key starts the level from the mission briefing.
                if (key == -5) {
                    state = STATE_PLAY;
                    main.sound.play(1);
                }
            }
        }
    }

    /**
     * Presses matter only during play; the other screens act on release.
     */
    protected final void pointerPressed(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                playScreen.handlePointerPressed(x, y);
            }

        }
    }

    protected final void pointerReleased(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                playScreen.handlePointerReleased(x, y);
            } else if (state == STATE_PAUSE) {
                pauseScreen.handlePointerReleased(x, y);
            } else if (state == STATE_LEVEL_END) {
                levelEndScreen.handlePointerReleased(x, y);
            } else if (state == STATE_BRIEFING) {
                // This outer test excludes the bottom-right back-button corner. Outside it, a tap
                // in the top or bottom strip opens the advertisement. The strip height comes from
                // the ad image when one is loaded, or from Display2.edgeImage otherwise. The
                // start-button test below still runs afterwards.
                if (x <= Display2.screenWidth - Display2.backButton.getWidth() || y <= Display2.screenHeight - Display2.backButton.getHeight()) {
                    if (AdBanner.adImage != null) {
                        if (x > 0 && y < AdBanner.adImage.getHeight()) {
                            main.Advertisement();
                        } else if (x > 0 && y > Display2.screenHeight - AdBanner.adImage.getHeight()) {
                            main.Advertisement();
                        }
                    } else if (x > 0 && y < Display2.edgeImage.getHeight()) {
                        main.Advertisement();
                    } else if (x > 0 && y > Display2.screenHeight - Display2.edgeImage.getHeight()) {
                        main.Advertisement();
                    }
                }
                // A tap inside the start button, strict bounds, enters STATE_PLAY and plays sound
                // 1. The fire key does the same.
                if (x > briefing.buttonX && x < briefing.buttonX + briefing.startImage.getWidth() && y > briefing.buttonY && y < briefing.buttonY + briefing.startImage.getHeight()) {
                    state = STATE_PLAY;
                    main.sound.play(1);
                }
            }

        }
    }

    public final void pointerDragged(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                playScreen.handlePointerDragged(x, y);
            }
        }
    }

    /**
     * Unlike the input handlers, this runs whatever orientationOk is, so hiding during play always
     * pauses.
     */
    protected final void hideNotify() {
        super.hideNotify();
        // Hiding during STATE_PLAY switches to STATE_PAUSE and stops sound 1.
        if (state == STATE_PLAY) {
            state = STATE_PAUSE;
            main.sound.stop(1);
        }
    }

    /**
     * The state is left as it is, so a game paused by hideNotify stays paused when shown again.
     */
    protected final void showNotify() {
        super.showNotify();
    }

    /**
     * The active screen is updated even if its state changed during this frame's input. repaint is
     * called even when the orientation is wrong, so the rotation prompt is still drawn.
     * serviceRepaints blocks until paint has run, so one call of update does one full frame of
     * logic and drawing.
     */
    public final void update() {
        if (Display2.orientationOk) {
            if (state == STATE_PLAY) {
                // Only play, the pause menu and the level-end overlay update. The briefing is static.
                playScreen.update();
            } else if (state == STATE_PAUSE) {
                pauseScreen.update();
            } else if (state == STATE_LEVEL_END) {
                levelEndScreen.update();
            }
        }
        repaint();
        serviceRepaints();
    }
}
