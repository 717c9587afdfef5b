package cn.fenvonix.westore.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import java.util.List;

/**
 * One pager page per coupon group; the page's fragment comes from getItem(position, group).
 */
public abstract class BaseCouponPagerAdapter extends FragmentListAdapter {

    public BaseCouponPagerAdapter(FragmentManager fm, List list) {
        super(fm, list);
    }

    public abstract Fragment getItem(int position, Object item);

    @Override
    public Fragment createFragment(int position, Object item) {
        return getItem(position, item);
    }
}
