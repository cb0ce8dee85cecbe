// Stand-in for the speaker maker's SDK (com.actions.ibluz): the speaker itself, whose state a test
// sets up and reads. Not part of the real SDK.
package com.actions.ibluz.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The one speaker. reset() restores the defaults below. A bonded speaker is a BluetoothDevice with
 * this address among the adapter's bonded devices.
 */
public final class Speaker {
    public static String address;
    public static boolean connectSucceeds;
    /** Connected for audio: getConnectedA2dpDevice() gives the bonded speaker. */
    public static boolean a2dpConnected;
    public static int productType;
    public static int productID;
    public static byte[] version;
    /** Name last set by command 0x80, null until then. */
    public static String name;
    public static int volume;
    public static boolean muted;
    public static int mode;
    public static boolean hasCard, hasUsb, hasLineIn;
    public static int daeMode;
    public static byte daeOptions;
    /** Light words last set by command 131; autoClose is bit 24 of a 131 with type 89. */
    public static int lightArg1, lightArg2, autoClose;
    public static List<BluzManagerData.AlarmEntry> alarms;
    public static List<BluzManagerData.RingEntry> rings;
    /** 1 ringing, 2 snoozed, 0 off. */
    public static int alarmState;
    public static List<String> cardTracks, usbTracks;
    /** Track (1-based), state (1 playing, 2 paused), position/duration (ms), loop (0 all, 1 single, 3 random). */
    public static int playIndex, playState, position, duration, loopMode;
    /** 2 playing, 1 muted. */
    public static int auxState;
    /** Custom commands received, in order. */
    public static List<Command> commands;

    public static final class Command {
        public final int key, arg1, arg2;
        public final byte[] extras;

        Command(int key, int arg1, int arg2, byte[] extras) {
            this.key = key;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.extras = extras;
        }
    }

    static {
        reset();
    }

    public static void reset() {
        BluzManager.current = null;
        address = "00:11:22:33:44:55";
        connectSucceeds = true;
        a2dpConnected = true;
        productType = 1112289333;
        productID = 1001;
        version = "1.0".getBytes();
        name = null;
        volume = 16;
        muted = false;
        mode = 0;
        hasCard = hasUsb = hasLineIn = true;
        daeMode = 0;
        daeOptions = 0;
        lightArg1 = 0;
        lightArg2 = 0x50;
        autoClose = 0;
        alarms = new ArrayList<>();
        rings = new ArrayList<>();
        BluzManagerData.RingEntry ring = new BluzManagerData.RingEntry();
        ring.id = 1;
        rings.add(ring);
        alarmState = 0;
        cardTracks = new ArrayList<>();
        for (int i = 1; i <= 12; i++) cardTracks.add("Card track " + i);
        usbTracks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) usbTracks.add("USB track " + i);
        playIndex = 1;
        playState = 1;
        position = 0;
        duration = 180000;
        loopMode = 0;
        auxState = 2;
        commands = new ArrayList<>();
    }

    /** The alarm goes off: reports state 1 to the alarm listener of the manager in use. */
    public static void ringAlarm() {
        alarmState = 1;
        if (BluzManager.current != null) BluzManager.current.reportAlarm();
    }
}
