/*
 * Supplies three pages to a ViewPager, inflating each page's layout from the activity the first
 * time it is requested and caching it in pageViews, so later requests re-add the same View.
 * instantiateItem returns the View itself as the page key, which is why isViewFromObject compares
 * by identity, and destroyItem only detaches the View from the pager while keeping it cached.
 */
package cn.fenvonix.westore.ui.coupon.mine.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;

public class CouponPagerAdapter extends PagerAdapter  {

    /**
     * The fixed length of three is what getCount reports; index 0, 1 and 2 map to the store, near
     * and online layouts in instantiateItem.
     */
    public View[] pageViews = new View[3];
    public FragmentActivity mActivity;
    public CouponPagerAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews[position]);
    }

    @Override
    public int getCount() {
        return pageViews.length;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (pageViews[position] == null) {
            int layid= 0;
            switch (position) {
                case 0:
                    layid = R.layout.page_coupon_mine_store;
                    break;
                case 1:
                    layid = R.layout.page_coupon_mine_near;
                    break;
                case 2:
                    layid = R.layout.page_coupon_mine_online;
                    break;
            }

            pageViews[position] = mActivity.getLayoutInflater().inflate(layid, null);
        }

        ((ViewPager) container).addView(pageViews[position]);
        return pageViews[position];
    }

}
