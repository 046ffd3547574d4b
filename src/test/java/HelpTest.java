/*
 * Checks that DOWN and FIVE from the main menu reach state 3, holding help.txt's first 30 entries,
 * and that three FIVE presses go through 31 and 32 back to menu state 1. The entries helper is
 * also used by AboutTest.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;

public class HelpTest {

    /** The entries of a text page, each ended by '~'. */
    static String[] entries(String file, int size) {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        String text = new Scanner(HelpTest.class.getResourceAsStream(file), "UTF-8").useDelimiter("\\A").next();
        // split drops trailing empty strings, and copyOf truncates or pads with nulls to size. For
        // example, "a~b~" with size 4 gives "a", "b", null, null.
        return Arrays.copyOf(text.split("~"), size);
    }

    @Test
    public void threePagesFromHelpTxtThenTheMenu() {
        Phone.start();
        Phone.menu();
        Phone.press(Phone.DOWN, Phone.FIVE);
        assertEquals(3, GameCanvas.gameState);
        assertArrayEquals(entries("/help.txt", 30), Phone.game.helpTextarr);
        Phone.press(Phone.FIVE);
        assertEquals(31, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(32, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }
}
