/*
 * Member card detail screen: start opens it with no extras, getContentView supplies the
 * hb_my_card_detail layout, and its only behavior is that tapping ivBack finishes the activity.
 * doInitView adds nothing beyond the base class.
 */
package thp.csii.com.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

/**
 * 会员卡详情页面
 */
public class HbMyCardActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HbMyCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.hb_my_card_detail;
    }

    @Override
    public void doInitView() {
        super.doInitView();

    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
