/*
 * Binds a list of tracks to rows of x_track_list_item, showing each track's title, play count,
 * favorite count and cover image. It keeps the caller's list reference instead of copying it, so a
 * change to that list shows up after notifyDataSetChanged. Inflated rows keep their child views in
 * a Holder stored as the row's tag, and recycled rows are refilled on each getView call. Covers
 * load asynchronously with Picasso, and a missing URL falls back to the default art.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbebex.jbsmartpro.R;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;

public class XMTrackListAdapter extends BaseAdapter{
    /**
     * This is the caller's own list, and every count and lookup reads it live.
     */
    private ArrayList<Track> trackArrayList;

    public XMTrackListAdapter(ArrayList<Track> trackArrayList) {
        this.trackArrayList = trackArrayList;
    }

    @Override
    public int getCount() {
        return trackArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return trackArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null root leaves the row's layout params unresolved against the
            // parent ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_track_list_item, null);
            holder = new Holder();
            holder.titleTextView = convertView.findViewById(R.id.three_fm_content);
            holder.playCountView = convertView.findViewById(R.id.play_count);
            holder.trackImageView = convertView.findViewById(R.id.three_fm_image);
            holder.loveCountTextView = convertView.findViewById(R.id.favorite_count);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached Holder, which avoids another findViewById lookup.
            holder = (Holder) convertView.getTag();
        }
        Track track = trackArrayList.get(position);
        holder.titleTextView.setText(track.getTrackTitle());
        // A play count of 1200 shows as "播放:1200", and a favorite count of 35 shows as "35喜欢".
        holder.playCountView.setText("播放:" + track.getPlayCount());
        holder.loveCountTextView.setText(track.getFavoriteCount() + "喜欢");
        // A null or empty cover URL skips loading, cancels the row's pending load and shows the
        // default art. The placeholder and the error image are the same default art, and the
        // image is sized to len_72 by len_58.
        if (track.getCoverUrlMiddle() != null && !track.getCoverUrlMiddle().isEmpty()){
            Picasso.with(parent.getContext()).load(track.getCoverUrlMiddle()).error(R.drawable.xm_default_album_image).placeholder(R.drawable.xm_default_album_image).centerCrop().resizeDimen(R.dimen.len_72, R.dimen.len_58).into(holder.trackImageView);
        } else {
            Picasso.with(parent.getContext()).cancelRequest(holder.trackImageView);
            holder.trackImageView.setImageResource(R.drawable.xm_default_album_image);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so each rebind touches them directly.
     */
    private class Holder {
        TextView titleTextView;
        TextView playCountView;
        TextView loveCountTextView;
        ImageView trackImageView;
    }
}
