package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class THToast extends ThToast {

    private THToast(Context context) {
        super(context);
    }
}
