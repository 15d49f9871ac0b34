/*
 * Fills a full-screen black canvas and draws "Loading Assets.." centred in the loading font.
 * midMain.Display sets the static screenId and screenArg before showing this canvas, and the
 * constructor first seeds screenId from Display2.activeScreen.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas
{
    midMain main;
    public static int screenId;
    public static int screenArg;

    int scrollSpeed = 10;

        /* This Screens Constructor */
    public LoadingCanvas(midMain tempRef)
    {
        main = tempRef;

        setFullScreenMode(true);

        screenId = Display2.activeScreen;
    }
        /* Paint Method */
    public final void paint(Graphics g)
    {
            /* Black Background */
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);

            /* Title */
        g.setColor(255, 255, 255);
        g.setFont(Display2.loadingFont);
        // Centres the text by taking its width and the font height from the stored screen size and
        // halving each.
        g.drawString("Loading Assets..", (Display2.screenWidth - Display2.loadingFont.stringWidth("Loading Assets..")) / 2, (Display2.screenHeight - Display2.loadingFont.getHeight()) / 2, 0);
    }
}
