/*
 * Renders the goods detail ad banner by filling the holder's root view group with one image view
 * per ad. show is the entry point: it clears earlier images, picks a target width, then calls
 * bindAd for each ad. bindAd builds a drawee image, loads the picture sized to that width and tags
 * the image with the ad's link. Tapping an image passes that link to UrlRouter through onClick.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品详情的广告条
 */
public class AdsItemViewHolder extends ItemViewHolder implements View.OnClickListener, AdsContract.AdsView {

    public static final String TAG = "AdsItemViewHolder";
    /**
     * Target width for ad images, set by show before any bindAd call so that each loader is sized
     * to it.
     */
    public int itemWidth;

    public AdsItemViewHolder(final View itemView) {
        super(itemView);
    }

    private AdsItemViewHolder(final View itemView, int viewType) {
        super(itemView, R.id.goods_item_ads);
    }

    @Override
    public void reset() {

    }

    @Override
    public void start(boolean isForward) {

    }

    @Override
    public void empty(String callId) {

    }

    @Override
    public void error(String callId) {

    }

    /**
     * 清除之前的广告
     */
    private void clearAds() {
        ((ViewGroup) getItemView()).removeAllViews();
    }

    /**
     * 加载单个广告图片
     */
    private void bindAd(GoodsDetailEntity.Ads ads) {
        // Ads without a picture are skipped, so the banner may hold fewer images than the list has
        // entries.
        if (ads == null || TextUtils.isEmpty(ads.getPic())) {
            return;
        }

        final SimpleDraweeView image = new SimpleDraweeView(getItemView().getContext());
        image.setTag(ads.getPicLink());
        image.setOnClickListener(this);
        final ImageLoader imageLoader = ImageLoader.load(ads.getPic());
        imageLoader.size(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The aspect ratio is set only when both stored dimensions are positive, which also keeps
        // the divisor from being zero.
        if (ads.getPicHeight() > 0 && ads.getPicWidth() > 0) {
            imageLoader.aspectRatio(ads.getPicWidth() / ads.getPicHeight());
        }
        imageLoader.into(image);
        ((ViewGroup) getItemView()).addView(image);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            UrlRouter.getInstance((Activity) getItemView().getContext()).parse((String) tag);
        }
    }

    @Override
    public void show(List<GoodsDetailEntity.Ads> adses) {
        // A null or empty list returns before clearing, so images from an earlier call stay on
        // screen.
        if (adses == null || adses.isEmpty()) {
            return;
        }

        clearAds();

        final int measuredWidth = getItemView().getMeasuredWidth();
        // Before layout the measured width is still 0, so the screen width in pixels is used
        // instead.
        itemWidth = measuredWidth == 0 ? getItemView().getResources().getDisplayMetrics().widthPixels : measuredWidth;
        Log.d(TAG, "show: " + itemWidth);

        for (GoodsDetailEntity.Ads ads : adses) {
            bindAd(ads);
        }
    }

}
