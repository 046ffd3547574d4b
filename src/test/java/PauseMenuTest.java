/*
 * Checks the pause menu during a fight. Continue must resume the same fight, keeping the
 * opponent's health and a clock that stands still while paused. Help opened from the pause menu
 * must come back to the pause menu rather than the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PauseMenuTest {

    /**
     * A fight is started only on the first test run in this JVM. If a previous test ended in the
     * pause menu (state 6), FIVE resumes the fight so each test starts from state 4.
     */
    @Before
    public void fight() {
        Phone.start();
        if (GameCanvas.gameState == 0) {
            Phone.menu();
            Phone.newGame(1, "Ann");
        }
        if (GameCanvas.gameState == 6)
            Phone.press(Phone.FIVE);
    }

    @Test
    public void continueGoesBackToTheSameFight() {
        GameCanvas game = Phone.game;
        game.opponentHealth = 70;
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(6, GameCanvas.gameState);
        // The clock is taken in seconds, so a minute carry during the wait still compares
        // correctly.
        int clock = game.min * 60 + game.sec;
        Phone.frames(8);
        assertEquals("the clock stops", clock, game.min * 60 + game.sec);
        Phone.press(Phone.FIVE);
        assertEquals(4, GameCanvas.gameState);
        assertEquals(70, game.opponentHealth);
        Phone.frames(8);
        assertTrue("the clock goes on", game.min * 60 + game.sec > clock);
    }

    @Test
    public void pagesOpenedFromThePauseMenuGoBackToIt() {
        // RIGHT_SOFT pauses, and two DOWN presses then FIVE open help (state 3). The three FIVE
        // presses below step through its three pages.
        Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals("help", 3, GameCanvas.gameState);
        Phone.press(Phone.FIVE, Phone.FIVE, Phone.FIVE);
        assertEquals(6, GameCanvas.gameState);
    }
}
