/*
 * Checks the Exit item's question from both menus. From the main menu, No returns to the game
 * canvas in state 1. From a fight's pause menu, Yes ends the MIDlet and leaves the last played
 * name empty, both in memory and in the LASTNAMERS store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitAsksNoGoesBackToTheGameYesEndsItAndClearsTheName() throws Exception {
        Phone.start();
        Phone.menu();
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        Phone.waitFor("the question", () -> Phone.current() instanceof Form);
        Phone.command("No");
        Phone.waitFor("the game", () -> Phone.current() == Phone.game);
        assertEquals(1, GameCanvas.gameState);
        Phone.newGame(1, "Ann");

        Phone.press(Phone.RIGHT_SOFT);
        // Seven DOWN presses move the pause menu's selection to the item whose FIVE brings up the
        // question answered Yes below.
        for (int i = 0; i < 7; i++)
            Phone.press(Phone.DOWN);
        Phone.press(Phone.FIVE);
        Phone.command("Yes");
        // Yes ends the MIDlet, so the wait is for MIDletBridge to stop reporting it. Phone.command
        // skips its settle step in that case, since there is no display left to settle.
        Phone.waitFor("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        assertEquals("", Knockout.lastPlayedName);
        // Record 1 is read past its boolean marker, so the UTF string that follows must also be
        // empty.
        assertEquals("", Phone.record("LASTNAMERS", 1).readUTF());
    }
}
