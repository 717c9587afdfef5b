/*
 * Adapter for a two-page vertical pager holding the upper and lower parts of the product screen,
 * with a VerticalDrawableLayout as the container. Each page is inflated once and cached in pages,
 * so removal on destroy keeps the view for reuse.
 */
package cn.fenvonix.westore.ui.home.goods.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.home.goods.widget.VerticalDrawableLayout;
import cn.fenvonix.westore.ui.home.goods.widget.VerticalPagerBase;

public class VerticalPagerAdapter extends VerticalPagerBase {

    /**
     * Position 0 is the upper page and 1 the lower; the length fixes the count at two.
     */
    public View[] pages = new View[2];
    public FragmentActivity mActivity;

    public VerticalPagerAdapter(FragmentActivity context) {
        mActivity = context;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        // 页面只在首次使用时加载
        if (pages[position] == null) {
            int layoutId = 0;
            switch (position) {
                case 0:
                    layoutId = R.layout.page_goods_up;
                    break;
                case 1:
                    layoutId = R.layout.page_goods_down;
                    break;
            }
            // Inflated without a parent; the container passed in must be a VerticalDrawableLayout
            // for the add and remove casts.
            pages[position] = mActivity.getLayoutInflater().inflate(layoutId, null);
        }

        ((VerticalDrawableLayout) container).addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((VerticalDrawableLayout) container).removeView(pages[position]);
    }
}
