/*
 * Runs one level of a game in which the player sprite steers left and right while enemies, coins,
 * a fuel pickup and stars fall past it. loadImages scales the images to the screen and must run
 * before resetGame, paint and update, which all dereference the Sprites it builds; releaseImages
 * drops them again. resetGame returns the level to its start and reads the goals from SpawnTable
 * for LevelManager.currentLevel. Each frame, drawFrame both draws and resolves collisions, while
 * update advances timers, animation and movement and checks the goals, so scoring depends on paint
 * being called. The input handlers turn keys and touches into the static Player.steering, the
 * selection index and switches of GameCanvas.state. The static state field, the HudState scores
 * and Display2.speedDivisor are shared beyond this instance, and endLevel clears
 * GameCanvas.running, after which update waits and then moves to the level-end screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class PlayScreen{
    /**
     * Owning canvas; its main object supplies sound, the advertisement call and the full() call
     * made when leaving for the pause or level-end screen.
     */
    private GameCanvas context;
    /**
     * Ticks counted by update after endLevel clears GameCanvas.running; at 2000 / speedDivisor the
     * canvas moves to the level-end state and the counter is zeroed. resetGame also zeroes it.
     */
    private int pauseTimer;
    private Image pauseImage;
    private Image helpImage;
    /**
     * Static, so every PlayScreen shares it: 0 help, 1 playing, 2 paused.
     */
    private static int state;
    private static int STATE_HELP = 0;
    private static int STATE_PLAYING = 1;
    private static int STATE_PAUSED = 2;
    /**
     * Selected row, 1 to buttonCount: 1 is the top banner, 3 the bottom one, 2 neither. drawFrame
     * outlines the selected banner in blue, and showAdvertisement acts only on 1 or 3.
     */
    private int buttonIndex = 0;
    private int buttonCount = 3;
    /**
     * Set by moveSelection whenever the selection leaves row 2; while it is true update does
     * nothing, so the level stands still until the selection returns to 2.
     */
    private boolean soundOff;
	/**
	 * One sheet of enemyColumns by enemyRows frames, shared by every enemy Sprite; the counts must
	 * match the image, since loadImages divides the scaled size by them.
	 */
	public Image enemyImage;
	public int enemyRows = 1;
	public int enemyColumns = 5;
    /**
     * Sheet of coinColumns by coinRows frames, shared by every coin Sprite.
     */
    public Image coinImage;
	public int coinColumns = 4;
	public int coinRows = 1;
	private SpriteAssets backgrounds;
	private Player player;	
    private HudState hud;
	/**
	 * enemies is sized from enemyCount when the object is built, and every loop uses enemyCount as
	 * its bound, so the two must stay equal.
	 */
	public int enemyCount = 4;
	private MovingSprite[] enemies = new MovingSprite[enemyCount];
	/**
	 * Like enemyCount, coinCount sizes coins at construction and bounds every coin loop.
	 */
	public int coinCount = 9;
	private CoinState[] coins = new CoinState[coinCount];
	private Car fuel;
	private StarState stars;
	/**
	 * The four level goals, filled by resetGame from columns 0 to 3 of the SpawnTable row for the
	 * current level: coins to collect, stars to catch, seconds to last and the most hits allowed.
	 */
	private int goalCoins;
    private int goalStars;
    private int goalTime;
    private int maxHits;
    private Image missionOverImage;
	/**
	 * Set when update finds every goal met; it keeps completeLevel from running twice and,
	 * together with the paused state, makes drawFrame show missionOverImage.
	 */
	boolean missionOver;
    private int spawnInterval;
    /**
     * Bottom-right button; a release on it returns to the mission briefing.
     */
    private Image pauseButtonImage;
	
	/**
	 * Only creates the helper objects, none of which has images yet, so loadImages and then
	 * resetGame must run before paint or update.
	 */
	public PlayScreen(GameCanvas context){
		this.context = context;
		this.backgrounds = new SpriteAssets(context);
        this.player = new Player(context);
        this.hud = new HudState(context);
        for(int i = 0; i < this.enemyCount; i++){
        	this.enemies[i] = new MovingSprite(context);
		}
		for(int i = 0; i < this.coinCount; i++){
        	this.coins[i] = new CoinState(context);
		}
		this.fuel = new Car(context);
		this.stars = new StarState(context);
	}
	
	/**
	 * Steps the selection by delta, jumping from wrapFrom to wrapTo at an end. Up passes (1, 3,
	 * -1): from 2 it goes to 1, from 1 it wraps to 3; down passes (3, 1, 1). Any row but 2 sets
	 * soundOff and stops sound 1, which also freezes update; coming back to 2 clears soundOff and
	 * plays sound 1 again.
	 */
	private void moveSelection(int wrapFrom, int wrapTo, int delta) {
        if (buttonIndex == wrapFrom) {
            buttonIndex = wrapTo;
        } else {
            buttonIndex += delta;
        }
        if(buttonIndex != 2){
		    this.soundOff = true;
		    this.context.main.sound.stop(1);
        }else{
        	this.soundOff = false;
        	this.context.main.sound.play(1);
		}
    }
	
	/**
	 * Sprite sheets and buttons take their size from the shorter screen side: the height in
	 * landscape, the width in portrait. Each sheet is scaled to one frame size times its frame
	 * counts, so the frame width divides the image width exactly, as the Sprite constructor
	 * requires. A failed load only prints its stack trace; where a Sprite is then built from that
	 * null image, getWidth throws.
	 */
	public final void loadImages() {
		// load help image
		try {
			helpImage = Display2.scaleImage(Image.createImage("/page3/play/help.png"), Display2.width, Display2.height / 2);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// load pause image
		try {
			if(Display2.height < Display2.width){
				pauseImage = Display2.scaleImage(Image.createImage("/page3/play/pause.png"), (int)(0.125 * Display2.height), (int)(0.125 * Display2.height));
			}else{
				pauseImage = Display2.scaleImage(Image.createImage("/page3/play/pause.png"), (int)(0.16666666666666663 * Display2.width), (int)(0.16666666666666663 * Display2.width));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
        try {
			if(Display2.height < Display2.width){
				// Example: on a 320 by 240 landscape screen a frame is (int)(0.2 * 240) = 48, so
				// the sheet is 240 by 48 and the Sprites below cut it back into five 48 by 48
				// frames.
				this.enemyImage = Display2.scaleImage(Image.createImage("/page3/play/enemy.png"), (int)(0.2 * Display2.height) * this.enemyColumns, (int)(0.2 * Display2.height) * this.enemyRows);
			}else{
				this.enemyImage = Display2.scaleImage(Image.createImage("/page3/play/enemy.png"), (int)(0.2333333333333333 * Display2.width) * this.enemyColumns, (int)(0.2333333333333333 * Display2.width) * this.enemyRows);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		//load coins image
		try {
			if(Display2.height < Display2.width){
				this.coinImage = Display2.scaleImage(Image.createImage("/page3/play/coins.png"), (int)(0.09375 * Display2.height) * this.coinColumns, (int)(0.09375 * Display2.height) * this.coinRows);
			}else{
				this.coinImage = Display2.scaleImage(Image.createImage("/page3/play/coins.png"), (int)(.125 * Display2.width) * this.coinColumns, (int)(.125 * Display2.width) * this.coinRows);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// load mission over image
		try {
			// Sized from the width alone, three quarters wide and one sixth of the width tall,
			// like fuelFinishImage.
			missionOverImage = Display2.scaleImage(Image.createImage("/page3/play/missionover.png"), 3 * Display2.width / 4, Display2.width / 6);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// load pause button image
		try {
			if(Display2.height < Display2.width){
				pauseButtonImage = Display2.scaleImage(Image.createImage("/page3/play/missionpause.png"), (int)(0.125 * Display2.height), (int)(0.125 * Display2.height));
			}else{
				pauseButtonImage = Display2.scaleImage(Image.createImage("/page3/play/missionpause.png"), (int)(0.16666666666666663 * Display2.width), (int)(0.16666666666666663 * Display2.width));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// scene at different backgrounds
		SpriteAssets backgrounds = this.backgrounds;
		try {
			backgrounds.image = Display2.scaleImage(Image.createImage("/page3/play/bg1.png"),Display2.width, Display2.height);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			backgrounds.shadowImage = Display2.scaleImage(Image.createImage("/page3/play/bg2.png"), Display2.width, Display2.height);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			backgrounds.iconImage = Display2.scaleImage(Image.createImage("/page3/play/bg3.png"), Display2.width, Display2.height);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// player image
		Player player = this.player;
		Image trimImage = null;
		try {
			if(Display2.height < Display2.width){
				trimImage = Display2.scaleImage(Image.createImage("/page3/play/player.png"),(int)(0.2 * Display2.height) * player.maxLanes, (int)(0.2 * Display2.height) * player.row);
			}else{
				trimImage = Display2.scaleImage(Image.createImage("/page3/play/player.png"),(int)(0.2333333333333333 * Display2.width) * player.maxLanes, (int)(0.2333333333333333 * Display2.width) * player.row);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// The sheet is split by player.maxLanes columns and player.row rows, the same counts used
		// to scale it.
		player.sprite = new Sprite(trimImage, trimImage.getWidth() / player.maxLanes, trimImage.getHeight() / player.row);
		// player dying image
		Image dyingImage = null;
		try {
			if(Display2.height < Display2.width){
				dyingImage = Display2.scaleImage(Image.createImage("/page3/play/playerdie.png"),(int)(0.2 * Display2.height) * player.dyingColumns, (int)(0.2 * Display2.height) * player.dyingRows);
			}else{
				dyingImage = Display2.scaleImage(Image.createImage("/page3/play/playerdie.png"),(int)(0.2333333333333333 * Display2.width) * player.dyingColumns, (int)(0.2333333333333333 * Display2.width) * player.dyingRows);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		player.dyingSprite = new Sprite(dyingImage, dyingImage.getWidth() / player.dyingColumns, dyingImage.getHeight() / player.dyingRows);
		HudState hud = this.hud;
		Image iconImage = null;
		// hud coin icon image
		try {
			if(Display2.height < Display2.width){
				// The HUD coin icon reuses coins.png at a smaller scale, 0.05375 of the short side
				// instead of 0.09375, with the HUD's own frame sequence.
				iconImage = Display2.scaleImage(Image.createImage("/page3/play/coins.png"),(int)(0.05375 * Display2.height) * hud.iconWidthUnits, (int)(0.05375 * Display2.height) * hud.iconHeightUnits);
			}else{
				iconImage = Display2.scaleImage(Image.createImage("/page3/play/coins.png"),(int)(0.075 * Display2.width) * hud.iconWidthUnits, (int)(0.075 * Display2.width) * hud.iconHeightUnits);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		hud.coinIcon = new Sprite(iconImage, iconImage.getWidth() / hud.iconWidthUnits, iconImage.getHeight() / hud.iconHeightUnits);
		hud.coinIcon.setFrameSequence(hud.frameSequence);
		// hud life icon image
		Image lifeImage = null;
		try {
			if(Display2.height < Display2.width){
				lifeImage = Display2.scaleImage(Image.createImage("/page3/play/life.png"),(int)(0.05375 * Display2.height) * hud.iconWidthUnits, (int)(0.05375 * Display2.height) * hud.iconHeightUnits);
			}else{
				lifeImage = Display2.scaleImage(Image.createImage("/page3/play/life.png"),(int)(0.075 * Display2.width) * hud.iconWidthUnits, (int)(0.075 * Display2.width) * hud.iconHeightUnits);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		hud.lifeIcon = new Sprite(lifeImage, lifeImage.getWidth() / hud.iconWidthUnits, lifeImage.getHeight() / hud.iconHeightUnits);
		hud.lifeIcon.setFrameSequence(hud.frameSequence);
		// hud fuel finish image
		try {
			hud.fuelFinishImage = Display2.scaleImage(Image.createImage("/page3/play/fuelfinish.png"), 3 * Display2.width / 4, Display2.width / 6);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// hud background
		try {
			// Panels behind the HUD text follow the current font: as wide as five digits for one
			// panel and nine for the other two, and one line tall.
			hud.scoreBackground = Display2.scaleImage(Image.createImage("/reusable/button.png"), Display2.font.stringWidth("10000"), Display2.font.getHeight());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			hud.livesBackground = Display2.scaleImage(Image.createImage("/reusable/button.png"), Display2.font.stringWidth("100000000"), Display2.font.getHeight());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			hud.timeBackground = Display2.scaleImage(Image.createImage("/reusable/button.png"), Display2.font.stringWidth("100000000"), Display2.font.getHeight());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// enemy image
		for(int i = 0; i < this.enemyCount; i++){
			MovingSprite enemy = this.enemies[i];
			// Built from the enemyImage and frame counts, so those must already be loaded.
			enemy.sprite = new Sprite(enemyImage, enemyImage.getWidth() / enemyColumns, enemyImage.getHeight() / enemyRows);
		}
		//coin image
		for(int i = 0; i < this.coinCount; i++){
			CoinState coin =this.coins[i];
			// Every coin shares coinImage, but each Sprite takes its own frame sequence from its
			// CoinState.
			coin.sprite = new Sprite(coinImage, coinImage.getWidth() / coinColumns, coinImage.getHeight() / coinRows);
			coin.sprite.setFrameSequence(coin.frameSequence);
		}
		//fuel image
		Car fuel = this.fuel;
		Image fuelImage = null;
		try {
			if(Display2.height < Display2.width){
				// fuel.lanes and fuel.speedLevel serve here as the column and row counts of the
				// fuel sheet.
				fuelImage = Display2.scaleImage(Image.createImage("/page3/play/fuel.png"),(int)(0.15 * Display2.height) * fuel.lanes, (int)(0.15 * Display2.height) * fuel.speedLevel);
			}else{
				fuelImage = Display2.scaleImage(Image.createImage("/page3/play/fuel.png"),(int)(0.2 * Display2.width) * fuel.lanes, (int)(0.2 * Display2.width) * fuel.speedLevel);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		fuel.sprite = new Sprite(fuelImage,fuelImage.getWidth() / fuel.lanes, fuelImage.getHeight() / fuel.speedLevel);
		//star image
		StarState stars = this.stars;
		Image starImage = null;
		try {
			if(Display2.height < Display2.width){
				starImage = Display2.scaleImage(Image.createImage("/page3/play/stars.png"),(int)(0.12 * Display2.height) * stars.widthUnits, (int)(0.12 * Display2.height) * stars.heightUnits);
			}else{
				starImage = Display2.scaleImage(Image.createImage("/page3/play/stars.png"),(int)(0.18 * Display2.width) * stars.widthUnits, (int)(0.18 * Display2.width) * stars.heightUnits);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		stars.sprite =  new Sprite(starImage, starImage.getWidth() / stars.widthUnits, starImage.getHeight() / stars.heightUnits);
	}
	
	/**
	 * Drops the image and Sprite references so the memory can be reclaimed; loadImages must run
	 * again before resetGame, paint or update, which dereference them.
	 */
	public final void releaseImages() {
		// release menu images
        this.pauseImage = null;
        this.helpImage = null;
        this.enemyImage =null;
		this.coinImage = null;
		// release scene and all backgrounds
		SpriteAssets backgrounds = this.backgrounds;
		backgrounds.image = null;
		backgrounds.shadowImage = null;
		backgrounds.iconImage = null;
		// release the player
		Player player = this.player;
		player.sprite = null;
		player.dyingSprite = null;
		// release the hud image
		HudState hud = this.hud;
		hud.coinIcon = null;
		hud.lifeIcon = null;
		hud.fuelFinishImage = null;
		hud.scoreBackground = null;
		hud.livesBackground = null;
		hud.timeBackground = null;
		// release the enemy image
		for(int i = 0; i < this.enemyCount; i++){
			MovingSprite enemy = this.enemies[i];
			enemy.sprite = null;
		}
		for(int i = 0; i < this.coinCount; i++){
			CoinState coin =this.coins[i];
			coin.sprite = null;
		}
		// release the fuel image
		Car fuel = this.fuel;
		fuel.sprite = null;
		// release the star image
		StarState stars = this.stars;
		stars.sprite = null;
	}
	
	public final void resetGame() {
		// The level opens in the help state with helpImage shown; update does nothing until a key
		// release or a touch switches the state to playing.
		state = STATE_HELP;
		pauseTimer = 0;
		// Row 2 selects neither banner.
		buttonIndex = 2;
		// set scene back at zero state
		SpriteAssets backgrounds = this.backgrounds;
		// offsetX picks the background and offsetY counts ticks toward frameCount; with a
		// speedDivisor of 20, frameCount is 10, so update changes the background every 10 ticks.
		backgrounds.width = 0;
		backgrounds.height = 0;
		backgrounds.offsetX = 0;
		backgrounds.offsetY = 0;
		backgrounds.frameCount = 200 / Display2.speedDivisor;
		// set up the player
		Player player = this.player;
		// dx counts ticks toward dy, the period of the player's frame animation in update.
		player.dx = 0;
		player.dy = 200 / Display2.speedDivisor;
		player.sprite.setFrameSequence(player.lane0);
		player.sprite.setVisible(true);
		// The car starts at a random x between one eighth and half of the width, resting margin
		// pixels above the bottom edge.
		player.x = Display2.randomInRange((Display2.width / 8), (Display2.width / 2));
		player.y = Display2.height - Display2.margin - player.sprite.getHeight();
		// player.steering is the static Player.steering read by the handlers and update; 0 makes
		// update lift the car until it reaches three quarters of the screen height.
		player.steering = 0;
		// Eight columns of this width choose the player's frame sequence in update.
		player.columnWidth = Display2.width / 8;
		player.hits = 0;
		player.dying = false;
		player.dyingSprite.setFrameSequence(player.dyingSequence);
		player.starsCaught = 0;
		player.coinsCollected = 0;
		// set up the hud
		HudState hud = this.hud;
		hud.coinAnimTicks = 0;
		hud.coinIconY = Display2.margin;
		hud.iconFrameTicks = 0;
		hud.iconFramePeriod = 100 / Display2.speedDivisor;
		// load highScoreCoins
		String highScoreCoins = Storage.read("highScoreCoin").trim();
		if(highScoreCoins == null || highScoreCoins.length() == 0)
		{	
			HudState.highScore = 0;	
		}else{
			HudState.highScore = Integer.parseInt(highScoreCoins);
		}
		// Six lives match the sixth hit, at which drawFrame starts the dying animation.
		hud.lives = 6;
		// Leaves two icon widths at the right edge: one for the icon and one for the "X" count
		// drawn after it.
		hud.lifeX = Display2.width - 2 * hud.lifeIcon.getWidth();
		hud.lifeY = Display2.margin;
		hud.timeTicks = 0;
		// Ticks per displayed second of TIME.
		hud.timePeriod = 1000 / Display2.speedDivisor;
		hud.timeSeconds = 0;
		hud.timeFraction = 0;
		hud.timeY = Display2.margin + hud.coinIcon.getHeight();
		// Five fuel units; one is lost every fuelPeriod ticks (1000 with a speedDivisor of 20),
		// and each pickup adds one back, up to maxFuel.
		hud.fuel = 5;
		hud.maxFuel = 5;
		hud.fuelTicks = 0;
		hud.fuelPeriod = 20000/Display2.speedDivisor;
		hud.flashDuration = 2000/Display2.speedDivisor;
		hud.flashTicks = hud.flashDuration;
		hud.flashing = false;
		// set up the enemy
		int[] enemyStart = new int[this.enemyCount];
		for(int i = 0; i < this.enemyCount; i++){
			// Enemies start staggered above the screen at i * -2 * height / enemyCount: with a
			// height of 320 and four enemies that is 0, -160, -320 and -480, so they enter one
			// after another.
			enemyStart[i] = (i * -2 * Display2.height) / this.enemyCount; 
			MovingSprite enemy = this.enemies[i];
			int startY = enemyStart[i];
			enemy.updateSegment();
			enemy.sprite.setFrameSequence(enemy.frameSeqStart);
			// x lies between side margins of one eighth of the width, with the whole sprite inside
			// them.
			enemy.offsetX = Display2.randomInRange(Display2.width / 8, Display2.width - Display2.width / 8 - enemy.sprite.getWidth());
			enemy.posY = startY;
			enemy.baseY = 0;
			enemy.baseX = 200/Display2.speedDivisor;
			enemy.segmentLength = (Display2.width - (Display2.width / 8) - (Display2.width / 8)) / 8;
			// The random value picks the first direction: 1 left, 2 right, 3 down; any other value
			// leaves direction as it was.
			enemy.speed = Display2.randomInRange(1, 4);
			if(enemy.speed == 1){
				enemy.direction= enemy.dirLeft;
			}else if(enemy.speed == 2){
				enemy.direction= enemy.dirRight;
			}else if(enemy.speed == 3){
				enemy.direction= enemy.dirDown;
			}
			// Integer math: on a 240 by 320 portrait screen, 8 * 320 / 240 gives 10.
			enemy.stepLimit = (8 * Display2.height) / Display2.width;
			enemy.stepCounter = 0;
			// false means the enemy can still hit the player; drawFrame sets it on the first hit,
			// and a respawn clears it.
			enemy.alive = false;
		}
		// set up the coins
		int[] coinStart = new int[this.coinCount];
		for(int i = 0; i < this.coinCount; i++){
			// Coins are spread over three screen heights above the top: with a height of 320 and
			// nine coins, coin 1 starts at -960 / 9 = -106 (integer division truncates toward
			// zero) and coin 2 at -213.
			coinStart[i] = (-3 * Display2.height * i) / this.coinCount;
			CoinState coin =this.coins[i];
			int coinY = coinStart[i];
			// State 0 is falling; collectedState is the flight to the HUD icon.
			coin.state = 0;
			coin.frameTimer = 0;
			coin.framePeriod = 200 / Display2.speedDivisor;
			Display2.randomInRange(2, 7);
			coin.offsetX = Display2.randomInRange(Display2.width / 8, Display2.width - Display2.width / 8 - coin.sprite.getWidth());
			coin.posY = coinY;
			// Pixels per tick, used both for falling and for the flight to the HUD.
			coin.fallSpeed = 10; 
		}
		//set up fuel
		this.fuel.spawn();
		// set up stars
		StarState stars = this.stars;
		stars.starsSpawned = 0;
		stars.spawnTimer = 0;
		// A star spawns when spawnTimer reaches this period; update recomputes it every tick from
		// the current speedDivisor.
		stars.spawnPeriod = 40000 / Display2.speedDivisor;
		//level behaviour
		this.goalCoins = SpawnTable.spawnTable[LevelManager.currentLevel][0];
		this.goalStars = SpawnTable.spawnTable[LevelManager.currentLevel][1];
		this.goalTime  = SpawnTable.spawnTable[LevelManager.currentLevel][2];
		this.maxHits = SpawnTable.spawnTable[LevelManager.currentLevel][3];
		this.spawnInterval = 2000 / Display2.speedDivisor;
		this.missionOver = false;
		// Sound 1 runs during play; pause, the briefing key, moving the selection off row 2 and
		// endLevel stop it.
		this.context.main.sound.play(1);
	}
	
	/**
	 * Drawing also applies collisions, so hits, coins and pickups change only on frames that are
	 * painted.
	 */
	public final void paint(Graphics g) {
		// draw background and layers
 		drawFrame(g);
	}
	
	/**
	 * Draws back to front: background, player, HUD, enemies, coins, fuel, stars, the mission-over
	 * image, banners, then the buttons and help overlay on top. Each collision is tested as its
	 * object is drawn, against the player position set just below.
	 */
	private void drawFrame(Graphics g) {
		// background rendering
		SpriteAssets backgrounds = this.backgrounds;
		// offsetX selects one of three backgrounds; update wraps it back to 0 when it reaches 3.
		if(backgrounds.offsetX == 0){
			g.drawImage(backgrounds.image, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		else if(backgrounds.offsetX == 1){
			g.drawImage(backgrounds.shadowImage, 0, 0,  Graphics.LEFT | Graphics.TOP);
		}
		else if(backgrounds.offsetX == 2){
			g.drawImage(backgrounds.iconImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		//player rendering
		Player player = this.player;
		player.sprite.setPosition(player.x, player.y);
		player.sprite.paint(g);
		// player.dying turns true after the sixth hit. The normal sprite is then hidden, so it no
		// longer collides with anything, and the dying sprite plays in its place. The level ends
		// once that animation reaches frame 3.
		if (player.dying) {
			player.sprite.setVisible(false);
			player.dyingSprite.setVisible(true);
			player.dyingSprite.setPosition(player.x, player.y);
			player.dyingSprite.paint(g);
			if(player.dyingSprite.getFrame() == 3){
				endLevel();
		    }
		}
		//hud rendering
		HudState hud = this.hud;
		int scorePanelWidth = hud.scoreBackground.getWidth();
		int scorePanelX = Display2.width - scorePanelWidth;
		g.drawImage(hud.scoreBackground, scorePanelX, Display2.margin, Graphics.LEFT | Graphics.TOP);
		g.drawImage(hud.livesBackground, 0, Display2.margin, Graphics.LEFT | Graphics.TOP);
		g.drawImage(hud.timeBackground, 0, Display2.margin + hud.livesBackground.getHeight(), Graphics.LEFT | Graphics.TOP);
		g.setColor(0,0,0);
		g.setFont(Display2.font);
		g.drawString("X" + HudState.coinScore, hud.coinIcon.getWidth(), Display2.margin, Graphics.LEFT | Graphics.TOP);
		hud.coinIcon.setPosition(0,hud.coinIconY);
		hud.coinIcon.paint(g);
		hud.lifeIcon.setPosition(hud.lifeX,hud.lifeY);
		hud.lifeIcon.paint(g);
		g.drawString("X" + hud.lives,hud.lifeX + hud.lifeIcon.getWidth(), hud.lifeY, Graphics.LEFT | Graphics.TOP);
		// draw time
		g.drawString("TIME:" + hud.timeSeconds, 0, hud.timeY, Graphics.LEFT | Graphics.TOP);
		// draw fuel outline
		g.drawRect(Display2.width - Display2.width / 4, Display2.margin + hud.lifeIcon.getHeight(), Display2.width / 4, Display2.width / 20);
		// draw filled red fuel bar proportional to fuel/maxFuel
		g.setColor(255,0,0);
		// The fill width is (width / 4) * fuel / maxFuel, multiplied first so integer division
		// keeps precision: with a width of 240 and 3 of 5 units, 60 * 3 / 5 = 36 pixels. maxFuel
		// must not be 0.
		g.fillRect(Display2.width - Display2.width / 4, Display2.margin + hud.lifeIcon.getHeight(), (Display2.width / 4) * hud.fuel / hud.maxFuel, Display2.width / 20);
		// update sets flashing when fuel falls to 1 and clears it after flashDuration ticks.
		if(hud.flashing){
		    g.drawImage(hud.fuelFinishImage, Display2.width / 2, Display2.height / 4, Graphics.HCENTER | Graphics.VCENTER);
		}
		// enemy rendering
		for(int i = 0; i < this.enemyCount; i++){
			MovingSprite enemy = this.enemies[i];
			enemy.sprite.setPosition(enemy.offsetX,enemy.posY);
			enemy.sprite.paint(g);
			// Collisions are checked while painting, not in update(). Setting enemy.alive makes
			// each enemy count only once until it respawns. Its direction is flipped so it moves
			// away. player.hits counts the hits, and lives never drop below 0.
			// Every check compares frame bounds: MicroEmulator's pixel-level check reads outside
			// the frame of a mirrored or later frame and throws.
			if (this.player.sprite.collidesWith(this.enemies[i].sprite, false) && this.enemies[i].direction == this.enemies[i].dirLeft && !this.enemies[i].alive){
                this.enemies[i].alive = true;
				this.context.main.sound.play(3);
				this.enemies[i].direction = this.enemies[i].dirRight;
				this.player.hits = this.player.hits + 1;
				if(this.hud.lives > 0){
					this.hud.lives = this.hud.lives - 1;
				}
            }else if (this.player.sprite.collidesWith(this.enemies[i].sprite, false) && this.enemies[i].direction == this.enemies[i].dirRight && !this.enemies[i].alive){
                this.enemies[i].alive = true;
				this.context.main.sound.play(3);
				this.enemies[i].direction = this.enemies[i].dirLeft;
				this.player.hits = this.player.hits + 1;
				if(this.hud.lives > 0){
					this.hud.lives = this.hud.lives - 1;
				}
            }else if (this.player.sprite.collidesWith(this.enemies[i].sprite, false) && this.enemies[i].direction == this.enemies[i].dirDown && !this.enemies[i].alive){
                this.enemies[i].alive = true;
				this.context.main.sound.play(3);
				this.player.hits = this.player.hits+1;
				this.enemies[i].direction = this.enemies[i].dirLeft;
				if(this.hud.lives > 0){
					this.hud.lives = this.hud.lives - 1;
				}
            }
			// Tested after every enemy, so the sixth hit starts dying at once; lives counts down
			// on its own and stops at 0.
			if(this.player.hits == 6){
                this.player.dying = true;
            }
		}
		//coins rendering
		for(int i = 0; i < this.coinCount; i++){
			CoinState coin = this.coins[i];
			coin.sprite.setPosition(coin.offsetX, coin.posY);
			coin.sprite.paint(g);
			// Each falling coin touched adds 5 to the shared static coinScore, once: it then flies
			// to the HUD. player.coinsCollected counts them for the level goal. A new record is
			// written to storage at once.
			if (this.coins[i].state == 0 && this.player.sprite.collidesWith(this.coins[i].sprite, false)){	
				this.context.main.sound.play(2);
				this.coins[i].state = this.coins[i].collectedState;
				this.player.coinsCollected = this.player.coinsCollected + 1;
				HudState.coinScore += 5;
				if (HudState.coinScore > HudState.highScore) {
		            HudState.highScore = HudState.coinScore;
		            Storage.write("highScoreCoin", "" + HudState.highScore);
		        }
		       // Each coin adds 5; when the total lands on a multiple of 1000 and speedDivisor is
		       // at least 10, it drops by 5, so this path never takes it below 5 (10 becomes 5, 12
		       // becomes 7). Every period computed later as N / speedDivisor changes with it.
		       if(HudState.coinScore % 1000 == 0 && Display2.speedDivisor >= 10){
				   Display2.speedDivisor -= 5;
			   }
			}
		}
		// fuel rendering
		Car fuel = this.fuel;
		fuel.sprite.setPosition(fuel.laneX, fuel.posY);
		fuel.sprite.paint(g);
		// Sprite.collidesWith ignores invisible sprites, so hiding the fuel makes each pickup add
		// at most one unit until the sprite is shown again.
		if(this.player.sprite.collidesWith(this.fuel.sprite, false)){
			this.context.main.sound.play(4);
			this.fuel.sprite.setVisible(false);
			// Fuel is capped at maxFuel.
			if(this.hud.fuel < this.hud.maxFuel){
				this.hud.fuel = this.hud.fuel + 1;
			}
		}
		// stars rendering
		StarState stars = this.stars;
		// Only an active star is drawn, but the collision below depends on visibility, which a
		// catch clears and a spawn sets.
		if(stars.active)
		{
			stars.sprite.setPosition(stars.x, stars.y);
		    stars.sprite.paint(g);
		}
		if(this.stars.sprite.collidesWith(this.player.sprite, false)){
			this.context.main.sound.play(5);
			this.stars.sprite.setVisible(false);
			this.player.starsCaught = this.player.starsCaught + 1;
		}
		// mission over
		if(this.missionOver && state == STATE_PAUSED){
            g.drawImage(missionOverImage, Display2.width / 2, Display2.height / 4, Graphics.HCENTER | Graphics.VCENTER);
		}
		// draw image banner
		if (AdBanner.adImage != null) {
			if(this.buttonIndex == 1){
				g.setColor(0,0,255);
				g.fillRect(Display2.width / 2 - AdBanner.adImage.getWidth() / 2 - 5,0, AdBanner.adImage.getWidth() + 20, AdBanner.adImage.getHeight() + 5);
			}else if(this.buttonIndex == 3){
				g.setColor(0,0,255);
				g.fillRect(Display2.width / 2 - AdBanner.adImage.getWidth() / 2 - 5, Display2.height - AdBanner.adImage.getHeight() - 5, AdBanner.adImage.getWidth() + 20, AdBanner.adImage.getHeight() + 20);
			}
            g.drawImage(AdBanner.adImage, Display2.width / 2, Display2.height, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawImage(AdBanner.adImage, Display2.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        } else {
			if(this.buttonIndex == 1){
				g.setColor(0,0,255);
				g.fillRect(Display2.width / 2 - Display2.edgeImage.getWidth() / 2 - 5 , 0, Display2.edgeImage.getWidth() + 20, Display2.edgeImage.getHeight() + 5);
			}else if(this.buttonIndex == 3){
				g.setColor(0,0,255);
				g.fillRect(Display2.width / 2 - Display2.edgeImage.getWidth() / 2 - 5, Display2.height - Display2.edgeImage.getHeight() - 5, Display2.edgeImage.getWidth() + 20, Display2.edgeImage.getHeight() + 20);
			}
            g.drawImage(Display2.edgeImage, Display2.width / 2, Display2.height, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawImage(Display2.edgeImage, Display2.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }
		
		//draw pause image
		g.drawImage(pauseImage, 0, Display2.height - pauseImage.getHeight(), Graphics.LEFT | Graphics.TOP);
        g.drawImage(pauseButtonImage, Display2.width - pauseButtonImage.getWidth(), Display2.height - Display2.margin,Graphics.LEFT | Graphics.TOP);
        // The help overlay stays until the first key release or touch switches the state to
        // playing.
        if (state == STATE_HELP) {
            g.drawImage(helpImage, Display2.width,  Display2.height, Graphics.RIGHT | Graphics.BOTTOM);
        }
	}
	
	/**
	 * Input counts only while the game is running and in the playing state. Player.steering holds
	 * the steering choice: 2 left, 3 right, 4 stop.
	 */
	public final void handleKeyPressed(int keyCode) {
		// Both checks must hold, so in the help or paused state a key press does nothing; the
		// release then switches to playing.
		if(GameCanvas.running){
			if(this.state == PlayScreen.STATE_PLAYING){
				switch (keyCode) {
					case -1://KEY_UP:
						moveSelection(1, buttonCount, -1);
						return;
					case -2: //KEY_DOWN:
						moveSelection(buttonCount, 1, 1);
						return;
					case -3: //KEY_LEFT:
						Player.steering = 2;
						return;
					case -4: //KEY_RIGHT:
						Player.steering = 3;
						return;
					case -5: //KEY_FIRE:
						// Fire opens the advertisement only while row 1 or 3 is selected.
						showAdvertisement();
						break;
					case -6:
						pause();
						return;
					case -7:
						// -7 leaves for the mission briefing and stops sound 1.
						GameCanvas.state = GameCanvas.STATE_BRIEFING;
						context.main.sound.stop(1);
						return;
				}
			}
		}
	}
	
	/**
	 * Releasing left or right stops steering (4); up, down, -6 and -7 do nothing on release. While
	 * running but not playing, any release switches to playing, which dismisses the help overlay
	 * or the mission-over pause.
	 */
	public final void handleKeyReleased(int keyCode) {
		if(GameCanvas.running){
			if(this.state == PlayScreen.STATE_PLAYING){
				switch (keyCode) {
					case -7:
					case -6:
					case -2:
					case -1:
						return;
					case -4:
						Player.steering = 4;
						return;
					case -3:
						Player.steering = 4;
						break;
			    }
			    return;
			}
			this.state = STATE_PLAYING;
		    return;	
		}
	}
	
	/**
	 * Rows 1 and 3 are the top and bottom banners; with row 2 selected nothing happens.
	 */
	private void showAdvertisement(){
		if (this.buttonIndex == 1 || this.buttonIndex == 3){
			this.context.main.Advertisement();
		}
	}
	
	/**
	 * In the playing state the bottom-left margin square tries the advertisement; otherwise, while
	 * running, pressing the left or right half below the top quarter and above the bottom margin
	 * steers left (2) or right (3). A press exactly at x = width / 2 steers neither way. Outside
	 * the playing state any press switches to playing.
	 */
	public final void handlePointerPressed(int x, int y) {
		if (this.state == STATE_PLAYING) {
            if (x < Display2.margin && y > Display2.height - Display2.margin) {
                showAdvertisement();
                return;
            }
            if(GameCanvas.running){
				if(x > 0 && x < Display2.width / 2 && y > Display2.height / 4 && y < Display2.height - Display2.margin){
					Player.steering = 2;
				}
				if(x > Display2.width / 2 && x < Display2.width && y > Display2.height / 4 && y < Display2.height - Display2.margin){
					Player.steering = 3;
				}
				return;
			}
            if (y <= Display2.height - Display2.edgeImage.getHeight() && y < Display2.edgeImage.getHeight()) {
				return;
			}
		}else{
			this.state = STATE_PLAYING;
		}
	}
	
	/**
	 * Bottom-left opens the pause menu. The button area at bottom-right goes back to the mission
	 * briefing. A release inside the band between the banners stops steering. Anywhere else
	 * pauses and shows the advertisement.
	 */
	public final void handlePointerReleased(int x, int y) {
		if (this.state == STATE_PLAYING) {
			if (x < Display2.margin && y > Display2.height - Display2.margin && GameCanvas.running) {
				GameCanvas.state = GameCanvas.STATE_PAUSE;
				this.context.main.sound.stop(1);
				this.context.main.full();
			}else if (x > Display2.width - this.pauseButtonImage.getWidth() && y > Display2.height - Display2.margin && GameCanvas.running) {
				GameCanvas.state = GameCanvas.STATE_BRIEFING;
				this.context.main.sound.stop(1);
			}else if(y <= Display2.height - Display2.edgeImage.getHeight() && y >= Display2.edgeImage.getHeight()) {
				if(GameCanvas.running){
					if(x > 0 && x < Display2.width / 2 && y > Display2.height / 4 && y < Display2.height - Display2.margin){
						Player.steering = 4;
					}
					if(x > Display2.width / 2 && x < Display2.width && y > Display2.height / 4 && y < Display2.height - Display2.margin){
						Player.steering = 4;
					}
				}
			}else{
                this.pause();
                this.context.main.Advertisement();
			}
		}else{
			// missionOver stays set, but its image is drawn only while paused, so resuming hides
			// it.
			this.state = STATE_PLAYING;
		}
		if (this.state == STATE_PAUSED) {
            if (x < Display2.margin && y > Display2.height - Display2.margin) {
	            this.missionOver = false;
				this.state = STATE_PLAYING;
			}
		}
	}
	
	public final void handlePointerDragged(int x, int y) {
		// Outside the playing state a drag resumes the level, like a press or release.
		if(this.state == STATE_PLAYING){
			if ((x <= Display2.width - this.pauseImage.getWidth() || x >= Display2.width || y <= Display2.height - 2 * this.pauseImage.getHeight() || !GameCanvas.running)
			    && (x <= Display2.width - this.pauseImage.getWidth() || x >= Display2.width || y <= Display2.height - this.pauseImage.getHeight()) && GameCanvas.running) 
			{
				return;
			}
		}else{
			this.state = STATE_PLAYING;
		    return;	
		}
	}
	
	/**
	 * Switches the canvas to its pause screen and stops sound 1; key -6 calls this, and a release
	 * in the bottom-left corner does the same steps.
	 */
	public final void pause() {
		GameCanvas.state = GameCanvas.STATE_PAUSE;
		this.context.main.sound.stop(1);
		this.context.main.full();
	}
	
	/**
	 * Runs only while soundOff is false and the state is playing. While GameCanvas.running it
	 * advances every counter, moves the player and falling objects and checks the goals; once
	 * endLevel has cleared running it only counts pauseTimer toward the level-end screen.
	 * Collisions are left to drawFrame.
	 */
	public final void update() {
		if(!this.soundOff && this.state == this.STATE_PLAYING){
			if(GameCanvas.running){
				// animate scene and see if new scene should be rendered
	            SpriteAssets backgrounds = this.backgrounds;
	            // offsetY counts ticks; at frameCount the next background is chosen, and offsetX
	            // wraps from 3 to 0, so the three backgrounds cycle.
	            backgrounds.offsetY++;
	            if (backgrounds.offsetY == backgrounds.frameCount) {
	            	backgrounds.offsetX++;
	            	backgrounds.offsetY = 0;
				}
				if (backgrounds.offsetX == 3) {
	            	backgrounds.offsetX = 0;
				}
				// advance the player animation
				Player player = this.player;
				// Both player sheets advance every dy ticks. dx is incremented before the
				// comparison, so a dy of 0 (speedDivisor above 200) never matches and the frames
				// stop.
				player.dx = player.dx + 1;
				if(player.dx == player.dy){
					player.sprite.nextFrame();
					player.dyingSprite.nextFrame();
					player.dx = 0;
				}
				// move the player up to three quarters of the screen height
				if(Player.steering == 0 && player.y > Display2.height * 3/4){
					player.y = player.y - player.sprite.getHeight() / 10;
				}
				// move the player left and right according to the chosen direction
                if(Player.steering == 3 && player.x + player.sprite.getWidth() < Display2.width){
					player.x = player.x + player.sprite.getWidth() / 10;
				}
                if(Player.steering == 2 && player.x > 0){
					player.x = player.x - player.sprite.getWidth() / 10;
				}
				// pick the player's frame sequence and mirroring by horizontal position
                Player playerPowerUp = player;
                // player.columnWidth is one eighth of the screen, so x falls into eight columns. The
                // left four mirror the sprite (Sprite transform 2 is TRANS_MIRROR, 0 is
                // TRANS_NONE). Player.column caches the current column (4..7 left, 0..3 right,
                // 8 more from three hits on), so each branch fires only when the column or the
                // sequence set changes. setFrameSequence resets the frame to 0, so setting it on
                // every tick would freeze the animation.
                if(playerPowerUp.x >= 0 && playerPowerUp.x < playerPowerUp.columnWidth && playerPowerUp.hits < 3 && Player.column != 4){
					Player.column = 4;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane4);
				}
                if(playerPowerUp.x >= playerPowerUp.columnWidth && playerPowerUp.x < (playerPowerUp.columnWidth * 2) && playerPowerUp.hits < 3 && Player.column != 5){
					Player.column = 5;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane3);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 2) && playerPowerUp.x < (playerPowerUp.columnWidth * 3) && playerPowerUp.hits < 3 && Player.column != 6){
					Player.column = 6;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane2);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 3) && playerPowerUp.x < (playerPowerUp.columnWidth * 4) && playerPowerUp.hits < 3 && Player.column != 7){
					Player.column = 7;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane1);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 4) && playerPowerUp.x < (playerPowerUp.columnWidth * 5) && playerPowerUp.hits < 3 && Player.column != 0){
					Player.column = 0;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane1);
				}
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 5) && playerPowerUp.x < (playerPowerUp.columnWidth * 6) && playerPowerUp.hits < 3 && Player.column != 1){
					Player.column = 1;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane2);
				}
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 6) && playerPowerUp.x < (playerPowerUp.columnWidth * 7) && playerPowerUp.hits < 3 && Player.column != 2){
					Player.column = 2;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane3);
				}
				// With a width not divisible by 8, an x past columnWidth * 8 matches no branch: at
				// width 250 columnWidth is 31, so an x of 248 or 249 keeps the previous sequence.
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 7) && playerPowerUp.x < (playerPowerUp.columnWidth * 8) && playerPowerUp.hits < 3 && Player.column != 3){
					Player.column = 3;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane4);
				}
                // From three hits on (player.hits >= 3) the same eight columns switch to the
                // lane5..lane8 sequences instead of lane1..lane4, cached as 12..15 and 8..11.
                if(playerPowerUp.x >= 0 && playerPowerUp.x < playerPowerUp.columnWidth && playerPowerUp.hits >= 3 && Player.column != 12){
					Player.column = 12;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane8);
				}
                if(playerPowerUp.x >= playerPowerUp.columnWidth && playerPowerUp.x < (playerPowerUp.columnWidth * 2) && playerPowerUp.hits >= 3 && Player.column != 13){
					Player.column = 13;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane7);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 2) && playerPowerUp.x < (playerPowerUp.columnWidth * 3) && playerPowerUp.hits >= 3 && Player.column != 14){
					Player.column = 14;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane6);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 3) && playerPowerUp.x < (playerPowerUp.columnWidth * 4) && playerPowerUp.hits >= 3 && Player.column != 15){
					Player.column = 15;
					playerPowerUp.sprite.setTransform(2);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane5);
				}
                if(playerPowerUp.x >= (playerPowerUp.columnWidth * 4) && playerPowerUp.x < (playerPowerUp.columnWidth * 5) && playerPowerUp.hits >= 3 && Player.column != 8){
					Player.column = 8;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane5);
				}
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 5) && playerPowerUp.x < (playerPowerUp.columnWidth * 6) && playerPowerUp.hits >= 3 && Player.column != 9){
					Player.column = 9;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane6);
				}
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 6) && playerPowerUp.x < (playerPowerUp.columnWidth * 7) && playerPowerUp.hits >= 3 && Player.column != 10){
					Player.column = 10;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane7);
				}
				if(playerPowerUp.x >= (playerPowerUp.columnWidth * 7) && playerPowerUp.x < (playerPowerUp.columnWidth * 8) && playerPowerUp.hits >= 3 && Player.column != 11){
					Player.column = 11;
					playerPowerUp.sprite.setTransform(0);
					playerPowerUp.sprite.setFrameSequence(playerPowerUp.lane8);
				}
				
				// hud update
				HudState hud = this.hud;
	            // Icon frames advance every iconFramePeriod ticks, and TIME gains one second every
	            // timePeriod ticks.
	            hud.iconFrameTicks = hud.iconFrameTicks + 1;
	            if (hud.iconFrameTicks == hud.iconFramePeriod) {
	                hud.coinIcon.nextFrame();
	                hud.lifeIcon.nextFrame();
	                hud.iconFrameTicks = 0;
	            }
	            hud.timeTicks = hud.timeTicks + 1;
                if (hud.timeTicks == hud.timePeriod) {
					hud.timeSeconds = hud.timeSeconds + 1;
					hud.timeTicks = 0;
				}
				hud.fuelTicks = hud.fuelTicks + 1;
				// Fuel drops one unit every fuelPeriod ticks. fuelTicks is zeroed only when a unit
				// is lost, so at fuel 0 it keeps counting, by which time endLevel has been called.
				// Reaching 1 starts the low-fuel warning for flashDuration ticks.
				if(hud.fuelTicks == hud.fuelPeriod && hud.fuel > 0){
					hud.fuel = hud.fuel - 1;
                    hud.fuelTicks = 0;
                    if(hud.fuel == 1){
                    	hud.flashing = true;
						hud.flashTicks = 0;
					}
				}
				if(hud.flashing){
					hud.flashTicks = hud.flashTicks + 1;
                    if(hud.flashTicks == hud.flashDuration){
                    	hud.flashing = false;
					}
				}
                // Empty fuel ends the level; from the next tick update takes the not-running
                // branch.
                if(hud.fuel <= 0){
                    endLevel();	
				}
				// enemy movement
				for(int i = 0; i < this.enemyCount; i++){
					MovingSprite enemy = this.enemies[i];
					// Enemy frames advance every baseX ticks, with baseY as the counter.
					enemy.baseY = enemy.baseY + 1;
			        if (enemy.baseY == enemy.baseX) {
			            enemy.sprite.nextFrame();
			            enemy.baseY = 0;
			        }
					// && binds tighter than ||, so the left margin turns an enemy down at any
					// height, while the right margin does so only once posY is at least 0.
					if(enemy.offsetX <= Display2.width / 8 || enemy.offsetX + enemy.sprite.getWidth() >= Display2.width - Display2.width / 8 && enemy.posY >= 0){
						enemy.direction = enemy.dirDown;
						enemy.sprite.setFrameSequence(enemy.frameSeqStart);
					}
                    // The test reads enemy.posY, not j: on the first pass (j = 0) an enemy past
                    // twice the height is put back at posY 0 and re-rolled, and the later passes
                    // normally find it under the limit, so it restarts at the top edge rather than
                    // at a staggered height.
                    for(int j = 0; j < enemyCount; j++) {
                        if (enemy.posY >= Display2.height * 2) {
							enemy.posY = (j * -2 * Display2.height) / enemyCount;
							enemy.updateSegment();
			                enemy.sprite.setFrameSequence(enemy.frameSeqStart);
							enemy.offsetX = Display2.randomInRange(Display2.width / 8, Display2.width - Display2.width / 8 - enemy.sprite.getWidth());
			                enemy.baseY = 0;
			                enemy.baseX = 200/Display2.speedDivisor;
			                enemy.segmentLength = (Display2.width - (Display2.width / 8) - (Display2.width / 8)) / 8;
			                enemy.speed = Display2.randomInRange(1,4);
					        if(enemy.speed == 1){
								enemy.direction = enemy.dirLeft;
							}else if(enemy.speed == 2){
								enemy.direction = enemy.dirRight;
							}else if(enemy.speed == 3){
								enemy.direction = enemy.dirDown;
							}
							enemy.stepLimit = (8 * Display2.height) / Display2.width;
							enemy.stepCounter = 0;
							enemy.alive = false;
							enemy.move();
							enemy.updateSegment();
							// After the reset posY is usually 0 or more, so the direction is
							// rolled again from 1 to 3, where 1 gives left, 2 right and any other
							// value keeps the previous choice.
							if(enemy.posY >= 0){
								enemy.updateSegment();
								enemy.speed = Display2.randomInRange(1,3);
								if(enemy.speed == 1){
									enemy.direction = enemy.dirLeft;
								}else if(enemy.speed == 2){
									enemy.direction = enemy.dirRight;
								}
							}
				        }
			        }
			        // Every enemy moves once per tick, after any respawn.
			        enemy.updateSegment();
			        enemy.move();
				}
                // coin movement behaviours
                for(int i = 0; i < this.coinCount; i++){
	                CoinState coin = this.coins[i];
	                coin.frameTimer = coin.frameTimer + 1;
	                if(coin.frameTimer == coin.framePeriod)
	                {
	                    coin.sprite.nextFrame();
	                    coin.frameTimer = 0;
					}
					// A falling coin moves down fallSpeed pixels per tick. Once its top passes
					// twice the screen height, the j loop, like the enemy one, resets it on the
					// first pass (j = 0) to posY 0 with a new random x.
					if (coin.state == 0) {
						// falling coin behaviour
						coin.posY = coin.posY + coin.fallSpeed;
						for(int j = 0; j < coinCount; j++) {
							if(coin.posY - coin.sprite.getHeight() > Display2.height * 2){
								coin.posY = (j * -3 * Display2.height) / coinCount;
								// generate new random x position
		    					coin.offsetX = Display2.randomInRange(Display2.width / 8, Display2.width - Display2.width / 8 - coin.sprite.getWidth());
							}
						}
					}else if(coin.state == coin.collectedState){
						// collected coin moves towards the HUD icon
					    if( coin.posY > Display2.margin || coin.offsetX > 0) {
							if(coin.posY >= Display2.margin ){
								coin.posY = coin.posY - coin.fallSpeed;
							}
							if(coin.offsetX >= 0){
								coin.offsetX = coin.offsetX - coin.fallSpeed;
							}
							if(coin.posY < Display2.margin){
								coin.posY = Display2.margin;
							}
							if(coin.offsetX < 0){
								coin.offsetX  = 0;
							}
							// have we reached the icon yet?
							if(coin.offsetX == 0 && coin.posY == Display2.margin){
								coin.state = 0;
								// This loop has no test, so only its last pass counts: with nine
								// coins and a height of 320 the coin restarts at 8 * -960 / 9 =
								// -853, at the last random x.
								for(int j = 0; j < coinCount; j++) {
									coin.posY = (j * -3 * Display2.height) / coinCount;
									coin.offsetX = Display2.randomInRange(Display2.width / 8, Display2.width - Display2.width / 8 - coin.sprite.getWidth());
								}
							}
						}
					}
				}
				// fuel movement and respawn timer
                Car fuel = this.fuel;
                // elapsed counts ticks toward spawnDelay for the fuel animation.
                fuel.elapsed = fuel.elapsed + 1;
                if(fuel.elapsed == fuel.spawnDelay){
                	fuel.sprite.nextFrame();
                	fuel.elapsed = 0;	
				}
				// Above the screen the fuel falls a tenth of its height per tick; once posY is
				// above 0 it falls a second tenth, and lanes 0 and 2 also drift left or right by a
				// fortieth. With a 48-pixel sprite that is 4 pixels, then 8, with a 1-pixel drift.
				fuel.posY = fuel.posY + fuel.sprite.getHeight() / 10;
                if(fuel.posY > 0){
	                if(fuel.lane == 0){
		                fuel.laneX = fuel.laneX - fuel.sprite.getHeight() /40;
		                fuel.posY = fuel.posY + fuel.sprite.getHeight() /10;
		            }else if(fuel.lane == 1){
						fuel.posY = fuel.posY + fuel.sprite.getHeight() /10;
					}else if(fuel.lane == 2){
						fuel.laneX = fuel.laneX + fuel.sprite.getHeight() /40;
						fuel.posY = fuel.posY + fuel.sprite.getHeight() /10;
					}
				}
                // interval counts up to timer and respawns the fuel when they are equal; it then
                // keeps climbing until the fuel is past the bottom edge, where it is zeroed so the
                // next count can start.
                if(fuel.posY >= Display2.height && fuel.interval > fuel.timer){
                	fuel.interval = 0;	
				}
			    fuel.interval = fuel.interval + 1;
			    if(fuel.interval == fuel.timer){
					this.fuel.spawn();
				}
                // update stars
                StarState stars = this.stars;
                stars.frameTicks = stars.frameTicks + 1;
                if (stars.frameTicks == stars.framePeriod){
                	stars.sprite.nextFrame();
                	stars.frameTicks = 0;
				}
				// Stars fall like the fuel: a tenth of their height per tick, doubled once y is
				// above 0, with sideways drift in lanes 0 and 2.
				if(stars.active){
                	stars.y = stars.y + stars.sprite.getHeight() / 10;
				}
                // drift stars sideways according to their lane
                if(stars.y > 0 && stars.active){
	                if(stars.lane == 0){
	                	stars.x = stars.x - stars.sprite.getHeight() / 40;
	                	stars.y = stars.y + stars.sprite.getHeight() / 10;
					}else if(stars.lane == 1){
						stars.y = stars.y + stars.sprite.getHeight() / 10;
					}else if(stars.lane == 2){
	                	stars.x = stars.x + stars.sprite.getHeight() / 40;
	                	stars.y = stars.y + stars.sprite.getHeight() / 10;
					}
				}
                // spawn a new star when the timer runs out, at most three per level
                stars.spawnPeriod = 40000 / Display2.speedDivisor;
                stars.spawnTimer = stars.spawnTimer + 1;
                // At most three stars per level; spawnTimer must equal the period exactly, and it
                // is zeroed only after the star has passed the bottom edge.
                if (stars.spawnTimer == stars.spawnPeriod && stars.starsSpawned < 3){
                	stars.active = true;
                	stars.starsSpawned = stars.starsSpawned + 1;
					stars.sprite.setVisible(true);
					// Lanes split the space between the side margins into thirds: with a width of
					// 240 the margin is 30 and laneWidth 60, so a star starts at x 30, 90 or 150.
					// A lane roll outside 0 to 2 keeps the previous x.
					stars.usableWidth = (Display2.width - (Display2.width / 8) - (Display2.width / 8));
				    stars.laneWidth = stars.usableWidth / 3;
				    stars.leftEdge  = (Display2.width / 8);
				    stars.midLane   = (Display2.width / 8) + stars.laneWidth;
				    stars.rightLane = (Display2.width / 8) + stars.laneWidth * 2;
                	stars.lane = Display2.randomInRange(0, 3);
                	if (stars.lane == 0) {
                		stars.x = stars.leftEdge;
					}else if (stars.lane == 1) {
						stars.x = stars.midLane;
					}else if(stars.lane == 2){
                		stars.x = stars.rightLane;
					}
                    stars.frameTicks = 0;
                    stars.framePeriod = 200 / Display2.speedDivisor;
                    // starsSpawned was just raised and is at most 3 here, so every new star starts
                    // two screen heights above the top.
                    if (stars.starsSpawned == 1 || stars.starsSpawned == 2 || stars.starsSpawned == 3) {
                    	stars.y = -2 * Display2.height;
					}
                    System.out.println("condition......");
				}
                if (stars.y >= Display2.height && stars.spawnTimer > stars.spawnPeriod){
                	stars.spawnTimer = 0;
				}
                // All four goals must hold at once. missionOver prevents a second completeLevel
                // call, and the paused state halts update and shows the mission-over image until
                // input resumes play.
                if (this.player.coinsCollected >= this.goalCoins && this.player.starsCaught >= this.goalStars && this.hud.timeSeconds >= this.goalTime && this.player.hits <= this.maxHits && !this.missionOver) {
                    this.missionOver = true;
                    LevelManager.completeLevel(LevelManager.currentLevel);
                    this.state = STATE_PAUSED;
                    return;
                }
			}else if (!GameCanvas.running) {
				// let delay occur before state change
				if (pauseTimer >= (2000/Display2.speedDivisor)) {
					pauseTimer = 0;
					// go to the levels screen
					GameCanvas.state = GameCanvas.STATE_LEVEL_END;
					this.context.main.full();
				} else {
					pauseTimer += 1;
				}
			}
		}
	}
	
	/**
	 * Called when fuel runs out in update and when the dying animation reaches frame 3 in
	 * drawFrame. Hands the stars caught in the current level to LevelSelectScreen, clears
	 * GameCanvas.running so input no longer steers and update starts its level-end delay, and
	 * stops sound 1.
	 */
	public final void endLevel()
    {
        LevelSelectScreen.initStars(this.player.starsCaught, LevelManager.currentLevel);
        GameCanvas.running = false;
        this.context.main.sound.stop(1);
    }
}
