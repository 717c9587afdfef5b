/*
 * Feeds a view pager from a list: getCount follows the list's size, and getItem hands each
 * position and its list element to the subclass's createFragment. The state-saving pager adapter
 * it extends then decides when each returned fragment is kept or destroyed.
 */
package cn.fenvonix.westore.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import java.util.List;

/**
 * One pager page per list item, its fragment made by createFragment.
 */
public abstract class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * This may be null, which getCount reports as zero pages.
     */
    public List list;

    public FragmentListAdapter(FragmentManager fm, List list) {
        super(fm);
        this.list = list;
    }

    public abstract Fragment createFragment(int position, Object item);

    @Override
    public Fragment getItem(int position) {
        // The list is read without a null check, which relies on the pager asking only for
        // positions below getCount.
        return createFragment(position, list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
