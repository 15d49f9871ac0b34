package MyGame;

// Help/about screen; both actions reset the menu screen selection.
public final class InfoScreen {

    /**
     * The canvas argument is not stored. Both methods only reset the screen index.
     */
    public InfoScreen(MenuCanvas canvas) {
    }

    /**
	* Resets the menu screen selection to 0.
	*/
    public final void start ()
	{
		MenuCanvas.currentScreen = 0;
	}

    // Resets the menu screen selection to 0.
	public final void stop ()
	{
		MenuCanvas.currentScreen = 0;
	}	 
}
