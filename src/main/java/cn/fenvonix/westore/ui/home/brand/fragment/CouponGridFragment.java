/*
 * Shows a brand's coupons in a grid and lets a signed-in member claim them. setData stores the
 * list, and showCoupons hands it to the adapter, hiding the view when the list is empty. initView
 * must run before initData, because initData attaches the adapter to the grid that initView looks
 * up, and setLoading uses the dialog initView creates. A click on a claimable coupon records its
 * position in selectedIndex and sends a claim request with this fragment as the callback. When the
 * reply arrives, onSuccess marks that coupon as taken, and onFailure shows an error.
 */
package cn.fenvonix.westore.ui.home.brand.fragment;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.OnlineReceiveCouponRequest;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.home.brand.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CouponGridFragment extends AbstractFragment implements AdapterView.OnItemClickListener, ResultCallback {
    public static final String TAG = "CouponGridFragment";
    /**
     * Built once by the static initializer; every onItemClick call uses it to create the join
     * point it passes to the analytics aspect.
     */
    public static JoinPoint.StaticPart onItemClickJoinPoint;
    public CouponAdapter adapter;
    /**
     * Starts empty so the size check in onItemClick works before any data arrives; setData
     * replaces the whole list, and onSuccess changes one element in place.
     */
    public List<CouponEntity> coupons = new ArrayList();
    public OnlineReceiveCouponRequest couponLoader;
    public ReceiveCouponRequest couponPresenter;
    public GridView gridView;
    public LoadingDialog mTHProgressDialog;
    /**
     * Position of the last clicked coupon; onSuccess reads it when the claim reply arrives to find
     * the coupon to mark as taken.
     */
    public int selectedIndex = 0;

    /** The grid shows the brand's coupons; with none, the whole block is hidden. */
    private void showCoupons(List<CouponEntity> list) {
        // The adapter exists only after initData; a list set earlier is kept in coupons, and
        // initData shows it then.
        if (adapter == null) {
            return;
        }
        adapter.setData(list);
        View root = getView();
        if (root != null) {
            root.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public static void initStatics() {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // If a replacement body is registered for this method, the call goes to it and the join
        // point is not built here.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3068, 23599);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23599, new Object[0]);
            return;
        }
        Factory factory = new Factory("CouponGridFragment.java", CouponGridFragment.class);
        // Describes onItemClick (modifier "1", its four parameter types and names, void return) so
        // the aspect gets a static description of the clicked method.
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.home.brand.fragment.CouponGridFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 122);
    }

    private void openCoupon(CouponEntity couponEntity) {
        CouponDetailActivity.launchStoreCoupon(mActivity, couponEntity.getSource(), couponEntity.getCp_id(),
                couponEntity.getCp_type(), couponEntity.getCp_code(), "", "");
    }

    /**
     * The message is used only when showing; the dialog must already have been created by
     * initView.
     */
    private void setLoading(boolean show, String message) {
        if (show) {
            mTHProgressDialog.setMessage(message);
            mTHProgressDialog.show();
        } else {
            mTHProgressDialog.dismiss();
        }
    }

    /** The signed-in member the coupons are taken for. */
    private void init() {
        mSharedPreferencesUtil = new UserPreference(mActivity);
        // The defaults 0 and null stand for "not signed in"; handleCouponAction checks them.
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
    }

    @Override
    public void initData() {
        adapter = new CouponAdapter(mActivity);
        // gridView is assigned in initView, so calling this first would fail on a null grid.
        gridView.setAdapter(adapter);
        showCoupons(coupons);
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gv_brand_coupon);
        gridView.setOnItemClickListener(this);
        mTHProgressDialog = LoadingDialog.create(mActivity);
    }

    public CouponGridFragment() {
        InstantFixClassMap.get(3068, 23581);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_brand_coupon;
    }

    /**
     * Takes the coupon: an online coupon by its merchant and template (id), any other by its
     * id and source.
     */
    private void requestCoupons(String id, String source, String merchantId) {
        // Matched case-insensitively, so "ONLINE" also takes this branch; only the online request
        // uses merchantId, and only the other request carries source.
        if ("online".equalsIgnoreCase(source)) {
            couponLoader = new OnlineReceiveCouponRequest(this);
            couponLoader.putReceiveParams(merchantId, String.valueOf(mUserId), id, mAccessToken);
            couponLoader.buildRequest();
        } else {
            couponPresenter = new ReceiveCouponRequest(this, id, String.valueOf(mUserId), mAccessToken, source);
            couponPresenter.buildRequest();
        }
        // Shown after the request is built; onSuccess or onFailure dismisses it.
        setLoading(true, getString(R.string.loading));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(Object data) {
        // Null becomes a fresh empty list, so later size checks never meet null; data that is not
        // a list fails at this cast.
        coupons = data == null ? new ArrayList<CouponEntity>() : (List<CouponEntity>) data;
        showCoupons(coupons);
    }

    /** A member who has not signed in signs in first. */
    public void handleCouponAction(String id, String source, String merchantId) {
        // Reads the stored id and token again on every claim, so a sign-in made since the last
        // click is picked up.
        init();
        if (mUserId <= 0 || TextUtils.isEmpty(mAccessToken)) {
            startActivity(new Intent(mActivity, UserLoginActivity.class));
            return;
        }
        requestCoupons(id, source, merchantId);
    }

    /** A coupon that can still be taken is taken; any other opens its detail. */
    public void onCouponItemClick(View view, CouponEntity couponEntity, int position, String source) {
        selectedIndex = position;
        // Any other status, including the "getover" that onSuccess sets, opens the coupon's detail
        // instead.
        if ("canget".equalsIgnoreCase(couponEntity.getGetstatus())) {
            // Online coupons are claimed by template id, others by cp_id: an online coupon with
            // template "T1" sends "T1", and another coupon with cp_id 42 sends "42".
            String id = "online".equalsIgnoreCase(source) ? couponEntity.getTemplateId() : String.valueOf(couponEntity.getCp_id());
            handleCouponAction(id, source, couponEntity.getMerchantId());
        } else {
            openCoupon(couponEntity);
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        setLoading(false, null);
        ThToast.showErrorMessage(mActivity, R.string.request_fail);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Built before handling, so the aspect in the finally block receives it even if handling
        // throws.
        JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            // Ignores positions past the list; with 3 coupons, position 3 does nothing.
            if (position < coupons.size()) {
                onCouponItemClick(view, coupons.get(position), position, coupons.get(position).getSource());
            }
        } finally {
            // Runs after every click: when the guard skips the item, when it is handled, and when
            // handling throws.
            AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
        }
    }

    /** A coupon taken shows as taken; a refusal shows the server's message. */
    @Override
    public void onSuccess(SecureModel secureModel, Object response) {
        setLoading(false, null);
        // Assumes both request types deliver a ReceiveCouponEntity.
        ReceiveCouponEntity result = (ReceiveCouponEntity) response;
        if (result.getCode() == 200) {
            if (selectedIndex < coupons.size()) {
                // Once marked, a later click on this coupon opens its detail instead of claiming
                // again.
                coupons.get(selectedIndex).setGetstatus("getover");
                adapter.notifyDataSetChanged();
            }
            // Uses the server's message when there is one, otherwise a local success text.
            ThToast.showSuccess(mActivity, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.coupon_detail_get_success) : result.getMessage());
        } else {
            ThToast.showError(mActivity, result.getMessage());
        }
    }

    static {
        fixHelper.fixfunc(new int[]{1872, 1873, 1874, 1875, 1876, 1877, 1878, 1879, 1880, 1881, 1882, 1883, 1884, 1885, 1886, 1887});
        // Creates the join point before any click can use it.
        initStatics();
        // Never true; only keeps a reference to a class that is not shipped.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
