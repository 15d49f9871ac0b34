package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

    /* Shared Screen Settings */
public final class Display2
{
    public static int screenWidth;         /* Screen Width (set by MenuCanvas) */
    public static int screenHeight;        /* Screen Height (set by MenuCanvas) */
    public static int width;               /* Screen Width for the play screen  */
    public static int height;              /* Screen Height for the play screen */
    public static int unit;                /* Layout Unit, a tenth of the height */
    public static int margin;              /* Top and Bottom Margin  */

        /* Screen ID's */
    public static final int gameScreenId = 1;
    public static final int loadingScreenId = 2;
    public static int activeScreen;        /* Screen the loop ticks, 0 is the menu */

        /* Timing */
    public static int frameDelay = 50;     /* Loop Delay in ms       */
    public static int frameRate = 50;      /* Game Frame Rate        */
    public static int speedDivisor = 50;   /* Game Tick in ms        */

        /* Flags */
    public static boolean sizeValid = true;       /* Menu Size Matches Start Size */
    public static boolean orientationOk = true;   /* Game Size Matches Start Size */
    public static boolean soundOn = true;         /* Sound On or Off        */

        /* Fonts */
    public static Font font;
    public static Font menuFont;
    public static Font loadingFont;
    public static Font rotationFont;

        /* Colours */
    public static int borderColor = 0xFFCC00;
    public static int highlightColor = 0x0000FF;

        /* Shared Images */
    public static Image logo;              /* Game Logo              */
    public static Image selectorImage;     /* Menu Selection Box     */
    public static Image backButton;        /* Back Button            */
    public static Image edgeImage;         /* Banner shown where no ad is served */

    private static Random random = new Random();

    /**
     * Needs screenWidth and screenHeight, which the MenuCanvas constructor stores. On 240x320 the
     * unit is 32.
     */
    public static void initLayout()
    {
        unit = screenHeight / 10;
        width = screenWidth;
        height = screenHeight;

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        loadingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        rotationFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // The selector box is as wide as the menu's large icon, half the shorter side.
        int shorterSide = screenWidth < screenHeight ? screenWidth : screenHeight;
        try
        {
            logo = scaleImage(Image.createImage("/reusable/logo.png"), screenWidth / 2, unit);
            selectorImage = scaleImage(Image.createImage("/reusable/selector.png"), shorterSide / 2, unit);
            backButton = scaleImage(Image.createImage("/reusable/back.png"), unit, unit);
            edgeImage = scaleImage(Image.createImage("/reusable/banner.png"), screenWidth - 2 * unit, unit);
        }
        catch(IOException exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Nearest-neighbour scaling to exactly newWidth x newHeight, keeping transparency.
     */
    public static Image scaleImage(Image source, int newWidth, int newHeight)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int sourcePixels[] = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int pixels[] = new int[newWidth * newHeight];
        for(int y = 0; y < newHeight; y++)
        {
            int sourceRow = (y * sourceHeight / newHeight) * sourceWidth;
            for(int x = 0; x < newWidth; x++)
            {
                pixels[y * newWidth + x] = sourcePixels[sourceRow + x * sourceWidth / newWidth];
            }
        }
        return Image.createRGBImage(pixels, newWidth, newHeight, true);
    }

        /* Random number with min <= r < max */
    public static int randomInRange(int min, int max)
    {
        return min + random.nextInt(max - min);
    }

    public static void toggleSound()
    {
        soundOn = !soundOn;
    }
}
