/*
 * Supplies the pages of a tab pager: the base adapter creates each page from the
 * FragmentPagerItems list, and this subclass then gives every XMCategoriesListFragment page the
 * Tag at its position along with the shared category id.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

import java.util.List;

/**
 * Pager adapter for the tag tabs. tags must have the same order and length as pages: each new
 * XMCategoriesListFragment gets the tag at its position and the category id before its view is
 * created.
 */
public class FragmentPagerCustomItemAdapter extends FragmentPagerItemAdapter {

    private List<Tag> tags;
    private long category_id;

    public FragmentPagerCustomItemAdapter(FragmentManager fm, FragmentPagerItems pages, List<Tag> tags, long category_id) {
        super(fm, pages);
        this.tags = tags;
        this.category_id = category_id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = super.getItem(position);
        // Fragments of other types pass through unchanged. The category id is the same for every
        // tab; only the Tag varies with the position.
        if (fragment instanceof XMCategoriesListFragment) {
            ((XMCategoriesListFragment) fragment).setFragmentTag(tags.get(position), category_id);
        }
        return fragment;
    }
}
