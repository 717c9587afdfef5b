package cn.fenvonix.westore.ui.home.brand.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.OnlineReceiveCouponRequest;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.brand.adapter.CouponAdapter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Coupon grid that is its own item click listener and its own request callback. Success and
 * failure for both THBaseRequest and SecureModel requests therefore arrive here.
 */
public class CouponGridFragment extends AbstractFragment implements AdapterView.OnItemClickListener, ResultCallback {
    public static final String TAG = "CouponGridFragment";
    public static JoinPoint.StaticPart onItemClickJoinPoint;
    public CouponAdapter adapter;
    public List<CouponEntity> coupons = new ArrayList();
    public OnlineReceiveCouponRequest couponLoader;
    public ReceiveCouponRequest couponPresenter;
    public GridView gridView;
    public LoadingDialog mTHProgressDialog;
    /**
     * Starts at the first coupon.
     */
    public int selectedIndex = 0;

    private native void showCoupons(List<CouponEntity> list);

    public static void initStatics() {
        initJoinPoints();
    }

    /**
     * Builds the static join point for onItemClick. The name, declaring type, parameter types and
     * parameter names must match onItemClick exactly, or the join point describes a method that
     * does not exist.
     */
    private static void initJoinPoints() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3068, 23599);
        if (incrementalChange != null) {
            // A registered replacement takes over entirely, and onItemClickJoinPoint is then left
            // as that replacement sets it.
            incrementalChange._access$dispatch(23599, new Object[0]);
            return;
        }
        Factory factory = new Factory("CouponGridFragment.java", CouponGridFragment.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.home.brand.fragment.CouponGridFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 122);
    }

    private native void openCoupon(CouponEntity couponEntity);

    private native void setLoading(boolean z, String str);

    private native void init();

    @Override
    public native void initData();

    @Override
    public native void initView();

    public CouponGridFragment() {
        InstantFixClassMap.get(3068, 23581);
    }

    @Override
    public native int getLayoutId2();

    private native void requestCoupons(String str, String str2, String str3);

    @Override
    public native void setData(Object obj);

    public native void handleCouponAction(String str, String str2, String str3);

    public native void onCouponItemClick(View view, CouponEntity couponEntity, int i, String str);

    @Override
    public native void onFailure(SecureModel secureModel, VolleyError volleyError);

    @Override
    public native void onItemClick(AdapterView<?> adapterView, View view, int i, long j);

    @Override
    public native void onSuccess(SecureModel secureModel, Object obj);

    static {
        fixHelper.fixfunc(new int[]{1872, 1873, 1874, 1875, 1876, 1877, 1878, 1879, 1880, 1881, 1882, 1883, 1884, 1885, 1886, 1887});
        // Runs in the static initializer, so onItemClickJoinPoint is set before any instance can
        // receive a click.
        initStatics();
        // Never true; only keeps a reference to a class that is not shipped.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
