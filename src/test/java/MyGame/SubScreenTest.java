/*
 * Checks that two sub-screens open from the main menu on the menu canvas itself, paint visible
 * content, and return to the menu by key or by tap.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class SubScreenTest
{
    private midMain midlet;

    @Before
    public void menu() throws Exception
    {
        Phone.toMenu();
        midlet = Phone.midlet;
    }

    /**
     * Samples every second pixel in both directions, 120 by 160 = 19200 points; more than 100
     * white ones shows that the sub-screen painted its content.
     */
    private int whitePixels()
    {
        Image screen = Phone.shot(midlet.menuCanvas);
        int count = 0;
        for (int y = 0; y < 320; y += 2)
            for (int x = 0; x < 240; x += 2)
                if (Phone.rgb(screen, x, y) == 0xFFFFFF) count++;
        return count;
    }

    /**
     * Moves down with key -2 as many times as item, then fires; the sub-screens are drawn by the
     * menu canvas, so the current displayable does not change.
     */
    private void open(int item) throws Exception
    {
        for (int i = 0; i < item; i++) Phone.press(-2);
        Phone.press(-5);
        assertSame(midlet.menuCanvas, Phone.current());
    }

    @Test
    public void controlsShowAndReturnOnKeyOrTap() throws Exception
    {
        open(1);
        assertEquals(2, MenuCanvas.currentScreen);
        assertTrue(whitePixels() > 100);
        Phone.press(-3);
        assertEquals(0, MenuCanvas.currentScreen);
        Phone.press(-5);
        assertEquals(2, MenuCanvas.currentScreen);
        Phone.tap(120, 300);
        assertEquals(0, MenuCanvas.currentScreen);
    }

    @Test
    public void aboutShowsAndReturnsOnKeyOrTap() throws Exception
    {
        open(3);
        assertEquals(1, MenuCanvas.currentScreen);
        assertTrue(whitePixels() > 100);
        Phone.press(-1);
        assertEquals(0, MenuCanvas.currentScreen);
        Phone.press(-5);
        // After About is reopened with fire, a tap at (10, 10) also returns to the menu.
        Phone.tap(10, 10);
        assertEquals(0, MenuCanvas.currentScreen);
    }
}
