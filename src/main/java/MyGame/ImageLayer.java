package MyGame;

import javax.microedition.lcdui.Image;

/**
 * Holds an icon with its position and a full image; only the midlet reference is set here.
 */
public final class ImageLayer
{
    public midMain main;           /* Reference to Main Game */
    public Image startImage;       /* The Layer Icon         */
    public int buttonX;            /* The Layer Icon X Pos   */
    public int buttonY;            /* The Layer Icon Y Pos   */
    public Image missionImage;     /* The Layer Image        */

    /* Constructor */
    public ImageLayer(GameCanvas tempRef)
    {
        main = tempRef.main;
    }
}
