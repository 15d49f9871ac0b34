package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pause menu, painted over the frozen play screen in GameCanvas.STATE_PAUSE. Its two choices resume
 * the same game or leave to the main menu.
 */
public final class HelpScreen {
    private static String choices[] = {"RESUME", "MAIN MENU"};
    private GameCanvas game;
    private Image buttonImage;
    private int selected;
    /**
     * The selected choice's highlight pulses: it is drawn while blinkTicks is in the first half of
     * its period.
     */
    private int blinkTicks;

    public HelpScreen(GameCanvas game) {
        this.game = game;
    }

    public final void loadImages() {
        try {
            buttonImage = Display2.scaleImage(Image.createImage("/reusable/button.png"), Display2.screenWidth / 2, Display2.unit);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void releaseImages() {
        buttonImage = null;
    }

    public final void reset() {
        selected = 0;
        blinkTicks = 0;
    }

    // The choices are stacked around the middle of the screen, one and a half units apart.
    private int choiceY(int i) {
        return Display2.screenHeight / 2 - Display2.unit + i * (Display2.unit + Display2.unit / 2);
    }

    public final void paint(Graphics g) {
        int x = Display2.screenWidth / 2 - buttonImage.getWidth() / 2;
        g.setColor(0x000000);
        g.fillRoundRect(x - Display2.unit / 4, choiceY(0) - Display2.unit, buttonImage.getWidth() + Display2.unit / 2, 4 * Display2.unit, 5, 5);
        g.setFont(Display2.font);
        g.setColor(Display2.borderColor);
        g.drawString("PAUSED", Display2.screenWidth / 2, choiceY(0) - Display2.unit / 2 - Display2.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < choices.length; i++) {
            if (i == selected && blinkTicks < 500 / Display2.frameDelay) {
                g.setColor(Display2.highlightColor);
                g.fillRect(x - 4, choiceY(i) - 4, buttonImage.getWidth() + 8, buttonImage.getHeight() + 8);
            }
            g.drawImage(buttonImage, x, choiceY(i), Graphics.TOP | Graphics.LEFT);
            g.setColor(0x000000);
            g.drawString(choices[i], Display2.screenWidth / 2, choiceY(i) + (buttonImage.getHeight() - Display2.font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void handleKeyPressed(int key) {
        if (key == -1 || key == -2) {
            selected = 1 - selected;
        } else if (key == -5) {
            choose();
        }
    }

    public final void handlePointerReleased(int x, int y) {
        for (int i = 0; i < choices.length; i++) {
            if (x > Display2.screenWidth / 2 - buttonImage.getWidth() / 2 && x < Display2.screenWidth / 2 + buttonImage.getWidth() / 2
                && y > choiceY(i) && y < choiceY(i) + buttonImage.getHeight()) {
                selected = i;
                choose();
            }
        }
    }

    public final void update() {
        blinkTicks = (blinkTicks + 1) % (1000 / Display2.frameDelay);
    }

    // Resume goes back to play with the music; the other choice leaves to the main menu.
    private void choose() {
        if (selected == 0) {
            GameCanvas.state = GameCanvas.STATE_PLAY;
            game.main.sound.play(1);
        } else {
            game.main.Display(0, 0);
        }
    }
}
