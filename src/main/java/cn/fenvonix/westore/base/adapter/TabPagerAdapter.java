/*
 * Serves a set number of tab pages. Each fragment comes from the two-argument getItem with a null
 * item, since no list backs the pages.
 */
package cn.fenvonix.westore.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fixed number of tab pages; the page's fragment comes from getItem(position, null).
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is read on each getCount call. Example: with count 3, the pager asks for positions 0 to
     * 2, and each reaches getItem(position, null).
     */
    public int count;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    public abstract Fragment getItem(int position, Object item);

    @Override
    public Fragment getItem(int position) {
        return getItem(position, null);
    }

    @Override
    public int getCount() {
        return count;
    }
}
