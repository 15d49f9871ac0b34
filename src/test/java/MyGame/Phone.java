package MyGame;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Test helper: runs the game in MicroEmulator's headless mode and drives it as a user does, with
 * key and pointer events through the emulator's event queue. The record store is a file store in
 * a fresh folder, so saved progress survives a restart of the app and nothing else.
 */
final class Phone
{
    static midMain midlet;
    static Vector requests = new Vector();     /* URLs asked of the platform */
    static boolean destroyed;

    static midMain start() throws Exception
    {
        if (midlet == null)
        {
            File home = File.createTempFile("phone", "");
            home.delete();
            home.mkdirs();
            System.setProperty("user.home", home.getPath());
            launch();
            waitUntil(MENU);
        }
        return midlet;
    }

    /** Ends the app through its own EXIT, then starts it again and waits for the main menu. */
    static midMain restart() throws Exception
    {
        start().exitApp();
        return relaunch();
    }

    static midMain relaunch() throws Exception
    {
        launch();
        waitUntil(MENU);
        return midlet;
    }

    /**
     * Starts the MIDlet. The emulator's own callbacks are
     * wrapped so platform requests and the MIDlet's end are recorded.
     */
    static midMain launch() throws Exception
    {
        destroyed = false;
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "--resizableDevice", "240", "320", "MyGame.midMain"});
        midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator(new MicroEmulator()
        {
            public RecordStoreManager getRecordStoreManager() { return emulator.getRecordStoreManager(); }
            public Launcher getLauncher() { return emulator.getLauncher(); }
            public String getAppProperty(String key) { return emulator.getAppProperty(key); }
            public InputStream getResourceAsStream(String name) { return emulator.getResourceAsStream(name); }
            public void notifyDestroyed(MIDletContext context) { destroyed = true; }
            public void destroyMIDletContext(MIDletContext context) { emulator.destroyMIDletContext(context); }
            public int checkPermission(String permission) { return emulator.checkPermission(permission); }
            public boolean platformRequest(String url) { requests.addElement(url); return false; }
        });
        return midlet;
    }

    static abstract class Check
    {
        abstract boolean ok();
    }

    static final Check MENU = new Check() { boolean ok() { return Display2.activeScreen == 0 && MenuCanvas.currentScreen == 0 && current() == midlet.menuCanvas; } };

    static void waitUntil(Check check) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current()
    {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the event queue has handled everything sent before. */
    static void settle() throws Exception
    {
        final boolean done[] = {false};
        Display.getDisplay(midlet).callSerially(new Runnable() { public void run() { done[0] = true; } });
        waitUntil(new Check() { boolean ok() { return done[0]; } });
    }

    static void press(int key) throws Exception
    {
        display().keyPressed(key);
        display().keyReleased(key);
        settle();
    }

    static void tap(int x, int y) throws Exception
    {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Back to the main menu through the game's own screen switch. */
    static void toMenu() throws Exception
    {
        start();
        midlet.Display(0, 0);
        waitUntil(MENU);
    }

    /** Clears the saved level progress, as on a phone where the game was never played. */
    static void clearProgress() throws Exception
    {
        start();
        Storage.write("levelsCompleted", "");
        Storage.write("levelStars", "");
    }

    /** Opens the level grid from the main menu with PLAY, and waits for it to be painted. */
    static void levelGrid() throws Exception
    {
        toMenu();
        press(-5);
        Thread.sleep(100);
    }

    /** Picks the level in the grid and waits for its mission briefing. */
    static void briefing(int level) throws Exception
    {
        levelGrid();
        for (int i = 0; i < level; i++) press(-4);
        press(-5);
        waitUntil(new Check() { boolean ok() { return Display2.activeScreen == Display2.gameScreenId && current() == midlet.gameCanvas; } });
    }

    /**
     * Starts level 0 from its briefing, then stops the loop (no screen is active) so the test
     * ticks and paints the play screen itself. toMenu starts the loop again.
     */
    static PlayScreen play() throws Exception
    {
        briefing(0);
        press(-5);
        Display2.activeScreen = -1;
        Thread.sleep(200);
        return midlet.gameCanvas.playScreen;
    }

    /** Paints the game canvas as the screen shows it and returns the picture. */
    static Image shot(GameCanvas canvas)
    {
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        return screen;
    }

    static Image shot(MenuCanvas canvas)
    {
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        return screen;
    }

    static int rgb(Image screen, int x, int y)
    {
        int rgb[] = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Reads a private field of the game's own objects (a Class for a static field). */
    static Object get(Object owner, String name) throws Exception
    {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception
    {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }
}
