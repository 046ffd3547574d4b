/*
 * Checks that the MIDlet loads all its media and drops the loading screen before the title
 * appears, and that FIVE on the title opens menu state 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsTheMediaThenShowsTheTitleAndStartOpensTheMenu() {
        Phone.start();
        assertEquals(GameCanvas.totalMedia, GameCanvas.loadedMedia);
        assertNull("the loading screen is let go", Knockout.lg);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }
}
