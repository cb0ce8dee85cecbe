// Stand-in for the speaker maker's SDK (com.actions.ibluz), written only from this app's calls.
package com.actions.ibluz.manager;

/** Card/USB player of the speaker (card tracks in mode 1, USB tracks in mode 2). */
public interface IMusicManager {
    int getPListSize();

    /** Answers tracks start (1-based) to start + count - 1. */
    void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener);

    void select(int index);

    void play();

    void pause();

    void next();

    void previous();

    void setLoopMode(int loopMode);

    int getCurrentPosition();

    int getDuration();

    void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener);

    void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener);
}
