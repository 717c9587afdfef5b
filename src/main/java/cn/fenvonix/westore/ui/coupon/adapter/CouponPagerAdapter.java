/*
 * Supplies exactly three fixed pages to a ViewPager, inflating each page's layout on first use and
 * keeping the view in pageViews, so a page that is removed and later re-added reuses the same
 * view.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;

public class CouponPagerAdapter extends PagerAdapter {

    public FragmentActivity mActivity;
    /**
     * One slot per page; getCount returns its length, so positions run from 0 to 2.
     */
    public View[] pageViews = new View[3];

    public CouponPagerAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        return pageViews.length;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return object == view;

    }

    /**
     * Removes the view from the pager but keeps it in pageViews for the next instantiateItem.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews[position]);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (pageViews[position] == null) {
            // Only positions 0 to 2 occur, so the switch always replaces this 0.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.layout.page_coupon_store;
                    break;
                case 1:
                    resId = R.layout.page_coupon_near;
                    break;
                case 2:
                    resId = R.layout.page_coupon_online;
                    break;
            }
            pageViews[position] = mActivity.getLayoutInflater().inflate(resId, null);
        }
        ((ViewPager) container).addView(pageViews[position]);
        return pageViews[position];
    }
}
