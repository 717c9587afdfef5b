package cn.fenvonix.westore.ui.home.goods.fragment;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListSource;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Province-list callback. Success with data stores it and loads goods details. Failure, or a
 * negative goods id, shows an error toast and disables add-to-cart.
 */
public class GoodsDetailPresenterImpl$1 implements ProvinceListSource.Callback {
    public final GoodsDetailPresenterImpl this$0;

    public GoodsDetailPresenterImpl$1(GoodsDetailPresenterImpl this$0) {
        InstantFixClassMap.get(3477, 26549);
        this.this$0 = this$0;
    }

    @Override
    public void onFailure() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3477, 26551);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26551, this);
            return;
        }
        ThToast.showError(GoodsDetailPresenterImpl.accessContext(this.this$0), "地区信息未获取到");
        GoodsDetailPresenterImpl.accessView(this.this$0).setCartEnabled(false);
    }

    @Override
    public void onSuccess(GetProvinceListEntity data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3477, 26550);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26550, this, data);
        } else if (data != null) {
            GoodsDetailPresenterImpl.accessSetProvinceInfo(this.this$0, data);
            long userId = GoodsDetailPresenterImpl.accessUserId(this.this$0);
            long merchantId = GoodsDetailPresenterImpl.accessMerchantId(this.this$0);
            long storeId = GoodsDetailPresenterImpl.accessStoreId(this.this$0);
            // Only a negative id is rejected here. The -1 left by the String constructor always
            // takes the error branch.
            if (GoodsDetailPresenterImpl.accessGoodsId(this.this$0) >= 0) {
                this.this$0.loadGoodsDetail(GoodsDetailPresenterImpl.accessGoodsId(this.this$0), userId, merchantId, storeId);
            } else {
                ThToast.showError(GoodsDetailPresenterImpl.accessContext(this.this$0), "商品信息未获取到");
                GoodsDetailPresenterImpl.accessView(this.this$0).setCartEnabled(false);
            }
        }
    }
}
