package cn.fenvonix.westore.ui.home.sendhome.fragment;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.ali.fixHelper;

public class HistoryFragment extends AbstractFragment {

    // Registers the implementations of the native methods below
    static {
        fixHelper.fixfunc(new int[]{1796, 1797, 1798});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * These have no Java body. The static block runs before any instance exists, so registration
     * always comes first.
     */
    @Override
    public native int getLayoutId2();

    @Override
    public native void initView();

    @Override
    public native void initData();
}
