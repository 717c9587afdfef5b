/*
 * A titled screen whose back button calls finish(). doInitData sets the title through tvTitle, so
 * it depends on doInitView having found that view first. start() opens the screen and passes the
 * caller's trace_number extra along.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

/**
 * 兑换特权码
 */
public class APreferentialCode extends BaseActivity{

    public TextView tvTitle;

    @Override
    public int getContentView() {
        return R.layout.a_preferential_code;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvTitle = (TextView) findViewById(R.id.titlebar_center_title);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        tvTitle.setText("兑换特权码");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, APreferentialCode.class);
        // trace_number is copied only when the context is an Activity that has an intent and the
        // value is non-empty. Otherwise the new intent carries no such extra.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        context.startActivity(intent);
    }
}
