package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class AppToast extends ThToast {

    private AppToast(Context context) {
        super(context);
    }
}
