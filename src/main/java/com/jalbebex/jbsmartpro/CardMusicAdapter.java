/*
 * List adapter over the same PListEntry list that CardActivity fills, numbering rows from 1 and
 * highlighting the row of the playing entry. Each getView call inflates a fresh row and styles it
 * by comparing its position with CardActivity.currID - 1.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

public class CardMusicAdapter extends BaseAdapter {

	/**
	 * Held by reference, so entries appended by the activity appear after notifyDataSetChanged.
	 */
	private List<BluzManagerData.PListEntry> list;
	private Context context;

	public CardMusicAdapter(Context context, List<BluzManagerData.PListEntry> mPListEntryList) {
		this.context = context;
		this.list = mPListEntryList;
		
	}


	@Override
	public int getCount() {

			return list.size();
	}
	

	@Override
	public Object getItem(int position) {

			return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, final ViewGroup viewGroup) {
		view = LayoutInflater.from(context).inflate(R.layout.card_list_item, null);

		TextView nameText = view.findViewById(R.id.card_list_musicName);
        TextView indexText = view.findViewById(R.id.card_list_index);

		BluzManagerData.PListEntry entry = list.get(position);

		nameText.setText(entry.name);
        indexText.setText((position+1)+"");
        // currID is 1-based: entry 3 highlights position 2, and the initial -1 matches no row.
        if (position == CardActivity.currID - 1) {
            nameText.setTextColor(Color.WHITE);
            indexText.setTextColor(Color.WHITE);
            nameText.setSingleLine(true);
            // Selecting the single-line TextView is what lets the marquee scroll.
            nameText.setSelected(true);
            nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            // Other rows get grey text cut off at the end, on a white background.
            nameText.setTextColor(Color.parseColor("#616161"));
            indexText.setTextColor(Color.parseColor("#616161"));
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            view.setBackgroundColor(Color.WHITE);
        }

		return view;
	}
	
}
