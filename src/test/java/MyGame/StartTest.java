/*
 * Checks start-up: the intro shows on the menu canvas, and the menu follows after more than 2.5
 * seconds with layout unit and margin at 32.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startShowsIntroForAboutThreeSecondsThenMenu() throws Exception
    {
        // Exiting first makes launch run the intro from its start.
        Phone.start().exitApp();
        final midMain midlet = Phone.launch();
        long started = System.currentTimeMillis();
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Display2.activeScreen == 0 && Phone.current() == midlet.menuCanvas; } });
        assertEquals(-1, MenuCanvas.currentScreen);
        Phone.waitUntil(new Phone.Check() { boolean ok() { return MenuCanvas.currentScreen == 0; } });
        assertTrue(System.currentTimeMillis() - started > 2500);
        assertEquals(32, Display2.unit);
        assertEquals(32, Display2.margin);
    }
}
