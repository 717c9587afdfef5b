/*
 * Shows a coupon's merchant name, phone, address and image banner on a coupon detail screen.
 * initView finds the views, configures the AdvertView and hides the info block; setData then casts
 * the data to CouponEntity and fills the views, so initView must have run first. The block is
 * shown when any of the corp name, phone, address or banner list is present, and each banner image
 * string is wrapped as a BannerEntity cover for the AdvertView. Tapping the phone text dials the
 * number held in storeTel.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.AdvertView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:卡券详情门店信息
 */
public class StoreInfoNearFragment extends AbstractFragment {
    public TextView storeNameView;
    public TextView storeTelView;
    public TextView storeAddrView;
    public ViewGroup storeInfoLayout;
    public AdvertView bannerView;
    /**
     * Set by fillData and read by the phone click handler; it stays null until a coupon with corp
     * data arrives.
     */
    public String storeTel;

    @Override
    public void setData(Object data) {
        super.setData(data);
        fillData((CouponEntity) data);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_near_store;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        storeNameView = (TextView) getView().findViewById(R.id.tv_store_name);
        storeTelView = (TextView) getView().findViewById(R.id.tv_store_tel);
        storeAddrView = (TextView) getView().findViewById(R.id.tv_store_addr);
        storeInfoLayout = (ViewGroup) getView().findViewById(R.id.ll_store_info);
        bannerView = (AdvertView) getView().findViewById(R.id.av_banner);
        bannerView.setAutoFit(true);
        bannerView.setPullEnable(true);
        storeInfoLayout.setVisibility(View.GONE);
        // The dial handler sits on the phone text itself, not on a separate row.
        storeTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(storeTel)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + storeTel));
                    startActivity(intent);
                }
            }
        });
    }


    private void fillData(CouponEntity entity) {
        if (entity == null) {
            return;
        }
        // Any one non-empty field is enough; e.g. a coupon with only banners still shows the block
        // with empty name, phone and address texts.
        if (!TextUtils.isEmpty(entity.getCorp_name()) || !TextUtils.isEmpty(entity.getCorp_tel()) ||
                (entity.getCp_banner() != null && entity.getCp_banner().size() != 0) ||
                !TextUtils.isEmpty(entity.getCorp_address())) {
            storeInfoLayout.setVisibility(View.VISIBLE);
            storeNameView.setText(entity.getCorp_name());
            storeTelView.setText(entity.getCorp_tel());
            storeTel = entity.getCorp_tel();
            storeAddrView.setText(entity.getCorp_address());

            if (entity.getCp_banner() != null && entity.getCp_banner().size() > 0) {
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    // The banner is reset before each new list is loaded, and also before it is
                    // hidden in the else branch.
                    bannerView.reset();
                    List<BannerEntity> adList = new ArrayList<>();
                    // Each banner string becomes one BannerEntity with that string as its cover,
                    // in the same order.
                    for (int j = 0; j < entity.getCp_banner().size(); j++) {
                        BannerEntity bannerEntity = new BannerEntity();
                        bannerEntity.setCover(entity.getCp_banner().get(j));
                        adList.add(bannerEntity);
                    }
                    bannerView.setAdvertList(adList);
                }
            } else {
                if (bannerView != null) {
                    bannerView.reset();
                    bannerView.setVisibility(View.GONE);
                }
            }

        } else {
            // Only the info block is hidden here; the banner's own visibility is left unchanged.
            storeInfoLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the view's width to the screen width and scales its height by denominator/numerator;
     * e.g. a 1080 px width with 16 and 9 gives 1080/16*9 = 607.5, truncated to 607.
     */
    private void adjustViewAspectRatio(int numerator, int denominator, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int currentWidth = dm.widthPixels;
        int currentHeight = (int) (1.0f * currentWidth / numerator * denominator);

        // The params are LinearLayout ones, so the view is expected to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentWidth, currentHeight);
        view.setLayoutParams(params);
    }
}
