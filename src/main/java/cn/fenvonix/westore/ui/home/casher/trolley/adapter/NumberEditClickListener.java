package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Keeps the adapter so the dialog callback can reach its actionListener when a count is confirmed.
 */
public class NumberEditClickListener implements View.OnClickListener {
    public final CasherCartAdapter adapter;

    static {
        fixHelper.fixfunc(new int[]{2419, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NumberEditClickListener(CasherCartAdapter adapter) {
        this.adapter = adapter;
    }

    // implemented natively, registered through fixHelper
    @Override
    public native void onClick(View v);
}
