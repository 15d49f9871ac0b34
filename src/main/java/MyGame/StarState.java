package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * The falling star: at most three per level, each in one of three lanes.
 */
public final class StarState
{
    public Sprite sprite;              /* Reference to Sprite    */
    public int widthUnits = 4;         /* Frames across the stars sheet */
    public int heightUnits = 1;        /* Frames down the stars sheet   */
    public boolean active;             /* A star has been spawned */
    public int x;                      /* Horizontal Position    */
    public int y;                      /* Vertical Position      */
    public int lane;                   /* Lane 0, 1 or 2         */
    public int usableWidth;            /* Width between the side margins */
    public int laneWidth;              /* Width of one lane      */
    public int leftEdge;               /* X of lane 0            */
    public int midLane;                /* X of lane 1            */
    public int rightLane;              /* X of lane 2            */
    public int frameTicks;             /* Ticks since the last frame */
    public int framePeriod;            /* Ticks per frame        */
    public int spawnTimer;             /* Ticks since the last spawn */
    public int spawnPeriod;            /* Ticks between spawns   */
    public int starsSpawned;           /* Stars spawned this level */

        /* Constructor */
    public StarState(GameCanvas tempRef)
    {
    }
}
