package cn.fenvonix.westore.ui.mine.order;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.views.CouponRefundReasonPopupWindow;
import cn.fenvonix.westore.ui.views.RefundReasonPopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/* OrderRefundActivity$4 */
public class OrderRefundActivity$4 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final OrderRefundActivity activity;

    static {
        ajc$preClinit();
    }

    public OrderRefundActivity$4(OrderRefundActivity paramOrderRefundActivity) {
        InstantFixClassMap.get(4786, 35288);
        this.activity = paramOrderRefundActivity;
    }

    private static void ajc$preClinit() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4786, 35291);
        if(localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(35291);
            return;
        }
        Factory localFactory = new Factory("OrderRefundActivity.java", OrderRefundActivity$4.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.OrderRefundActivity$4", "android.view.View", "v", "", "void"), 193);
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange localIncrementalChange = InstantFixClassMap.get(4786, 35289);
            if(localIncrementalChange != null) {
                localIncrementalChange._access$dispatch(35289, this, view);
            } else {
                JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

                try {
                    // refundType 0 shows the order reason popup and 1 shows the coupon one. Any
                    // other value makes the tap do nothing apart from the analytics report.
                    if(OrderRefundActivity.getRefundType(activity) == 0) {
                        // The popup is built on the first tap and stored on the activity, so later
                        // taps reuse it along with its listener.
                        if(OrderRefundActivity.getReasonPopup(activity) == null) {
                            OrderRefundActivity.setReasonPopup(activity, new RefundReasonPopupWindow(activity));
                            OrderRefundActivity.getReasonPopup(activity).setOnReasonSelectedListener(new RefundReasonPopupWindow.OnReasonSelectedListener() {
                                {
                                    InstantFixClassMap.get(4784, 35284);
                                }

                                @Override
                                public void onReasonSelected(int reasonId, String reasonText) {
                                    IncrementalChange localIncrementalChange = InstantFixClassMap.get(4784, 35285);
                                    if(localIncrementalChange != null) {
                                        localIncrementalChange._access$dispatch(35285, this, new Integer(reasonId), reasonText);
                                    } else {
                                        // Storing the id is what unlocks submitting. The label
                                        // then shows the chosen text in the text_th_balck color.
                                        OrderRefundActivity.setReasonId(activity, reasonId);
                                        OrderRefundActivity.getReasonView(activity).setText(reasonText);
                                        OrderRefundActivity.getReasonView(activity).setTextColor(activity.getResources().getColor(R.color.text_th_balck));
                                    }
                                }
                            });
                        }

                        // A popup that is already open is not shown again.
                        if(!OrderRefundActivity.getReasonPopup(activity).isShowing()) {
                            if(OrderRefundActivity.getInputMethodManager(activity) == null) {
                                OrderRefundActivity.setInputMethodManager(activity, (InputMethodManager)activity.getSystemService("input_method"));
                            }

                            // Gravity 17 is CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1), so
                            // the popup sits in the middle of the decor view with no offset.
                            OrderRefundActivity.getReasonPopup(activity).showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
                        }
                    } else if(OrderRefundActivity.getRefundType(activity) == 1) {
                        // The coupon branch mirrors the order branch, with its own popup, listener
                        // type and lazy creation.
                        if(OrderRefundActivity.getCouponPopup(activity) == null) {
                            OrderRefundActivity.setCouponPopup(activity, new CouponRefundReasonPopupWindow(activity));
                            OrderRefundActivity.getCouponPopup(activity).setReasonListener(new CouponRefundReasonPopupWindow.ReasonListener() {
                                {
                                    InstantFixClassMap.get(4785, 35286);
                                }

                                @Override
                                public void onReasonSelected(int reasonId, String reasonText) {
                                    IncrementalChange localIncrementalChange = InstantFixClassMap.get(4785, 35287);
                                    if(localIncrementalChange != null) {
                                        localIncrementalChange._access$dispatch(35287, this, new Integer(reasonId), reasonText);
                                    } else {
                                        // Same effect as the order listener: once the id is set,
                                        // the submit button and Enter key can send.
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

                            // Centered in the same way as the order popup (gravity 17, no offset).
                            OrderRefundActivity.getCouponPopup(activity).showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
                        }
                    }

                } finally {
                    // This sits in finally so the click is reported whichever branch ran,
                    // including when it throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
