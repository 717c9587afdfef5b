package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.ui.views.sortlistview.SideBar;

import com.ali.fixHelper;

class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {

    StoreChooseActivity activity;

    static {
        // Runs when the class loads, so the native letter handler is set up before any instance
        // receives a touch.
        fixHelper.fixfunc(new int[]{913, 914});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    LetterTouchListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public native void onTouchingLetterChanged(String s);
}
