package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.TextView;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的优惠券详情界面细节
 */
public class CouponDetailMyTitleFragment extends AbstractFragment {
    /**
     * This stays null until the static initializer has run initialize().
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
        // fixfunc runs before staticInit, so the join point is built only after it.
        fixHelper.fixfunc(new int[]{136, 137, 138, 139, 140, 141});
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
        final IncrementalChange localIncrementalChange = InstantFixClassMap.get(2815, 21652);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21652);
        } else {
            // The signature describes a public ("1" is the hex modifier value), no-arg, void
            // onResume of this class.
            Factory factory = new Factory("CouponDetailMyTitleFragment.java", CouponDetailMyTitleFragment.class);
            onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.coupon.fragment.CouponDetailMyTitleFragment", "", "", "", "void"), 58);
        }
    }

    /**
     * These methods are native, so their bodies are not in Java. Class initialization runs the
     * static block before any instance method can be called.
     */
    private native void e(CouponEntity coupon);

    @Override
    public native int getLayoutId2();

    @Override
    public native void setData(Object data);

    @Override
    public native void initData();

    @Override
    public native void initView();

    @Override
    public native void onResume();
}
