package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's screen handler (the real SDK is an ad service and is not rebuilt).
 * No ad is ever served, so every ad slot hands straight back to the MIDlet.
 */
public class ScreenHandler
{
    private MIDlet midlet;
    private AppCallbacks app;

    /**
     * The start ad slot: no ad, so the MIDlet is built and started at once.
     */
    public ScreenHandler(MIDlet midlet, String title)
    {
        this.midlet = midlet;
        this.app = (AppCallbacks) midlet;
        app.constructorMainApp();
        app.startMainApp();
    }

    public void show(Displayable displayable)
    {
        Display.getDisplay(midlet).setCurrent(displayable);
    }

    /**
     * The interstitial slot: no ad, so straight back to the recorded resume screen.
     */
    public void refresh()
    {
        app.resumeMainApp();
    }

    /**
     * The exit slot: no ad, so the MIDlet ends.
     */
    public void hide()
    {
        app.destroyApp(true);
    }
}
