/*
 * Shows the details of one points-exchange coupon and lets the user redeem it with their credit
 * points. After the view is created, refresh sends a coupon request with the fragment as its
 * callback target, and show passes the result to bindDetails. bindDetails sets the exchange button
 * and fills CouponViewHolder, which stores the coupon as the root view's tag. The button's click
 * handler reads that tag and asks for confirmation in a reused dialog. A confirmed exchange is
 * posted, then the details are reloaded and the listener is notified.
 */
package cn.fenvonix.westore.ui.credit;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.fragment.FragmentCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.ItemDisplay;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.common.storage.preference.PreferenceStore;
import cn.fenvonix.westore.common.exception.ResponseError;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreditCouponDetailsFragment extends Fragment implements ItemDisplay {

    /**
     * Argument keys written by newInstance and read back by refresh and exchangeCoupon.
     */
    public static final String ARG_ID = "KEY_ID";
    public static final String ARG_SOURCE = "KEY_SOURCE";
    public CouponViewHolder holder;
    public Button exchangeButton;
    /**
     * Built on the first click and reused afterwards; its button listeners are set again on every
     * show.
     */
    public Dialog mDialog;
    public float mUserScore;

    /**
     * Create the fragment through this factory so getArguments is non-null when refresh and
     * exchangeCoupon read the id and source.
     */
    public static CreditCouponDetailsFragment newInstance(String id, String source) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_SOURCE, source);
        CreditCouponDetailsFragment fragment = new CreditCouponDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May stay null; every use is null-checked.
     */
    public ExchangeListener callback;

    public void setCallback(ExchangeListener callback) {
        this.callback = callback;
    }

    public PreferenceStore prefs;

    /**
     * Extends LoadingView so activeIndicator can forward the loading state to the host.
     */
    interface ExchangeListener extends LoadingView {
        void onExchanged();
    }

    /**
     * Does nothing until both a response and the view holder exist. The button is enabled only for
     * status 1, and then the score check may disable it again. For example, status 1 with a user
     * score of 300 and 500 points needed shows "积分不足" and disables the button.
     */
    public void bindDetails(CreditDetailsResponse coupon) {
        if (coupon == null || holder == null) {
            return;
        }
        final int status = coupon.getCpGetStatus();
        updateButtonState(status);
        if (exchangeButton.isEnabled()) {
            updateExchangeState(coupon.getUserScore(), coupon.getNeedIntergral());
        }
        ((View) exchangeButton.getParent()).setVisibility(View.VISIBLE);
        // bindData sets the tag that the click handler needs, so the click handler ignores taps
        // until this has run.
        holder.bindData(coupon);

    }

    /**
     * Equal values count as enough, so a score of 500 against 500 needed stays enabled.
     */
    private void updateExchangeState(float userScore, float needIntergral) {
        if (userScore >= needIntergral) {
            exchangeButton.setText("立即兑换");
            exchangeButton.setEnabled(true);
        } else {
            exchangeButton.setText("积分不足");
            exchangeButton.setEnabled(false);
        }
    }

    // 1: 可兑换, 2: 已兑换, 3: 已兑完
    public void updateButtonState(int status) {
        // Any status other than 1, 2 or 3 falls through the switch with a null text and a disabled
        // button.
        String text = null;
        boolean enable = false;
        switch (status) {
            case 1:
                text = "立即兑换";
                enable = true;
                break;
            case 2:
                text = "已兑换";
                break;
            case 3:
                text = "已兑完";
                break;
        }
        exchangeButton.setText(text);
        exchangeButton.setEnabled(enable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_coupon_details, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        holder = new CouponViewHolder(view);
        // Must be set before refresh, because requestCoupon reads the user id from it.
        prefs = new PreferenceStore(getContext());
        refresh();

        exchangeButton = (Button) view.findViewById(R.id.bt_exchange);
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound coupon there are no points to show, so the tap is ignored.
                if (holder.itemView.getTag() == null) {
                    return;
                }
                if (mDialog == null) {
                    mDialog = new Dialog(getContext());
                    // 去除dialog默认的标题栏
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // 设置dialog中的contentView
                    mDialog.setContentView(R.layout.dialog_flat);
                    // Converts 292dp to pixels for the current screen, for example 584px at a
                    // density of 2.0.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            292, getResources().getDisplayMetrics());
                    mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                    // A colour of 0 is fully transparent, so only the drawn content of dialog_flat
                    // is visible.
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }


                mDialog.show();
                CreditDetailsResponse coupon = (CreditDetailsResponse) holder.itemView.getTag();
                TextView textView = (TextView) mDialog.findViewById(R.id.tv_title);
                // tv_title is looked up inside the dialog's own layout, not in the fragment's
                // view.
                textView.setText("确认" + coupon.getNeedIntergral() + "积分兑换券");
                mDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed right away, and the result arrives later through
                        // the request callback.
                        exchangeCoupon();
                        mDialog.dismiss();
                    }
                });
            }
        });
    }

    private void exchangeCoupon() {
        Bundle bundle = getArguments();

        // Sends the coupon id and source from the arguments, plus the stored user id and mall id.
        // These fall back to 0 and an empty string when they are not stored.
        new ExchangeRequest(Request.Method.POST,
                bundle.getString(ARG_ID),
                bundle.getString(ARG_SOURCE),
                prefs.get("user_idv2", 0L),
                prefs.getString("home_mallId", ""),
                new RequestCallback<ExchangeRequest, CreditExchangeResponse>() {
                    @Override
                    public void onStart(ExchangeRequest request) {

                    }

                    @Override
                    public void onSuccess(ExchangeRequest request, CreditExchangeResponse result) {
                        // The fragment may be detached by the time the response arrives, so the
                        // toast is skipped when there is no context.
                        if (getContext() != null) {
                            ToastUtils.show(getContext(), result.getMessage());
                        }
                        // Reloads the details so the button reflects the new status, such as
                        // already exchanged.
                        refresh();
                        if (callback != null) {
                            callback.onExchanged();
                        }
                    }

                    @Override
                    public void onFailure(ExchangeRequest request, VolleyError error) {
                        // Only ResponseError messages are shown to the user; other Volley errors
                        // produce no message.
                        if (getContext() != null && error instanceof ResponseError) {
                            ToastUtils.show(getContext(), error.getMessage());
                        }
                    }
                }).buildRequest();
    }


    /**
     * Passes the fragment itself to the callback wrapper, so results come back through the
     * ItemDisplay methods below.
     */
    private void requestCoupon(String coupon, String source) {
        new CouponListRequest(Request.Method.POST, coupon, source,
                prefs.get("user_idv2", 0L),
                new FragmentCallback<>(this)).buildRequest();
    }

    public void refresh() {
        Bundle bundle = getArguments();

        requestCoupon(bundle.getString(ARG_ID), bundle.getString(ARG_SOURCE));
    }

    /**
     * Forwards the loading indicator to the host listener when one is set.
     */
    @Override
    public void activeIndicator(boolean active) {
        if (callback != null) {
            callback.activeIndicator(active);
        }
    }

    /**
     * The remaining ItemDisplay hooks are no-ops, except show, which binds the response.
     */
    @Override
    public void displayError(boolean show) {

    }

    @Override
    public void start(boolean loading) {

    }

    @Override
    public void show(Object object) {
        // Assumes the delivered object is a CreditDetailsResponse; any other type fails at the
        // cast.
        bindDetails((CreditDetailsResponse) object);
    }

    @Override
    public void empty(String msg) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void reset() {

    }

    /**
     * Caches every view in the coupon card once, so rebinding after a refresh needs no new
     * lookups.
     */
    public class CouponViewHolder extends BaseViewHolder {
        public SimpleDraweeView logo;
        public TextView rmbSymbol;
        public TextView amount;
        public TextView couponTitle;
        public TextView mTvTitle;
        public TextView creditAmount;
        public ImageView stateIcon;
        public TextView scope;
        public TextView channel;
        public TextView dateRange;
        public TextView description;

        public CouponViewHolder(View itemView) {
            super(itemView);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_logo);
            rmbSymbol = (TextView) itemView.findViewById(R.id.tv_rmb_symbol);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            couponTitle = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            creditAmount = (TextView) itemView.findViewById(R.id.tv_credit_amount);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_coupon_state);
            // The scope, channel, date range and description rows map to the generic ids tv_1 to
            // tv_4 in that order.
            scope = (TextView) itemView.findViewById(R.id.tv_1);
            channel = (TextView) itemView.findViewById(R.id.tv_2);
            dateRange = (TextView) itemView.findViewById(R.id.tv_3);
            description = (TextView) itemView.findViewById(R.id.tv_4);
        }

        // 示例数据
        public void fillSampleData() {
            amount.setText("10");
            mTvTitle.setText("\u67d0\u554a\u53d1giahgdhpahgpad\u7a98\u4e8b\u54e6\u5bb6\u554a\u9001ighipoashgioasg");
            couponTitle.setText("满30可用");
            creditAmount.setText("500");
            scope.setText("示例商场");
            channel.setText("本券适用于收银台");
            dateRange.setText("2015.02.28-2015.05.28");
            description.setText("1、此券仅限在示例商场-8f使用\n" +
                    "2、凭此券可享受120下午茶套餐券，餐品内容详情见店内单页\n" +
                    "3、每天14:00-17:00期间使用，每桌限一张");
        }

        public void bindData(CreditDetailsResponse coupon) {
            // The tag is the single link between the bound data and the exchange click handler.
            itemView.setTag(coupon);
            ImageLoader.load(coupon.getCpImg())
                    .build()
                    .into(logo);
            mTvTitle.setText(coupon.getCpTitle());
            bindAmount(coupon);
            creditAmount.setText(String.valueOf(coupon.getNeedIntergral()));
            scope.setText(coupon.getCpUseScope());
            channel.setText(coupon.getChannelName());
            // The date range joins the start and end values with a hyphen, and they are shown
            // exactly as the response gives them.
            dateRange.setText(coupon.getCpUseStartTime() + "-" + coupon.getCpUseEndTime());
            description.setText(coupon.getCpDescription());

            int stateRes = coupon.getStateDrawableResourceId();
            // A resource id of 0 means there is no state icon, so the view is hidden instead of
            // showing a stale image.
            if (stateRes != 0) {
                stateIcon.setImageResource(stateRes);
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.GONE);
            }
        }

        /**
         * getCpType must be non-null because equals is called on it. A type that matches none of
         * the four branches leaves the amount views unchanged.
         */
        public void bindAmount(CreditDetailsResponse coupon) {
            if (coupon.getCpType().equals("cash")) {
                rmbSymbol.setVisibility(View.VISIBLE);
                rmbSymbol.setText("￥");
                amount.setText(coupon.getAmount());
                // When the detail is empty, couponTitle keeps whatever visibility and text it had
                // before.
                if (!TextUtils.isEmpty(coupon.getAmountDetail())) {
                    couponTitle.setVisibility(View.VISIBLE);
                    couponTitle.setText(coupon.getAmountDetail());
                }
            } else if (coupon.getCpType().equals("change")) {
                rmbSymbol.setVisibility(View.GONE);
                couponTitle.setVisibility(View.GONE);
                // Multiplier coupons add a suffix instead of a currency sign, so an amount of "2"
                // shows as "2倍".
                amount.setText(coupon.getAmount() + "倍");
            } else if (coupon.getCpType().equals("fullred")) {
                rmbSymbol.setVisibility(View.VISIBLE);
                rmbSymbol.setText("￥");
                amount.setText(coupon.getAmount());
                if (!TextUtils.isEmpty(coupon.getAmountDetail())) {
                    couponTitle.setVisibility(View.VISIBLE);
                    couponTitle.setText(coupon.getAmountDetail());
                }
            } else if (coupon.getCpType().equals("discount")) {
                rmbSymbol.setVisibility(View.GONE);
                couponTitle.setVisibility(View.GONE);
                // Discount coupons also drop the currency sign, so an amount of "8.5" shows as
                // "8.5折".
                amount.setText(coupon.getAmount() + "折");
            }

        }

    }

}
