/*
 * A MIDlet that builds the game's canvases and switches between them. startApp only creates the
 * ScreenHandler. constructorMainApp then creates the ad controller and the menu, game, sound and
 * loading objects in a fixed order, and startMainApp shows the first screen through Display.
 * Display sends every switch through the loading canvas and frees the menu and game images. full
 * records which canvas to return to, and resumeMainApp shows it again.
 */
package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;
import unnamed.AppCallbacks;
import unnamed.ScreenHandler;

public class midMain extends MIDlet implements AppCallbacks
{
    MenuCanvas menuCanvas;
    GameCanvas gameCanvas;
    private LoadingCanvas loadingCanvas;
    public SoundManager sound;            /* Sound Manager          */
    private AdBanner adController;          /* Ad Controller          */
    private ScreenHandler screenHandler;    /* Screen Handler         */
    private String adText = " ";            /* Text for Ad            */
    private String adTitle = " ";
    private String siteUrl = "http://portal.example/index.xhtml";
    private Displayable resumeScreen;      /* Resume screen          */
    private int currentScreenId = 0;       /* Current screen ID      */
    
    public midMain()
    {
    }

    public void startApp()
    {
        screenHandler = new ScreenHandler(this, adTitle);
    }

    public void pauseApp() 
    {
    }
    
    public void destroyApp(boolean unconditional)
    {
        menuCanvas = null;
        notifyDestroyed();
    }

    public void constructorMainApp()
    {
        adController = new AdBanner(this, adText);
        menuCanvas = new MenuCanvas(this);
        
        // Must come after the MenuCanvas constructor, which stores the screen size read here; for
        // example height 320 gives margin 32.
        Display2.margin = (int)(Display2.screenHeight * 0.1);
        
        Display2.initLayout();
        
        gameCanvas = new GameCanvas(this);
        sound = new SoundManager(this);
        
        loadingCanvas = new LoadingCanvas(this);
        MainController mainController = new MainController(menuCanvas, gameCanvas, loadingCanvas);
    }
    
    public void startMainApp()
    {
        // currentScreenId starts at 0, the menu id, and the argument -1 is passed with it.
        Display(currentScreenId, -1);
    }

    public void beginApp() 
    {
    }

    public void resumeMainApp()
    {
        screenHandler.show(resumeScreen);
    }
        
    public void Advertisement() 
    {
        // Shows the loaded ad; without one it opens siteUrl, and any exception from the request is
        // ignored.
        if(AdBanner.adImage != null)
        {
            adController.showAd();
        }
        else
        {
            try
            {
                platformRequest(siteUrl);
            } 
            catch(Exception exception) {}
        }
    }
    
        /* Screen Switching */
    public synchronized void Display(int screenId, int screenArg)
    {
        currentScreenId = screenId;
        
            /* Display Loading Screen */
        Display2.activeScreen = Display2.loadingScreenId;
        // The target id and argument reach the loading canvas through its static fields.
        LoadingCanvas.screenArg = screenArg;
        LoadingCanvas.screenId = currentScreenId;
        loadingCanvas.scrollSpeed = 10;
        Display2.frameDelay = 50;
        // loadingCanvas.main is this MIDlet, so these calls act on its own display and canvases;
        // images are freed only after the loading canvas is current.
        Display.getDisplay(loadingCanvas.main).setCurrent(loadingCanvas);
        loadingCanvas.main.menuCanvas.unloadImages();
        loadingCanvas.main.gameCanvas.unloadAssets();
        // The final scrollSpeed is a quarter of the screen width, for example 60 on a 240 px
        // screen.
        loadingCanvas.scrollSpeed = Display2.screenWidth / 4;
    }
    
    public void full()
    {
        // With an invalid size nothing is recorded or refreshed, and an unknown id leaves the
        // previous resumeScreen in place.
        if(Display2.sizeValid)
        {
            if(currentScreenId == 0) resumeScreen = menuCanvas;
            else if(currentScreenId == Display2.gameScreenId) resumeScreen = gameCanvas;
            else if(currentScreenId == Display2.loadingScreenId) resumeScreen = loadingCanvas;       

            /* Call refresh Method     */
            screenHandler.refresh();
        }
    }
    
    public void exitApp()
    {
        screenHandler.hide();
    }
}
