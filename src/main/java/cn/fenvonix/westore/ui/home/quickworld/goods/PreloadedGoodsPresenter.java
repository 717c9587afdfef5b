/*
 * Presenter that shows a goods detail object it was given on its first start instead of loading
 * it, and loads normally on every later start.
 */
package cn.fenvonix.westore.ui.home.quickworld.goods;

import android.support.annotation.NonNull;

import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsDetailPresenterImpl;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragmentContract;

public class PreloadedGoodsPresenter extends GoodsDetailPresenterImpl {
    /**
     * Non-null only until the first start() has bound it, after which it is cleared.
     */
    public GoodsDetailEntity.GoodsDetail mGoods;

    public PreloadedGoodsPresenter(GoodsFragmentContract.GoodsDetailView view, @NonNull GoodsDetailEntity.GoodsDetail goods) {
        // The id is read here, so a null goods throws before the field is set.
        super(view, goods.getGoods_id(), false);
        mGoods = goods;
    }

    @Override
    public void start() {
        // The first start shows the goods handed over instead of loading them
        if (mGoods != null) {
            onStart(null);
            bindGoodsDetail(mGoods);
            // Clearing it sends any later start, such as a refresh, down the super.start() path.
            mGoods = null;
        } else {
            super.start();
        }
    }
}
