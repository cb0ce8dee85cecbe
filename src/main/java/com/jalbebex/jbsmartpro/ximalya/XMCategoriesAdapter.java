/*
 * Feeds a ListView in which each row holds two categories side by side: row n shows categories 2n
 * and 2n+1. Each category appears as a button with a small cover image loaded through Picasso.
 * Clicking either button starts XMCategoriesListActivity with that category's name and id, under
 * the extra keys that activity reads back. Every third row after the first uses a header layout
 * with its own view type, so recycled views keep the matching layout. Holder caches a row's four
 * child views in its tag, so the lookups run once per inflated view.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalbebex.jbsmartpro.R;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

public class XMCategoriesAdapter extends BaseAdapter {
    /**
     * The same list the activity passed in. Rows index into it directly.
     */
    private List<Category> categoryList;
    /**
     * Typed as the activity and used both to inflate rows and to start the next screen.
     */
    private XMCategoriesActivity context;

    public XMCategoriesAdapter(XMCategoriesActivity context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }


    // each row shows two categories
    @Override
    public int getCount() {
        // Example: 7 categories give 4 rows, the seventh alone in the last. An empty list gives 0
        // rows.
        return (this.categoryList.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return this.categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Header rows (type 1) are recycled only as header rows, plain rows (type 0) as plain rows.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must stay below getViewTypeCount's 2, because the ListView uses them as indexes
        // into its recycling pools. Example: positions 0, 1 and 2 give 0, position 3 gives 1, and
        // positions 4 and 5 give 0.
        return position != 0 && (position % 3 == 0) ? 1 : 0;
    }

    /**
     * Holds a row's two buttons and two images, so a recycled view needs no lookups.
     */
    private class Holder {
        Button oneButton;
        Button twoButton;
        ImageView oneImg;
        ImageView twoImg;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Rows 3, 6, 9 and so on use the header layout, and row 0 never does. The layout is
            // picked only when a new view is inflated; a recycled view already has its row type's
            // layout.
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.x_catrgoryies_item_header, parent,false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.x_categories_item,  parent,false);
            }

            holder = new Holder();
            // Both layouts must provide these four ids, since the holder is filled the same way
            // for either.
            holder.oneButton = convertView.findViewById(R.id.x_track_one);
            holder.twoButton = convertView.findViewById(R.id.x_track_two);
            holder.oneImg = convertView.findViewById(R.id.x_image_one);
            holder.twoImg = convertView.findViewById(R.id.x_image_two);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //设置数据
        final Category one_Category = categoryList.get(position * 2);
        holder.oneButton.setText(one_Category.getCategoryName());
        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a recycled button opens the category it now shows.
        holder.oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XMCategoriesListActivity.class);
                intent.putExtra("category_name",one_Category.getCategoryName());
                intent.putExtra("category_id",one_Category.getId());
                context.startActivity(intent);
            }
        });
        // Shows category_history while loading and on failure, centre-cropped to len_20 square.
        // Loading into the holder's image also replaces any load still pending on a recycled view.
        Picasso.with(context).load(one_Category.getCoverUrlSmall())
                .error(R.drawable.category_history)
                .placeholder(R.drawable.category_history).centerCrop()
                .resizeDimen(R.dimen.len_20, R.dimen.len_20)
                .into(holder.oneImg);
        // The last row of an odd count has no second category.
        int twoVisibility = position * 2 + 1 < categoryList.size() ? View.VISIBLE : View.INVISIBLE;
        // Set on every bind, not only when hiding. Otherwise a view recycled from a short last row
        // would keep its second slot hidden. Example: with 7 categories, row 3 checks 7 < 7, which
        // is false, so the slot becomes INVISIBLE.
        holder.twoButton.setVisibility(twoVisibility);
        holder.twoImg.setVisibility(twoVisibility);
        if (twoVisibility != View.VISIBLE) {
            return convertView;
        }
        // In range here because of the check above.
        final Category two_Category = categoryList.get(position * 2 + 1);
        holder.twoButton.setText(two_Category.getCategoryName());
        holder.twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XMCategoriesListActivity.class);
                intent.putExtra("category_name",two_Category.getCategoryName());
                intent.putExtra("category_id",two_Category.getId());
                context.startActivity(intent);
            }
        });
        Picasso.with(context).load(two_Category.getCoverUrlSmall())
                .error(R.drawable.category_history)
                .placeholder(R.drawable.category_history).centerCrop()
                .resizeDimen(R.dimen.len_20, R.dimen.len_20)
                .into(holder.twoImg);
        return convertView;
    }
}
