/*
 * Finishes the activity the handler was built with when a link's type is "close", compared
 * ignoring case; every other link goes to super.handleLink(). No parameters are read.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;

/**
 * 关闭
 * 
 */
public class CloseHandler extends LinkAction {

    public final String closeType = "close";

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{943, 944, 945, 946});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CloseHandler(Activity mContext, LinkAction linkAction) {
        super(linkAction);
        this.mContext = mContext;
    }

    /** Closes the screen the link was opened on. */
    private void closeScreen() {
        // Only this activity is finished; other screens in the task are left as they are.
        mContext.finish();
    }

    @Override
    public boolean handleLink() {
        // Returning true after finishing means super.handleLink() is never called for a close
        // link.
        if (linkData != null && !TextUtils.isEmpty(linkData.type) && linkData.type.compareToIgnoreCase(closeType) == 0) {
            closeScreen();
            return true;
        }
        return super.handleLink();
    }

    @Override
    public String getType() {
        return closeType;
    }

    @Override
    public boolean parseParams(String[] kv) {
        return super.parseParams(kv);
    }

}
