/*
 * Confirms a finished exchange. start opens the page with no extras. doInitData sets the title and
 * raises the order-list refresh flag. doSetListener routes the check-order, go-shopping and back
 * buttons to the single onClick. That handler opens the order list, swaps this page for
 * CreditHomeActivity, or just finishes, and reports every click to the click aspect afterwards.
 * Each method first asks InstantFixClassMap for a change object and, if one exists, hands the call
 * to it instead of running its own body.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.credit.CreditHomeActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 积分换购pay success
 */
public class CreditPaySuccessActivity extends FloatOverlayerActivity implements View.OnClickListener {

    /**
     * Join-point descriptor for onClick, built once by ajc$preClinit from the static initializer
     * and reused on every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    public CreditPaySuccessActivity() {
        super();
        InstantFixClassMap.get(4791, 35342);
    }

    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4791, 35343);
        if (change != null) {
            change._access$dispatch(35343, context);
        }
        else {
            Intent intent = new Intent(context, CreditPaySuccessActivity.class);
            context.startActivity(intent);
        }
    }

    public int getContentView() {
        IncrementalChange change = InstantFixClassMap.get(4791, 35344);
        return change != null ? ((Number)change._access$dispatch(35344, this)).intValue() : R.layout.view_credit_pay_success;
    }

    public void doSetListener() {
        IncrementalChange change = InstantFixClassMap.get(4791, 35345);
        if (change != null) {
            change._access$dispatch(35345, this);
        }
        else {
            super.doSetListener();
            this.findViewById(R.id.btn_order_check_order).setOnClickListener(this);
            this.findViewById(R.id.btn_order_go_shopping).setOnClickListener(this);
            // The back button is made visible here and, like the two order buttons, routed to this
            // activity's onClick.
            this.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
            this.findViewById(R.id.titlebar_back).setOnClickListener(this);
        }
    }

    public void doInitData() {
        IncrementalChange change = InstantFixClassMap.get(4791, 35346);
        if (change != null) {
            change._access$dispatch(35346, this);
        }
        else {
            super.doInitData();
            ((TextView)this.findViewById(R.id.titlebar_center_title)).setText(R.string.exchange_success);
            OrderListActivityNew.markNeedRefresh();
        }
    }

    @Override
    public void onUpScrollViewClick() {
        // Overrides FloatOverlayerActivity's handler with an empty body, so an up-scroll click
        // does nothing on this page unless a change object is registered.
        IncrementalChange change = InstantFixClassMap.get(4791, 35347);
        if (change != null) {
            change._access$dispatch(35347, this);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4791, 35350);
        if (change != null) {
            change._access$dispatch(35350);
        }
        else {
            Factory factory = new Factory("CreditPaySuccessActivity.java", CreditPaySuccessActivity.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.CreditPaySuccessActivity", "android.view.View", "v", "", "void"), 58);
        }
    }

    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4791, 35348);
        if (change != null) {
            change._access$dispatch(35348, this, view);
        }
        else {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

            try {
                // Any id other than the three wired in doSetListener falls through the switch
                // untouched, while the finally block still reports the click.
                switch(view.getId()) {
                    case R.id.btn_order_check_order:
                        // Opens the order list with argument 2 and does not finish, so this page
                        // stays underneath.
                        OrderListActivityNew.start(this.mContext, 2);
                        break;
                    case R.id.btn_order_go_shopping:
                        // Finishing first and then starting CreditHomeActivity replaces this page,
                        // so leaving the credit home does not come back here.
                        this.finish();
                        CreditHomeActivity.start(this.mContext);
                        break;
                    case R.id.titlebar_back:
                        this.finish();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }

        }
    }
}
