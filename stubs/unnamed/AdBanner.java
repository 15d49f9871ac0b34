package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's banner (the real SDK is an ad service and is not rebuilt). No ad is
 * ever served, so adImage stays null and the game shows its own banner in its place.
 */
public class AdBanner
{
    public static Image adImage;

    public AdBanner(MIDlet midlet, String text)
    {
    }

    /**
     * Shows the served ad; there is none to show.
     */
    public void showAd()
    {
    }
}
