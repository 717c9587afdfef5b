/*
 * Shows the result of submitting or cancelling coupon feedback and leads on to the coupon's detail
 * screen. onCreate() reads the action, coupon id and coupon code from the Intent before building
 * the views, because initViews() chooses the title and whether the description shows from
 * feedbackAction. The single button starts CouponDetailActivity with the coupon's id and code and
 * then closes this page.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;

public class OrderCouponFeedbackResultActivity extends BaseActivity {

    public static final String FEEDBACK_ACTION_KEY = "feedbackAction";
    public static final String COUPON_ID_KEY = "couponId";
    public static final String COUPON_CODE_KEY = "couponCode";
    public static final String IS_STORE_KEY = "isStore";

    /**
     * These are the values of the FEEDBACK_ACTION_KEY extra; any value other than CANCEL is shown
     * as a submit.
     */
    public static final int FEEDBACK_ACTION_SUBMIT = 1;
    public static final int FEEDBACK_ACTION_CANCEL = 2;

    public String couponCode;
    public int feedbackAction;
    public long couponId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_feedback_result);
        initData();
        initViews();
    }

    private void initViews() {

        View backView = findViewById(R.id.titlebar_back);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar while offering
        // no way back from this page.
        backView.setVisibility(View.INVISIBLE);

        TextView titleTextView = (TextView) findViewById(R.id.titlebar_center_title);
        titleTextView.setText(R.string.order_feedback_sucess_title);

        TextView resultTitle = (TextView) findViewById(R.id.result_title);
        View feedbackDesLayout = findViewById(R.id.feedback_des_lin);
        // With no action extra, initData() falls back to SUBMIT, so the default title and
        // description stay.
        if (feedbackAction == FEEDBACK_ACTION_CANCEL) {
            resultTitle.setText(R.string.order_feedback_sucess_cancel);
            feedbackDesLayout.setVisibility(View.GONE);
        }
        Button checkOrderButton = (Button) findViewById(R.id.coupon_check_order_bu);
        checkOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent couponDetailIntent = new Intent(OrderCouponFeedbackResultActivity.this,
                        CouponDetailActivity.class);
                // These extras use the detail screen's own keys, not this class's constants.
                // is_store falls back to true both when the extra is absent and when there is no
                // Intent.
                couponDetailIntent.putExtra("is_store", getIntent() != null
                        ? getIntent().getBooleanExtra(IS_STORE_KEY, true) : true);
                couponDetailIntent.putExtra("type", 1);
                couponDetailIntent.putExtra("id", couponId);
                couponDetailIntent.putExtra("cp_code", couponCode);
                startActivity(couponDetailIntent);
                // Finishing after starting the detail screen removes this result page from the
                // back stack, so pressing back on the detail screen does not return here.
                finish();
            }
        });
    }

    private void initData() {
        feedbackAction = getIntent().getIntExtra(FEEDBACK_ACTION_KEY, FEEDBACK_ACTION_SUBMIT);
        // couponId defaults to -1, and couponCode may be null when its extra is absent; both are
        // passed on unchanged.
        couponId = getIntent().getLongExtra(COUPON_ID_KEY, -1);
        couponCode = getIntent().getStringExtra(COUPON_CODE_KEY);
    }
}
