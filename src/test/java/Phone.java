import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * The phone for the tests: MicroEmulator's Headless starts Knockout in the test's JVM,
 * once per test class, and the tests press its keys and read what the game did.
 */
class Phone {
    /**
     * The emulator's up, down and soft key codes. 53 is the '5' key.
     */
    static final int UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7, FIVE = 53;
    static Knockout midlet;
    static GameCanvas game;

    /** Starts the MIDlet as the phone does and waits for its title screen. */
    static void start() {
        // Only the first call in a JVM starts the MIDlet. Later tests find its state as the last
        // one left it, so they check gameState before moving on.
        if (midlet != null)
            return;
        // The system class loader makes the game's statics the ones the tests read. The memory
        // record store starts empty.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "128", "128", "Knockout"});
        midlet = (Knockout) MIDletBridge.getCurrentMIDlet();
        waitFor("the title screen", () -> midlet.game != null && current() == midlet.game
                && GameCanvas.gameState == 0);
        game = midlet.game;
    }

    /** Start on the title screen, then the main menu's first frame, which loads the fight's images. */
    static void menu() {
        press(FIVE);
        // counter > 0 shows the menu's first frame has run.
        waitFor("the main menu", () -> game.counter > 0);
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Presses and releases each key on the game's canvas. */
    static void press(int... keys) {
        for (int key : keys) {
            // These calls run on the test thread, not through the phone's key events.
            game.keyPressed(key);
            game.keyReleased(key);
        }
    }

    /** Presses the soft key that the phone put the command with this label on (Save, Yes, No). */
    static void command(String label) {
        // The phone puts commands on its soft buttons only after the screen is shown.
        waitFor("the command " + label, () -> softCommand(label) != null);
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.commandAction(softCommand(label), display.getCurrent());
        // Once the MIDlet has ended, its display is not used again.
        if (MIDletBridge.getCurrentMIDlet() == midlet)
            settle();
    }

    /** Lets the phone handle the screen changes it was handed, and the notifications they bring. */
    static void settle() {
        // A callSerially runnable runs after the events queued before it. Repeating it lets events
        // those events queue run too.
        for (int i = 0; i < 3; i++) {
            AtomicBoolean done = new AtomicBoolean();
            midlet.display.callSerially(() -> done.set(true));
            waitFor("the phone's events", done::get);
        }
    }

    private static Command softCommand(String label) {
        for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
            Command command = ((SoftButton) e.nextElement()).getCommand();
            if (command != null && command.getLabel().equals(label))
                return command;
        }
        return null;
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Polls every 20 ms and fails after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            sleep(20);
        }
    }

    /** Lets the game's timer paint the given number of frames (200 ms each). */
    static void frames(int count) {
        // 50 ms margin: 2 frames sleep 450 ms.
        sleep(200 * count + 50);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** From the main menu, with New game selected: a new game on the level (1 to 3) with the name, up to the bell. */
    static void newGame(int level, String name) {
        press(FIVE);
        // Level 1 takes no down, level 3 takes two.
        for (int i = 1; i < level; i++)
            press(DOWN);
        press(FIVE);
        saveName(name);
        waitFor("the bell", () -> GameCanvas.gameState == 4 && game.bellring);
    }

    /** Waits for the name form, and for the game's canvas to have been hidden by it, then saves the name. */
    static void saveName(String name) {
        // State 6 shows the canvas was already hidden, so saving does not race that change.
        waitFor("the name form", () -> current() instanceof Form && GameCanvas.gameState == 6);
        Knockout.highScoreName_TF.setString(name);
        command("Save");
    }

    /** Reads a record the game wrote: after its boolean marker. */
    static DataInputStream record(String store, int id) throws Exception {
        // false: a store the game never wrote throws.
        RecordStore rs = RecordStore.openRecordStore(store, false);
        byte[] data = rs.getRecord(id);
        rs.closeRecordStore();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        in.readBoolean();
        return in;
    }
}
