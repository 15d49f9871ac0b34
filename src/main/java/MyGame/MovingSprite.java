/*
 * Moves one Sprite down the screen and turns it as it drifts sideways. move advances posY by a
 * tenth of the sprite height per call; for left and right it also adds that step to stepCounter
 * and shifts offsetX by a tenth of the width once stepLimit is reached. updateSegment maps offsetX
 * into one of eight bands, each segmentLength wide, and swaps the frame sequence and mirror
 * transform when the band changes. sprite must be assigned before either method runs, and alive is
 * cleared once posY nears the bottom.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class MovingSprite
{
    public GameCanvas game;        /* Reference to Main Game */
    public Sprite sprite;          /* Reference to Sprite    */
    public int posY;               /* Vertical Position      */
    public int offsetX;            /* Horizontal Offset      */
    public int baseY;              /* Base Vertical Position */
    public int baseX;              /* Base Horizontal Offset */
    public int[] frameSeqStart;    /* Starting frame order   */
    private int[] frameSeqRight;   /* Right Frame order      */
    private int[] frameSeqDown;    /* Down Frame order       */
    private int[] frameSeqLeft;    /* Left Frame order       */
    private int[] frameSeqUp;      /* Up Frame order         */
    public int segmentLength;      /* Length of one segment  */
    private int segment0 = 0;      /* Current Segment  */
    private int segment1 = 1;      /* Current Segment  */
    private int segment2 = 2;      /* Current Segment  */
    private int segment3 = 3;      /* Current Segment  */
    private int segment4 = 4;      /* Current Segment  */
    private int segment5 = 5;      /* Current Segment  */
    private int segment6 = 6;      /* Current Segment  */
    private int segment7 = 7;      /* Current Segment  */
    /**
     * The band last applied; it starts at 0, so a first call with offsetX in band 0 changes
     * nothing on the sprite.
     */
    private int currentSegment;    /* Current Segment  */

    /**
     * Direction values are 1 left, 2 right and 3 down; any other value moves nothing but still
     * runs the bottom check.
     */
    public int dirLeft = 1;       /* Left Direction   */
    public int dirRight = 2;      /* Right Direction  */
    public int dirDown = 3;       /* Down Direction  */
    public int direction;          /* Current Direction     */
    public int speed;              /* Current Sprite Speed  */
    /**
     * Counts in the same units as stepCounter, which grows by height/10 per call.
     */
    public int stepLimit;          /* Animation Step Limit  */
    public int stepCounter;        /* Current Animation Step Number */
    public boolean alive;          /* Sprite Status         */

    /* Constructor */
    public MovingSprite(GameCanvas tempRef)
    {
        // Each sequence holds one frame index: start 0, right 1, down 2, left 3, up 4.
        // frameSeqStart is not read by these methods.
        frameSeqStart = new int[]{0};
        frameSeqRight = new int[]{1};
        frameSeqDown = new int[]{2};
        frameSeqLeft  = new int[]{3};
        frameSeqUp = new int[]{4};

        game = tempRef;
    }

    public final void updateSegment()
    {
        // Bands 0-3 use the mirror transform with up, left, down and right frames; bands 4-7 use
        // no transform with right, down, left and up. For example segmentLength 10 and offsetX 25
        // give band 2, the mirrored down frame. offsetX below 0, or at 8*segmentLength or more,
        // matches no band and leaves the sprite unchanged.
        if(offsetX >= 0 && offsetX < segmentLength)
        {
            if(currentSegment != segment0)
            {
                currentSegment = segment0;
                sprite.setTransform(Sprite.TRANS_MIRROR);
                sprite.setFrameSequence(frameSeqUp);
            }
        }
        if(offsetX >= segmentLength && offsetX < segmentLength*2)
        {
            if(currentSegment != segment1)
            {
                currentSegment = segment1;
                sprite.setTransform(Sprite.TRANS_MIRROR);
                sprite.setFrameSequence(frameSeqLeft);
            }
        }
        if(offsetX >= segmentLength*2 && offsetX < segmentLength*3)
        {
            if(currentSegment != segment2)
            {
                currentSegment = segment2;
                sprite.setTransform(Sprite.TRANS_MIRROR);
                sprite.setFrameSequence(frameSeqDown);
            }
        }
        if(offsetX >= segmentLength*3 && offsetX < segmentLength*4)
        {
            if(currentSegment != segment3)
            {
                currentSegment = segment3;
                sprite.setTransform(Sprite.TRANS_MIRROR);
                sprite.setFrameSequence(frameSeqRight);
            }
        }
        if(offsetX >= segmentLength*4 && offsetX < segmentLength*5)
        {
            if(currentSegment != segment4)
            {
                currentSegment = segment4;
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.setFrameSequence(frameSeqRight);
            }
        }
        if(offsetX >= segmentLength*5 && offsetX < segmentLength*6)
        {
            if(currentSegment != segment5)
            {
                currentSegment = segment5;
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.setFrameSequence(frameSeqDown);
            }
        }
        if(offsetX >= segmentLength*6 && offsetX < segmentLength*7)
        {
            if(currentSegment != segment6)
            {
                currentSegment = segment6;
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.setFrameSequence(frameSeqLeft);
            }
        }
        if(offsetX >= segmentLength*7 && offsetX < segmentLength*8)
        {
            if(currentSegment != segment7)
            {
                currentSegment = segment7;
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.setFrameSequence(frameSeqUp);
            }
        }
    }

    public final void move()
    {
        if (direction == dirLeft)
        {
            // Example: height 30 and stepLimit 9 make stepCounter go 3, 6, 9, and the fourth call
            // shifts offsetX and resets, so a sideways step comes every four calls. Sprites under
            // 10 px tall get a step of 0 and do not move.
            if (stepCounter < stepLimit)
            {
                posY += sprite.getHeight() / 10;
                stepCounter += sprite.getHeight() / 10;
            } else {
                posY += sprite.getHeight() / 10;
                // Moving left lowers offsetX, which walks updateSegment back through the bands.
                offsetX -= (sprite.getWidth() / 10);
                stepCounter = 0;
            }
        }

        if (direction == dirRight)
        {
            if (stepCounter < stepLimit)
            {
                posY += sprite.getHeight() / 10;
                stepCounter += sprite.getHeight() / 10;
            } else {
                posY += sprite.getHeight() / 10;
                offsetX += (sprite.getWidth() / 10);
                stepCounter = 0;
            }
        }

        if(direction == dirDown)
        {
            posY += sprite.getHeight() / 10;
        }

        // The sprite dies one margin above the bottom edge; nothing here sets alive back to true.
        if (posY >= Display2.screenHeight - Display2.margin)
        {
            alive = false;
        }
    }
}
