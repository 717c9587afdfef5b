/*
 * Shows the expired-coupon screen using one of two content layouts, chosen by a boolean extra.
 * createIntent builds the launch Intent: it copies a "trace_number" extra from the calling
 * Activity's Intent when one is present and sets EXTRA_IS_STORE from the category. doInitView
 * reads that flag to show either the store layout or the nearby layout and hide the other.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

/**
 * 我的优惠券--已失效--已过期
 */

public class CouponTimeoutingActivity extends UserAuthenticationActivity {

    public static final String EXTRA_IS_STORE = "is_store";
    public static final String EXTRA_COUPON_TYPE = "coupon_type";
    public ViewGroup backButton; // 返回按钮
    public TextView titleView;   // 标题
    public ViewGroup storeLayout;// 商户包含的布局
    public ViewGroup nearLayout; // 周边包含的布局

    public static void start(Context context, String category) {
        context.startActivity(createIntent(context, category));
    }

    @NonNull
    public static Intent createIntent(Context context, String category) {
        Intent intent = new Intent(context, CouponTimeoutingActivity.class);
        // trace_number is carried over only when the context is an Activity with an Intent and the
        // value is non-empty.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        if (category.compareToIgnoreCase("shanghu") == 0) {
            intent.putExtra(EXTRA_IS_STORE, false);
        } else {
            intent.putExtra(EXTRA_IS_STORE, true);
        }
        intent.putExtra(EXTRA_COUPON_TYPE, true);
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon_timeout;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        backButton = (ViewGroup) findViewById(R.id.titlebar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.titlebar_center_title);
        titleView.setText(R.string.coupon_timeout_title);
        storeLayout = (ViewGroup) findViewById(R.id.ll_store);
        nearLayout = (ViewGroup) findViewById(R.id.ll_near);
        // Both layouts start INVISIBLE, so if getIntent returned null neither one shows. The
        // branch below then removes the unused layout with GONE.
        storeLayout.setVisibility(View.INVISIBLE);
        nearLayout.setVisibility(View.INVISIBLE);
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra(EXTRA_IS_STORE, false)) {
                storeLayout.setVisibility(View.VISIBLE);
                nearLayout.setVisibility(View.GONE);
            } else {
                storeLayout.setVisibility(View.GONE);
                nearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }
}
