/*
 * Displays the current user's wallet balance. onCreate hands the shared payment helper a callback
 * for TianHongPayMentUtil.currentUser and then starts the query. The helper answers through that
 * callback with either an amount, which is formatted into the balance text, or a message, which is
 * shown as it is. The back arrow is the only view wired to onClick, and a click there closes the
 * screen.
 */
package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

import thp.csii.com.BaseActivity;
import thp.csii.com.R;
import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.callback.QryAmountListner;

/**
 * 资产详情
 *
 */
public class AssetsDetailsActivity extends BaseActivity implements View.OnClickListener {

    // Binds the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{5818, 5819});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public TextView tvBalance;

    /** Shows the wallet balance of the current user, or why the wallet server could not give it. */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hb_assets_details);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        findViewById(R.id.ivBack).setOnClickListener(this);
        TianHongPayMentUtil util = TianHongPayMentUtil.getInstance(this);
        // The callback is registered before the query starts because toQryAcount takes no
        // arguments, and its result reaches this screen only through this listener.
        util.setQA(TianHongPayMentUtil.currentUser, new QryAmountListner() {
            @Override
            public void OnQryAmountHBYESUceed(Double amount) {
                tvBalance.setText(getString(R.string.hb_balance, amount));
            }

            @Override
            public void OnQryAmountHBYEFailed(String message) {
                tvBalance.setText(message);
            }
        });
        util.toQryAcount();
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
