package cn.fenvonix.westore.ui.mine.order.paysuccess;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.home.ad.AdPresenter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderDataPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.GoodsContract;
import cn.fenvonix.westore.ui.mine.order.adapter.OrderPaySuccessAdapter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CommonPaySuccessActivity extends BaseActivity implements LoadStateView
        , AdPresenter.AdLoadListener, GoodsContract.GoodsView {

    public OrderPaySuccessAdapter adapter;
    public OrderDataPresenter orderDataPresenter;
    public AdPresenter adPresenter;
    public LinearLayout linear_error;
    public LoadingDialog mTHProgressDialog;
    public int orderType;
    public RecyclerView rcv;
    public TextView tvTitle;

    static {
        // the bodies of the native methods below are registered by the hotfix runtime
        fixHelper.fixfunc(new int[]{3341, 3342, 3343, 3344, 3345, 3346, 3347, 3348, 3349, 3350, 3351, 3352, 3353, 3354});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CommonPaySuccessActivity() {
        super();
        InstantFixClassMap.get(4790, 35325);
    }

    /**
     * Static accessor so the click listener classes can reach orderDataPresenter. When a change is
     * registered for it, that change supplies the presenter instead of the field.
     */
    public static OrderDataPresenter getOrderDataPresenter(CommonPaySuccessActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4790, 35341);
        return change != null ? (OrderDataPresenter) change._access$dispatch(35341, activity)
                : activity.orderDataPresenter;
    }

    @Override
    public native int getContentView();

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    /**
     * The extra keys set here are the only inputs this page gets from the launcher. The price
     * travels as "totalMoney".
     */
    public static void launch(Context context, String orderId, boolean isBatch, double price, int orderType) {
        IncrementalChange change = InstantFixClassMap.get(4790, 35326);
        if (change != null) {
            change._access$dispatch(35326, context, orderId, isBatch, price, orderType);
        } else {
            Intent intent = new Intent(context, CommonPaySuccessActivity.class);
            // pass the caller's trace number on to this page
            if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                // A missing or empty trace number is not forwarded, so the new page gets no
                // "trace_number" extra at all rather than an empty one.
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
            intent.putExtra("isBatch", isBatch);
            intent.putExtra("orderId", orderId);
            intent.putExtra("totalMoney", price);
            intent.putExtra("orderType", orderType);
            // Calls with a non-Activity context never carry a trace number, because only an
            // Activity has an intent to copy it from.
            context.startActivity(intent);
        }
    }

    @Override
    public native void onGoodsEmpty();

    @Override
    public native void onLoveGoodsLoaded(LoveGoodsEntity entity);

    @Override
    public native void onDataReady(AdEntity entity);

    @Override
    public native void showMessage(String message);

    @Override
    public native void showLoading();

    @Override
    public native void hideLoading();

    @Override
    public native void hideLoading2();

    @Override
    public native void onOrderPriceUpdated(OrderDetailEntity orderDetail, double price);

    @Override
    public native void showError();

    @Override
    public native void hideError();
}
