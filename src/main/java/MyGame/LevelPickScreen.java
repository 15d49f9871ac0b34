package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * Level-end overlay, painted over the play screen in GameCanvas.STATE_LEVEL_END. It tells whether the
 * mission was completed, counts up the stars earned for the level, and leads back to the level
 * grid.
 */
public final class LevelPickScreen {
    private GameCanvas game;
    private int shownStars;
    private int ticks;

    public LevelPickScreen(GameCanvas game) {
        this.game = game;
    }

    public final void reset() {
        shownStars = 0;
        ticks = 0;
    }

    private int earnedStars() {
        int earned = 0;
        for (int s = 0; s < 3; s++) {
            earned += LevelManager.stars[LevelManager.currentLevel][s];
        }
        return earned;
    }

    public final void paint(Graphics g) {
        int top = Display2.screenHeight / 2 - 2 * Display2.unit;
        g.setColor(0x000000);
        g.fillRoundRect(Display2.unit / 2, top, Display2.screenWidth - Display2.unit, 4 * Display2.unit, 5, 5);
        g.setFont(Display2.font);
        g.setColor(Display2.borderColor);
        String result = game.playScreen.missionOver ? "MISSION COMPLETE" : "MISSION FAILED";
        g.drawString("LEVEL " + (LevelManager.currentLevel + 1) + ": " + result, Display2.screenWidth / 2, top + Display2.unit / 2, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        g.drawString("STARS: " + shownStars + " / 3", Display2.screenWidth / 2, top + Display2.unit / 2 + 2 * Display2.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString("PRESS FIRE OR TAP", Display2.screenWidth / 2, top + 3 * Display2.unit, Graphics.TOP | Graphics.HCENTER);
    }

    public final void handleKeyPressed(int key) {
        if (key == -5) {
            game.main.Display(0, MenuCanvas.levelSelectScreenId);
        }
    }

    public final void handlePointerReleased(int x, int y) {
        game.main.Display(0, MenuCanvas.levelSelectScreenId);
    }

    // One more star is shown every half second until all earned stars are shown.
    public final void update() {
        ticks++;
        if (ticks >= 500 / Display2.frameDelay && shownStars < earnedStars()) {
            shownStars++;
            ticks = 0;
        }
    }
}
