/*
 * Pages through a fixed list of fragments. instantiateItem returns the fragment's root view as the
 * page key, and isViewFromObject matches keys to views by identity.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows android.app fragments as the pages of a support ViewPager. Each fragment is added to the
 * fragment manager without a container the first time its page is needed, and its view is then
 * placed in the pager; all fragments stay added. The adapter listens to the pager itself and
 * passes page selections on to its OnExtraPageChangeListener.
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int i);
    }

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;
    private OnExtraPageChangeListener onExtraPageChangeListener;

    /**
     * titles may be null; then pages have no title.
     */
    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments, List<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
        // The adapter subscribes itself to the pager it is given, so selections are reported
        // without any further registration call.
        viewPager.addOnPageChangeListener(this);
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        onExtraPageChangeListener = listener;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // Tags each fragment with its class's simple name, so two fragments of the same class
            // share a tag.
            fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commit();
            // Runs the add immediately so the fragment has created its view before getView is read
            // below; with commit alone, the transaction would only be queued.
            fragmentManager.executePendingTransactions();
        }
        View view = fragment.getView();
        // A page that comes back after destroyItem still has its view, so only a missing parent is
        // restored. Adding a view that already has a parent throws IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the pager; the fragment stays added, so the next instantiateItem
        // reuses it.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is non-null, it needs an entry for every position, or get throws
        // IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is optional; selections made before it is set are not reported.
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
