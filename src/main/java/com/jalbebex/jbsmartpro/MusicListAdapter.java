/*
 * Supplies the rows of a song list from the shared MainActivity.musicList and lets a fast-scroll
 * index jump to songs by their first character. Each row is inflated once and then reused through
 * a Holder kept in the view's tag. getView restyles every row on each bind, because a reused row
 * may have been styled as the current track before. The row whose position equals
 * MainActivity.play_id gets the highlighted look and a playing bar that animates only while
 * MainActivity.mMediaPlayer is playing.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class MusicListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Section labels: index 0 is "#", which getPositionForSection matches against leading digits,
     * and indexes 1 to 26 are the letters A to Z, 27 sections in all.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Override
    public int getCount() {
        return MainActivity.musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return MainActivity.musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views are looked up once; later binds read them back
        // from the tag instead of searching again.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_item,null);
            holder = new Holder();
            holder.musicIndex = convertView.findViewById(R.id.music_list_index);
            holder.musicName = convertView.findViewById(R.id.music_list_musicName);
            holder.musicAuthor = convertView.findViewById(R.id.music_list_author);
            holder.musicTime = convertView.findViewById(R.id.music_list_time);
            holder.playingBar = convertView.findViewById(R.id.music_item_log);
            convertView.setTag(holder);
        }else {
            holder =(Holder) convertView.getTag();
        }
        MusicData musicData = MainActivity.musicList.get(position);
        // The shown number is one-based: position 0 displays "1".
        holder.musicIndex.setText((position+1)+"");
        holder.musicName.setText(musicData.getMusicName());
        holder.musicAuthor.setText(musicData.getMusicArtist());
        holder.musicTime.setText(MusicData.showTime(musicData.getMusicDuration()));
        // The current track's row swaps its number for the playing bar and uses white text on the
        // primary color.
        if (position == MainActivity.play_id){
            holder.musicIndex.setVisibility(View.GONE);
            holder.playingBar.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
            // The bar animates only while a player exists and is playing, so a paused current
            // track shows a still bar.
            if (MainActivity.mMediaPlayer != null && MainActivity.mMediaPlayer.isPlaying()){
                holder.playingBar.setPlayAnimation(true);
            }else {
                holder.playingBar.setPlayAnimation(false);
            }
            holder.musicAuthor.setTextColor(Color.WHITE);
            holder.musicName.setTextColor(Color.WHITE);
            holder.musicTime.setTextColor(Color.WHITE);

            //实现列表跑马灯效果
            holder.musicName.setSingleLine(true);
            // A marquee only scrolls while its TextView is selected.
            holder.musicName.setSelected(true);
            holder.musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else {
            // Other rows restore the number, hide the bar and reset the white background and gray
            // text, since a recycled view may have been the highlighted row.
            holder.musicIndex.setVisibility(View.VISIBLE);
            holder.playingBar.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);
            holder.musicAuthor.setTextColor(Color.parseColor("#8a8a8a"));
            holder.musicName.setTextColor(Color.parseColor("#616161"));
            holder.musicTime.setTextColor(Color.parseColor("#8a8a8a"));
            holder.musicName.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Builds one single-character label for each character of mSections, in the same order.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Searches from the requested section backward, so a letter with no songs resolves to the
        // first song of the nearest earlier section that has one. Example: section 3 is "C"; with
        // no song starting with C but one at position 5 starting with B, the result is 5.
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                // Section 0 ("#") matches a song whose first character is any digit from 0 to 9.
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        MusicData musicData = (MusicData) getItem(j);
                        if (String.valueOf(musicData.getNameChar()).equalsIgnoreCase(String.valueOf(k)))
                            return j;
                    }
                } else {
                    MusicData musicData = (MusicData) getItem(j);
                    if (String.valueOf(musicData.getNameChar()).equalsIgnoreCase(String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        // No song matched the requested section or any earlier one, so the index goes to the top
        // of the list.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    private class Holder{
        private TextView musicName;
        private TextView musicAuthor;
        private TextView musicIndex;
        private TextView musicTime;
        private PlayingAnimationBar playingBar;
    }
}
