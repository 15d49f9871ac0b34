/*
 * Starts level 0, fires past the briefing and runs exactly one second of play before each case.
 * The cases check pausing by soft key, tap or hideNotify; resuming the same game; leaving to the
 * menu or back to the briefing; the rotation prompt; and the level-end overlay leading to the grid
 * with stars saved and the next level unlocked.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class OverlayTest
{
    private PlayScreen play;
    private HudState hud;

    @Before
    public void playLevelZero() throws Exception
    {
        Phone.clearProgress();
        play = Phone.play();
        hud = (HudState) Phone.get(play, "hud");
        Phone.press(-5);
        // At a 50 ms tick, 20 updates make one second, so timeSeconds is 1 and timeTicks is back
        // to 0.
        for (int i = 0; i < 20; i++) play.update();
    }

    @Test
    public void leftSoftKeyPausesAndResumeContinuesTheSameGame() throws Exception
    {
        Phone.press(-6);
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        // Painting checks that HelpScreen can draw with its button image loaded.
        Phone.shot(Phone.midlet.gameCanvas);
        // The pause menu starts on RESUME, so fire returns to play with the clock untouched; one
        // more update makes timeTicks 1.
        Phone.press(-5);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertEquals(1, hud.timeSeconds);
        play.update();
        assertEquals(1, hud.timeTicks);
    }

    @Test
    public void pauseTapThenMainMenuChoice() throws Exception
    {
        Phone.tap(5, 315);
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        // Down flips the choice from 0 to 1, MAIN MENU, whose switch runs through the loading
        // screen, hence the polling.
        Phone.press(-2);
        Phone.press(-5);
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Phone.current() == Phone.midlet.menuCanvas && MenuCanvas.currentScreen == 0; } });
    }

    @Test
    public void tapOnResumeChoice() throws Exception
    {
        Phone.midlet.gameCanvas.hideNotify();
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        // With unit 32, choiceY(0) is 160 - 32 = 128, and 16 more hits the middle of the RESUME
        // button.
        Phone.tap(120, 160 - 32 + 16);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
    }

    @Test
    public void rightSoftKeyOrBottomRightButtonGoesBackToTheBriefing() throws Exception
    {
        Phone.press(-7);
        assertEquals(GameCanvas.STATE_BRIEFING, GameCanvas.state);
        Phone.press(-5);
        Phone.tap(235, 315);
        assertEquals(GameCanvas.STATE_BRIEFING, GameCanvas.state);
    }

    @Test
    public void rotationPausesAndShowsThePromptUntilTurnedBack() throws Exception
    {
        Phone.midlet.gameCanvas.sizeChanged(320, 240);
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        // Pixel (5, 5) must be the black of the rotation prompt.
        assertEquals(0, Phone.rgb(Phone.shot(Phone.midlet.gameCanvas), 5, 5));
        Phone.press(-5);
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        Phone.midlet.gameCanvas.sizeChanged(240, 320);
        Phone.press(-5);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
    }

    @Test
    public void levelEndOverlayLeadsToTheGridWithStarsAndTheNextLevel() throws Exception
    {
        // Completing level 0 here and catching one star give the overlay a star to count and level
        // 1 to unlock; empty fuel ends the level within the 42 updates.
        LevelManager.completeLevel(0);
        ((Player) Phone.get(play, "player")).starsCaught = 1;
        hud.fuel = 0;
        for (int i = 0; i < 42; i++) play.update();
        assertEquals(GameCanvas.STATE_LEVEL_END, GameCanvas.state);
        Phone.shot(Phone.midlet.gameCanvas);
        // A key held as long as a person holds it is released on the loading screen.
        Phone.display().keyPressed(-5);
        Thread.sleep(100);
        Phone.display().keyReleased(-5);
        Phone.waitUntil(new Phone.Check() { boolean ok() { return Phone.current() == Phone.midlet.menuCanvas && MenuCanvas.currentScreen == MenuCanvas.levelSelectScreenId; } });
        Thread.sleep(200);
        // After the switch the loop ticks the menu again.
        assertEquals(0, Display2.activeScreen);
        assertEquals(1, LevelManager.stars[0][0]);
        assertEquals(1, LevelManager.levelUnlocked[1]);
    }
}
