// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the speaker (state in Speaker). Every reply is posted to the main looper; release()
 * stops them.
 */
public class BluzManager {
    /** The manager in use, for Speaker.ringAlarm(). */
    static BluzManager current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;
    private BluzManagerData.OnHotplugChangedListener hotplugListener;
    private BluzManagerData.OnGlobalUIChangedListener uiListener;
    private BluzManagerData.OnDAEChangedListener daeListener;
    private BluzManagerData.OnCustomCommandListener commandListener;
    private Alarm alarm;

    public BluzManager(Context context, IBluzDevice device, BluzManagerData.OnManagerReadyListener listener) {
        current = this;
        ready(listener);
    }

    /**
     * Packs type in bits 8-15 and command in bits 0-7: type << 8 | command. The speaker answers a
     * query with the key 0x4100 | command.
     */
    public static int buildKey(int type, int command) {
        return type << 8 | command;
    }

    private void post(Runnable r) {
        handler.post(() -> {
            if (!released) r.run();
        });
    }

    private void ready(BluzManagerData.OnManagerReadyListener listener) {
        if (listener != null) post(listener::onReady);
    }

    /** Does nothing here. */
    public void setSystemTime() {
    }

    /** In the foreground the speaker reports presence, volume, mode and DAE state. */
    public void setForeground(boolean foreground) {
        if (!foreground) return;
        post(() -> {
            if (hotplugListener != null) {
                hotplugListener.onCardChanged(Speaker.hasCard);
                hotplugListener.onUhostChanged(Speaker.hasUsb);
                hotplugListener.onLineinChanged(Speaker.hasLineIn);
            }
        });
        reportVolume();
        reportMode();
        reportDAE();
    }

    private void reportVolume() {
        post(() -> {
            if (uiListener != null) uiListener.onVolumeChanged(Speaker.volume, Speaker.muted);
        });
    }

    private void reportMode() {
        post(() -> {
            if (uiListener != null) uiListener.onModeChanged(Speaker.mode);
        });
    }

    private void reportDAE() {
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEModeChanged(Speaker.daeMode);
                daeListener.onDAEOptionChanged(Speaker.daeOptions);
            }
        });
    }

    public void setOnHotplugChangedListener(BluzManagerData.OnHotplugChangedListener listener) {
        hotplugListener = listener;
    }

    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        uiListener = listener;
    }

    public void setOnDAEChangedListener(BluzManagerData.OnDAEChangedListener listener) {
        daeListener = listener;
    }

    public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        commandListener = listener;
    }

    public void setVolume(int volume) {
        Speaker.volume = volume;
        reportVolume();
    }

    public void setMode(int mode) {
        Speaker.mode = mode;
        reportMode();
    }

    public void setDAEOption(byte options) {
        Speaker.daeOptions = options;
        reportDAE();
    }

    public void setDAEEQMode(int mode) {
        Speaker.daeMode = mode;
        reportDAE();
    }

    /**
     * Recorded in Speaker.commands. Command (key & 0xFF) 129 answers (productID, productType,
     * version); 130 answers the light words with autoClose in bits 24-31 of arg2; 131 sets them
     * (type 89 in arg2 sets only autoClose from bit 24); 0x80 renames from bytes 1-56 of extras.
     */
    public void sendCustomCommand(int key, int arg1, int arg2, byte[] extras) {
        Speaker.commands.add(new Speaker.Command(key, arg1, arg2, extras));
        int command = key & 0xFF;
        if (command == 129) {
            reply(command, Speaker.productID, Speaker.productType, Speaker.version);
        } else if (command == 130) {
            reply(command, Speaker.lightArg1, Speaker.autoClose << 24 | Speaker.lightArg2 & 0xFFFFFF, new byte[0]);
        } else if (command == 131) {
            if ((arg2 & 0xFF) == 89) {
                Speaker.autoClose = arg2 >>> 24;
            } else {
                Speaker.lightArg1 = arg1;
                Speaker.lightArg2 = arg2;
            }
        } else if (command == 0x80) {
            int n = 0;
            while (1 + n < extras.length && extras[1 + n] != 0) n++;
            Speaker.name = new String(extras, 1, n);
        }
    }

    private void reply(int command, int arg1, int arg2, byte[] extras) {
        post(() -> {
            if (commandListener != null) commandListener.onReady(0x4100 | command, arg1, arg2, extras);
        });
    }

    public IMusicManager getMusicManager(BluzManagerData.OnManagerReadyListener listener) {
        Music music = new Music();
        ready(listener);
        music.reportEntry();
        music.reportUI();
        return music;
    }

    public IAuxManager getAuxManager(BluzManagerData.OnManagerReadyListener listener) {
        Aux aux = new Aux();
        ready(listener);
        aux.report();
        return aux;
    }

    public IAlarmManager getAlarmManager(BluzManagerData.OnManagerReadyListener listener) {
        alarm = new Alarm();
        ready(listener);
        return alarm;
    }

    void reportAlarm() {
        if (alarm != null) alarm.report();
    }

    public void release() {
        released = true;
        if (current == this) current = null;
    }

    private class Music implements IMusicManager {
        private BluzManagerData.OnMusicEntryChangedListener entryListener;
        private BluzManagerData.OnMusicUIChangedListener musicUIListener;

        private List<String> tracks() {
            return Speaker.mode == 2 ? Speaker.usbTracks : Speaker.cardTracks;
        }

        public int getPListSize() {
            return tracks().size();
        }

        public void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener) {
            List<BluzManagerData.PListEntry> list = new ArrayList<>();
            for (int i = start; i < start + count && i <= tracks().size(); i++) {
                BluzManagerData.PListEntry entry = new BluzManagerData.PListEntry();
                entry.name = tracks().get(i - 1);
                list.add(entry);
            }
            post(() -> listener.onReady(list));
        }

        public void select(int index) {
            Speaker.playIndex = index;
            Speaker.position = 0;
            Speaker.playState = 1;
            reportEntry();
            reportUI();
        }

        public void play() {
            Speaker.playState = 1;
            reportUI();
        }

        public void pause() {
            Speaker.playState = 2;
            reportUI();
        }

        public void next() {
            int n = getPListSize();
            if (n > 0) select(Speaker.playIndex % n + 1);
        }

        public void previous() {
            int n = getPListSize();
            if (n > 0) select(Speaker.playIndex <= 1 ? n : Speaker.playIndex - 1);
        }

        public void setLoopMode(int loopMode) {
            Speaker.loopMode = loopMode;
            reportUI();
        }

        public int getCurrentPosition() {
            return Speaker.position;
        }

        public int getDuration() {
            return Speaker.duration;
        }

        public void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener) {
            entryListener = listener;
        }

        public void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener) {
            musicUIListener = listener;
        }

        void reportEntry() {
            post(() -> {
                if (entryListener != null) {
                    BluzManagerData.MusicEntry entry = new BluzManagerData.MusicEntry();
                    entry.index = Speaker.playIndex;
                    entryListener.onChanged(entry);
                }
            });
        }

        void reportUI() {
            post(() -> {
                if (musicUIListener != null) {
                    musicUIListener.onLoopChanged(Speaker.loopMode);
                    musicUIListener.onStateChanged(Speaker.playState);
                }
            });
        }
    }

    private class Aux implements IAuxManager {
        private BluzManagerData.OnAuxUIChangedListener auxListener;

        public void mute() {
            Speaker.auxState = Speaker.auxState == 2 ? 1 : 2;
            Speaker.muted = Speaker.auxState == 1;
            report();
        }

        public void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener) {
            auxListener = listener;
        }

        void report() {
            post(() -> {
                if (auxListener != null) auxListener.onStateChanged(Speaker.auxState);
            });
        }
    }

    private class Alarm implements IAlarmManager {
        private BluzManagerData.OnAlarmUIChangedListener alarmListener;

        public List<BluzManagerData.RingEntry> getRingList() {
            return Speaker.rings;
        }

        public List<BluzManagerData.AlarmEntry> getList() {
            List<BluzManagerData.AlarmEntry> list = new ArrayList<>();
            for (BluzManagerData.AlarmEntry entry : Speaker.alarms) list.add(copy(entry));
            return list;
        }

        public void set(BluzManagerData.AlarmEntry entry) {
            for (int i = 0; i < Speaker.alarms.size(); i++) {
                if (Speaker.alarms.get(i).index == entry.index) {
                    Speaker.alarms.set(i, copy(entry));
                    return;
                }
            }
            Speaker.alarms.add(copy(entry));
        }

        public void snooze() {
            Speaker.alarmState = 2;
            report();
        }

        public void off() {
            Speaker.alarmState = 0;
            report();
        }

        public void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener) {
            alarmListener = listener;
        }

        void report() {
            post(() -> {
                if (alarmListener != null) alarmListener.onStateChanged(Speaker.alarmState);
            });
        }

        private BluzManagerData.AlarmEntry copy(BluzManagerData.AlarmEntry a) {
            BluzManagerData.AlarmEntry c = new BluzManagerData.AlarmEntry();
            c.index = a.index;
            c.title = a.title;
            c.hour = a.hour;
            c.minute = a.minute;
            c.repeat = a.repeat == null ? null : a.repeat.clone();
            c.state = a.state;
            c.ringType = a.ringType;
            c.ringId = a.ringId;
            return c;
        }
    }
}
