/*
 * Runs one fight through moves, punches, the ropes, the power-up, the clock and both endings, on
 * the game that the whole class shares. Method names fix the order, a_ to h_, because g_ and h_
 * end the fight. The @Before method restores a fight at full health each time, and face places the
 * boxers at a known gap before each action.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING is needed because the tests share one running game: the fight must still be going
 * for a_ to f_, and h_'s setup relies on g_ having returned to the menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {
    GameCanvas game;

    /**
     * On the first test the title screen is still up (state 0), so the main menu is opened first.
     * A new game is started whenever the state is not the fight's 4, as after g_ returns to menu
     * state 1.
     */
    @Before
    public void fight() {
        Phone.start();
        if (GameCanvas.gameState == 0)
            Phone.menu();
        if (GameCanvas.gameState != 4)
            Phone.newGame(1, "Ann");
        game = Phone.game;
        // Full health for both boxers lets the later "== 100" loop conditions stop at the first
        // hit.
        game.playerHealth = 100;
        game.opponentHealth = 100;
    }

    /** Puts the boxers in the middle of the ring, the opponent up and to the left of the player. */
    void face(int gapX, int gapY) {
        game.incr = 0;
        game.posX = 50;
        game.posY = 50;
        // With a gap of (30, 30), for example, the player stays at (50, 50) and the opponent goes
        // to (20, 20).
        game.posX1 = 50 - gapX;
        game.posY1 = 50 - gapY;
    }

    @Test
    public void a_keysMoveThePlayer() {
        face(30, 30);
        // 52 is MIDP's KEY_NUM4. The key stays down across two 200 ms frames before release, and
        // the position is read afterwards.
        game.keyPressed(52);
        Phone.frames(2);
        game.keyReleased(52);
        assertTrue("4 moves left", game.posX < 50);
        face(30, 30);
        game.keyPressed(Phone.DOWN);
        Phone.frames(2);
        game.keyReleased(Phone.DOWN);
        assertTrue("down moves down", game.posY > 50);
    }

    @Test
    public void b_aPunchThatLandsLowersTheOpponentsHealth() {
        // Each of up to 30 tries puts the player 7 right of and 5 below the opponent, clears
        // punch, and presses FIVE. The loop stops at the first try that lowers the opponent's
        // health.
        for (int i = 0; i < 30 && game.opponentHealth == 100; i++) {
            face(7, 5);
            game.punch = false;
            Phone.press(Phone.FIVE);
            Phone.frames(2);
        }
        assertTrue(game.opponentHealth < 100);
    }

    /** Puts the boxers at the gaps given and starts the opponent's punch, a frame at a time. */
    void opponentPunches(int gapX, int gapY, int tries) {
        // Sets punch and resets punchStage1 at each try, so every frame starts the punch from its
        // first stage at the given gap. The loop stops at the first hit on the player.
        for (int i = 0; i < tries && game.playerHealth == 100; i++) {
            face(gapX, gapY);
            game.punch = true;
            game.punchStage1 = 0;
            Phone.frames(1);
        }
    }

    @Test
    public void c_theOpponentsPunchLowersThePlayersHealthOnlyWithinReach() {
        // A 40-pixel horizontal gap must never hurt in 10 tries, while the 7 by 5 gap used for the
        // player's own punch must hurt within 30.
        opponentPunches(40, 3, 10);
        assertEquals("from across the ring", 100, game.playerHealth);
        opponentPunches(7, 5, 30);
        assertTrue(game.playerHealth < 100);
    }

    @Test
    public void d_theRopesShockAndPushThePlayerBack() {
        face(30, 30);
        // face keeps the opponent at (20, 20), and posX is then set to 8. The wait ends on the
        // first loss of health, which the test expects to be 5, with the player pushed to 13.
        game.posX = 8;
        Phone.waitFor("the shock", () -> game.playerHealth < 100);
        assertEquals(95, game.playerHealth);
        assertEquals(13, game.posX);
    }

    @Test
    public void e_thePowerUpGivesHealth() {
        face(30, 30);
        // Health 50 leaves room for the expected gain of 10 to show. poweron and powercounter are
        // cleared so that the wait below ends only on a new pickup.
        game.playerHealth = 50;
        game.poweron = false;
        game.powercounter = 0;
        game.circlex = 80;
        game.circley = 70;
        game.pot = 1;
        game.circle = 2;
        Phone.waitFor("the power-up", () -> game.poweron);
        assertEquals(60, game.playerHealth);
    }

    @Test
    public void f_theClockCarriesTheMinute() {
        int minute = game.min;
        // The minute is captured before sec is set to 59, so the wait ends exactly one minute on,
        // with the seconds carried to 0.
        game.sec = 59;
        Phone.waitFor("the next minute", () -> game.min == minute + 1);
        assertEquals(0, game.sec);
    }

    @Test
    public void g_theKnockoutScreenAnswersNext() {
        // Zero opponent health must lead the game's own frames to state 72. LEFT_SOFT there goes
        // to -2, and FIVE then goes to menu state 1.
        game.opponentHealth = 0;
        Phone.waitFor("the knockout screen", () -> GameCanvas.gameState == 72);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("the high scores", -2, GameCanvas.gameState);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }

    @Test
    public void h_theDefeatScreenAnswersMenu() {
        // Zero player health must lead to state 71, from which a single FIVE returns to menu state
        // 1.
        game.playerHealth = 0;
        Phone.waitFor("the defeat screen", () -> GameCanvas.gameState == 71);
        Phone.press(Phone.FIVE);
        assertEquals(1, GameCanvas.gameState);
    }
}
