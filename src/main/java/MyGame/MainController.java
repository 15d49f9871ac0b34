package MyGame;

/**
 * The loop: every Display2.frameDelay ms it ticks the active screen, and on the loading screen it
 * performs the switch that midMain.Display stored in LoadingCanvas.
 */
public final class MainController implements Runnable
{
    private MenuCanvas menuCanvas;         /* Main Menu Canvas       */
    private GameCanvas gameCanvas;         /* Game Canvas            */
    private LoadingCanvas loadingCanvas;   /* Loading Canvas         */
    private int loadingScroll;             /* Loading Screen Progress */

        /* Constructor, starts the loop */
    public MainController(MenuCanvas menuRef, GameCanvas gameRef, LoadingCanvas loadingRef)
    {
        menuCanvas = menuRef;
        gameCanvas = gameRef;
        loadingCanvas = loadingRef;
        new Thread(this).start();
    }

    /**
     * Runs until destroyApp drops the midlet's menu canvas.
     */
    public void run()
    {
        while(menuCanvas.midlet.menuCanvas != null)
        {
            long start = System.currentTimeMillis();
            try
            {
                if(Display2.activeScreen == 0)
                {
                    menuCanvas.tick();
                }
                else if(Display2.activeScreen == Display2.gameScreenId)
                {
                    gameCanvas.update();
                }
                else if(Display2.activeScreen == Display2.loadingScreenId)
                {
                    // The loading screen scrolls across the width at the canvas's scroll speed
                    // before the switch, so the release of the key that started it lands there.
                    loadingScroll += loadingCanvas.scrollSpeed;
                    if(loadingScroll >= Display2.screenWidth)
                    {
                        loadingScroll = 0;
                        switchScreen();
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            long wait = Display2.frameDelay - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 0 ? wait : 1);
            }
            catch(InterruptedException exception) {}
        }
    }

    /**
     * midMain.Display is synchronized on the midlet and unloads images after it marks the loading
     * screen, so the load waits for it to finish. Nothing here waits for the event thread.
     */
    private void switchScreen()
    {
        synchronized(loadingCanvas.main)
        {
            if(LoadingCanvas.screenId == 0)
            {
                menuCanvas.loadImages();
                menuCanvas.showScreen(LoadingCanvas.screenArg);
            }
            else if(LoadingCanvas.screenId == Display2.gameScreenId)
            {
                gameCanvas.loadAssets();
                gameCanvas.show();
            }
        }
    }
}
