/*
 * Opens a coupon list screen for links typed "coupon_group", in any case, titled by
 * linkData.title. The list is filtered by the mall, list type, coupon type and channel taken from
 * the link. Other links go to super.handleLink(). parseParams copies mall_id, listType, cp_type
 * and channel into linkData, one array per call, and passes every array on.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.coupon.CommonCouponListActivity;

import com.ali.fixHelper;

/**
 * 卡券分组
 *
 */
public class CouponGroupHandler extends LinkAction {

    public final String couponGroupType = "coupon_group";

    public final String mallIdKey = "mall_id";
    public final String listTypeKey = "listType";
    public final String cpTypeKey = "cp_type";
    public final String channelKey = "channel";
    public final String titleKey = "title";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{1012, 1013, 1014, 1015});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CouponGroupHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    private void openCouponGroup(String couponListTitle, String mallId, String listType, String cpType, String channel) {
        prepareLaunch();
        // The argument order differs from openCouponGroup's: the title moves from first to last,
        // after channel. Two swapped String arguments here would still compile.
        Intent intent = CommonCouponListActivity.createIntent(mContext, mallId, listType, cpType, channel, couponListTitle);
        wrapIntent(intent);
        mContext.startActivity(intent);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(couponGroupType) == 0) {
            // Fields the link never set are passed as whatever linkData holds, so a link without,
            // say, channel still opens the list.
            openCouponGroup(linkData.title, linkData.mall_id, linkData.listType, linkData.cp_type, linkData.channel);
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return couponGroupType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        // Key matching is exact and case-sensitive: listType must keep its capital T, unlike the
        // snake_case keys around it.
        if (kv.length > 1) {
            if (mallIdKey.equals(kv[0])) {
                linkData.mall_id = kv[1];
            } else if (listTypeKey.equals(kv[0])) {
                linkData.listType = kv[1];
            } else if (cpTypeKey.equals(kv[0])) {
                linkData.cp_type = kv[1];
            } else if (channelKey.equals(kv[0])) {
                linkData.channel = kv[1];
            }
        }
        return super.parseParams(kv);
    }

}
