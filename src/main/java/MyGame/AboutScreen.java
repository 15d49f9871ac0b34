package MyGame;

import javax.microedition.lcdui.Graphics;

// About screen; both actions reset the menu screen selection.
public final class AboutScreen {

    private static String lines[] = {"ABOUT", "STEER THROUGH THE LEVELS,", "COLLECT COINS, STARS AND FUEL", "AND KEEP CLEAR OF THE ENEMIES.", "VERSION 1.0"};

    /**
     * The canvas argument is not stored.
     */
    public AboutScreen(MenuCanvas canvas) {
    }

    /**
	* Paints the about text over the menu background.
	*/
    public final void paint (Graphics g)
	{
		InfoScreen.drawLines(g, lines);
	}

    /**
	* Resets the menu screen selection to 0.
	*/
    public final void handleKeyReleased ()
	{
		MenuCanvas.currentScreen = 0;
	}

    // Resets the menu screen selection to 0.
	public final void handlePointerReleased ()
	{
		MenuCanvas.currentScreen = 0;
	}
}
