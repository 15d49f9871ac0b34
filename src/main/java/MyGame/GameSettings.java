package MyGame;

    /* Game Settings */
public final class GameSettings
{
    public static int menuIconCount = 7;      /* Menu Icons to release, the menu's itemCount + 1 */
}
