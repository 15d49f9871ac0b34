package MyGame;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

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
            waitUntil(new Check() { boolean ok() { return Display2.activeScreen == 0 && MenuCanvas.currentScreen == 0; } });
        }
        return midlet;
    }

    /** Ends the app through its own EXIT, then starts it again and waits for the main menu. */
    static midMain restart() throws Exception
    {
        start().exitApp();
        launch();
        waitUntil(new Check() { boolean ok() { return Display2.activeScreen == 0 && MenuCanvas.currentScreen == 0; } });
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
        waitUntil(new Check() { boolean ok() { return Display2.activeScreen == 0 && MenuCanvas.currentScreen == 0 && current() == midlet.menuCanvas; } });
    }
}
