package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Link handler for a points goods page, keyed by goods_id.
 */
public class IntegralGoods extends LinkAction {
    public final String goodsIdKey = "goods_id";
    public final String integralGoodValue = "integral_good";

    public IntegralGoods(Activity context, LinkAction successor) {
        super(successor);
        mContext = context;
    }

    @Override
    public boolean parseParams(String[] pairs) {
        long goodIdValue = 0;
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }

            // "goods_id=" splits into one part and is skipped, so the goods id then stays 0.
            String[] keyValues = pair.split("=");
            if (keyValues.length != 2) {
                continue;
            }

            if (goodsIdKey.equals(keyValues[0])) {
                try {
                    // Any parse failure, including a value outside the long range, makes the
                    // method return false.
                    goodIdValue = Long.parseLong(keyValues[1]);
                } catch (Exception ex) {
                    return false;
                }
            }
        }

        handleIntegralGood(goodIdValue);

        return super.parseParams(pairs);
    }

    private void handleIntegralGood(long skuId) {
    }

    @Override
    public boolean handleLink() {
        final String pageStr = "path=";
        // A link with a path under integral_good is handled here without a goods id, so 0 is
        // passed.
        String page = getLinkData(integralGoodValue, pageStr);
        if (!TextUtils.isEmpty(page)) {
            handleIntegralGood(0);
            return true;
        }

        return super.handleLink();
    }

    @Override
    public String getType() {
        return "IntegralGoods";
    }
}
