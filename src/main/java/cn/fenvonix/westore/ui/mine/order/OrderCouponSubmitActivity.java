/*
 * Checkout for buying one or more copies of a coupon. onCreate() finds the views and wires the
 * buttons and the remark watcher. It then calls initData(), which shows the coupon handed over by
 * the caller and asks the server for its current state with a CouponDetailRequest. The count
 * buttons and refreshPrice() keep the count between 1 and what is left, and keep the shown totals
 * in step; the submit button sends a UserCartInfo order request. Both requests answer through
 * onSuccess() and onFailure(), which tell them apart by comparing the request with the stored
 * cartModel and userCartInfo; a successful order closes this screen and opens the cashier.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.order.UserCartInfo;
import cn.fenvonix.westore.models.coupon.CouponDetailRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

public class OrderCouponSubmitActivity extends UserAuthenticationActivity implements View.OnClickListener {

    public TextView titleText;
    public ImageButton decreaseButton;
    public ImageButton increaseButton;
    public TextView goodsNumText;
    public TextView goodsTitleText;
    public TextView couponPriceText;
    public TextView priceOneText;

    public TextView priceTwoText;
    public TextView priceThreeText;
    public TextView priceFourText;
    public TextView priceFiveText;
    public TextView priceSixText;
    public Button submitButton;
    public TextView stockText;

    public View divider;

    public EditText remarkInput;
    public String remark;
    public boolean isChecked = false;
    public CouponDetailRequest cartModel;
    public CouponEntity coupon;
    /**
     * True from the moment the order is sent until its answer arrives, so repeated taps cannot
     * send a second order meanwhile.
     */
    public boolean isSubmitting;
    public UserCartInfo userCartInfo;
    public Long couponId = -1L;

    /**
     * Set only by refreshPrice(), so it reflects the count at the last refresh; submitOrder()
     * sends it as total_amount.
     */
    public double totalPrice = 0;
    /**
     * The count to buy. initData() sets it to 1, and the buttons keep it between 1 and stock().
     */
    public int mNum = 0;
    /**
     * Sent unchanged as order_mode with each order.
     */
    public String orderMode = "offline";

    static {
        // binds the native methods declared below
        fixHelper.fixfunc(new int[]{179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /** The unit price, the count and the sum to pay: the coupon's sell price times the count. */
    private void refreshPrice() {
        double price = coupon.getSell_price();
        // For example, a sell price of 12.5 and a count of 3 give totalPrice 37.5, which the
        // subtotal, total and pay rows all show. The discount row always shows the fixed
        // minus-zero text.
        totalPrice = MoneyUtils.multiply(price, mNum);
        goodsNumText.setText("" + mNum);
        priceOneText.setText("\uffe5" + MoneyUtils.format(price));
        priceTwoText.setText("x" + mNum);
        priceThreeText.setText("\uffe5" + MoneyUtils.format(totalPrice));
        priceFourText.setText("-\uffe50.00");
        priceFiveText.setText("\uffe5" + MoneyUtils.format(totalPrice));
        priceSixText.setText("\uffe5" + MoneyUtils.format(totalPrice));
        // With stock 3 and a count of 3, the increase button is disabled; with a count of 1, the
        // decrease button is.
        decreaseButton.setEnabled(mNum > 1);
        increaseButton.setEnabled(mNum < stock());
    }

    /** What is left of the coupon: its total less the ones taken. */
    private int stock() {
        // Can be zero or negative once every coupon is taken. In that case the increase button
        // stays off, and submitOrder() refuses even a count of 1.
        return coupon.getCp_totals() - coupon.getCp_geted_number();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.titlebar_center_title);
        decreaseButton = (ImageButton) findViewById(R.id.ib_decrease);
        increaseButton = (ImageButton) findViewById(R.id.ib_increase);
        goodsNumText = (TextView) findViewById(R.id.tv_goods_num);
        goodsTitleText = (TextView) findViewById(R.id.tv_goods_title);
        couponPriceText = (TextView) findViewById(R.id.tv_coupon_price);
        priceOneText = (TextView) findViewById(R.id.tv_price_one);
        priceTwoText = (TextView) findViewById(R.id.tv_price_two);
        priceThreeText = (TextView) findViewById(R.id.tv_price_three);
        priceFourText = (TextView) findViewById(R.id.tv_price_four);
        priceFiveText = (TextView) findViewById(R.id.tv_price_five);
        priceSixText = (TextView) findViewById(R.id.tv_price_six);
        submitButton = (Button) findViewById(R.id.btn_submit);
        stockText = (TextView) findViewById(R.id.tv_stock);
        divider = findViewById(R.id.v_divider);
        remarkInput = (EditText) findViewById(R.id.et_remark);
    }

    /** Sends the order of the chosen count once; the answer opens the cashier. */
    private void submitOrder() {
        if (isSubmitting) {
            return;
        }
        // The count is checked again here because stock() may have dropped since the count was
        // chosen, after the server's reply replaced coupon.
        if (mNum > stock()) {
            ThToast.makeText(this, getString(R.string.coupon_submit_stock_checkout), Toast.LENGTH_SHORT).show();
            return;
        }
        isSubmitting = true;
        // The button stays disabled until onSuccess() or onFailure() receives this request.
        submitButton.setEnabled(false);
        // A new request object is made each time. The callbacks match on this reference, so it
        // must be stored in the field before the request is built.
        userCartInfo = new UserCartInfo(this);
        userCartInfo.addParam("user_id", "" + mUserId);
        userCartInfo.addParam("access_token", mAccessToken);
        userCartInfo.addParam("cp_id", "" + couponId);
        userCartInfo.addParam("num", "" + mNum);
        userCartInfo.addParam("total_amount", MoneyUtils.format(totalPrice));
        userCartInfo.addParam("order_mode", orderMode);
        // The remark comes from RemarkWatcher and is left out when it is empty or was never typed.
        if (!TextUtils.isEmpty(remark)) {
            userCartInfo.addParam("remark", remark);
        }
        userCartInfo.buildRequest();
    }

    private void setupViews() {
        titleText.setText(R.string.coupon_submit_title_checkout);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        // The submit listener and the text watcher are nested classes that hold this activity and
        // reach it through the static helpers below.
        submitButton.setOnClickListener(new SubmitClickListener(this));
        remarkInput.addTextChangedListener(new RemarkWatcher(this));
    }

    public static int getNum(OrderCouponSubmitActivity activity) {
        return activity.mNum;
    }

    /**
     * Returns the value just set; onClick() uses it to change the count.
     */
    public static int setNum(OrderCouponSubmitActivity activity, int num) {
        activity.mNum = num;
        return num;
    }

    public static void requestSubmitOrder(OrderCouponSubmitActivity activity) {
        activity.submitOrder();
    }

    /** The coupon the detail page hands over, then its current count taken from the server. */
    private void initData() {
        // The caller must put a CouponEntity under "order". Without it, coupon is null and
        // getCp_id() throws.
        coupon = (CouponEntity) getIntent().getSerializableExtra("order");
        couponId = coupon.getCp_id();
        mNum = 1;
        goodsTitleText.setText(coupon.getCp_title());
        couponPriceText.setText("\uffe5" + MoneyUtils.format(coupon.getSell_price()));
        // initData() runs last in onCreate() because these lines write to views that initViews()
        // found.
        stockText.setText(getString(R.string.coupon_submit_left_checkout, stock()));
        refreshPrice();
        // The answer arrives in onSuccess() as cartModel and refreshes the title, price and stock
        // with the server's figures.
        cartModel = new CouponDetailRequest(this, couponId, mUserId, null, null, null);
        cartModel.buildRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_decrease:
                // Decrease never goes below 1; at a count of 1 the tap changes nothing.
                if (mNum > 1) {
                    setNum(this, mNum - 1);
                }
                break;
            case R.id.ib_increase:
                // Increase stops at stock(); a tap at the limit only shows the stock toast.
                if (mNum < stock()) {
                    setNum(this, mNum + 1);
                } else {
                    ThToast.makeText(this, getString(R.string.coupon_submit_stock_checkout), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after either button, so the totals and both buttons' states follow the new count.
        refreshPrice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon_submit);
        // The order matters, because setupViews() and initData() use the fields that initViews()
        // fills.
        initViews();
        setupViews();
        initData();
    }


    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Only the order request re-enables submitting; a failed coupon refresh leaves the button
        // as it is. Both kinds of failure show the same connection error.
        if (request == userCartInfo) {
            isSubmitting = false;
            submitButton.setEnabled(true);
        }
        ThToast.showErrorMessage(this, R.string.connection_error);
    }


    @Override
    public void onSuccess(SecureModel request, Object result) {
        // Every result is cast to BaseEntity first, so a non-200 code from either request shows
        // the server's message and stops. For the coupon request, the earlier coupon data then
        // stays on screen.
        BaseEntity entity = (BaseEntity) result;
        if (request == userCartInfo) {
            isSubmitting = false;
            submitButton.setEnabled(true);
        }
        if (entity.getCode() != 200) {
            ThToast.showError(this, entity.getMessage());
            return;
        }
        if (request == cartModel) {
            // The server's coupon now: its price, its total and the count taken so far.
            coupon = (CouponEntity) result;
            goodsTitleText.setText(coupon.getCp_title());
            couponPriceText.setText("\uffe5" + MoneyUtils.format(coupon.getSell_price()));
            stockText.setText(getString(R.string.coupon_submit_left_checkout, stock()));
            refreshPrice();
        } else if (request == userCartInfo) {
            OrderSubmitEntity order = (OrderSubmitEntity) result;
            // The screen closes before the cashier opens, so pressing back in the cashier does not
            // return to this checkout.
            finish();
            OrderPayActivity.launchWithMainOrder(this, order.getOrder_no(), order.getTotal_pay_amount(), 1,
                    order.getOrder_pay_card());
        }
    }

    public static class SubmitClickListener implements View.OnClickListener {

        public final OrderCouponSubmitActivity capturedActivity;

        static {
            fixHelper.fixfunc(new int[]{1377, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public SubmitClickListener(OrderCouponSubmitActivity capturedActivity){this.capturedActivity = capturedActivity;}

        /** The submit button sends the order. */
        @Override
        public void onClick(View v) {
            // requestSubmitOrder() applies the isSubmitting and stock checks, so repeated taps
            // send at most one order at a time.
            OrderCouponSubmitActivity.requestSubmitOrder(capturedActivity);
        }

    }

    /**
     * Keeps the activity's remark field in step with the remark input and enforces the
     * 50-character limit.
     */
    public static class RemarkWatcher implements TextWatcher {

        public String previousText;
        public final OrderCouponSubmitActivity capturedActivity;

        static {
            fixHelper.fixfunc(new int[]{1341, 1342, 1343});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public RemarkWatcher(OrderCouponSubmitActivity capturedActivity){this.capturedActivity = capturedActivity;}

        /** The remark keeps at most 50 characters: a longer text goes back to the one before. */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 50) {
                // Replacing the text notifies this watcher again. The restored text is at most 50
                // characters long, so that nested pass stores it in remark. For example, 48
                // characters plus 5 pasted ones gives 53, and the field returns to the 48.
                s.replace(0, s.length(), previousText);
            } else {
                capturedActivity.remark = s.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved before every edit so that an overlong edit can be undone.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }
}
