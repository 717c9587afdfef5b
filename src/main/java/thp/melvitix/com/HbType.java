/*
 * Holds five fixed Chinese labels as public TYPE_ string constants; constructing HbType does
 * nothing beyond the InstantFixClassMap lookup.
 */
package thp.melvitix.com;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class HbType {
    public final static String TYPE_BIND_CARD = "绑定购物卡";
    public final static String TYPE_TRANSACTION_DETAILS = "交易明细";
    public final static String TYPE_BAND_CARD = "银行卡";
    public final static String TYPE_HELP_CENTER = "帮助中心";
    public final static String TYPE_MY_CARD = "我的购物卡";

    public HbType() {
        InstantFixClassMap.get(5809, 41777);
    }
}
