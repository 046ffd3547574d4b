package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, which the phone itself provides:
 * it keeps the tone's state, and prints the tone it starts instead of playing it.
 */
public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private byte[] data;
    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
        System.out.println("Tone of " + data.length + " bytes, " + loop + " time(s)");
    }

    public void stop() {
        state = SOUND_STOPPED;
    }
}
