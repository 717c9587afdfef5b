/*
 * Opens the coupon order detail layout for the order whose id arrives under ORDER_ID_KEY.
 * onCreate() reads that id first, then finds the title bar and the detail and feedback views. Of
 * these views it sets only the title text and the back action. Both request callbacks pass their
 * arguments straight to the base class.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.VolleyError;

public class OrderCouponDetailActivity extends BaseActivity {

    public static final String ORDER_ID_KEY = "orderId";

    /**
     * These view references are assigned in initViews() and stay null until onCreate() has run it.
     */
    public TextView orderNumText;
    public TextView dealContentText;
    public TextView orderTimeText;
    public TextView dealTimeText;
    public TextView orderStatusText;
    public TextView goodsNumText;
    public TextView goodsTitleText;
    public TextView goodsDetailText;

    public TextView couponPriceText;
    public ImageView couponImage;
    public Button feedbackButton;
    public RelativeLayout feedbackLayout;

    /**
     * Stays 0 when the Intent carries no id, since initData() uses 0 as its default.
     */
    public long orderId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_order_detail_content);
        // initData() only reads the Intent and does not touch any view, so it can run before
        // initViews().
        initData();
        initViews();
    }

    private void initViews() {
        // The back arrow closes this screen and returns to whatever opened it.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderCouponDetailActivity.this.finish();
            }
        });
        TextView titleTextView = (TextView) findViewById(R.id.titlebar_center_title);
        titleTextView.setText(R.string.order_detail_title);

        orderNumText = (TextView) findViewById(R.id.order_detail_num_content);
        dealContentText = (TextView) findViewById(R.id.order_detail_deal_content);
        orderTimeText = (TextView) findViewById(R.id.order_detail_time_content);
        dealTimeText = (TextView) findViewById(R.id.order_detail_deal_time_content);
        orderStatusText = (TextView) findViewById(R.id.order_order_status);

        goodsNumText = (TextView) findViewById(R.id.coupon_goods_num);
        goodsTitleText = (TextView) findViewById(R.id.coupon_goods_title);
        goodsDetailText = (TextView) findViewById(R.id.coupon_goods_detail);

        couponPriceText = (TextView) findViewById(R.id.coupon_price);
        feedbackLayout = (RelativeLayout) findViewById(R.id.coupon_feedback_re);
    }

    private void initData() {
        orderId = getIntent().getLongExtra(ORDER_ID_KEY, 0);
    }

    /**
     * Both callbacks add nothing to BaseActivity's handling, so every request result this screen
     * receives is handled entirely there.
     */
    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        super.onFailure(model, error);
    }

    @Override
    public void onSuccess(SecureModel model, Object result) {
        super.onSuccess(model, result);
    }
}
