/*
 * Pager adapter for the product banner images that loops endlessly when there is more than one
 * image, mapping each pager position to an image by modulo. Tapping an image opens
 * GoodsGalleryActivity at that image. notifyDataSetChanged raises needsRefresh so every page is
 * rebuilt, which clear relies on after emptying the list. No page state is saved or restored.
 */
package cn.fenvonix.westore.ui.home.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.home.goods.GoodsGalleryActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>商品详情广告适配器<p/>
 */
public class GoodsDetailBannerAdapter extends PagerAdapter implements View.OnClickListener{

    /**
     * Held by reference rather than copied, so clear empties the caller's list too.
     */
    public List<String> imageUrls;
    public Context mContext;
    /**
     * Set for the duration of notifyDataSetChanged, so every item queried then gets
     * POSITION_NONE.
     */
    public boolean needsRefresh = false;

    public GoodsDetailBannerAdapter(Context context, List<String> images) {
        this.mContext = context;
        imageUrls = images;
    }

    // 多于一张时返回极大值以实现循环滑动
    @Override
    public int getCount() {
        // With 0 or 1 image the count is the real size; otherwise Integer.MAX_VALUE, so swiping
        // never reaches an end.
        return imageUrls.size() <= 1 ? imageUrls.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        if (needsRefresh) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The flag is on only during the base call that queries getItemPosition for each live
        // page, then reset so ordinary scrolling keeps pages.
        needsRefresh = true;
        super.notifyDataSetChanged();
        needsRefresh = false;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        // 设置图片缩放方式
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty list yields a blank view with no image request.
        if (!imageUrls.isEmpty()) {
            // 从集合中取出对应uri的图片 并设置

            String uri = imageUrls.get(position % imageUrls.size());
            ImageEngine.getInstance().displayImageWithPlaceholders(uri, view, R.drawable.details_banner_default, R.drawable.details_banner_default);
        }
        //图片的点击监听事件
        view.setTag(position);
        view.setOnClickListener(this);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void onClick(View v) {
        // Converts the looping position back to a list index, e.g. 7 with 3 images opens image 1;
        // the casts need the context to be an Activity and the list an ArrayList.
        int position = (int) v.getTag();
        position = position % imageUrls.size();
        GoodsGalleryActivity.start((Activity) mContext, (ArrayList<String>) imageUrls, position);
    }

    /** 刷新清除广告位的数据 */
    public void clear(){
        // Empties the list in place, then notifies so all pages are dropped and the count falls to
        // zero.
        if (imageUrls != null) {
            imageUrls.clear();
        }
        notifyDataSetChanged();
    }
}
