/*
 * Tests play on level 0. Before each test, saved progress is cleared, level 0 is started with the
 * game loop stopped, and the private player and hud objects are read by reflection. Tests then
 * make frames themselves by calling update and painting, because collisions are found during
 * paint. To force a hit, a test copies the player's position onto an object.
 */
package MyGame;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class PlayTest
{
    private PlayScreen play;
    private Player player;
    private HudState hud;

    @Before
    public void playLevelZero() throws Exception
    {
        // Clearing progress means the levelsCompleted character checked in
        // levelIsCompletedWhenItsGoalsHold must have been written by this run.
        Phone.clearProgress();
        // play() leaves the loop stopped, so nothing moves until a test calls update or tick.
        play = Phone.play();
        player = (Player) Phone.get(play, "player");
        hud = (HudState) Phone.get(play, "hud");
    }

    /**
     * Makes one frame as the running loop would: update moves things, and the paint through shot
     * is where collisions are checked, so without it objects would pass through the player.
     */
    private void tick(int times)
    {
        for (int i = 0; i < times; i++)
        {
            play.update();
            Phone.shot(Phone.midlet.gameCanvas);
        }
    }

    /**
     * Copies the player's position into the named private fields, so the next paint finds that
     * object overlapping the player.
     */
    private void putOnPlayer(Object thing, String xName, String yName) throws Exception
    {
        Phone.set(thing, xName, new Integer(player.x));
        Phone.set(thing, yName, new Integer(player.y));
    }

    @Test
    public void briefingStartsPlayByFireOrTapOnTheButton() throws Exception
    {
        // Setup already pressed fire on the briefing, so play has begun.
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        Phone.briefing(0);
        // The tap lands at y 242 (320 - 96 + 18), inside the start button near the foot of the
        // 320-high screen.
        Phone.tap(110, 320 - 96 + 18);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
    }

    @Test
    public void helpOverlayFirstThenKeysAndTouchesSteer() throws Exception
    {
        // The help overlay is still up, so 40 ticks leave the clock at zero.
        tick(40);
        assertEquals(0, hud.timeSeconds);
        Phone.press(-5);
        int x = player.x;
        // keyPressed without keyReleased holds the key down, so the player keeps moving on each
        // following tick.
        Phone.display().keyPressed(-4);
        Phone.settle();
        tick(5);
        assertTrue(player.x > x);
        Phone.display().keyReleased(-4);
        // A held touch at x 30, on the left of the 240-wide screen, steers left.
        Phone.display().pointerPressed(30, 200);
        Phone.settle();
        x = player.x;
        tick(5);
        assertTrue(player.x < x);
        Phone.display().pointerReleased(30, 200);
        Phone.settle();
        x = player.x;
        tick(15);
        assertEquals(x, player.x);
        // Only the 25 ticks after the overlay count, which make one whole second at 20 ticks a
        // second.
        assertEquals(1, hud.timeSeconds);
    }

    @Test
    public void bannerHighlightFreezesPlayAndFireOpensTheAd() throws Exception
    {
        Phone.press(-5);
        // requests is static and keeps URLs from earlier tests, so it is emptied before counting.
        Phone.requests.removeAllElements();
        Phone.press(-1);
        // While the banner is highlighted, the update leaves timeTicks at 0.
        play.update();
        assertEquals(0, hud.timeTicks);
        Phone.press(-5);
        // Fire on the banner made exactly one platform request, which Phone records instead of
        // opening.
        assertEquals(1, Phone.requests.size());
        Phone.press(-2);
        play.update();
        // After key -2 leaves the banner, one update counts one tick again.
        assertEquals(1, hud.timeTicks);
    }

    @Test
    public void coinAddsFiveAndNewHighScoreIsSavedAndReadNextGame() throws Exception
    {
        CoinState coin = ((CoinState[]) Phone.get(play, "coins"))[0];
        int score = HudState.coinScore;
        putOnPlayer(coin, "offsetX", "posY");
        Phone.shot(Phone.midlet.gameCanvas);
        assertEquals(score + 5, HudState.coinScore);
        // Still overlapping on the next paint, the collected coin counts no more.
        Phone.shot(Phone.midlet.gameCanvas);
        assertEquals(score + 5, HudState.coinScore);
        assertEquals(1, player.coinsCollected);
        // The new high score is saved as a decimal string.
        assertEquals("" + HudState.coinScore, Storage.read("highScoreCoin"));
        // Zeroing the field before resetGame shows that the high score comes back from storage.
        HudState.highScore = 0;
        play.resetGame();
        assertEquals(score + 5, HudState.highScore);
    }

    @Test
    public void fuelCanRefillsUpToFive() throws Exception
    {
        Car fuel = (Car) Phone.get(play, "fuel");
        hud.fuel = 4;
        putOnPlayer(fuel, "laneX", "posY");
        Phone.shot(Phone.midlet.gameCanvas);
        assertEquals(5, hud.fuel);
        // Making the can visible again lets it be collected a second time, and fuel still stays at
        // 5.
        fuel.sprite.setVisible(true);
        Phone.shot(Phone.midlet.gameCanvas);
        assertEquals(5, hud.fuel);
    }

    @Test
    public void levelIsCompletedWhenItsGoalsHold() throws Exception
    {
        // Collisions are checked in paint, so without painting nothing is hit on the way.
        Phone.press(-5);
        // Starting at 1 gives 1199 updates, which leave the clock at 59 seconds and the mission
        // open; the 1200th update ends it.
        for (int i = 1; i < 20 * 60; i++) play.update();
        assertEquals(59, hud.timeSeconds);
        assertEquals(Boolean.FALSE, Phone.get(play, "missionOver"));
        play.update();
        assertEquals(Boolean.TRUE, Phone.get(play, "missionOver"));
        // Completing level 0 unlocks level 1 and writes '1' as the first character of
        // levelsCompleted.
        assertEquals(1, LevelManager.levelUnlocked[1]);
        assertEquals('1', Storage.read("levelsCompleted").charAt(0));
        assertEquals(0x009600, Phone.rgb(Phone.shot(Phone.midlet.gameCanvas), 120, 80));
    }

    @Test
    public void everyGoalMustHold() throws Exception
    {
        // Level 2 asks for 50 coins and at most 6 hits.
        LevelManager.selectLevel(2);
        play.resetGame();
        Phone.press(-5);
        // Each goal is tried at its edge: 49 coins fall short, 50 coins with 7 hits still fail,
        // and 50 coins with 6 hits pass, so both limits are inclusive.
        player.coinsCollected = 49;
        play.update();
        assertEquals(Boolean.FALSE, Phone.get(play, "missionOver"));
        player.coinsCollected = 50;
        player.hits = 7;
        play.update();
        assertEquals(Boolean.FALSE, Phone.get(play, "missionOver"));
        player.hits = 6;
        play.update();
        assertEquals(Boolean.TRUE, Phone.get(play, "missionOver"));
    }

    @Test
    public void fuelOutEndsTheLevelAndRecordsStars() throws Exception
    {
        Phone.press(-5);
        hud.fuel = 1;
        // With fuelTicks one short of fuelPeriod, the next tick spends the last unit of fuel.
        hud.fuelTicks = hud.fuelPeriod - 1;
        player.starsCaught = 2;
        tick(1);
        assertEquals(0, hud.fuel);
        assertFalse(GameCanvas.running);
        // With two stars caught, level 0's star record has entry 1 set and entry 2 not.
        assertEquals(1, LevelManager.stars[0][1]);
        assertEquals(0, LevelManager.stars[0][2]);
        // The level end waits: 40 more ticks stay in STATE_PLAY, and the 41st switches.
        tick(40);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        tick(1);
        assertEquals(GameCanvas.STATE_LEVEL_END, GameCanvas.state);
    }

    @Test
    public void sixHitsPlayTheDeathAndEndTheLevel() throws Exception
    {
        Phone.press(-5);
        MovingSprite enemies[] = (MovingSprite[]) Phone.get(play, "enemies");
        for (int hit = 0; hit < 6; hit++)
        {
            // hit % 4 cycles through the first four enemies, so enemies 0 and 1 are used again for
            // the fifth and sixth hits.
            MovingSprite enemy = enemies[hit % 4];
            enemy.alive = false;
            enemy.direction = enemy.dirDown;
            putOnPlayer(enemy, "offsetX", "posY");
            Phone.shot(Phone.midlet.gameCanvas);
            // player.dying stays false through the fifth hit and turns true on the sixth.
            assertEquals(hit < 5, !player.dying);
        }
        assertEquals(0, hud.lives);
        // The death plays for 11 ticks with the loop still running, and the 12th tick stops it.
        tick(11);
        assertTrue(GameCanvas.running);
        tick(1);
        assertFalse(GameCanvas.running);
    }
}
