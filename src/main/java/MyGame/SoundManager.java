package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

    /* Sound Manager: 1 music (loops), 2 coin, 3 hit, 4 fuel, 5 star */
public final class SoundManager
{
    private Player players[] = new Player[6];   /* Players by Sound ID */

        /* Constructor */
    public SoundManager(midMain tempRef)
    {
        for(int i = 1; i < players.length; i++)
        {
            // A sound that can't be opened stays null and is never played.
            try
            {
                players[i] = Manager.createPlayer(tempRef.getClass().getResourceAsStream("/sound/" + i + ".wav"), "audio/x-wav");
                players[i].realize();
                players[i].prefetch();
            }
            catch(Exception exception)
            {
                players[i] = null;
            }
        }
        if(players[1] != null)
        {
            players[1].setLoopCount(-1);
        }
    }

    /**
     * Nothing plays while sound is off. The music carries on from where it stopped; the effects
     * start from the beginning.
     */
    public void play(int id)
    {
        if(Display2.soundOn && players[id] != null)
        {
            try
            {
                if(id != 1)
                {
                    players[id].stop();
                    players[id].setMediaTime(0);
                }
                players[id].start();
            }
            catch(Exception exception) {}
        }
    }

    public void stop(int id)
    {
        if(players[id] != null)
        {
            try
            {
                players[id].stop();
            }
            catch(Exception exception) {}
        }
    }
}
