/*
 * Loads tone-sequence resources into Nokia Sound objects held in static fields, so every instance
 * shares them. Most play helpers first stop every sound, so only one effect is heard at a time,
 * while playBell and playBg start without stopping the others. play refuses to restart a sound
 * that is already playing.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundPlayer {

    static Sound bellSound;
    static Sound punchSound;
    static Sound powerSound;
    static Sound bingoSound;
    static Sound shockSound;
    static Sound bgSound;
    static Sound hallSound;
    static Sound hiscoreSound;

    int pickAlive = 0;
    int placeAlive = 0;

    public SoundPlayer(MIDlet midlet) {
        try {
            // One shared 1000-byte scratch buffer serves every load, so each file is read with a
            // single read call of at most that size.
            byte[] buffer = new byte[1000];
            bgSound = GameSound(midlet, "/bg.ott", buffer);
            bellSound = GameSound(midlet, "/bell.ott", buffer);
            punchSound = GameSound(midlet, "/punch.ott", buffer);
            shockSound = GameSound(midlet, "/shock.ott", buffer);
            bingoSound = GameSound(midlet, "/bingo.ott", buffer);
            powerSound = GameSound(midlet, "/power.ott", buffer);
            bgSound = GameSound(midlet, "/bg.ott", buffer);
            hallSound = GameSound(midlet, "/hall.ott", buffer);
            hiscoreSound = GameSound(midlet, "/hiscore.ott", buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Sound GameSound(MIDlet midlet, String soundFile, byte[] bBuffer) throws Exception {
        DataInputStream data = new DataInputStream(midlet.getClass().getResourceAsStream(soundFile));
        // The array is sized by the byte count that read returns; for example, 300 bytes read
        // gives a 300-byte array copied from the start of the buffer.
        byte[] d = new byte[data.read(bBuffer)];
        System.arraycopy(bBuffer, 0, d, 0, d.length);
        Sound snd = new Sound(d, Sound.FORMAT_TONE); //Place the tone sequence in a new Sound object
        data.close();
        return snd;
    }

    public void stopSounds() {
        bgSound.stop();
        bellSound.stop();
        punchSound.stop();
        shockSound.stop();
        bingoSound.stop();
        powerSound.stop();
        hallSound.stop();
        hiscoreSound.stop();
        bgSound.stop();
    }

    public void playHall() {
        stopSounds();
        play(hallSound);
    }

    public void playHiscore() {
        stopSounds();
        play(hiscoreSound);
    }

    public void playBell() {
        play(bellSound);
    }

    public void playBg() {
        play(bgSound);
    }

    public void playPower() {
        stopSounds();
        play(powerSound);
    }

    public void playShock() {
        stopSounds();
        play(shockSound);
    }

    public void playPunch() {
        stopSounds();
        play(punchSound);
    }

    public void playBingo() {
        stopSounds();
        play(bingoSound);
    }

    /**
     * The guard stops an already-playing sound from being restarted, and play(1) runs the sequence
     * once.
     */
    public void play(Sound s) {
        if (s.getState() != Sound.SOUND_PLAYING) {
            s.play(1);
        }
    }
}
