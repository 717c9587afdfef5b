/*
 * Hosts the trolley screen. doInitData adds a fresh TrolleyFragment into fragment_content and
 * marks it as a first load, and each onResume asks that fragment to refresh. buildIntent carries
 * the caller's trace_number extra into the launch intent. The static flags are shared by all
 * instances.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

public class TrolleyActivity extends BaseActivity {

    public static boolean fragmentEnabled = true;

    // Set after an order is submitted; the trolley reloads on every resume anyway.
    public static boolean needRefresh = false;

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_trolley_new;
    }

    @Override
    public void doInitView() {
        super.doInitView();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        trolleyFragment = new TrolleyFragment();
        // The static firstLoad flag is reset before the fragment is added, so each new activity
        // treats its fragment's load as a first load.
        TrolleyFragment.firstLoad = true;
        transaction.add(R.id.fragment_content, trolleyFragment);
        transaction.commit();
    }

    public TrolleyFragment trolleyFragment;

    @NonNull
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, TrolleyActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // trolleyFragment is assigned in doInitData. This call depends on that having run first;
        // otherwise refresh() would be called on null.
        trolleyFragment.refresh();

    }
}
