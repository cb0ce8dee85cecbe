/*
 * Binds a list of albums to rows that show the cover, title, play count, track count and a short
 * description. The adapter reads the caller's list directly, so the caller adds albums to that
 * list and then calls notifyDataSetChanged. XMCategoriesListFragment does this as each page
 * arrives. Rows are recycled through a Holder kept in the view's tag.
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
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class XMCategoriesListAdapter extends BaseAdapter {
    /**
     * Shared with the fragment. List positions map one-to-one to rows.
     */
    private List<Album> albumArrayList;

    public XMCategoriesListAdapter(List<Album> albumArrayList) {
        this.albumArrayList = albumArrayList;
    }


    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        private TextView titleTextView;
        private ImageView albumImage;
        private TextView playNumTextView;
        private TextView linkNumTextView;
        private TextView infoTextview;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_categoryies_list_item, null);
            holder = new Holder();
            holder.albumImage = convertView.findViewById(R.id.three_fm_image);
            holder.titleTextView = convertView.findViewById(R.id.three_fm_content);
            holder.playNumTextView = convertView.findViewById(R.id.play_count);
            holder.linkNumTextView = convertView.findViewById(R.id.favorite_count);
            holder.infoTextview = convertView.findViewById(R.id.info_textView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //设置数据
        Album album = albumArrayList.get(position);
        // Every field is set on each bind because a recycled row still holds the previous album's
        // values.
        holder.titleTextView.setText(album.getAlbumTitle());
        holder.playNumTextView.setText("播放:"+album.getPlayCount());
        holder.linkNumTextView.setText(album.getIncludeTrackCount() + "集");
        // The description falls back from the intro to the tags to empty text, and the empty case
        // clears text left by a recycled row. Example: a null intro with tags present shows the
        // tags.
        if (album.getAlbumIntro() != null && !album.getAlbumIntro().isEmpty()) {
            holder.infoTextview.setText(album.getAlbumIntro());
        } else if (album.getAlbumTags() != null && !album.getAlbumTags().isEmpty()) {
            holder.infoTextview.setText(album.getAlbumTags());
        } else {
            holder.infoTextview.setText("");
        }
        // Picasso rejects an empty path, so the cover loads only for a non-empty URL. Otherwise
        // the row's pending load is cancelled and it shows the default image.
        if (album.getCoverUrlMiddle() != null && !album.getCoverUrlMiddle().isEmpty()) {
            Picasso.with(parent.getContext()).load(album.getCoverUrlMiddle())
                    .error(R.drawable.xm_default_album_image)
                    .placeholder(R.drawable.xm_default_album_image).centerCrop()
                    .resizeDimen(R.dimen.len_100, R.dimen.len_75)
                    .into(holder.albumImage);
        } else {
            Picasso.with(parent.getContext()).cancelRequest(holder.albumImage);
            holder.albumImage.setImageResource(R.drawable.xm_default_album_image);
        }


        return convertView;


    }


}
