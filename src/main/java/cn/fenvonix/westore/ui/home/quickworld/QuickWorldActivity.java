/*
 * Hosts the quick-shopping cart screen for one store, whose content lives in a BaseQuickFragment
 * at R.id.frag_cart. Callers build the launch intent with createIntent, which carries the store
 * code and name. The activity forwards restart and activity-result events to that fragment.
 */
package cn.fenvonix.westore.ui.home.quickworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.quickworld.fragment.BaseQuickFragment;

public class QuickWorldActivity extends UserAuthenticationActivity {
    public static final String STORE_HT_FLAG = "storeHt";
    public static final String EXTRA_STORE_CODE = "store_code";
    public static final String EXTRA_STORE_NAME = "store_name";
    public static final String EXTRA_CART_NUM = "CartNum";

    @NonNull
    public static Intent createIntent(Context context, String storeCode, String storeName) {
        Intent intent = new Intent(context, QuickWorldActivity.class);
        // A "trace_number" extra is copied from the calling activity's own intent, so it carries
        // on to this screen. This happens only when the context is an Activity, it has an intent,
        // and the value is non-empty.
        if (context instanceof Activity) {
            if (((Activity)context).getIntent() != null) {
                String traceNumber = ((Activity)context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber))
                    intent.putExtra("trace_number", traceNumber);
            }
        }
        intent.putExtra(EXTRA_STORE_CODE, storeCode);
        intent.putExtra(QuickWorldActivity.EXTRA_STORE_NAME, storeName);
        return intent;
    }

    public static void start(Context context, String storeCode, String storeName) {
        Intent intent = createIntent(context, storeCode, storeName);
        context.startActivity(intent);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void doInitView() {
        super.doInitView();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_quick_shopcart;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The fragment is looked up on each event rather than kept in a field. If it is absent,
        // the event is dropped.
        BaseQuickFragment fra = (BaseQuickFragment) getSupportFragmentManager().findFragmentById(R.id.frag_cart);
        if (fra != null) {
            fra.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the fragment, and the superclass handler is not called here.
        BaseQuickFragment fra = (BaseQuickFragment) getSupportFragmentManager().findFragmentById(R.id.frag_cart);
        if (fra != null) {
            fra.onActivityResult(requestCode, resultCode, data);
        }
    }
}
