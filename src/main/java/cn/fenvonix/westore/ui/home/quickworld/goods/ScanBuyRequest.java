/*
 * Reuses the goods-detail request for a scan-to-buy lookup: it adds a QR code and a store code as
 * parameters and replaces the request path.
 */
package cn.fenvonix.westore.ui.home.quickworld.goods;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.ui.home.goods.data.request.GoodsDetailRequest;

public class ScanBuyRequest extends GoodsDetailRequest {
    public ScanBuyRequest(String qrCode, String storeCode, RequestCallback callback) {
        super(-1, -1, false, new BaseCallback(callback));
        addParam("qrCode", qrCode);
        // The store code is sent under mall_id, the same key the cart request uses.
        addParam("mall_id", storeCode);
    }

    @Override
    public String getPath() {
        return "/goods/ht_scan_buy";
    }
}
