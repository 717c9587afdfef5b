/*
 * Opens the credit goods page for integral_good links. parseParams takes the goods_id pair and
 * stores it in linkData.id. handleLink later reads that id back and launches GoodsDetailsActivity
 * in credit goods mode, after prepareLaunch and wrapIntent.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

public class IntegralGoods extends LinkAction {
    public final String goodsIdKey = "goods_id";
    public final String integralGoodValue = "integral_good";

    public IntegralGoods(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        // Only goods_id is checked here. Its value must parse as a long and is stored back in
        // canonical form, so "007" becomes "7". Any failure, including a pair with no value,
        // returns false without reaching the base class's parsing.
        if (goodsIdKey.equals(pairs[0])) {
            try {
                linkData.id = String.valueOf(Long.parseLong(pairs[1]));
            } catch (Exception ex) {
                return false;
            }
        }

        return super.parseParams(pairs);
    }

    /** The credit goods' page, as the credit home's goods cells open it. */
    private void handleIntegralGood(long goodsId) {
        prepareLaunch();
        Intent intent = GoodsDetailsActivity.buildIntent(mContext, goodsId, GoodsDetailsActivity.TYPE_GOODS_CREDIT, false);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        final String pageStr = "path=";
        // A link with a path under integral_good is handled here with its goods id (0 without one);
        // a malformed id opens nothing.
        String page = getLinkData(integralGoodValue, pageStr);
        if (!TextUtils.isEmpty(page)) {
            try {
                handleIntegralGood(linkData.id == null ? 0 : Long.parseLong(linkData.id));
            } catch (NumberFormatException e) {
            }
            // Returns true even when the id failed to parse, so a malformed id still keeps the
            // link from reaching the base class.
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralGoods";
    }
}
