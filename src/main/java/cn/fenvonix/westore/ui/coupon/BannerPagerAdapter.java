/*
 * Shows a horizontal banner strip. Each list entry becomes one image page that is full screen
 * width and a quarter as tall, loaded through ImageEngine. A tap on a page hands that banner's URL
 * to UrlRouter. Pages are created by instantiateItem and removed by destroyItem, and the page
 * object is the view itself.
 */
package cn.fenvonix.westore.ui.coupon;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    public Context mContext;

    public LayoutInflater mInflater = null;

    public int width = 0;

    public List<CouponListEntity.BannersBean> mList = new ArrayList<CouponListEntity.BannersBean>();

    public BannerPagerAdapter(Context context, LayoutInflater inflater,
        List<CouponListEntity.BannersBean> mList) {
        mInflater = inflater;
        this.mContext = context;
        this.mList = mList;
        // Width is read once at construction; a 1080 px wide screen gives pages of 1080 by 270 px.
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a replaced
        // banner list is redrawn.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((android.view.View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CouponListEntity.BannersBean banner = mList.get(position);
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        container.addView(view,
            new ViewGroup.LayoutParams(width, width / 4));
        ImageEngine.getInstance().displayImageWithRatio(banner.getCover_url(), view,
            R.drawable.image_default_328x328, R.drawable.image_default_328x328, 4f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity here, since it is cast for UrlRouter on each tap.
                if (UrlRouter.getInstance((Activity) mContext) != null) {
                    UrlRouter.getInstance((Activity) mContext).parse(banner.getUrl());
                }
            }
        });

        return view;
    }
}
