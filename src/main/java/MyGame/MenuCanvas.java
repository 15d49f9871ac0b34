/*
 * Runs the intro, the main menu and its sub-screens on one full-screen canvas. The static
 * currentScreen picks the mode: -1 is the intro, 0 the menu, and the ids below send paint, key and
 * pointer events to AboutScreen, InfoScreen or LevelSelectScreen. tick advances the intro timer
 * and slides the selected icon in from the right, then repaints synchronously. loadImages must run
 * before showScreen or paint, because both read the scaled icons and unloadImages sets them to
 * null. Input and tick logic are skipped while Display2.sizeValid is false, and paint then shows a
 * rotation prompt instead.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

    /* Main Menu Canvas */
public final class MenuCanvas extends Canvas 
{
    public midMain midlet;         /* Reference to Main Game */
    private LevelSelectScreen levelSelectScreen;
    private AboutScreen aboutScreen;
    private InfoScreen controlsScreen;
    /**
     * Runs from 0 to itemCount; the value itemCount has no column icon and moves the ad or edge
     * image to the vertical centre.
     */
    private int selected = 0;        /* Current Menu Selection */
    /**
     * Six column icons are drawn, but the arrays get one extra slot: index itemCount is drawn in
     * place of icon 2 when sound is off, and as a selection it shows the seventh label.
     */
    private int itemCount = 6;       /* Number of Menu Items   */
    /**
     * Centre x of the selector and large icon; it is moved off-screen right on each selection
     * change and slid left by tick.
     */
    private int menuX;               /* Selector X Coordinate  */
    /**
     * Counts ticks while currentScreen is -1.
     */
    private int introTimer;          /* Intro Screen Timer     */
    private Image smallIcons[] = new Image[itemCount+1];  /* Menu Icons     */
    public Image background;         /* Background Image       */
    private Image largeIcons[] = new Image[itemCount+1];  /* Large Image    */
    private Image fadeImage;        /* Fade Image for Icons   */
    private static String menuLabels[] = {"PLAY","CONTROLS","SOUND","ABOUT","EXIT","FACEBOOK","MORE FUN"}; /* Menu Labels */
    /**
     * -1 shows the intro (background only), 0 the main menu, and other values one of the
     * sub-screen ids below.
     */
    public static int currentScreen = -1;  /* Current Screen ID      */
    public static int ticks = 0;           /* Canvas Loop Ticks      */
    
        /* Sub Screen ID's */
    private static int aboutScreenId = 1;
    private static int controlsScreenId = 2;
    public static int levelSelectScreenId = 3;
    /**
     * Paints only the background and logo, and no input is routed to it.
     */
    private static int blankScreenId = 4;
    
        /* Constructor */
    public MenuCanvas(midMain tempRef)
    {
        midlet = tempRef;
        setFullScreenMode(true);
        
        // Stores the canvas size before anything else reads it; midMain computes the margin from
        // screenHeight right after this constructor returns.
        Display2.screenWidth = getWidth();
        Display2.screenHeight = getHeight();
        
        aboutScreen = new AboutScreen(this);
        controlsScreen = new InfoScreen(this);
        levelSelectScreen = new LevelSelectScreen(this);
    }

    protected final void sizeChanged(int width, int height)
    {
        // sizeValid gates paint, input and tick; it becomes true when either new dimension matches
        // the one stored earlier.
        if(width == Display2.screenWidth || height == Display2.screenHeight) Display2.sizeValid = true;
        else Display2.sizeValid = false;
    }

    public final void loadImages() 
    {
            try
            {
                int imageWidth, imageHeight;
                // Uses the shorter screen side as a square base; for example 240x320 gives 240, so
                // small icons are 240/6 = 40 px and large icons 120 px.
                if(Display2.screenHeight > Display2.screenWidth)
                {
                    imageWidth = Display2.screenWidth;
                    imageHeight = Display2.screenWidth;
                }
                else
                {
                    imageWidth = Display2.screenHeight;
                    imageHeight = Display2.screenHeight;
                }
                
                    /* Main Menu Icons */
                for(int i=0; i<=itemCount; i++) 
                {
                    // Loads square0 to square6, one more file than itemCount, and reads each file
                    // twice: once at small size and once at half the base.
                    smallIcons[i] = Display2.scaleImage(Image.createImage("/page2/square" + i + ".png"), imageWidth/itemCount, imageHeight/itemCount);
                    largeIcons[i] = Display2.scaleImage(Image.createImage("/page2/square" + i + ".png"), (int)(imageWidth*0.5), (int)(imageHeight*0.5));
                }
                    /* Fade Image */
                fadeImage = Display2.scaleImage(Image.createImage("/reusable/fade.png"), imageWidth/itemCount, imageHeight/itemCount);
                    /* Background */
                background = Display2.scaleImage(Image.createImage("/page1/game.png"), Display2.screenWidth, Display2.screenHeight);
                levelSelectScreen.loadImages();
            }
            catch(IOException exception) 
            {
                // A failed image read jumps here, so the later images, including the level select
                // images, are not loaded in this pass.
                exception.printStackTrace();
            }
    }
    
    public final void unloadImages()
    {
        for(int i = 0;i < GameSettings.menuIconCount; i++)
        {
            smallIcons[i] = null;
            largeIcons[i] = null;
        }
        fadeImage = null;  
        background = null;
        // The level select images are released at the same time, so the menu needs loadImages
        // again before it is shown.
        levelSelectScreen.releaseImages();
    }
 
        /* Screen Display */
    public final void showScreen(int screenId)
    {
        Display2.activeScreen = 0;
        currentScreen = screenId;      /* Set Current Screen */
        selected = 0;   
        // Parks the large icon half its width past the right edge so tick can slide it in; for
        // example width 240 and 120 px icons give menuX 300. This read of largeIcons[0] needs
        // loadImages to have run.
        menuX = Display2.screenWidth + largeIcons[0].getWidth()/2;
        
        levelSelectScreen.reset();
        

            /* Set Frame Delay */
        Display2.frameDelay = 25;
            /* Set As Current Display */
        Display.getDisplay(midlet).setCurrent(this);
    }

            /* Paint Method */
    protected final void paint(Graphics g)
    {
        if(Display2.sizeValid)
        {
                /* Black Background */
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            
            g.drawImage(background, Display2.screenWidth/2, Display2.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
            // The logo is drawn over the background on every screen except the intro.
            if (currentScreen >= 0)
            {
                g.drawImage(Display2.logo, Display2.screenWidth/2, Display2.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
            }
            
                /* Main Menu */
            if(currentScreen == 0)
            {  
                // The ad, or edgeImage when no ad is loaded, is drawn just right of the icon
                // column: at the top normally, and vertically centred when selected is itemCount.
                if(AdBanner.adImage != null)
                {
                    if(selected != itemCount)
                    {
                        g.drawImage(AdBanner.adImage, smallIcons[0].getWidth(), 0, Graphics.TOP|Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(AdBanner.adImage, smallIcons[0].getWidth(), Display2.screenHeight/2, Graphics.LEFT|Graphics.VCENTER);
                    }
                }
                else
                {
                    if(selected != itemCount)
                    {
                        g.drawImage(Display2.edgeImage, smallIcons[0].getWidth(), 0, Graphics.TOP|Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(Display2.edgeImage, smallIcons[0].getWidth(), Display2.screenHeight/2, Graphics.LEFT|Graphics.VCENTER);
                    }
                }
                g.setColor(0xFFFFFF);
                    /* Draw Menu Icons */
                int halfColumnHeight = itemCount/2*smallIcons[0].getHeight();
                // Centres the column: six 40 px icons give halfColumnHeight 120, so on a 320 px
                // screen the column spans y 40 to 280. An odd count adds half an icon.
                if(itemCount%2 !=0)
                {
                    halfColumnHeight += smallIcons[0].getHeight()/2;
                }
                int y = Display2.screenHeight/2 - halfColumnHeight;
                for(int i=0; i<itemCount; i++)
                {
                    // Slot 2 is the sound item; with sound off it shows the extra icon at index
                    // itemCount.
                    if(i == 2 && !Display2.soundOn)
                    {
                        g.drawImage(smallIcons[itemCount], 0, y, Graphics.TOP|Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(smallIcons[i], 0, y, Graphics.TOP|Graphics.LEFT);
                    }
                    // Every row except the selected one gets the fade overlay.
                    if(selected != i)
                    {
                        g.drawImage(fadeImage, 0, y, Graphics.TOP|Graphics.LEFT);
                    }
                    y += smallIcons[0].getHeight();
                }
                
                    /* Draw Selected Icon */
                if(selected != itemCount)
                {
                    // No large icon is drawn when selected is itemCount, but the selector and
                    // label still are.
                    if(selected == 2 && !Display2.soundOn)
                    {
                        g.drawImage(largeIcons[itemCount], menuX, 2*Display2.margin + Display2.selectorImage.getHeight(), Graphics.TOP|Graphics.HCENTER);
                    }
                    else
                    {
                        g.drawImage(largeIcons[selected], menuX, 2*Display2.margin + Display2.selectorImage.getHeight(), Graphics.TOP|Graphics.HCENTER);
                    }
                } 
                
                    /* Draw Selection Box */
                g.drawImage(Display2.selectorImage, menuX, 2*Display2.margin, Graphics.TOP|Graphics.HCENTER);
                
                    /* Draw Menu Label */
                g.setColor(0xFFFFFF);
                g.setFont(Display2.menuFont);
                // Centres the label horizontally on menuX and vertically within the selector
                // image.
                g.drawString(menuLabels[selected], menuX - Display2.menuFont.stringWidth(menuLabels[selected])/2, 2*Display2.margin + Display2.selectorImage.getHeight()/2 - Display2.menuFont.getHeight()/2, Graphics.TOP|Graphics.LEFT);
            }
            else if(currentScreen == aboutScreenId)
            {
                aboutScreen.paint(g);
            }
            else if(currentScreen == controlsScreenId)
            {
                controlsScreen.paint(g);
            }
            else if(currentScreen == levelSelectScreenId)
            {
                levelSelectScreen.paint(g);
            }
            else if(currentScreen == blankScreenId)
            {
                
            }
        }
        else
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(Display2.rotationFont);
            // The prompt is centred using height for x and width for y, that is, for the swapped
            // orientation.
            g.drawString("PLEASE CHANGE ROTATION", (Display2.screenHeight - Display2.rotationFont.stringWidth("PLEASE CHANGE ROTATION"))/2,(Display2.screenWidth - Display2.rotationFont.getHeight())/2, Graphics.TOP|Graphics.LEFT);
        }
        
    }

            /* Key Pressed Event */
    protected final void keyPressed(int keyCode)
    {
        if(Display2.sizeValid)
        {
            if(currentScreen == 0)
            {
                    switch(keyCode)
                    {
                            /* Raw Down Key */
                        case -2:
                            // Down wraps from itemCount to 0 and up wraps from 0 to itemCount, so
                            // all itemCount+1 values can be reached.
                            moveSelection(itemCount,0,1);
                            break;
                            /* Raw Up Key */
                        case -1:
                            moveSelection(0,itemCount,-1);
                            break;
                    }
            }
        }
    }

        /* Key Released Event */
    protected final void keyReleased(int keyCode) 
    {
        if(Display2.sizeValid)
        {
                /* Main Menu */
            if(currentScreen == 0)
            {
                switch(keyCode)
                {
                        /* Raw Fire Key for Menu Item Selection */
                    case -5:
                        // Only the main menu reacts to fire itself. Level select receives the key
                        // code; about and controls are told of any release without it.
                        activateSelected();
                        break;
                }
            }
            else if(currentScreen == controlsScreenId)
            {
                controlsScreen.handleKeyReleased();
            }
            else if(currentScreen == aboutScreenId)
            {
                aboutScreen.handleKeyReleased();
            }
            else if(currentScreen == levelSelectScreenId)
            {
                levelSelectScreen.handleKeyReleased(keyCode);
            }
        }
    }

        /* Activate Current Selected Item */
    private void activateSelected() 
    {
        // Items by index: 0 level select, 1 controls, 2 sound toggle, 3 about, 4 exit, 5 a web
        // page, 6 the ad.
        if(selected == 0)
        {
            currentScreen = levelSelectScreenId;
        }
        else if(selected == 1)
        {
             // full() records the current canvas as the resume screen and refreshes the screen
             // handler before the sub-screen takes over.
             midlet.full();
             currentScreen = controlsScreenId;
        }
        else if(selected == 2)
        {
            // The screen does not change; paint picks the sound-off icon from Display2.soundOn.
            Display2.toggleSound();
        }
        else if(selected == 3)
        {
            midlet.full();
            currentScreen = aboutScreenId;
        }
        else if(selected == 4)
        {
            midlet.exitApp();
        }
        else if(selected == 5 )
        {
            try 
            {
                // Any exception from the request is swallowed, so a failed launch leaves the menu
                // as it was.
                midlet.platformRequest("https://www.facebook.com/example");
            } 
            catch(Exception exception) {}
        }
        else if(selected == 6)
        {
            // Advertisement shows the loaded ad or, when there is none, opens siteUrl.
            midlet.Advertisement();
        }
    }
    
        /* Pointer Pressed Event */
    protected final void pointerPressed(int x, int y) 
    {
        
    }
    
        /* Pointer Released Event */
    protected final void pointerReleased(int x, int y) 
    {
        if(Display2.sizeValid)
        {
            if(currentScreen == 0)
            {
                    /* Check for Left Menu Selection */
                int halfColumnHeight = itemCount/2*smallIcons[0].getHeight();
                // Rebuilds the same column geometry as paint so that taps map to the drawn rows.
                if(itemCount%2 !=0)
                {
                    halfColumnHeight += smallIcons[0].getHeight()/2;
                }
                int y2 = Display2.screenHeight/2 - halfColumnHeight;
                for(int i=0; i<itemCount; i++)
                {
                    // Strict bounds mean a tap exactly on a row border selects nothing; a hit also
                    // parks menuX off-screen so the slide plays again.
                    if(x < smallIcons[0].getWidth() && y2 < y && y2 + smallIcons[0].getHeight() > y)
                    {
                        selected = i;
                        menuX = Display2.screenWidth + largeIcons[0].getWidth()/2;
                    }
                    y2 += smallIcons[0].getHeight();
                }
                
                    /* Check for Large Icon Selection */
                
                if(x > menuX - largeIcons[0].getWidth()/2 && x < menuX + largeIcons[0].getWidth()/2
                    && y > 2*Display2.margin + Display2.selectorImage.getHeight() && y < 2*Display2.margin + Display2.selectorImage.getHeight() + largeIcons[0].getHeight()) 
                {
                    // The large-icon box is tested after the column, and a column hit has just
                    // moved menuX off-screen, so one tap cannot both select and activate; for
                    // example menuX 300 puts the box at x 240 to 360.
                    activateSelected();
                }
                else if(AdBanner.adImage != null)
                {
                    // The ad is drawn at the top, or vertically centred with the extra position.
                    int adTop = selected != itemCount ? 0 : Display2.screenHeight/2 - AdBanner.adImage.getHeight()/2;
                    // A tap right of the icon column within the ad's vertical band opens the ad;
                    // the edgeImage branch below does the same with edgeImage's height.
                    if(x > smallIcons[0].getWidth() && y >= adTop && y < adTop + AdBanner.adImage.getHeight())
                    {
                        midlet.Advertisement();
                    }
                }
                else
                {
                    int adTop = selected != itemCount ? 0 : Display2.screenHeight/2 - Display2.edgeImage.getHeight()/2;
                    if(x > smallIcons[0].getWidth() && y >= adTop && y < adTop + Display2.edgeImage.getHeight())
                    {
                        midlet.Advertisement();
                    }
                }
            }
            else if(currentScreen == aboutScreenId)
            {
                aboutScreen.handlePointerReleased();
            }
            else if(currentScreen == controlsScreenId)
            {
                controlsScreen.handlePointerReleased();
            }
            else if(currentScreen == levelSelectScreenId)
            {
                // Level select receives the coordinates; about and controls only learn that a
                // release happened.
                levelSelectScreen.handlePointer(x, y);
            }
        }
    }

        /* Dragged Event */
    protected final void pointerDragged(int x, int y) {}

        /* Move Selection on Menu */
    private void moveSelection(int wrapFrom, int wrapTo, int delta) 
    {
        // When selected equals the boundary wrapFrom it jumps to wrapTo, otherwise it moves by
        // delta.
        if(selected == wrapFrom)	selected = wrapTo;
        else			selected += delta;
        // Resetting menuX plays the slide-in again for the new item.
        menuX = Display2.screenWidth + largeIcons[0].getWidth()/2;
    }

        /* Tick Method */
    public final void tick()
    {
        if(Display2.sizeValid)
        {
                /* Intro Screen Delay */
            if(currentScreen == -1)
            {
                // Waits 3000/frameDelay ticks before switching to the menu; for example 120 ticks
                // at frameDelay 25.
                if(introTimer >= 3000/Display2.frameDelay)
                {
                    currentScreen = 0;
                }
                else
                {
                    introTimer++;
                }
            }
            else if(currentScreen == 0)
            {
                    /* Current selected Menu Item Slide Animation */
                if(menuX > smallIcons[0].getWidth() + (Display2.screenWidth - smallIcons[0].getWidth())/2)
                {
                    // Moves 2% of the screen width per tick until menuX reaches the centre of the
                    // area right of the column; with width 240 and a 40 px column it goes from 300
                    // in 40 steps of 4 and stops at 140.
                    menuX -= (int)(Display2.screenWidth*0.02);
                }
            }
            else if (currentScreen == aboutScreenId)
            {
                // About and controls keep the same slide running while they are shown.
                if(menuX > smallIcons[0].getWidth() + (Display2.screenWidth - smallIcons[0].getWidth())/2)
                {
                    menuX -= (int)(Display2.screenWidth*0.02);
                }
            }
            else if(currentScreen == controlsScreenId)
            {
                if(menuX > smallIcons[0].getWidth() + (Display2.screenWidth - smallIcons[0].getWidth())/2)
                {
                    menuX -= (int)(Display2.screenWidth*0.02);
                }
            }
        }
        // repaint runs even while sizeValid is false, so the rotation prompt keeps drawing;
        // serviceRepaints blocks until that paint finishes.
        repaint();
        serviceRepaints();
    }
}
