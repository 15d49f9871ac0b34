/*
 * Drives the main menu with key codes and taps: wrapping of the selection, the item that opens the
 * level grid, items that send platform requests, the sound toggle and its icon, exit, and input
 * being ignored while the screen is rotated. Each case starts on the menu with an empty request
 * log.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    private midMain midlet;

    @Before
    public void menu() throws Exception
    {
        Phone.toMenu();
        midlet = Phone.midlet;
        Phone.requests.removeAllElements();
    }

    private void moveAndFire(int key, int times) throws Exception
    {
        // With times 0 this simply fires on the current item.
        for (int i = 0; i < times; i++) Phone.press(key);
        Phone.press(-5);
    }

    private int pixel(int x, int y)
    {
        return Phone.rgb(Phone.shot(midlet.menuCanvas), x, y);
    }

    @Test
    public void downCyclesSevenPositionsAndFireActivates() throws Exception
    {
        // Seven presses bring the selection back to the starting item, which opens the level grid.
        moveAndFire(-2, 7);
        assertEquals(MenuCanvas.levelSelectScreenId, MenuCanvas.currentScreen);
    }

    @Test
    public void upWrapsToMoreFunWhichOpensTheSite() throws Exception
    {
        // Up from the first item wraps to the last one, which sends one platform request.
        moveAndFire(-1, 1);
        assertEquals(1, Phone.requests.size());
        assertEquals("http://portal.example/index.xhtml", Phone.requests.elementAt(0));
    }

    @Test
    public void facebookAndBannerTapReachThePlatform() throws Exception
    {
        moveAndFire(-2, 5);
        // A tap near the top edge hits the banner and adds a second request.
        Phone.tap(120, 10);
        assertEquals("https://www.facebook.com/example", Phone.requests.elementAt(0));
        assertEquals("http://portal.example/index.xhtml", Phone.requests.elementAt(1));
    }

    @Test
    public void tapOnIconSelectsAndTapOnLargeIconActivates() throws Exception
    {
        // Icons are 40 px high from y 40; the fourth is ABOUT.
        Phone.tap(20, 180);
        assertEquals(0, MenuCanvas.currentScreen);
        Thread.sleep(1500);
        Phone.tap(140, 150);
        assertEquals(1, MenuCanvas.currentScreen);
    }

    @Test
    public void soundTogglesAndShowsTheSoundOffIcon() throws Exception
    {
        Phone.press(-2);
        Phone.press(-2);
        // Two presses reach the third icon, spanning y 120 to 160, whose pixel tells the sound-on
        // icon from the sound-off one.
        int soundOnIcon = pixel(20, 120);
        Phone.press(-5);
        assertFalse(Display2.soundOn);
        assertTrue(pixel(20, 120) != soundOnIcon);
        Phone.press(-5);
        assertTrue(Display2.soundOn);
        assertEquals(soundOnIcon, pixel(20, 120));
    }

    @Test
    public void exitEndsTheApp() throws Exception
    {
        for (int i = 0; i < 4; i++) Phone.press(-2);
        // Only a release is sent; the loop ends too, because MainController runs only while the
        // midlet's menu canvas is set.
        Phone.display().keyReleased(-5);
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Phone.destroyed; } });
        assertNull(midlet.menuCanvas);
        // Relaunching gives later cases a live midlet again.
        Phone.relaunch();
    }

    @Test
    public void rotationShowsPromptAndIgnoresInput() throws Exception
    {
        // A landscape size makes the menu show the black rotation prompt and ignore fire until
        // portrait returns.
        midlet.menuCanvas.sizeChanged(320, 240);
        assertEquals(0, pixel(20, 120));
        moveAndFire(-2, 0);
        assertEquals(0, MenuCanvas.currentScreen);
        midlet.menuCanvas.sizeChanged(240, 320);
        moveAndFire(-2, 0);
        assertEquals(MenuCanvas.levelSelectScreenId, MenuCanvas.currentScreen);
    }
}
