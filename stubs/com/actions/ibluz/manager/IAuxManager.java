// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.manager;

/** Line-in source of the speaker. */
public interface IAuxManager {
    /** Toggles mute. */
    void mute();

    void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener);
}
