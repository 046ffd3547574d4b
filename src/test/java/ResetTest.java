/*
 * Checks that the reset reached through menu state 221 clears the high scores. After seeding level
 * 3 with a name, all three levels must read back "***" and 60000, which is 10 minutes at 6000 per
 * minute.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResetTest {

    @Test
    public void resetPutsEveryLevelBackToNoNameAndTenMinutes() {
        Phone.start();
        Phone.menu();
        // Level 3's entry is written first, so the reset has a named record to clear.
        GameCanvas.level = 3;
        GameCanvas.score = 12300;
        GameCanvas.playerName = "Ann";
        GameCanvas.saveRecords();
        // Four DOWN presses and FIVE open state 221. Two DOWN presses and FIVE there pick the item
        // whose result is the high score screen, state -2.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals("the high scores", -2, GameCanvas.gameState);
        for (int level = 0; level < 3; level++) {
            assertEquals("***", Phone.game.rnames[level]);
            assertEquals(60000, Phone.game.rscores[level]);
        }
    }
}
