package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * State of the play screen's HUD: coin and life icons, coin score, lives, time and fuel. The icons
 * are cut from 4 x 1 sheets, like the coins.
 */
public final class HudState
{
    public static int coinScore;       /* Coins Collected x 5    */
    public static int highScore;       /* Highest Coin Score     */
    public Sprite coinIcon;            /* Coin Icon              */
    public Sprite lifeIcon;            /* Life Icon              */
    public int iconWidthUnits = 4;     /* Frames across a sheet  */
    public int iconHeightUnits = 1;    /* Frames down a sheet    */
    public int[] frameSequence = {0, 1, 2, 3};   /* Icon Frame order */
    public Image fuelFinishImage;      /* Low Fuel Warning       */
    public Image scoreBackground;      /* Coin Score Background  */
    public Image livesBackground;      /* Lives Background       */
    public Image timeBackground;       /* Time Background        */
    public int coinAnimTicks;          /* Coin Icon Animation Ticks */
    public int coinIconY;              /* Coin Icon Y Pos        */
    public int iconFrameTicks;         /* Ticks since the last icon frame */
    public int iconFramePeriod;        /* Ticks per icon frame   */
    public int lives;                  /* Lives Left             */
    public int lifeX;                  /* Life Icon X Pos        */
    public int lifeY;                  /* Life Icon Y Pos        */
    public int timeTicks;              /* Ticks since the last second */
    public int timePeriod;             /* Ticks per second       */
    public int timeSeconds;            /* Seconds Played         */
    public int timeFraction;           /* Part of a second       */
    public int timeY;                  /* Time Y Pos             */
    public int fuel;                   /* Fuel Left              */
    public int maxFuel;                /* Full Tank              */
    public int fuelTicks;              /* Ticks since the last fuel unit was used */
    public int fuelPeriod;             /* Ticks per fuel unit    */
    public int flashDuration;          /* Ticks the warning shows */
    public int flashTicks;             /* Ticks the warning has shown */
    public boolean flashing;           /* Warning Showing        */

        /* Constructor */
    public HudState(GameCanvas tempRef)
    {
    }
}
