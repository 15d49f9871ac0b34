/*
 * Checks the level grid end to end: lock marks on locked squares, that fire or a tap on an
 * unlocked square opens its briefing, that locked squares are ignored, cursor wrapping over the
 * banner slots, the way back to the menu, and LevelManager's unlock rule and saved stars. Each
 * case starts from cleared progress and an empty request log.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class LevelSelectTest
{
    /**
     * Colour the grid is expected to show at a lock's sampled pixel.
     */
    private static final int LOCK = 0x787878;

    @Before
    public void freshProgress() throws Exception
    {
        // With no saved progress only level 0 is unlocked, which every lock assertion relies on.
        Phone.clearProgress();
        Phone.requests.removeAllElements();
    }

    // The lock of level i is drawn 10 px right and 8 px down of its square's corner.
    private int lockPixel(Image screen, int level)
    {
        // Squares sit three to a row, 75 px apart from x 15 and 58 px apart from y 48; level 4 is
        // column 1, row 1, sampled at (102, 116).
        return Phone.rgb(screen, 15 + (level % 3) * 75 + 12, 48 + (level / 3) * 58 + 10);
    }

    @Test
    public void gridShowsTwelveSquaresWithLocksOnLockedLevels() throws Exception
    {
        Phone.levelGrid();
        assertEquals(MenuCanvas.levelSelectScreenId, MenuCanvas.currentScreen);
        Image screen = Phone.shot(Phone.midlet.menuCanvas);
        // Level 0 must show no lock and each of levels 1 to 11 must.
        assertTrue(lockPixel(screen, 0) != LOCK);
        for (int level = 1; level < 12; level++) assertEquals(LOCK, lockPixel(screen, level));
    }

    @Test
    public void fireOnUnlockedLevelOpensItsBriefing() throws Exception
    {
        Phone.briefing(0);
        assertEquals(0, LevelManager.currentLevel);
        assertEquals(GameCanvas.STATE_BRIEFING, GameCanvas.state);
        // The corner pixel is compared with Display2's default borderColor.
        assertEquals(0xFFCC00, Phone.rgb(Phone.shot(Phone.midlet.gameCanvas), 2, 2));
    }

    @Test
    public void tapOnUnlockedSquareOpensItsBriefing() throws Exception
    {
        Phone.levelGrid();
        // (45, 70) lies inside level 0's square, which starts at (15, 48).
        Phone.tap(45, 70);
        // The switch to the game goes through the loading screen on MainController's loop thread,
        // so the check has to poll.
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Phone.current() == Phone.midlet.gameCanvas; } });
        assertEquals(0, LevelManager.currentLevel);
    }

    @Test
    public void lockedLevelDoesNotStart() throws Exception
    {
        Phone.levelGrid();
        // The key step and the tap at x 120, in the second column, both aim at level 1, which is
        // still locked.
        Phone.press(-4);
        Phone.press(-5);
        Phone.tap(120, 70);
        // A wrongly started level would switch only after the loading scroll, so the check waits
        // before looking.
        Thread.sleep(300);
        assertEquals(0, Display2.activeScreen);
        assertEquals(MenuCanvas.levelSelectScreenId, MenuCanvas.currentScreen);
    }

    @Test
    public void cursorWrapsAndBannerSlotsOpenTheAd() throws Exception
    {
        Phone.levelGrid();
        Phone.press(-3);
        Phone.press(-5);
        assertEquals(1, Phone.requests.size());
        // The counts fit a cycle of 14 positions, twelve squares and two banner slots: -3 from
        // level 0 lands on 13, thirteen steps reach 12, and two more reach 0.
        for (int i = 0; i < 13; i++) Phone.press(-4);
        Phone.press(-5);
        assertEquals(2, Phone.requests.size());
        // (120, 310) is near the bottom edge, where the banner is tapped.
        Phone.tap(120, 310);
        assertEquals(3, Phone.requests.size());
        Phone.press(-4);
        Phone.press(-4);
        Phone.press(-5);
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Phone.current() == Phone.midlet.gameCanvas; } });
        assertEquals(0, LevelManager.currentLevel);
    }

    @Test
    public void rightSoftKeyAndBackButtonReturnToMenu() throws Exception
    {
        Phone.levelGrid();
        Phone.press(-7);
        assertEquals(0, MenuCanvas.currentScreen);
        // Fire on the menu's starting item reopens the grid, so the back-button tap can then be
        // checked.
        Phone.press(-5);
        Phone.tap(235, 315);
        assertEquals(0, MenuCanvas.currentScreen);
    }

    @Test
    public void progressSurvivesARestart() throws Exception
    {
        // Loading first keeps static arrays left by earlier cases out of what completeLevel and
        // setStar save.
        LevelManager.loadProgress();
        LevelManager.completeLevel(0);
        LevelManager.setStar(0, 1);
        Phone.restart();
        Phone.levelGrid();
        assertEquals(1, LevelManager.levelUnlocked[1]);
        assertEquals(1, LevelManager.stars[0][1]);
        assertEquals(0, LevelManager.stars[0][0]);
        Image screen = Phone.shot(Phone.midlet.menuCanvas);
        assertTrue(lockPixel(screen, 1) != LOCK);
        assertEquals(LOCK, lockPixel(screen, 2));
    }

    @Test
    public void levelUnlocksOnlyAfterThePreviousOneAndStarsStayPerLevel() throws Exception
    {
        LevelManager.loadProgress();
        LevelManager.refreshLocks();
        assertEquals(1, LevelManager.levelUnlocked[0]);
        assertEquals(0, LevelManager.levelUnlocked[1]);
        // refreshLocks looks only at the level before, so completing level 1 unlocks level 2 while
        // level 1 stays locked.
        LevelManager.completeLevel(1);
        assertEquals(0, LevelManager.levelUnlocked[1]);
        assertEquals(1, LevelManager.levelUnlocked[2]);
        LevelManager.completeLevel(0);
        assertEquals(1, LevelManager.levelUnlocked[1]);
        // Level 3's third star is character 11 of the saved star string; reloading shows
        // characters 8 and 14 stay unset.
        LevelManager.setStar(3, 2);
        LevelManager.loadProgress();
        assertEquals(1, LevelManager.stars[3][2]);
        assertEquals(0, LevelManager.stars[2][2]);
        assertEquals(0, LevelManager.stars[4][2]);
    }
}
