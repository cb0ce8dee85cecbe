// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import org.json.JSONObject;

public class Track extends PlayableModel {
    private final String trackTitle;
    private final String coverUrlMiddle;
    private final long playCount;
    private final long favoriteCount;
    private final String playUrl;

    public Track(JSONObject o) {
        trackTitle = o.optString("track_title");
        coverUrlMiddle = o.optString("cover_url_middle", null);
        playCount = o.optLong("play_count");
        favoriteCount = o.optLong("favorite_count");
        playUrl = o.optString("play_url");
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getFavoriteCount() {
        return favoriteCount;
    }

    /** File path or URL handed to MediaPlayer.setDataSource. */
    public String getPlayUrl() {
        return playUrl;
    }
}
