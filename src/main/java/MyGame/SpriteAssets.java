package MyGame;

import javax.microedition.lcdui.Image;

    /* All Image Based Layers */
public final class SpriteAssets
{
    /**
     * Holds a layer's images, size, offsets and frame count; the constructor sets nothing, so
     * every field starts null or zero.
     */
    public Image image;             /* The Layers Image   */
    public Image shadowImage;      /* The Layers Shadow Image */
    public Image iconImage;              /* The Layers Icon    */
    public int width;              /* The Layers Width   */
    public int height;             /* The Layers Height  */
    public int offsetX;                /* X Offset           */
    public int offsetY; 
    public int frameCount;         /* Number of animations frames */
    
        /* Constructor */
    public SpriteAssets(GameCanvas tempRef)
    {
        
    }
}
