/*
 * Checks that two DOWN presses and FIVE from the main menu reach state 2, and that each further
 * FIVE steps to 21 and then back to menu state 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControlsTest {

    @Test
    public void twoPagesThenTheMenu() {
        Phone.start();
        Phone.menu();
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals(2, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(21, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }
}
