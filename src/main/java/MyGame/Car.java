package MyGame;

import javax.microedition.lcdui.game.Sprite;

// Sprite wrapper that stores each falling car's timing and layout.
public final class Car {

    // Backing sprite rendered during gameplay.
    public Sprite sprite;
    
    public int lanes = 4;
  	public int speedLevel = 1;
    public int laneX, posY, elapsed, spawnDelay;

    // Lane metrics in pixels.
    private int laneWidth, laneSpacing, leftEdge, midLane, rightLane;
  
    public int lane;
    public int interval, timer;

    public Car (GameCanvas owner)
    {   
    }

    
    public final void spawn ()
    {
    	sprite.setVisible(true);
    	// The lanes span the width minus an eighth on each side. With width 240: 180 wide, 60
    	// apart, at x 30, 90 and 150.
    	laneWidth = Display2.screenWidth - Display2.screenWidth / 8 - Display2.screenWidth / 8;
    	laneSpacing = laneWidth / 3;
        leftEdge= Display2.screenWidth/8;
        midLane = Display2.screenWidth/8 + laneSpacing;
        rightLane = Display2.screenWidth/8 + 2*laneSpacing;
        
 	  	// Only lanes 0 to 2 are mapped. Any other value leaves laneX unchanged from the previous
 	  	// spawn.
 	  	lane =  Display2.randomInRange( 0, 3 );
        if (lane == 0)
 		{
        	laneX = leftEdge;
 		} 
 		else if ( lane == 1)
 		{
 			laneX = midLane;
 		}
 		else if(lane==2)
 		{
 			laneX = rightLane;
 		}
     	// The car starts two screen heights above the top edge.
     	posY = - 2 * Display2.screenHeight;
     	// Countdown of 15000 scaled by the frame rate.
     	timer = 15000 / Display2.frameRate;
      	interval = timer;
     	elapsed = 0;
     	// Short delay scaled by the frame rate.
     	spawnDelay = 200 / Display2.frameRate;
   }
}
