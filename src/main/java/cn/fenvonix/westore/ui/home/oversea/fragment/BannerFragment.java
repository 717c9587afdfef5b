/*
 * Shows a banner carousel whose height follows the screen width at a fixed 1080 by 428 ratio.
 * initView finds the AdvertView, registers this fragment for its click and page-change callbacks
 * and sizes it. setData then fills it from an OverSeaEntity's banners, hiding it when there are
 * none, and a tap opens the banner at the tapped position.
 */
package cn.fenvonix.westore.ui.home.oversea.fragment;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.models.entity.theme.OverSeaEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.AdvertView;

import java.util.List;

public class BannerFragment extends AbstractFragment implements AdvertView.OnAdvertChangeListener, AdvertView.OnAdvertItemClickListener {

    public AdvertView advertView;

    // 按设计宽高比例，以屏幕宽度为准计算视图所需的高度
    private void sizeToScreenWidth(int designWidth, int designHeight, View v){
        // 计算广告条的高度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The scale is screen width over design width; on a 1440-pixel-wide screen, 1440 / 1080 ×
        // 428 ≈ 570.7, truncated to 570 pixels high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (((1.0F * width) / designWidth) * designHeight));
        v.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_oversea_banner;
    }

    @Override
    public void initView() {
        // setData reads advertView with no null check, so this must run before any data arrives.
        advertView = (AdvertView) getView().findViewById(R.id.av_banner);
        advertView.setOnAdvertItemClickListener(this);
        advertView.setOnAdvertChangeListener(this);
        advertView.setScroll(true);

        // 按1080x428的比例自动调整轮播图的高度
        sizeToScreenWidth(1080, 428, advertView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(View v, int pos) {
        List<BannerEntity> tooltips = (List<BannerEntity>) advertView.getAdvertList();
        // The size check keeps a stale or out-of-range position from indexing past the list.
        if(tooltips != null && tooltips.size() > pos) {
            BannerNavigator.startBannerWithSource(getActivity(), tooltips.get(pos), false);
        }
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        OverSeaEntity overSeaEntity = (OverSeaEntity) data;
        if (overSeaEntity != null) {
            advertView.setVisibility(View.VISIBLE);
            advertView.setAdvertList(overSeaEntity.getBanners());
            // Hidden again when the banners are null or empty, so an empty carousel takes no
            // space.
            if (advertView.getAdvertList() == null || advertView.getAdvertList() != null && advertView.getAdvertList().size() <= 0) {
                advertView.setVisibility(View.GONE);
            }
        } else {
            advertView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChanged(int pos) {

    }
}
