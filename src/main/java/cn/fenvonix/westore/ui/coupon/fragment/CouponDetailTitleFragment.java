/*
 * Holds the view fields of a coupon title header: logo, name and date texts, a type icon, a price,
 * containers and a TipProgressBar. Its layout, data and view hooks are declared as native methods,
 * implemented outside Java. The class is marked deprecated.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.widgets.TipProgressBar;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Coupon Detail Title
 */
@Deprecated
public class CouponDetailTitleFragment extends AbstractFragment {

    public SimpleDraweeView logoView;
    public TextView nameText;
    public TextView subtitleText;
    public TextView storeText;
    public TextView dateText;
    public TextView noticeText;
    public TextView priceText;
    public ImageView typeIcon;
    public TextView typeText;
    public TextView amountText;
    public TextView originalPriceText;
    public ViewGroup containerLayout;

    public ViewGroup bottomLayout;
    public TextView tipText;
    public ImageView badgeIcon;
    public TipProgressBar progressBar;

    static {
        fixHelper.fixfunc(new int[]{303, 304, 305, 306, 307, 308});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void d(int width, int height, View view);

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
