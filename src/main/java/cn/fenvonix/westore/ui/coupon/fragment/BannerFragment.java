/*
 * Shows a coupon store's banner carousel in an AdvertView and opens the banner a user taps.
 * initView finds the view, registers this fragment as its click and page-change listener, and
 * hides it. setData then fills it from a StoreCouponsEntity and leaves it visible only when the
 * banner list is non-empty. onItemClick reads that same list back from the view, so it relies on
 * setData having run after initView. Each method first looks up an IncrementalChange under its own
 * id and, if one is registered, hands the call to it instead of running its own body.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.AdvertView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Banner Fragment
 */
public class BannerFragment extends AbstractFragment implements AdvertView.OnAdvertChangeListener,
        AdvertView.OnAdvertItemClickListener {

    /**
     * Stays null until initView runs, and both setData and onItemClick dereference it, so neither
     * may be called before initView.
     */
    public AdvertView advertView;

    @Override
    public int getLayoutId2() {
        final IncrementalChange change = InstantFixClassMap.get(2812, 21622);
        if (change != null) {
            return ((Number) change._access$dispatch(21622, this)).intValue();
        }
        return R.layout.fragment_oversea_banner;
    }

    @Override
    public void initView() {
        final IncrementalChange change = InstantFixClassMap.get(2812, 21623);
        if (change != null) {
            change._access$dispatch(21623, this);
            return;
        }
        // getView() must already return the inflated layout here, so this runs only after the
        // fragment's view exists.
        advertView = (AdvertView) getView().findViewById(R.id.av_banner);
        advertView.setOnAdvertItemClickListener(this);
        advertView.setOnAdvertChangeListener(this);
        advertView.setScroll(true);
        advertView.setAutoFit(true);
        advertView.setPullEnable(true);
        // Starts hidden so that an empty carousel takes no space until setData finds banners.
        advertView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Apart from the IncrementalChange dispatch there is nothing to load; the data arrives
        // later through setData.
        final IncrementalChange change = InstantFixClassMap.get(2812, 21624);
        if (change != null) {
            change._access$dispatch(21624, this);
        }
    }


    /**
     * set banner/advert size: screen width, height scaled to the source ratio
     */
    private void setAdvertSize(int sourceWidth, int sourceHeight, View view) {
        final IncrementalChange change = InstantFixClassMap.get(2812, 21626);
        if (change != null) {
            change._access$dispatch(21626, this, new Integer(sourceWidth), new Integer(sourceHeight), view);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The width is fixed to the screen and the height is scaled by the same factor. For
        // example, a 750x300 source on a 1080-pixel-wide screen gives a ratio of 1.44 and a height
        // of 432.
        float ratio = (float) width / sourceWidth;
        int height = (int) (ratio * sourceHeight);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    public void onPageChanged(int position) {
        // Page changes need no reaction beyond the IncrementalChange dispatch.
        final IncrementalChange change = InstantFixClassMap.get(2812, 21627);
        if (change != null) {
            change._access$dispatch(21627, this, new Integer(position));
        }
    }

    @Override
    public void onItemClick(View item, int position) {
        final IncrementalChange change = InstantFixClassMap.get(2812, 21628);
        if (change != null) {
            change._access$dispatch(21628, this, item, new Integer(position));
            return;
        }
        // This is the list setData passed to the view; the unchecked cast assumes its items are
        // BannerEntity objects.
        List<BannerEntity> banners = (List<BannerEntity>) advertView.getAdvertList();
        // Ignores a tap that arrives before any list is set, or one whose position lies past the
        // end, such as position 3 with three banners.
        if (banners == null || banners.size() <= position) {
            return;
        }
        BannerNavigator.startBannerWithSource(getActivity(), banners.get(position), true);
    }

    @Override
    public void setData(Object data) {
        final IncrementalChange change = InstantFixClassMap.get(2812, 21625);
        if (change != null) {
            change._access$dispatch(21625, this, data);
            return;
        }
        // Lets the base class handle the data before the carousel is bound to it.
        super.setData(data);
        StoreCouponsEntity model = (StoreCouponsEntity) data;
        if (model != null) {
            // The view is shown first and then hidden again if the list it holds comes back null
            // or empty, so only a non-empty list leaves the carousel on screen.
            advertView.setVisibility(View.VISIBLE);
            advertView.setAdvertList(model.getBanners());
            if (advertView.getAdvertList() == null || advertView.getAdvertList() != null && advertView.getAdvertList().size() <= 0) {
                advertView.setVisibility(View.GONE);
            }
        } else {
            // Null data hides the carousel rather than keeping the banners from an earlier call.
            advertView.setVisibility(View.GONE);
        }
    }
}
