/*
 * Runs the screen where a user picks a refund reason, adds a note and applies for a refund of
 * either a coupon (refund type 1) or an order. onCreate reads the type and ids from the launching
 * intent, and initView wires listeners to the reason row, the note field, the submit button and
 * the back button. Picking a reason in a popup stores reasonId. The submit button or the Enter key
 * then passes orderId, reasonId and the trimmed note to sendRefund, which builds the matching
 * request. The success and failure callbacks dismiss the shared loading dialog and then either
 * close the screen or report the error. The nested listeners read and write the activity's fields
 * only through the public static accessors, and each accessor first asks InstantFixClassMap for a
 * change object and dispatches to it when one is returned.
 */
package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.models.order.CouponRefundApplyRequest;
import cn.fenvonix.westore.models.order.ReturnApplyRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.views.CouponRefundReasonPopupWindow;
import cn.fenvonix.westore.ui.views.RefundReasonPopupWindow;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 申请退款
 */

public class OrderRefundActivity extends UserAuthenticationActivity {
    /**
     * Set by sendRefund on each order submit; every submit replaces the previous request object
     * with a new one.
     */
    public ReturnApplyRequest        orderRequest;
    /**
     * Set only when refundType is 1, and rebuilt on every submit like orderRequest.
     */
    public CouponRefundApplyRequest  refundRequest;//优惠券申请
    /**
     * 退款类型
     */
    public final static String REFUND_TYPE_KEY  = "refundType";
    /**
     * 优惠券CODE
     */
    public final static String COUPON_CODE_KEY  = "couponCode";
    /**
     * 优惠券ID
     */
    public final static String COUPON_ID_KEY    = "couponId";
    /**
     * 是否实体门店
     */
    public final static String IS_STORE_KEY     = "isStore";
    /**
     * 订单ID
     */
    public final static String ORDER_ID_KEY     = "orderId";
    /**
     * -1 means no reason has been picked yet; both submit paths check for it and show a toast
     * instead of sending. A popup selection overwrites it through setReasonId.
     */
    public int                 reasonId         = -1;//退款原因id
    /**
     * Stays -1 when the launching intent has no orderId extra, and is sent as it is, including for
     * coupon refunds.
     */
    public long                orderId          = -1L;
    public Long                couponId         = -1L;//优惠券ID
    public String              reasonText       = "";
    public boolean             reasonRequired   = true;
    /**
     * Read in onCreate with default 0. Value 1 selects the coupon popup and coupon request, and 0
     * selects the order popup. Any other value, for example 2, still reaches the order request in
     * sendRefund, but the reason row then opens no popup, so reasonId stays -1 and every submit is
     * refused.
     */
    public int                 refundType;//申请类型，决定弹出哪种退款原因窗口
    public CouponEntity        couponEntity;
    public OrderDetailEntity   orderDetail;
    /**
     * Created lazily on the first tap of the reason row and reused afterwards, so its selection
     * listener is attached only once.
     */
    public RefundReasonPopupWindow reasonPopup;//退款原因
    public CouponRefundReasonPopupWindow couponPopup;
    public RelativeLayout           rootLayout;
    public TextView                 reasonView;
    public ImageView                iconView;
    public EditText                 reasonEditText;//退款原因说明
    public Button                   submitButton;
    /**
     * Fetched from the system service the first time a popup is opened, then cached here.
     */
    public InputMethodManager       inputMethodManager;
    public boolean                  enabled          = true;

    static {
        // 注册热修复方法
        fixHelper.fixfunc(new int[]{4722, 4723, 4724, 4725, 4726, 4727, 4728, 4729, 4730});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public OrderRefundActivity() {
        InstantFixClassMap.get(4787, 35292);
    }

    // 以下静态方法供监听器访问本类成员
    public static int getReasonId(OrderRefundActivity activity) {
        // When InstantFixClassMap returns a change object, the value comes from its dispatch
        // instead of the field; every accessor below follows the same pattern.
        IncrementalChange change = InstantFixClassMap.get(4787, 35302);
        return change != null
                ? ((Number) change._access$dispatch(35302, activity)).intValue()
                : activity.reasonId;
    }

    /**
     * Returns the value that took effect: the dispatch result when a change exists, otherwise the
     * argument after it has been written to the field.
     */
    public static int setReasonId(OrderRefundActivity activity, int reasonId) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35311);
        if (change != null) {
            reasonId = ((Number) change._access$dispatch(35311, activity, new Integer(reasonId))).intValue();
        } else {
            activity.reasonId = reasonId;
        }
        return reasonId;
    }

    /**
     * Like setReasonId, this stores and returns the argument, or returns whatever the dispatch
     * yields.
     */
    public static InputMethodManager setInputMethodManager(OrderRefundActivity activity, InputMethodManager inputMethodManager) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35314);
        InputMethodManager manager;
        if (change != null) {
            manager = (InputMethodManager) change._access$dispatch(35314, activity, inputMethodManager);
        } else {
            activity.inputMethodManager = inputMethodManager;
            manager = inputMethodManager;
        }
        return manager;
    }

    public static CouponRefundReasonPopupWindow setCouponPopup(OrderRefundActivity activity, CouponRefundReasonPopupWindow couponPopup) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35316);
        CouponRefundReasonPopupWindow popup;
        if (change != null) {
            popup = (CouponRefundReasonPopupWindow) change._access$dispatch(35316, activity, couponPopup);
        } else {
            activity.couponPopup = couponPopup;
            popup = couponPopup;
        }
        return popup;
    }

    public static RefundReasonPopupWindow setReasonPopup(OrderRefundActivity activity, RefundReasonPopupWindow reasonPopup) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35310);
        RefundReasonPopupWindow popup;
        if (change != null) {
            popup = (RefundReasonPopupWindow) change._access$dispatch(35310, activity, reasonPopup);
        } else {
            activity.reasonPopup = reasonPopup;
            popup = reasonPopup;
        }
        return popup;
    }

    /**
     * Forwards to the private method sendRefund. The listener classes call this static entry
     * rather than the private member.
     */
    public static void submitRefund(OrderRefundActivity activity, long orderId, int reasonId, String reasonText) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35305);
        if (change != null) {
            change._access$dispatch(35305, activity, new Long(orderId), new Integer(reasonId), reasonText);
        } else {
            activity.sendRefund(orderId, reasonId, reasonText);
        }
    }

    public static EditText getReasonEditText(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35303);
        return change != null
                ? (EditText) change._access$dispatch(35303, activity)
                : activity.reasonEditText;
    }

    public static long getOrderId(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35304);
        return change != null
                ? ((Number) change._access$dispatch(35304, activity)).longValue()
                : activity.orderId;
    }

    public static LoadingDialog getProgressDialog(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35306);
        return change != null
                ? (LoadingDialog) change._access$dispatch(35306, activity)
                : activity.mTHProgressDialog;
    }

    /**
     * Returns the same mTHProgressDialog field as getProgressDialog; the Enter-key path uses this
     * accessor and the button path uses the other.
     */
    public static LoadingDialog getSecondaryProgressDialog(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35307);
        return change != null
                ? (LoadingDialog) change._access$dispatch(35307, activity)
                : activity.mTHProgressDialog;
    }

    public static int getRefundType(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35308);
        return change != null
                ? ((Number) change._access$dispatch(35308, activity)).intValue()
                : activity.refundType;
    }

    public static RefundReasonPopupWindow getReasonPopup(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35309);
        return change != null
                ? (RefundReasonPopupWindow) change._access$dispatch(35309, activity)
                : activity.reasonPopup;
    }

    public static TextView getReasonView(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35312);
        return change != null
                ? (TextView) change._access$dispatch(35312, activity)
                : activity.reasonView;
    }

    public static InputMethodManager getInputMethodManager(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35313);
        return change != null
                ? (InputMethodManager) change._access$dispatch(35313, activity)
                : activity.inputMethodManager;
    }

    public static CouponRefundReasonPopupWindow getCouponPopup(OrderRefundActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35315);
        return change != null
                ? (CouponRefundReasonPopupWindow) change._access$dispatch(35315, activity)
                : activity.couponPopup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35293);
        if (change != null) {
            change._access$dispatch(35293, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        // The order detail sends the order and its id; a coupon detail sends type 1 with the coupon.
        orderId = getIntent().getLongExtra(ORDER_ID_KEY, -1L);
        // A missing type extra gives 0, which is the order flow.
        refundType = getIntent().getIntExtra(REFUND_TYPE_KEY, 0);
        // For a coupon the "data" extra is never read, so orderDetail stays null; for an order,
        // couponEntity stays null and couponId keeps -1.
        if (refundType == 1) {
            couponId = getIntent().getLongExtra(COUPON_ID_KEY, -1L);
            couponEntity = (CouponEntity) getIntent().getSerializableExtra("dataCoupon");
        } else {
            orderDetail = (OrderDetailEntity) getIntent().getSerializableExtra("data");
        }
        // Must come after setContentView, because initView looks up views in that layout and
        // findViewById would otherwise return null.
        initView();
    }

    /**
     * Binds the title bar and form views, attaches the listeners and creates the loading dialog
     * that both submit paths show and both response callbacks dismiss.
     */
    private void initView() {
        IncrementalChange change = InstantFixClassMap.get(4787, 35294);
        if (change != null) {
            change._access$dispatch(35294, this);
            return;
        }
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.order_feedback_title);
        findViewById(R.id.titlebar_back).setOnClickListener(new BackClickListener(this));
        rootLayout = (RelativeLayout) findViewById(R.id.refund_reason_re);
        reasonView = (TextView) findViewById(R.id.refund_reason_text);
        iconView = (ImageView) findViewById(R.id.refund_reason_icon);
        reasonEditText = (EditText) findViewById(R.id.refund_reason_edit);
        submitButton = (Button) findViewById(R.id.refund_submit_bu);
        // A tap anywhere on the reason row opens the popup that matches refundType.
        rootLayout.setOnClickListener(new ReasonClickListener(this));
        // Pressing Enter in the note field submits in the same way as the button.
        reasonEditText.setOnKeyListener(new EnterKeyListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        mTHProgressDialog = LoadingDialog.create(this);
    }

    public native void TN();

    public native void TO();

    /**
     * The listeners reach this through submitRefund. The reason id goes as the return type and the
     * text as its content; a coupon refund also sends the coupon code.
     */
    private void sendRefund(long orderId, int reasonId, String reasonText) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35297);
        if (change != null) {
            change._access$dispatch(35297, this, new Long(orderId), new Integer(reasonId), reasonText);
            return;
        }
        // Coupon refunds send orderId together with the coupon code, which is read again from the
        // intent; if COUPON_CODE_KEY is missing, getStringExtra gives null.
        if (refundType == 1) {
            refundRequest = new CouponRefundApplyRequest(this, mUserId, mAccessToken, orderId,
                    getIntent().getStringExtra(COUPON_CODE_KEY), reasonId, reasonText);
            refundRequest.buildRequest();
        } else {
            orderRequest = new ReturnApplyRequest(this);
            // applyReturn must run before buildRequest so that the request carries the user id,
            // access token, order id, reason id and note.
            orderRequest.applyReturn(mUserId, mAccessToken, orderId, reasonId, reasonText);
            orderRequest.buildRequest();
        }
    }

    /**
     * Code 200 tells the detail screen to reload and closes this one; any other code shows the
     * server's message.
     */
    @Override
    public void onSuccess(SecureModel secureModel, Object result) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35298);
        if (change != null) {
            change._access$dispatch(35298, this, secureModel, result);
            return;
        }
        // Dismissed before the code check, so the dialog closes on both outcomes.
        mTHProgressDialog.dismiss();
        // The result is cast without a check; any other result type throws ClassCastException
        // here.
        BaseEntity entity = (BaseEntity) result;
        if (entity.getCode() == 200) {
            ThToast.makeTextById(this, R.string.order_feedback_sucess_title, Toast.LENGTH_SHORT).show();
            OrderDetailActivity.needRefresh = true;
            finish();
        } else {
            ThToast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        IncrementalChange change = InstantFixClassMap.get(4787, 35299);
        if (change != null) {
            change._access$dispatch(35299, this, secureModel, error);
            return;
        }
        // Dismissed first so the loading dialog does not stay up after an error; ErrorHandler then
        // reports the error using the request model and the VolleyError.
        mTHProgressDialog.dismiss();
        new ErrorHandler().handleError(this, secureModel, error);
    }

    /**
     * Closes the screen without submitting; like the other click listeners, it also reports each
     * click to the ViewOnClickListenerAspectj aspect.
     */
    public static class BackClickListener implements View.OnClickListener {
        /**
         * Static join-point description, filled once by ajc$preClinit from the static initializer;
         * onClick builds its per-click join point from it.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final OrderRefundActivity activity;

        static {
            ajc$preClinit();
        }

        public BackClickListener(OrderRefundActivity activity) {
            InstantFixClassMap.get(4781, 35274);
            this.activity = activity;
        }

        /**
         * Describes onClick(View) as a method-execution join point, so the aspect receives a
         * signature for every click.
         */
        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4781, 35277);
            if(change != null) {
                change._access$dispatch(35277);
                return;
            }
            Factory factory = new Factory("OrderRefundActivity.java", BackClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$BackClickListener", "android.view.View", "v", "", "void"), 144);
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4781, 35275);
                if (change != null) {
                    change._access$dispatch(35275, this, view);
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    activity.finish();
                }
                finally {
                    // Running in finally means the aspect is notified even when finish throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            } catch (Throwable undeclared) {
                // Any throwable passes through rethrow, so onClick, which declares no checked
                // exceptions, can still throw it unchanged.
                throw rethrow(undeclared);
            }
        }

        // 原样抛出任意异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown without
            // being wrapped; the RuntimeException return type only lets callers write throw
            // rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Submits when a reason has been chosen; otherwise it shows a toast asking for one.
     */
    public static class SubmitClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final OrderRefundActivity activity;

        static {
            ajc$preClinit();
        }

        public SubmitClickListener(OrderRefundActivity activity) {
            InstantFixClassMap.get(4782, 35278);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4782, 35281);
            if(change != null) {
                change._access$dispatch(35281);
                return;
            }
            Factory factory = new Factory("OrderRefundActivity.java", SubmitClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$SubmitClickListener", "android.view.View", "v", "", "void"), 160);
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4782, 35279);
                if(change != null) {
                    change._access$dispatch(35279, this, view);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

                    try {
                        // Example: with no popup selection reasonId is -1, so nothing is sent and
                        // refund_reson_toast appears; after reason 3 is picked, the request goes
                        // out with reasonId 3.
                        if(-1 != OrderRefundActivity.getReasonId(activity)) {
                            // The note is trimmed, so a note of only spaces is sent as an empty
                            // string; an empty note is not blocked.
                            String reasonNote = OrderRefundActivity.getReasonEditText(activity).getText().toString().trim();
                            OrderRefundActivity.submitRefund(activity, OrderRefundActivity.getOrderId(activity), OrderRefundActivity.getReasonId(activity), reasonNote);
                            // The dialog is shown after submitRefund returns; onSuccess or
                            // onFailure dismisses it.
                            OrderRefundActivity.getProgressDialog(activity).show();
                        } else {
                            ThToast.makeTextById(activity, R.string.refund_reson_toast, Toast.LENGTH_SHORT).show();
                        }

                    } finally {
                        // Like BackClickListener, this notifies the aspect in finally, whether or
                        // not the submit threw.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // 原样抛出任意异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Uses the same erased-cast rethrow as in BackClickListener.
            throw (T) thrown;
        }
    }

    /**
     * The Enter-key counterpart of SubmitClickListener, with the same reason check; it builds no
     * aspect join point.
     */
    public static class EnterKeyListener implements View.OnKeyListener {
        public final OrderRefundActivity activity;

        public EnterKeyListener(OrderRefundActivity activity) {
            InstantFixClassMap.get(4783, 35282);
            this.activity = activity;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            IncrementalChange change = InstantFixClassMap.get(4783, 35283);
            if(change != null) {
                // Here the dispatch result is unboxed to a boolean, because onKey must report
                // whether it consumed the event.
                return ((Boolean)change._access$dispatch(35283, this, view, new Integer(keyCode), keyEvent)).booleanValue();
            }
            // Only ACTION_DOWN of Enter is handled, so one key press submits once instead of a
            // second time on its ACTION_UP.
            if((KeyEvent.ACTION_DOWN == keyEvent.getAction()) && (KeyEvent.KEYCODE_ENTER == keyCode)){
                if(-1 != OrderRefundActivity.getReasonId(activity)) {
                    String reasonNote = OrderRefundActivity.getReasonEditText(activity).getText().toString().trim();
                    OrderRefundActivity.submitRefund(activity, OrderRefundActivity.getOrderId(activity), OrderRefundActivity.getReasonId(activity), reasonNote);
                    OrderRefundActivity.getSecondaryProgressDialog(activity).show();
                } else {
                    ThToast.makeTextById(activity, R.string.refund_reson_toast, Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still receives Enter
            // itself.
            return false;
        }
    }

    /**
     * Opens the reason popup for the current refund type and records the selection on the
     * activity.
     */
    public static class ReasonClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final OrderRefundActivity activity;

        static {
            ajc$preClinit();
        }

        public ReasonClickListener(OrderRefundActivity activity) {
            InstantFixClassMap.get(4786, 35288);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4786, 35291);
            if(change != null) {
                change._access$dispatch(35291);
                return;
            }
            Factory factory = new Factory("OrderRefundActivity.java", ReasonClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$ReasonClickListener", "android.view.View", "v", "", "void"), 193);
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4786, 35289);
                if(change != null) {
                    change._access$dispatch(35289, this, view);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

                    try {
                        // Type 0 uses RefundReasonPopupWindow and type 1 uses
                        // CouponRefundReasonPopupWindow; for any other type a tap does nothing.
                        if(OrderRefundActivity.getRefundType(activity) == 0) {
                            // Created on the first tap only; later taps reuse the popup and its
                            // already attached listener.
                            if(OrderRefundActivity.getReasonPopup(activity) == null) {
                                OrderRefundActivity.setReasonPopup(activity, new RefundReasonPopupWindow(activity));
                                OrderRefundActivity.getReasonPopup(activity).setOnReasonSelectedListener(new RefundReasonPopupWindow.OnReasonSelectedListener() {
                                    {
                                        InstantFixClassMap.get(4784, 35284);
                                    }

                                    @Override
                                    public void onReasonSelected(int reasonId, String reasonText) {
                                        IncrementalChange change = InstantFixClassMap.get(4784, 35285);
                                        if(change != null) {
                                            change._access$dispatch(35285, this, new Integer(reasonId), reasonText);
                                        } else {
                                            // Storing the id clears the -1 sentinel that blocks
                                            // submit. The chosen label only goes into reasonView;
                                            // the text that is sent comes from the note field.
                                            OrderRefundActivity.setReasonId(activity, reasonId);
                                            OrderRefundActivity.getReasonView(activity).setText(reasonText);
                                            OrderRefundActivity.getReasonView(activity).setTextColor(activity.getResources().getColor(R.color.text_th_balck));
                                        }
                                    }
                                });
                            }

                            // The isShowing check keeps a second tap from showing the popup again
                            // while it is open.
                            if(!OrderRefundActivity.getReasonPopup(activity).isShowing()) {
                                // The "input_method" service name is Context.INPUT_METHOD_SERVICE;
                                // the manager is fetched once and cached on the activity.
                                if(OrderRefundActivity.getInputMethodManager(activity) == null) {
                                    OrderRefundActivity.setInputMethodManager(activity, (InputMethodManager)activity.getSystemService("input_method"));
                                }

                                // Shown centred over the activity's decor view with no offset.
                                OrderRefundActivity.getReasonPopup(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else if(OrderRefundActivity.getRefundType(activity) == 1) {
                            // Same lazy creation and show logic as the order branch, using the
                            // coupon popup and its ReasonListener.
                            if(OrderRefundActivity.getCouponPopup(activity) == null) {
                                OrderRefundActivity.setCouponPopup(activity, new CouponRefundReasonPopupWindow(activity));
                                OrderRefundActivity.getCouponPopup(activity).setReasonListener(new CouponRefundReasonPopupWindow.ReasonListener() {
                                    {
                                        InstantFixClassMap.get(4785, 35286);
                                    }

                                    @Override
                                    public void onReasonSelected(int reasonId, String reasonText) {
                                        IncrementalChange change = InstantFixClassMap.get(4785, 35287);
                                        if(change != null) {
                                            change._access$dispatch(35287, this, new Integer(reasonId), reasonText);
                                        } else {
                                            // Has the same effect as the order branch's listener:
                                            // reasonId is set and the label is shown in the row.
                                            OrderRefundActivity.setReasonId(activity, reasonId);
                                            OrderRefundActivity.getReasonView(activity).setText(reasonText);
                                            OrderRefundActivity.getReasonView(activity).setTextColor(activity.getResources().getColor(R.color.text_th_balck));
                                        }
                                    }
                                });
                            }

                            if(!OrderRefundActivity.getCouponPopup(activity).isShowing()) {
                                if(OrderRefundActivity.getInputMethodManager(activity) == null) {
                                    OrderRefundActivity.setInputMethodManager(activity, (InputMethodManager)activity.getSystemService("input_method"));
                                }

                                OrderRefundActivity.getCouponPopup(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }

                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // 原样抛出任意异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Uses the same erased-cast rethrow as in BackClickListener.
            throw (T) thrown;
        }
    }
}
