/*
 * Holds one player's state as public fields: sprites, position and motion deltas, hits, collected
 * stars and coins, and frame sequences. The constructor only stores the canvas. Each laneN array
 * is a one-frame sequence holding N.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

	/**
     * Player state: sprites, position, score, lives and lane tables.
     */
    public final class Player {

        public GameCanvas canvas;
        public int columnWidth, hits, dx, dy, x, y;
        public int row = 2;
        public int maxLanes = 5; 
        /**
         * steering and column are static and shared by all Player instances.
         */
        public static int steering;
        public static int column;
        public boolean dying;
        public int dyingColumns = 4;
        public int dyingRows=1;
        public int starsCaught, coinsCollected;
        public Sprite sprite;
        public Sprite dyingSprite;

        /**
         * Frames 0, 1 and 2 are each held for two steps and frame 3 for one, seven steps in all,
         * over the dyingColumns * dyingRows = 4 frames.
         */
        public int[] dyingSequence = { 0, 0, 1, 1, 2,2,3};
        public int[] lane0 = new int[]{ 0};
        public int[] lane1 = new int[]{ 1};
        public int[] lane2 = new int[]{ 2};
        public int[] lane3 = new int[]{ 3};
        public int[] lane4 = new int[]{ 4};
        public int[] lane5 = new int[]{ 5};
        public int[] lane6 = new int[]{ 6};
        public int[] lane7 = new int[]{ 7};
        public int[] lane8 = new int[]{ 8};
        
        
        public Player (GameCanvas canvas)
        {
            this.canvas = canvas;
        }
   }
