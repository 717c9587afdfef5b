/*
 * Shows the server's answer to a committed receipt and any coupons it carries. A caller opens the
 * screen through start, which puts the CommitResponse into the launching Intent. doInitView then
 * finds the views, reads the response back and fills them, giving each coupon its own inflated
 * item bound by a CouponHolder. Tapping a coupon sends its URL to UrlRouter, while the back key,
 * the title-bar back view and the footer all lead to MainActivityNew.goHome.
 */
package cn.fenvonix.westore.ui.receipt.commit;

import a.does.not.Exists0;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ResultActivity extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the response, and doInitView, which reads it
     * back; both sides must use this same key.
     */
    public static final String KEY_RESULT = "KEY_RESULT";

    // Binds the native methods of this class
    static {
        fixHelper.fixfunc(new int[]{4183, 4184, 4185, 4186, 4187});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ResultActivity() {
        InstantFixClassMap.get(5136, 37506);
    }

    public static void start(Context context, CommitResponse response) {
        // When InstantFixClassMap returns a change for this method, the arguments are handed to it
        // and the method returns at once without running the body below; bind and onClick in
        // CouponHolder open with the same check.
        IncrementalChange change = InstantFixClassMap.get(5136, 37507);
        if (change != null) {
            change._access$dispatch(37507, new Object[] { context, response });
            return;
        }
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(KEY_RESULT, response);
        context.startActivity(intent);
    }

    public LinearLayout couponSection;
    public LinearLayout couponsLayout;
    public TextView couponHint;
    public TextView resultTitle;
    public TextView resultMessage;
    public LinearLayout footerLayout;
    public LinearLayout resultLayout;
    public CommitResponse response;
    public TextView titleText;

    @Override
    public int getContentView() {
        return R.layout.activity_receipt_result;
    }

    /**
     * The server's answer to the receipt: its title and message, and the coupons it gave, if any.
     */
    @Override
    public void doInitView() {
        super.doInitView();
        titleText = (TextView) findViewById(R.id.titlebar_center_title);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        resultTitle = (TextView) findViewById(R.id.tv_result_title);
        resultMessage = (TextView) findViewById(R.id.tv_result_message);
        couponSection = (LinearLayout) findViewById(R.id.ll_coupon_section);
        couponHint = (TextView) findViewById(R.id.tv_coupon_hint);
        couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
        footerLayout.setOnClickListener(new ToHomeClickListener(this));
        findViewById(R.id.titlebar_back).setOnClickListener(new ToHomeClickListener(this));
        // The cast relies on start having stored a CommitResponse under KEY_RESULT; an extra of
        // another type here would throw ClassCastException.
        response = (CommitResponse) getIntent().getSerializableExtra(KEY_RESULT);
        // With no response the title, the message and the coupon section's visibility are all left
        // as the layout defines them.
        if (response != null) {
            resultTitle.setText(response.getTitle());
            resultMessage.setText(response.getMessage());
            CommitResponse.CouponData data = response.get();
            // The coupon section is shown only when coupon data exists and holds at least one
            // coupon; a null data object, a null list or an empty list all hide it.
            if (data != null && data.getCoupons() != null && !data.getCoupons().isEmpty()) {
                couponSection.setVisibility(View.VISIBLE);
                couponHint.setText(data.getHint());
                showCoupons(couponsLayout, data.getCoupons());
            } else {
                couponSection.setVisibility(View.GONE);
            }
        }
    }

    private void showCoupons(ViewGroup container, List<CommitResponse.CouponData.Coupon> coupons) {
        // Clearing first keeps coupons from piling up if the list is filled again.
        container.removeAllViews();
        for (CommitResponse.CouponData.Coupon coupon : coupons) {
            container.addView(createCouponView(coupon));
        }
    }

    private View createCouponView(CommitResponse.CouponData.Coupon coupon) {
        // Inflating against couponsLayout with attachToRoot false gives the item that container's
        // layout params without adding it, so showCoupons does the only addView; the holder lives
        // on as the view's click listener.
        View view = getLayoutInflater().inflate(R.layout.item_receipt_coupon, couponsLayout, false);
        new CouponHolder(view).bind(coupon);
        return view;
    }

    /**
     * The receipt is sent: back leads home, not to the upload again.
     */
    @Override
    public void onBackPressed() {
        // finish after goHome closes this screen, and the superclass back handling is never
        // called.
        MainActivityNew.goHome(this);
        finish();
    }

    /**
     * Fills one coupon item view; as an inner class it keeps the enclosing ResultActivity, which
     * onClick uses as the context for UrlRouter.
     */
    public class CouponHolder extends ToggleViewHolder implements View.OnClickListener {

        public TextView amountUnit;
        public TextView amountSuffix;
        public TextView amount;
        public TextView useLimit;
        public TextView couponName;
        public TextView time;
        public TextView viewButton;

        public CouponHolder(View itemView) {
            super(itemView);
            InstantFixClassMap.get(5135, 37501);
            amountUnit = ((TextView) itemView.findViewById(R.id.tv_amount_unit));
            amountSuffix = ((TextView) itemView.findViewById(R.id.tv_amount_suffix));
            amount = ((TextView) itemView.findViewById(R.id.tv_amount));
            useLimit = ((TextView) itemView.findViewById(R.id.tv_use_limit));
            couponName = ((TextView) itemView.findViewById(R.id.tv_coupon));
            time = ((TextView) itemView.findViewById(R.id.tv_time));
            viewButton = ((TextView) itemView.findViewById(R.id.tv_view));
            itemView.setOnClickListener(this);
        }

        public void bind(CommitResponse.CouponData.Coupon coupon) {
            IncrementalChange change = InstantFixClassMap.get(5135, 37502);
            if (change != null) {
                change._access$dispatch(37502, new Object[] { this, coupon });
                return;
            }
            amount.setText(coupon.getAmount());
            // A unit equal to the compared constant, in any case, goes in amountUnit with
            // amountSuffix hidden; any other non-empty unit goes in amountSuffix with amountUnit
            // hidden, so exactly one of the two shows when a unit is given.
            if (!TextUtils.isEmpty(coupon.getAmountUnit())) {
                // A currency sign goes before the amount, any other unit after it
                if ("\uffe5".equalsIgnoreCase(coupon.getAmountUnit())) {
                    amountUnit.setVisibility(View.VISIBLE);
                    amountUnit.setText(coupon.getAmountUnit());
                    amountSuffix.setVisibility(View.GONE);
                } else {
                    amountSuffix.setVisibility(View.VISIBLE);
                    amountSuffix.setText(coupon.getAmountUnit());
                    amountUnit.setVisibility(View.GONE);
                }
            } else {
                amountUnit.setVisibility(View.GONE);
                amountSuffix.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(coupon.getUseLimit())) {
                useLimit.setText(coupon.getUseLimit());
                useLimit.setVisibility(View.VISIBLE);
            } else {
                useLimit.setVisibility(View.GONE);
            }
            couponName.setText(coupon.getName());
            // Joins start and end with a hyphen; a null start or end shows as the text null, since
            // StringBuilder.append writes that for a null String.
            time.setText(new StringBuilder().append(coupon.getStartTime()).append("-").append(coupon.getEndTime())
                    .toString());

            // onClick depends on this tag; a click before bind finds no tag and does nothing.
            itemView.setTag(coupon);
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(5135, 37503);
            if (change != null) {
                change._access$dispatch(37503, new Object[] { this, v });
                return;
            }
            if (v.getTag() != null) {
                CommitResponse.CouponData.Coupon coupon = (CommitResponse.CouponData.Coupon) v.getTag();
                // The coupon's URL goes to UrlRouter with the activity as context; where it leads
                // is decided there.
                UrlRouter.getInstance(ResultActivity.this).parse(coupon.getUrl());
            }
        }
    }
}
