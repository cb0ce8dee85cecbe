// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.album;

import org.json.JSONArray;
import org.json.JSONObject;

public class Album {
    private final long id;
    private final String albumTitle;
    private final String albumIntro;
    private final String albumTags;
    private final String coverUrlMiddle;
    private final long playCount;
    private final long includeTrackCount;

    /** include_track_count defaults to the number of tracks listed. */
    public Album(JSONObject o) {
        id = o.optLong("id");
        albumTitle = o.optString("album_title");
        albumIntro = o.optString("album_intro");
        albumTags = o.optString("album_tags");
        coverUrlMiddle = o.optString("cover_url_middle", null);
        playCount = o.optLong("play_count");
        JSONArray tracks = o.optJSONArray("tracks");
        includeTrackCount = o.optLong("include_track_count", tracks == null ? 0 : tracks.length());
    }

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }
}
