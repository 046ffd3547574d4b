/*
 * Follows a new game from the main menu through level choice and the name form to the fight. It
 * checks the chosen level and name, that the intro comes before the round, that the bell tone
 * starts, and that the clock advances once the bell has rung.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void levelAndNameLeadToTheFightWithItsIntroBellAndClock() {
        Phone.start();
        Phone.menu();
        // FIVE opens the level choice, and DOWN then FIVE selects level 2, which the assertion
        // below expects.
        Phone.press(Phone.FIVE, Phone.DOWN, Phone.FIVE);
        Phone.saveName("Ann");
        Phone.waitFor("the fight", () -> Phone.current() == Phone.game && GameCanvas.gameState == 4);
        assertEquals(2, GameCanvas.level);
        assertFalse("the intro comes first", Phone.game.start);
        Phone.waitFor("the bell", () -> SoundPlayer.bellSound.getState() == Sound.SOUND_PLAYING);
        assertEquals("Ann", GameCanvas.playerName);
        Phone.waitFor("the round", () -> Phone.game.bellring);
        // Six frames take about 1.25 s, so sec must have grown by then.
        int seconds = Phone.game.sec;
        Phone.frames(6);
        assertTrue("the clock runs", Phone.game.sec > seconds);
    }
}
