// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.manager;

import java.util.List;

/** Alarms of the speaker. */
public interface IAlarmManager {
    List<BluzManagerData.RingEntry> getRingList();

    /** Copies of the speaker's alarms. */
    List<BluzManagerData.AlarmEntry> getList();

    /** Stores a copy, replacing the alarm with the same index. */
    void set(BluzManagerData.AlarmEntry entry);

    void snooze();

    void off();

    void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener);
}
