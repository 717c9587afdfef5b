/*
 * Backs a two-page ViewPager and inflates each page's layout at most once, caching it in pages so
 * that later visits reattach the same View. instantiateItem adds the cached page to the pager and
 * returns the View itself as the page key, which is why isViewFromObject compares by identity.
 * destroyItem only detaches the View and leaves it in the cache. Each method first forwards to a
 * replacement registered with InstantFixClassMap when one exists.
 */
package cn.fenvonix.westore.ui.coupon.mine.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponPagerAdapter2 extends PagerAdapter {

    /**
     * Page cache indexed by position; its length fixes getCount at 2.
     */
    public View[] pages = new View[2];
    public FragmentActivity mActivity;

    public CouponPagerAdapter2(FragmentActivity activity) {
        InstantFixClassMap.get(2859, 21966);
        mActivity = activity;
    }

    @Override
    public int getCount() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2859, 21967);
        if (incrementalChange != null) {

            return ((Number) incrementalChange._access$dispatch(21967, this)).intValue();

        }

        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2859, 21968);
        if (incrementalChange != null) {

            return ((Boolean) incrementalChange._access$dispatch(21968, this, view, o)).booleanValue();

        }

        // Page keys are the page Views themselves, so an identity check is enough.
        return o == view;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2859, 21969);
        if (incrementalChange != null) {

            return incrementalChange._access$dispatch(21969, this, container, new Integer(position));

        }

        // pages are inflated once and reused
        if (pages[position] == null) {
            // Position 0 selects the first layout and 1 the second; getCount limits positions to
            // these two.
            int layoutId = 0;
            switch (position) {
                case 0:
                    layoutId = R.layout.page_coupon_mine_offline;
                    break;
                case 1:
                    layoutId = R.layout.page_coupon_mine_online2;
                    break;
                default:
                    break;
            }
            // Inflated without a parent, because the pager attaches it just below.
            pages[position] = mActivity.getLayoutInflater().inflate(layoutId, null);
        }

        ((ViewPager) container).addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        // Removes the page from the pager but leaves it in pages, so the next instantiateItem
        // reattaches the same View without inflating it again.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2859, 21970);
        if (incrementalChange != null) {

            incrementalChange._access$dispatch(21970, this, container, new Integer(position), object);

        } else {
            ((ViewPager) container).removeView(pages[position]);
        }

    }
}
