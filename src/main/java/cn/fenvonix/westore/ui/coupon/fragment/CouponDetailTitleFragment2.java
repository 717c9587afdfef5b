package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.CircleProgress;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 卡券数据详情
 */
public class CouponDetailTitleFragment2 extends AbstractFragment {

    public SimpleDraweeView logoView;
    public TextView nameText;
    public TextView channelText;
    public TextView storeText;
    public TextView dateText;
    public TextView priceText;
    public TextView countText;
    public TextView tagText;
    public ImageView statusIcon;

    public CircleProgress circleProgress;
    public View bottomBarView;

    static {
        // This runs once when the class is initialized, before any native method below can be
        // reached.
        fixHelper.fixfunc(new int[]{1157, 1158, 1159, 1160, 1161, 1162, 1163});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The methods below are native, so their bodies are not in Java.
     */
    private native void Il();

    private native void Im();

    private native void e(CouponEntity coupon);

    @Override
    public native int getLayoutId2();

    @Override
    public native void setData(Object data);

    @Override
    public native void initData();

    @Override
    public native void initView();
}
