package cn.fenvonix.thbase.ui;

import android.content.Context;

/**
 * The toast calls of {@link ThToast} under the name these callers use.
 */
public class MessageUtils extends ThToast {

    private MessageUtils(Context context) {
        super(context);
    }
}
