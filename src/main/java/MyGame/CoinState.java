package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * One coin: state 0 falls; collectedState flies to the HUD coin icon.
 */
public final class CoinState
{
    public Sprite sprite;              /* Reference to Sprite    */
    public int state;                  /* 0 falling, or collectedState */
    public int collectedState = 1;     /* Collected State        */
    public int[] frameSequence = {0, 1, 2, 3};   /* Frames of the 4 x 1 coins sheet */
    public int frameTimer;             /* Ticks since the last frame */
    public int framePeriod;            /* Ticks per frame        */
    public int offsetX;                /* Horizontal Position    */
    public int posY;                   /* Vertical Position      */
    public int fallSpeed;              /* Pixels per tick        */

        /* Constructor */
    public CoinState(GameCanvas tempRef)
    {
    }
}
