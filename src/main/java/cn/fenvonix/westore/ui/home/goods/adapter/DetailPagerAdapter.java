/*
 * Pager adapter for three fixed product-detail pages: description, parameters and after-sale. Each
 * page is inflated on first use and kept in the pages array. destroyItem only detaches the view,
 * so a later instantiateItem re-adds the same instance with its state intact.
 */
package cn.fenvonix.westore.ui.home.goods.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;

public class DetailPagerAdapter extends PagerAdapter {

    /**
     * Indexed by pager position; the array length fixes the page count at three.
     */
    public View[] pages = new View[3];
    public FragmentActivity mActivity;

    public DetailPagerAdapter(FragmentActivity context) {
        mActivity = context;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return object == view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 页面只在首次使用时加载
        if (pages[position] == null) {
            int layoutId = 0;
            switch (position) {
                case 0:
                    layoutId = R.layout.page_goods_desc;
                    break;
                case 1:
                    layoutId = R.layout.page_goods_param;
                    break;
                case 2:
                    layoutId = R.layout.page_goods_after_sale;
                    break;
            }
            // Inflated with no parent; the pager attaches it just after.
            pages[position] = mActivity.getLayoutInflater().inflate(layoutId, null);
        }

        ((ViewPager) container).addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages[position]);
    }
}
