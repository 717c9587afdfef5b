package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class ToastUtils extends ThToast {

    private ToastUtils(Context context) {
        super(context);
    }
}
