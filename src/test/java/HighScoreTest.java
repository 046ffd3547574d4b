/*
 * Checks the high score table for level 2 after two knockouts. A knockout at 1:30 is stored as the
 * record, in memory and in the k22 store. A slower one at 5:00 leaves that record in place.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest {

    /** Knocks the opponent out on the clock given, then Next: the high score screen. */
    static int knockout(String name, int min, int sec) {
        // Level 2, chosen by one DOWN in newGame, is kept at index 1 of rnames and rscores.
        Phone.newGame(2, name);
        Phone.game.min = min;
        Phone.game.sec = sec;
        Phone.game.opponentHealth = 0;
        Phone.waitFor("the knockout screen", () -> GameCanvas.gameState == 72);
        // Read on the knockout screen, before Next. Minutes count 6000 and seconds 100, so 1:30
        // gives 6000 + 3000 = 9000.
        int time = Phone.game.min * 6000 + Phone.game.sec * 100;
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(-2, GameCanvas.gameState);
        return time;
    }

    @Test
    public void theFastestKnockoutOfTheLevelIsKeptAndShown() throws Exception {
        Phone.start();
        Phone.menu();
        int time = knockout("Ann", 1, 30);
        assertEquals("Ann", Phone.game.rnames[1]);
        assertEquals(time, Phone.game.rscores[1]);
        // The k22 store keeps the time as an int in record 1 and the name as UTF in record 2, each
        // after a boolean marker.
        assertEquals(time, Phone.record("k22", 1).readInt());
        assertEquals("Ann", Phone.record("k22", 2).readUTF());
        // Index 0 is level 1, which these games never touched, so it must still hold the empty
        // name "***".
        assertEquals("another level", "***", Phone.game.rnames[0]);

        Phone.press(Phone.FIVE);
        // Bob's 5:00 gives 30000, more than Ann's 9000, so the smaller time must stay.
        knockout("Bob", 5, 0);
        assertEquals("Ann", Phone.game.rnames[1]);
        assertEquals(time, Phone.game.rscores[1]);
    }
}
