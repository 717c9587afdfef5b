package cn.fenvonix.westore.ui.home.brand;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ali.fixHelper;

/**
 * Global layout listener that holds the activity and the view it was built with. onGlobalLayout is
 * native and is bound by the static block.
 */
public class MerchantSearchActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MerchantSearchActivity val$activity;
    public final View val$view;

    static {
        fixHelper.fixfunc(new int[]{2657, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantSearchActivity$2(MerchantSearchActivity activity, View view) {
        val$activity = activity;
        val$view = view;
    }

    @Override
    public void onGlobalLayout() {
        MerchantSearchActivity.handleLayout(val$activity, val$view);
    }
}
