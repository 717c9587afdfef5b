package cn.fenvonix.westore.ui.home.sendhome.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.ali.fixHelper;

public class HistoryFragment extends AbstractFragment {

    static {
        fixHelper.fixfunc(new int[]{1796, 1797, 1798});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_send_home_history;
    }

    @Override
    public void initView() {
        // The layout holds only the history row, filled in initData.
    }

    /**
     * The history is the delivery address picked last (kept by the address pickers); none hides the row.
     */
    @Override
    public void initData() {
        String address = mSharedPreferencesUtil.getString("user_select_address", "");
        String merchant = mSharedPreferencesUtil.getString("user_select_merchant", "");
        TextView last = (TextView) findViewById(R.id.tv_history_address);
        last.setText(TextUtils.isEmpty(merchant) ? address : address + " " + merchant);
        last.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
    }
}
