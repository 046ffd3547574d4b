package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which the phone itself provides:
 * there is no motor here, so the vibration is printed.
 */
public class DeviceControl {

    public static void startVibra(int freq, long duration) {
        System.out.println("Vibra " + freq + "% for " + duration + " ms");
    }
}
