// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/** One page of albums; pages are 1-based. */
public class AlbumList {
    private final List<Album> albums;
    private final int currentPage;
    private final int totalPage;

    public AlbumList(List<Album> albums, int currentPage, int totalPage) {
        this.albums = albums;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
