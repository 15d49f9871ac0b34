/*
 * Holds twelve constant rows of four int values each, written in three groups of four rows.
 */
package MyGame;

public final class SpawnTable
{
    /* Spawn table, four values per row */
    public static final int spawnTable[][] =
    {
        {0,0,60,6},
        {0,0,60,0},
        {50,0,0,6},
        {30,0,60,6},

        {0,3,0,6},
        {20,1,0,6},
        {0,0,120,6},
        {100,3,0,6},

        {0,0,120,6},
        {200,0,240,6},
        {250,0,0,6},
        {400,3,300,6},
    };
}
