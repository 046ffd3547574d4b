/*
 * Checks that the selection wraps both ways in the main menu, the level choice and the pause menu.
 * It also checks that settings and records written repeatedly are read back from their stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class RulesTest {

    @Test
    public void eachMenusSelectionWrapsRound() {
        Phone.start();
        Phone.menu();
        // UP from the first item, New game, must wrap to Exit, shown by the Exit question Form.
        Phone.press(Phone.UP, Phone.FIVE);
        Phone.waitFor("exit's question: up from New game is Exit", () -> Phone.current() instanceof Form);
        Phone.command("No");
        Phone.waitFor("the game", () -> Phone.current() == Phone.game);

        // After No the selection is still on Exit. Seven DOWN presses then land back on New game,
        // which opens the level choice (state 99).
        for (int i = 0; i < 7; i++)
            Phone.press(Phone.DOWN);
        Phone.press(Phone.FIVE);
        assertEquals("down from Exit is New game", 99, GameCanvas.gameState);
        Phone.press(Phone.UP, Phone.FIVE);
        assertEquals("up from Easy is Hard", 3, GameCanvas.level);
        Phone.saveName("Ann");
        Phone.waitFor("the fight", () -> Phone.current() == Phone.game && GameCanvas.gameState == 4);

        // RIGHT_SOFT opens the pause menu with Continue selected, and UP wraps to Exit.
        Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.FIVE);
        Phone.waitFor("exit's question: up from Continue is Exit", () -> Phone.current() instanceof Form);
        Phone.command("No");
        Phone.waitFor("the pause menu", () -> Phone.current() == Phone.game && GameCanvas.gameState == 6);
        // From Exit, five DOWN presses and FIVE reach state 221. UP and FIVE there return to the
        // pause menu (state 6).
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals(221, GameCanvas.gameState);
        Phone.press(Phone.UP, Phone.FIVE);
        assertEquals("up from Sound is Menu", 6, GameCanvas.gameState);
    }

    @Test
    public void recreatedRecordStoresAreReadBackByTheSameIds() {
        Phone.start();
        GameCanvas game = Phone.game;
        // Saves are repeated so the stores are written over. The values read back must match the
        // last calls: sound off and vibra on.
        game.saveSettings(0, 0);
        game.saveSettings(0, 1);
        game.saveSettings(0, 0);
        game.saveSettings(1, 1);
        GameCanvas.level = 1;
        GameCanvas.playerName = "Ann";
        GameCanvas.score = 20000;
        // Both names are saved for level 1 (index 0). The reload must return Bob with 10000.
        GameCanvas.saveRecords();
        GameCanvas.playerName = "Bob";
        GameCanvas.score = 10000;
        GameCanvas.saveRecords();
        // getSettings and getRecords overwrite the fields in memory, so the assertions test only
        // what the stores hold.
        game.initGame.getSettings();
        game.initGame.getRecords();
        assertFalse(game.soundon);
        assertTrue(game.vibraon);
        assertEquals("Bob", game.rnames[0]);
        assertEquals(10000, game.rscores[0]);
    }
}
