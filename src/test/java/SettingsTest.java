/*
 * Checks that turning sound and vibra off in state 221 writes 0 to the Settings and BoxSettings
 * stores, that getSettings reads both back as off, and that no Sound is left playing once a new
 * game reaches the bell.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void soundAndVibraOffAreKeptAndReadBackAndNoToneStarts() throws Exception {
        Phone.start();
        Phone.menu();
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIVE);
        assertEquals(221, GameCanvas.gameState);
        // FIVE toggles the first item, and DOWN then FIVE toggles the second. Each store's record
        // 1 then holds the int 0 after its marker.
        Phone.press(Phone.FIVE, Phone.DOWN, Phone.FIVE);
        assertEquals(0, Phone.record("Settings", 1).readInt());
        assertEquals(0, Phone.record("BoxSettings", 1).readInt());

        GameCanvas game = Phone.game;
        // Both flags are set to true first, so the reload must overwrite them from the stores.
        game.soundon = true;
        game.vibraon = true;
        game.initGame.getSettings();
        assertFalse(game.soundon);
        assertFalse(game.vibraon);

        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIVE);
        // The four UP presses bring the main menu's selection back to New game, as newGame
        // requires.
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
        Phone.newGame(1, "Ann");
        Sound[] tones = {SoundPlayer.bgSound, SoundPlayer.bellSound, SoundPlayer.punchSound,
                SoundPlayer.shockSound, SoundPlayer.bingoSound, SoundPlayer.powerSound,
                SoundPlayer.hallSound, SoundPlayer.hiscoreSound};
        // SOUND_PLAYING is set only by play, so any tone started despite sound being off would
        // show here.
        for (Sound tone : tones)
            assertNotEquals(Sound.SOUND_PLAYING, tone.getState());
    }
}
