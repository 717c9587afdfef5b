package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class ToastHelper extends ThToast {

    private ToastHelper(Context context) {
        super(context);
    }
}
