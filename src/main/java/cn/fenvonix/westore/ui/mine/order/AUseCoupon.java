/*
 * Screen for choosing coupons from a list handed in by the caller, then returning the choice.
 * start launches it for a result with the coupon list under "data". doInitView finds the
 * RecyclerView, and doInitData fills it through a CouponAdapter, shows or hides the empty-state
 * text and starts a SubmitPresenterBase that reports loading through this activity. Every exit
 * runs through finish, which returns the selected coupons under "data" and the full list under
 * "all" with RESULT_OK when the adapter holds any. The close button finishes the screen and
 * reports the click to an analytics aspect.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase;
import cn.fenvonix.westore.ui.mine.order.adapter.CouponAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AUseCoupon extends UserAuthenticationActivity implements SubmitPresenterBase.SubmitPresenterView {
    /**
     * Created in doInitData and read by finish, which needs it to exist.
     */
    public CouponAdapter adapter;
    /**
     * Created once, on the first doInitData, and shown or dismissed when the presenter asks.
     */
    public LoadingDialog mDialog;
    public SubmitPresenterBase presenter;
    public RecyclerView rcv;

    public AUseCoupon() {
        InstantFixClassMap.get(4501, 33419);
    }

    /**
     * request is the code the caller gets back in onActivityResult to match this screen's result.
     * The list travels as a Serializable extra, so its elements must be serializable too.
     */
    public static void start(Activity context, ArrayList<SplitOrderEntity.OnLineCouponsEntity> data, int request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33420);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33420, context, data, new Integer(request));
            return;
        }
        Intent mIntent = new Intent(context, AUseCoupon.class);
        mIntent.putExtra("data", data);
        context.startActivityForResult(mIntent, request);
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33421);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(33421, this)).intValue();
        }
        return R.layout.a_user_coupon;
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33422);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33422, this);
            return;
        }
        super.doInitView();
        // rcv is assigned here and used by doInitData, so view setup has to come before data
        // setup.
        this.rcv = (RecyclerView) findViewById(R.id.rcv);
    }

    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33423);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33423, this);
            return;
        }
        super.doSetListener();
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            // Describes onClick once per class; each click wraps it into a JoinPoint for the
            // analytics aspect.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4500, 33415);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4500, 33418);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33418, new Object[0]);
                    return;
                }
                Factory factory = new Factory("AUseCoupon.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.AUseCoupon$1", "android.view.View", "v", "", "void"), 56);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4500, 33416);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(33416, this, v);
                        return;
                    }
                    JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                    // The finally block reports the click to the analytics aspect even if
                    // finishing throws.
                    try {
                        AUseCoupon.this.finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                    }
                } catch (Throwable throwable) {
                    // The outer catch also covers the aspect call, so a failure there reaches the
                    // caller as the original throwable.
                    throw rethrow(throwable);
                }
            }

            // Rethrows any throwable without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33424);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33424, this);
            return;
        }
        // With no coupons, no result is set and the caller sees the default RESULT_CANCELED.
        // Example: three coupons with one selected returns that one under "data" and all three
        // under "all".
        if (this.adapter.copyCoupons().size() != 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", this.adapter.getSelectedCoupons());
            mIntent.putExtra("all", this.adapter.copyCoupons());
            setResult(RESULT_OK, mIntent);
        }
        super.finish();
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33425);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33425, this);
            return;
        }
        super.doInitData();
        // Guarded so that a repeat of doInitData keeps the existing dialog instead of creating
        // another.
        if (this.mDialog == null) {
            this.mDialog = LoadingDialog.create(this.mContext);
        }
        // The dialog is created before the presenter starts, so a showLoading call made during
        // start already finds it.
        this.presenter = new SubmitPresenterBase(this, this.mContext);
        this.presenter.start();
        LinearLayoutManager llm = new LinearLayoutManager(this.mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.rcv.setLayoutManager(llm);
        this.adapter = new CouponAdapter(this.mContext);
        this.rcv.setAdapter(this.adapter);
        // The list comes back as a raw ArrayList and is null when the extra was never set; the
        // empty-state check below covers both null and empty.
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> data = (ArrayList) getIntent().getSerializableExtra("data");
        this.adapter.setCoupons(data);
        if (data == null || data.size() == 0) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        }
    }

    @Override // cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase.SubmitPresenterView
    public void showLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33426);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33426, this);
        } else {
            // Relies on mDialog from doInitData; calls arrive through the SubmitPresenterView
            // interface.
            this.mDialog.show();
        }
    }

    @Override // cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase.SubmitPresenterView
    public void hideLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33427, this);
        } else {
            this.mDialog.dismiss();
        }
    }

    @Override // cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase.SubmitPresenterView
    public void showError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33428);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33428, this);
        }
    }

    @Override // cn.fenvonix.westore.ui.mine.distribution.presenter.SubmitPresenterBase.SubmitPresenterView
    public void hideError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4501, 33429);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33429, this);
        }
    }
}
