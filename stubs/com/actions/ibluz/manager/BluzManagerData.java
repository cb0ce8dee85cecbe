// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.manager;

import java.util.List;

/** Listeners and entries of the speaker managers. */
public class BluzManagerData {
    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnHotplugChangedListener {
        void onCardChanged(boolean hasCard);

        void onUhostChanged(boolean hasUhost);

        void onUSBSoundChanged(boolean usbSound);

        void onLineinChanged(boolean hasLineIn);
    }

    public interface OnGlobalUIChangedListener {
        void onVolumeChanged(int volume, boolean muted);

        void onModeChanged(int mode);

        void onEQChanged(int eq);

        void onBatteryChanged(int battery, boolean isCharging);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int daeMode);

        void onDAEOptionChanged(byte daeOptions);
    }

    public interface OnCustomCommandListener {
        void onReady(int key, int arg1, int arg2, byte[] extras);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    /** State 1 playing, 2 paused; loop 0 all, 1 single, 3 random. */
    public interface OnMusicUIChangedListener {
        void onLoopChanged(int loop);

        void onStateChanged(int state);
    }

    public interface OnPListEntryReadyListener {
        void onReady(List<PListEntry> list);
    }

    /** State 2 playing, 1 muted. */
    public interface OnAuxUIChangedListener {
        void onStateChanged(int state);
    }

    /** State 1 ringing, 2 snoozed, 0 off. */
    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    /** The playing track; index is 1-based. */
    public static class MusicEntry {
        public int index;
    }

    public static class PListEntry {
        public String name;
    }

    public static class RingEntry {
        public int source;
        public int id;
    }

    /** One alarm slot (index 1-8); repeat holds seven day flags. */
    public static class AlarmEntry {
        public int index;
        public String title;
        public int hour;
        public int minute;
        public boolean[] repeat;
        public boolean state;
        public int ringType;
        public int ringId;
    }
}
