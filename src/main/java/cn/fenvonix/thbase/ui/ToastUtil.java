package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class ToastUtil extends ThToast {

    private ToastUtil(Context context) {
        super(context);
    }
}
