package MyGame;

import javax.microedition.lcdui.Image;

/**
 * Holds an icon with its position and a full image; only the midlet reference is set here.
 */
public final class ImageLayer
{
    public midMain main;           /* Reference to Main Game */
    public Image icon;             /* The Layer Icon         */
    public int posX;               /* The Layer Icon X Pos   */
    public int posY;               /* The Layer Icon Y Pos   */
    public Image image;            /* The Layer Image        */

    /* Constructor */
    public ImageLayer(GameCanvas tempRef)
    {
        main = tempRef.main;
    }
}
