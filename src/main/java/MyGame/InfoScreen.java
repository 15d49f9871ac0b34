package MyGame;

import javax.microedition.lcdui.Graphics;

// Controls screen; both actions reset the menu screen selection.
public final class InfoScreen {

    /**
     * The canvas argument is not stored. Both handlers only reset the screen index.
     */
    public InfoScreen(MenuCanvas canvas) {
    }

    private static String lines[] = {"CONTROLS", "MENU: UP/DOWN, FIRE OR TAP", "LEVELS: LEFT/RIGHT, FIRE OR TAP", "RIGHT SOFT KEY: BACK", "PLAY: LEFT/RIGHT OR TOUCH", "A HALF OF THE SCREEN TO STEER", "LEFT SOFT KEY: PAUSE MENU", "RIGHT SOFT KEY: MISSION", "UP/DOWN, FIRE: BANNERS"};

    /**
	* Paints the controls over the menu background.
	*/
    public final void paint (Graphics g)
	{
		drawLines(g, lines);
	}

    // Draws the lines centred on the screen, one under another.
	static void drawLines (Graphics g, String text[])
	{
		g.setColor(0xFFFFFF);
		g.setFont(Display2.font);
		int y = (Display2.screenHeight - text.length * Display2.font.getHeight()) / 2;
		for (int i = 0; i < text.length; i++)
		{
			g.drawString(text[i], Display2.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
			y += Display2.font.getHeight();
		}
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
