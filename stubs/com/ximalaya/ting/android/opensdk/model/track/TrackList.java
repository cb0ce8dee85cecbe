// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

/** One page of an album's tracks; pages are 1-based. */
public class TrackList {
    private final List<Track> tracks;
    private final int currentPage;
    private final int totalPage;

    public TrackList(List<Track> tracks, int currentPage, int totalPage) {
        this.tracks = tracks;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
