/*
 * Shows the header of a member's own coupon from a CouponEntity: title, amount, code, channel,
 * mall limit and valid dates. initView must run before any binding, since showCoupon writes to the
 * views it finds. setData binds new data at once, while initData binds data that was set earlier.
 * onResume wraps the base call in an AspectJ join point so the analytics aspect is told of each
 * resume. That join point is built once, when the class is initialised.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的优惠券详情界面细节
 */
public class CouponDetailMyTitleFragment extends AbstractFragment {
    /**
     * Describes onResume as a static part. It is built once in the static initializer and reused
     * for every resume, and stays null if initialize was forwarded to an IncrementalChange.
     */
    public static JoinPoint.StaticPart onResumeJoinPoint = null;

    public TextView titleText;
    public TextView countText;
    public TextView priceText;
    public TextView descText;
    public TextView channelText;
    public TextView scopeText;
    public TextView timeText;

    static {
        fixHelper.fixfunc(new int[]{136, 137, 138, 139, 140, 141});
        // Builds onResumeJoinPoint before any instance exists, so onResume never has to create it.
        staticInit();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void staticInit() {
        initialize();
    }

    // builds the join point used to trace onResume
    private static void initialize() {
        final IncrementalChange change = InstantFixClassMap.get(2815, 21652);
        if (change != null) {
            change._access$dispatch(21652);
        } else {
            Factory factory = new Factory("CouponDetailMyTitleFragment.java", CouponDetailMyTitleFragment.class);
            // Describes this class's onResume as a method-execution join point, which
            // Factory.makeJP later pairs with each instance.
            onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.coupon.fragment.CouponDetailMyTitleFragment", "", "", "", "void"), 58);
        }
    }

    /**
     * The member's coupon: its name, value, code use and how long it is good for.
     */
    private void showCoupon(CouponEntity coupon) {
        // Each text is taken straight from the coupon, and a null coupon would throw, so both
        // callers check for null first.
        titleText.setText(coupon.getCp_title());
        priceText.setText(coupon.getAmount());
        descText.setText(coupon.getAmount_detail());
        countText.setText(coupon.getCp_code());
        channelText.setText(coupon.getChannel_name());
        scopeText.setText(coupon.getCp_malls_limit());
        // The date line is written only when an end time exists. Each time is cut at its first
        // space, so "X Y" becomes "X", and a missing start becomes empty.
        if (!TextUtils.isEmpty(coupon.getCp_use_end_time())) {
            String start = TextUtils.isEmpty(coupon.getCp_use_start_time()) ? "" : coupon.getCp_use_start_time(), end = coupon.getCp_use_end_time();
            // Only the start goes into the string resource; the end is appended after the
            // formatted text.
            timeText.setText(getString(R.string.coupon_time_limit_tip, start.indexOf(' ') > 0 ? start.substring(0, start.indexOf(' ')) : start)
                    + (end.indexOf(' ') > 0 ? end.substring(0, end.indexOf(' ')) : end));
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_mytitle2;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data != null) {
            showCoupon((CouponEntity) data);
        }
    }

    @Override
    public void initData() {
        // Binds data that was set before the views were ready; without it, such data would never
        // be shown.
        if (getData() != null) {
            showCoupon((CouponEntity) getData());
        }
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_coupon_name);
        countText = (TextView) findViewById(R.id.tv_coupon_count);
        priceText = (TextView) findViewById(R.id.tv_coupon_price);
        descText = (TextView) findViewById(R.id.tv_coupon_desc);
        channelText = (TextView) findViewById(R.id.tv_coupon_channel);
        scopeText = (TextView) findViewById(R.id.tv_coupon_scope);
        timeText = (TextView) findViewById(R.id.tv_coupon_date);
    }

    @Override
    public void onResume() {
        // The join point is made before the base call and reported in finally, so the aspect sees
        // every resume even if super.onResume throws.
        JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(point);
        }
    }
}
