package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

/**
 * Central LCDUI canvas that coordinates between menu screens, gameplay, and overlays.
 */
public final class GameCanvas extends Canvas {
    /**
     * Every paint, key and pointer handler dispatches on state.
     */
    public static int STATE_MENU = 1;
    public static int STATE_HELP = 2;
    public static int STATE_LEVELS = 3;
    public static int STATE_GAME = 5;
    public static int state;

    public midMain main;
    public PlayScreen menuScreen;
    public HelpScreen helpScreen;
    private LevelPickScreen levelScreen;
    private ImageLayer gameScreen;
    public static boolean running = true;

    public GameCanvas(midMain output) {
        this.main = output;
        setFullScreenMode(true);
        this.menuScreen = new PlayScreen(this);
        this.helpScreen = new HelpScreen(this);
        this.levelScreen = new LevelPickScreen(this);
        this.gameScreen = new ImageLayer(this);
    }

    protected final void sizeChanged(int w, int h) {
        // Because of the &&, the orientation is flagged wrong only when both sides differ, as on
        // rotation. One matching side counts as correct.
        if (w != Display2.screenWidth && h != Display2.screenHeight) {
            // While this is false, paint shows the rotation message, and input and screen updates
            // are ignored.
            Display2.orientationOk = false;
            if (state == STATE_MENU) {
                menuScreen.returnToMenu();
            }
        } else {
            Display2.orientationOk = true;
        }
    }

    public final void loadAssets() {
        try {
            menuScreen.loadImages();
            helpScreen.loadImages();
            ImageLayer layer = gameScreen;
            try {
                Display2.fitImage(Image.createImage("/page3/level/bg.png"), Display2.screenWidth, Display2.screenHeight);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Button images are sized from the shorter screen side.
            try {
                // Buttons are sized from the shorter side. For 240x320 that is 100x37.
                if (Display2.screenHeight < Display2.screenWidth) {
                    layer.startImage = Display2.fitImage(Image.createImage("/page3/level/start.png"), (int) (0.4166666666666667 * Display2.screenHeight), (int) (0.15625 * Display2.screenHeight));
                } else {
                    layer.startImage = Display2.fitImage(Image.createImage("/page3/level/start.png"), (int) (0.4166666666666667 * Display2.screenWidth), (int) (0.15625 * Display2.screenWidth));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (Display2.screenHeight < Display2.screenWidth) {
                    layer.missionImage = Display2.fitImage(Image.createImage("/page3/level/mission.png"), (int) (0.4166666666666667 * Display2.screenHeight), (int) (0.15625 * Display2.screenHeight));
                } else {
                    layer.missionImage = Display2.fitImage(Image.createImage("/page3/level/mission.png"), (int) (0.4166666666666667 * Display2.screenWidth), (int) (0.15625 * Display2.screenWidth));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void unloadAssets() {
        menuScreen.releaseImages();
        helpScreen.releaseImages();
        gameScreen.startImage = null;
        gameScreen.missionImage = null;
    }

    /**
     * startImage must be loaded first, because buttonX reads its width. With width 240 and a 100
     * px button, buttonX is 70.
     */
    public final void show() {
        Display2.activeScreen = Display2.SCREEN_GAME;
        running = true;
        menuScreen.resetGame();
        helpScreen.reset();
        levelScreen.reset();
        gameScreen.buttonX = Display2.screenWidth / 2 - gameScreen.startImage.getWidth() / 2;
        gameScreen.buttonY = Display2.screenHeight - 3 * Display2.unit;
        // The canvas opens on the mission briefing.
        state = GameCanvas.STATE_GAME;
        // frameRate is set before the canvas becomes current.
        Display2.frameRate = 50;
        Display.getDisplay(this.main).setCurrent(this);

    }

    protected final void paint(Graphics g) {
        if (Display2.orientationOk) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
            // The menu screen is painted under the help and level screens, which draw as overlays.
            if (state == STATE_MENU) {
                menuScreen.paint(g);
            } else if (state == STATE_HELP) {
                menuScreen.paint(g);
                helpScreen.paint(g);
            } else if (state == STATE_LEVELS) {
                menuScreen.paint(g);
                levelScreen.paint(g);
            } else if (state == STATE_GAME) {
                // Mission briefing: framed panel, mission title, start button and goals.
                ImageLayer layer = gameScreen;
                g.setColor(Display2.borderColor);
                g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
                g.setColor(0x000000);
                g.fillRoundRect(Display2.unit / 4, Display2.unit / 4, Display2.screenWidth - Display2.unit / 2, Display2.screenHeight - Display2.unit / 2, 5, 5);
                g.drawImage(layer.startImage, layer.buttonX, layer.buttonY, 0);
                g.setColor(Display2.borderColor);
                g.setFont(Display2.font);
                g.drawImage(layer.missionImage, Display2.screenWidth / 2 - layer.missionImage.getWidth() / 2, Display2.unit, 0);
                g.drawImage(layer.startImage, layer.buttonX, layer.buttonY, Graphics.TOP | Graphics.LEFT);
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
            // x is centred using the height and y using the width, because the real screen is
            // rotated against the stored size.
            g.drawString("PLEASE CHANGE ROTATION", (Display2.screenHeight - Display2.font.stringWidth("PLEASE CHANGE ROTATION")) / 2, (Display2.screenWidth - Display2.font.getHeight()) / 2, 0);

        }
    }

    protected final void keyPressed(int key) {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                menuScreen.handleKeyPressed(key);
            } else if (state == STATE_HELP) {
                helpScreen.handleKeyPressed(key);
            } else if (state == STATE_LEVELS) {
                levelScreen.handleKeyPressed(key);
            }
        }
    }

    protected final void keyReleased(int key) {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                menuScreen.handleKeyReleased(key);
            } else if (state == STATE_GAME) {
                // Fire key starts the level from the mission briefing.
                if (key == -5) {
                    state = STATE_MENU;
                    gameScreen.main.sound.play(1);
                }
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                menuScreen.handlePointerPressed(x, y);
            }

        }
    }

    protected final void pointerReleased(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                menuScreen.handlePointerReleased(x, y);
            } else if (state == STATE_HELP) {
                helpScreen.handlePointerReleased(x, y);
            } else if (state == STATE_LEVELS) {
                levelScreen.handlePointerReleased(x, y);
            } else if (state == STATE_GAME) {
                ImageLayer layer = gameScreen;
                // Taps outside the back-button corner that land on a banner strip open the
                // advertisement. The start-button test below runs either way.
                if (x <= Display2.screenWidth - Display2.backButton.getWidth() || y <= Display2.screenHeight - Display2.backButton.getHeight()) {
                    if (AdBanner.adImage != null) {
                        if (x > 0 && y < AdBanner.adImage.getHeight()) {
                            layer.main.Advertisement();
                        } else if (x > 0 && y > Display2.screenHeight - AdBanner.adImage.getHeight()) {
                            layer.main.Advertisement();
                        }
                    } else if (x > 0 && y < Display2.edgeImage.getHeight()) {
                        layer.main.Advertisement();
                    } else if (x > 0 && y > Display2.screenHeight - Display2.edgeImage.getHeight()) {
                        layer.main.Advertisement();
                    }
                }
                // A tap inside the start button, strict bounds, enters STATE_MENU and plays sound
                // 1. The fire key does the same.
                if (x > layer.buttonX && x < layer.buttonX + layer.startImage.getWidth() && y > layer.buttonY && y < layer.buttonY + layer.startImage.getHeight()) {
                    state = STATE_MENU;
                    layer.main.sound.play(1);
                }
            }

        }
    }

    public final void pointerDragged(int x, int y) {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                menuScreen.handlePointerDragged(x, y);
            }
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
        // Hiding during STATE_MENU switches to STATE_HELP and stops sound 1.
        if (state == STATE_MENU) {
            state = STATE_HELP;
            main.sound.stop(1);
        }
    }

    protected final void showNotify() {
        super.showNotify();
    }

    public final void update() {
        if (Display2.orientationOk) {
            if (state == STATE_MENU) {
                // Only the menu, help and level screens update. The briefing is static.
                menuScreen.update();
            } else if (state == STATE_HELP) {
                helpScreen.update();
            } else if (state == STATE_LEVELS) {
                levelScreen.update();
            }
        }
        // serviceRepaints blocks until the queued paint finishes, so each update paints once
        // before returning.
        repaint();
        serviceRepaints();
    }
}
