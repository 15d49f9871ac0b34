package MyGame;

/**
 * Level progress: which levels are completed and unlocked, and the three stars of each level.
 * Completed levels and stars are saved through Storage as strings of '0' and '1'.
 */
public final class LevelManager
{
    public static final int levelCount = 12;                     /* Levels in the grid      */
    public static int currentLevel;                              /* Level being played      */
    public static int stars[][] = new int[levelCount][3];        /* 1 when the star is earned */
    public static int levelUnlocked[] = new int[levelCount];     /* 1 when unlocked         */
    private static int levelCompleted[] = new int[levelCount];   /* 1 when completed        */

    public static void loadProgress()
    {
        String completed = Storage.read("levelsCompleted");
        String earned = Storage.read("levelStars");
        for(int i = 0; i < levelCount; i++)
        {
            levelCompleted[i] = (i < completed.length() && completed.charAt(i) == '1') ? 1 : 0;
            for(int s = 0; s < 3; s++)
            {
                stars[i][s] = (i * 3 + s < earned.length() && earned.charAt(i * 3 + s) == '1') ? 1 : 0;
            }
        }
    }

    /**
     * The first level is always unlocked; any other unlocks once the one before it is completed.
     */
    public static void refreshLocks()
    {
        levelUnlocked[0] = 1;
        for(int i = 1; i < levelCount; i++)
        {
            levelUnlocked[i] = levelCompleted[i - 1];
        }
    }

    public static void setStar(int level, int index)
    {
        stars[level][index] = 1;
        saveProgress();
    }

    public static void selectLevel(int index)
    {
        currentLevel = index;
    }

    public static void completeLevel(int level)
    {
        levelCompleted[level] = 1;
        refreshLocks();
        saveProgress();
    }

    private static void saveProgress()
    {
        StringBuffer completed = new StringBuffer();
        StringBuffer earned = new StringBuffer();
        for(int i = 0; i < levelCount; i++)
        {
            completed.append(levelCompleted[i]);
            for(int s = 0; s < 3; s++)
            {
                earned.append(stars[i][s]);
            }
        }
        Storage.write("levelsCompleted", completed.toString());
        Storage.write("levelStars", earned.toString());
    }
}
