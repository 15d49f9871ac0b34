/*
 * Shows the level-select grid with each level's stars and lock, and turns key or tap input into a
 * level choice. loadImages must run before reset and paint, since both read levelSquares[0]. reset
 * reloads progress from LevelManager and sets the layout values. paint then places the squares
 * rows by cols, left to right and top to bottom, and their sprite positions are what handlePointer
 * hit-tests. A key-driven cursor moves the highlight frame. Choosing an unlocked level calls
 * LevelManager.selectLevel and opens the game canvas in STATE_BRIEFING, and taps on the banner
 * strips open the advertisement.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class LevelSelectScreen
{
    private midMain main;

    /**
     * Set by handlePointer to the tapped square. paint compares it with LevelManager.levelCount to
     * decide whether the top banner is drawn at the top or at mid-height.
     */
    private int selectedIndex = 0;

    /**
     * paint draws rows * cols = 12 cells and indexes levelSquares and LevelManager arrays by cell
     * number, so levelCount must be at least 12.
     */
    private int rows = 4;
    private int cols = 3;
    /**
     * paint overwrites startX and startY on every call, so the values set by reset only hold until
     * the first paint.
     */
    private int startX, startY, stepY;
	/**
	 * gridX and gridY are the top-left of the highlight frame for cursor 0. A cursor below
	 * levelCount selects a level; 12 and 13 select the bottom and top banner slots.
	 */
	private int gridX, gridY, cursor;
    private int rowGap;

    /**
     * Static and shared by all instances: three sprites per level, each cut from a strip of
     * starCols frames, where frame 1 shows an earned star.
     */
    private static Sprite[][] starSprites = new Sprite[LevelManager.levelCount][3];
    private int starRows = 1;
    private int starCols = 2;
    
    private int levelIndex;
    private int flatIndex;
    /**
     * Copied at construction and used to size levelSquares and to bound the image loops.
     */
    private int levelCount = LevelManager.levelCount;
    private Sprite[] levelSquares = new Sprite[levelCount];
    private Sprite lockSprite;
    private Sprite backSprite;

    /**
     * Builds the level-select menu, grabbing a reference to the parent MIDlet via
     * the MenuCanvas.
     */
    public LevelSelectScreen(MenuCanvas canvas)
    {
        // Keeps the MIDlet to reach the menu background, screen switching and the advertisement
        // call.
        this.main = canvas.midlet;
    }

    public final void loadImages()
    {
        try
        {
            // Each square is a quarter of the screen wide and a fifth of the height left after the
            // top margin (5/4 unit) and one bottom unit. At 240x320 with a 32-pixel unit that is
            // 60 x (320 - 40 - 32) / 5 = 60 x 49.
            for (int i = 0; i < levelCount; i++)
            {
                // Scale each level icon to fit one grid cell.
                Image img = Image.createImage("/page3/level/square" + i + ".png");
                img = Display2.scaleImage(img, Display2.screenWidth / 4, (Display2.screenHeight - 5 * Display2.unit / 4 - Display2.unit) / 5);
                levelSquares[i] = new Sprite(img, img.getWidth(), img.getHeight());
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        Image backImg = null;
        try
        {
            backImg = Image.createImage("/page3/level/back.png");
            // The highlight image is a quarter unit larger than a square in each direction. With
            // the same numbers it is 68 x 57, so it frames a square by 4 pixels on each side.
            backImg = Display2.scaleImage(backImg, Display2.screenWidth / 4 + Display2.unit / 4, (Display2.screenHeight - 5 * Display2.unit / 4 - Display2.unit) / 5 + Display2.unit / 4);
            
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        backSprite = new Sprite(backImg, backImg.getWidth(), backImg.getHeight());
        
        try 
        {
        	Image starsImage = Image.createImage("/page3/level/stars.png");
            // With a 32-pixel unit the strip is scaled to 24 x 10, so each of the two frames is 12
            // x 10.
            starsImage = Display2.scaleImage(starsImage, Display2.unit / 2 + Display2.unit / 4, Display2.unit / 3);

            for (int i = 0; i < LevelManager.levelCount; i++)
            {
                for (int s = 0; s < 3; s++)
                {
                    // All star sprites share one image but keep their own frame and position.
                    starSprites[i][s] = new Sprite(starsImage, starsImage.getWidth() / starCols, starsImage.getHeight() / starRows);
                }
                
            }
            
        } 
        catch (IOException ex) 
        {
            ex.printStackTrace();
		}
        
        Image lockImg = null;
        try
        {
            lockImg = Image.createImage("/page3/level/lock.png");
            // The lock icon is one unit square.
            lockImg = Display2.scaleImage(lockImg, Display2.unit, Display2.unit);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        lockSprite = new Sprite(lockImg, lockImg.getWidth(), lockImg.getHeight());
    }

    /**
     * Only the squares and the highlight are released. The lock and star sprites stay, but reset
     * and paint still need loadImages again before use.
     */
    public final void releaseImages()
    {
        for (int i = 0; i < levelCount; i++)
        {
            levelSquares[i] = null;
        }
        backSprite = null;
    }

    /**
     * Prepares all mutable state (selected index, cursor position, layout positions)
     * so the screen can be reused every time the user navigates here.
     */
    public final void reset()
    {
        selectedIndex = 0;
        
        // Reload saved progress and lock states.
        LevelManager.loadProgress();
        LevelManager.refreshLocks();
        
        // startX is a sixteenth of the screen width, the same left margin paint uses.
        startX = Display2.screenWidth / 4 / 4;
        startY = 5 * Display2.unit / 4;
        // gridX and gridY sit an eighth of a unit left of and above the first square drawn by
        // paint at (W/16, 3u/2), because 5u/4 + u/8 = 3u/2 - u/8. That matches the extra quarter
        // unit of the highlight image.
        gridX = startX - Display2.unit / 8;
	    gridY = startY+Display2.unit / 8;
	    cursor = 0;

        // Spread rows evenly across the remaining screen height.
        rowGap = (Display2.screenHeight - startY - Display2.unit) / 5;
	    stepY = Display2.unit + Display2.unit / 2 + levelSquares[0].getHeight();
        flatIndex = 0;
    }

    protected final void paint(Graphics g)
    {
    	// Fill the background, then draw the backdrop and logo centred.
        g.setColor(0x000000);
        g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
        g.drawImage(main.menuCanvas.background, Display2.screenWidth/2 , Display2.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(Display2.logo, Display2.screenWidth / 2, Display2.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // Each highlight position uses the same step as paint's grid: column c adds c * (square
        // width + W/16), and row r adds r * (square height + rowGap / 5). Cursor n therefore
        // frames row n / 3, column n % 3.
        if(cursor==0)
        {
            backSprite.setPosition(gridX, gridY);
            backSprite.paint(g);
        }
        if(cursor==1)
        {
            backSprite.setPosition(gridX+levelSquares[0].getWidth()+Display2.screenWidth/16, gridY);
            backSprite.paint(g);
        }
        if(cursor==2)
        {
            backSprite.setPosition(gridX+2*levelSquares[0].getWidth()+2*Display2.screenWidth/16, gridY);
            backSprite.paint(g);
        }
        if(cursor==3)
        {
            backSprite.setPosition(gridX, gridY+levelSquares[0].getHeight() + rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==4)
        {
            backSprite.setPosition(gridX+levelSquares[0].getWidth()+Display2.screenWidth/16, gridY+levelSquares[0].getHeight() + rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==5)
        {
            backSprite.setPosition(gridX+2*levelSquares[0].getWidth()+2*Display2.screenWidth/16, gridY+levelSquares[0].getHeight() + rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==6)
        {
            backSprite.setPosition(gridX, gridY+2*levelSquares[0].getHeight() + 2*rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==7)
        {
            backSprite.setPosition(gridX+levelSquares[0].getWidth()+Display2.screenWidth/16, gridY+2*levelSquares[0].getHeight() + 2*rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==8)
        {
            backSprite.setPosition(gridX+2*levelSquares[0].getWidth()+2*Display2.screenWidth/16, gridY+2*levelSquares[0].getHeight() + 2*rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==9)
        {
            backSprite.setPosition(gridX , gridY+3*levelSquares[0].getHeight() + 3*rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==10)
        {
            backSprite.setPosition(gridX+levelSquares[0].getWidth()+Display2.screenWidth/16, gridY+3*levelSquares[0].getHeight() + 3*rowGap/5);
            backSprite.paint(g);
        }
        if(cursor==11)
        {
            backSprite.setPosition(gridX+2*levelSquares[0].getWidth()+2*Display2.screenWidth/16, gridY+3*levelSquares[0].getHeight() + 3*rowGap/5);
            backSprite.paint(g);
        }


        // Cursor 12 and 13 highlight the bottom and top banner slots.
        if(cursor==12)
        {    
            // backSprite is only moved here, not painted. The visible highlight is the rectangle
            // filled over the bottom edge strip, starting one unit from the left.
            backSprite.setPosition(Display2.screenWidth / 2, Display2.screenHeight -Display2.unit );
            g.setColor(Display2.highlightColor);
            g.fillRect(Display2.unit, Display2.screenHeight - Display2.edgeImage.getHeight(), Display2.edgeImage.getWidth(), Display2.edgeImage.getHeight());

        }
     
        
        if(cursor==13)
        {
            backSprite.setPosition(Display2.screenWidth / 2, 0);
            g.setColor(Display2.highlightColor);
            g.fillRect(Display2.unit, 0, Display2.edgeImage.getWidth(), Display2.edgeImage.getHeight());
        }
        
        // The grid is laid out again on every paint. The square positions set here are the ones
        // handlePointer tests against.
        startY = Display2.unit + Display2.unit / 2;
        int index = 0;
        levelIndex = 0;
        flatIndex = 0;
        for (int row = 0; row < rows; row++)
        {	
        	startX = Display2.screenWidth / 16;

            for (int col = 0; col < cols; col++)
            {
            	levelSquares[index].setPosition(startX, startY);
                levelSquares[index].paint(g);

                // Render the three star sprites under each level square.
                int starX = startX;
            	// Stars sit just under the square and are spaced by their frame width plus 2. With
            	// 12-pixel frames they start at offsets 0, 14 and 28.
            	int starY = startY + levelSquares[0].getHeight();
            	
            	for(int star = 0; star < 3; star++)
            	{ 
            		// Show the earned frame for each collected star.
        			starSprites[levelIndex][star].setPosition(starX, starY);
            		if(LevelManager.stars[levelIndex][star] == 1)
            		{   
            			starSprites[levelIndex][star].setFrame(1);
            		}
                    starSprites[levelIndex][star].paint (g);
                    starX = starX + starSprites[levelIndex][star].getWidth() + 2;
            	}
                // index, levelIndex and flatIndex all advance once per cell, so the square, its
                // stars and its lock flag refer to the same level.
                if(index <levelCount)
                {
                	index++;
                }

                // Draw a lock icon when the level has not yet been unlocked.
                if (LevelManager.levelUnlocked[flatIndex] == 0)
                {
                    lockSprite.setPosition(startX + lockSprite.getWidth() / 3, startY + lockSprite.getHeight() / 4);
                    lockSprite.paint(g);
                }
                
                startX = startX + levelSquares[0].getWidth() + Display2.screenWidth / 16;
                levelIndex++;
                flatIndex++;
            }
            // Rows are one square height plus rowGap / 5 apart, the same step the highlight uses.
            startY = startY + levelSquares[0].getHeight() + rowGap/5;
            stepY = stepY + 2 * levelSquares[0].getHeight();
        }

        // When selectedIndex equals levelCount, the top banner is drawn centred vertically instead
        // of at the top. The bottom banner stays in place in both cases.
        if (AdBanner.adImage != null)
        {
            if (selectedIndex != LevelManager.levelCount) {
                g.drawImage(AdBanner.adImage, Display2.unit, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(AdBanner.adImage, Display2.unit, Display2.screenHeight - AdBanner.adImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(AdBanner.adImage, Display2.unit, Display2.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                g.drawImage(AdBanner.adImage, Display2.unit, Display2.screenHeight - AdBanner.adImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
        else
        {
            if (selectedIndex != LevelManager.levelCount) {
                g.drawImage(Display2.edgeImage, Display2.unit, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(Display2.edgeImage, Display2.unit, Display2.screenHeight - Display2.edgeImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(Display2.edgeImage, Display2.unit, Display2.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                g.drawImage(Display2.edgeImage, Display2.unit, Display2.screenHeight - Display2.edgeImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
        
        // Anchored to the bottom-right corner; handlePointer tests the same corner for going back.
        g.drawImage(Display2.backButton, Display2.screenWidth, Display2.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

	/**
	 * Marks the first starVisible stars of a level as earned. For example, 2 sets stars 0 and 1,
	 * and a value of 0 or less sets none.
	 */
	public static void initStars(int starVisible, int levelIndex){
		for(int starIndex=0;starIndex< starVisible;starIndex++)
		{
			LevelManager.setStar(levelIndex, starIndex);
		}
	}    

    // Device key codes: -7 back, -5 fire, -4 right, -3 left.
    public final void handleKeyReleased(final int key)
    {
        // -6, -2 and -1 are accepted but do nothing.
        switch (key)
        {

        	case -7:
        		MenuCanvas.currentScreen = 0;
                return;
        	case -6:
        		return;
	        case -5:
                // A cursor on a locked level does nothing. A cursor past the levels, on a banner
                // slot, opens the advertisement.
                if (cursor < LevelManager.levelCount)
                {   
                    if (LevelManager.levelUnlocked[cursor] == 1)
                    {
                        LevelManager.selectLevel(cursor);
                        main.Display(Display2.gameScreenId, GameCanvas.STATE_BRIEFING);
                    }
                }
                else
                {
                	// Advertisement
                	main.Advertisement();
                }
                break;
        	case -4:
        		// Right wraps from 13 to 0 and otherwise steps up while cursor <= levelCount. If
        		// levelCount were 12, the cursor would go 11, 12, 13, then back to 0.
        		if(cursor == 13)
        		{
        			cursor = 0;
        		}
        		else if(cursor <= LevelManager.levelCount)
                {
                    cursor ++;
                }
        		break;
        	case -3:
        		// Left wraps from 0 to 13, the mirror of the right key.
        		if(cursor == 0)
        		{
        			cursor = 13;
        		}
        		else if(cursor > 0)
                {
                    cursor --;
                }
        		break;
        	case -2:
        		break;
        	case -1:
        		break;
        }
    }

    /**
     * A tap in the back-button corner returns to menu screen 0, and a tap on a banner strip opens
     * the advertisement. The square hit test below runs in every case and uses strict bounds from
     * the positions set by the last paint. A locked square only updates selectedIndex. For an
     * unlocked square, setting i past levelCount ends the loop after the first match before the
     * game canvas is shown.
     */
    protected final void handlePointer(int x, int y)
    {
        if (x > Display2.screenWidth - Display2.backButton.getWidth() && y > Display2.screenHeight - Display2.backButton.getHeight())
        {
            MenuCanvas.currentScreen = 0;
        }
        else if (AdBanner.adImage != null)
        {
            if (x > 0 && y < AdBanner.adImage.getHeight())
            {
                // Advertisement;
                main.Advertisement();
            }
            else if (x > 0 && y > Display2.screenHeight - AdBanner.adImage.getHeight())
            {
                // Advertisement;
                main.Advertisement();
            }
        }
        else
        {
            if (x > 0 && y < Display2.edgeImage.getHeight())
            {
                // Advertisement;
                main.Advertisement();
            }
            else if (x > 0 && y > Display2.screenHeight - Display2.edgeImage.getHeight())
            {
                // Advertisement;
                main.Advertisement();
            }

        }

        for (int i = 0; i < levelCount; i++)
        {
            if (x > levelSquares[i].getX()  && x < levelSquares[i].getX() + levelSquares[i].getWidth()
                && y > levelSquares[i].getY() && y < levelSquares[i].getY() + levelSquares[i].getHeight())
            {
                selectedIndex = i;

	            if (selectedIndex < LevelManager.levelCount)
                {
                    if (LevelManager.levelUnlocked[selectedIndex] == 1)
                    {
                    	LevelManager.selectLevel(selectedIndex);
                        i = levelCount + 1; // exit from loop;
                        main.Display(Display2.gameScreenId, GameCanvas.STATE_BRIEFING);
                    }
                }
                else
                {
                    // Advertisement;
                    main.Advertisement();
                }
            }
       }
    }
}
