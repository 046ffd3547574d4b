/*
 * Checks that five DOWN presses and FIVE from the main menu reach state 61, holding the first 15
 * '~' entries of about.txt. It then checks that two more FIVE presses pass through state 62 and
 * return to menu state 1.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest {

    @Test
    public void twoPagesFromAboutTxtThenTheMenu() {
        Phone.start();
        Phone.menu();
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals(61, GameCanvas.gameState);
        // The game's array is compared at its full length of 15, so any slots after the file's
        // last entry must be null, as copyOf pads them.
        assertArrayEquals(HelpTest.entries("/about.txt", 15), Phone.game.abtTextarr);
        Phone.press(Phone.FIVE);
        assertEquals(62, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }
}
