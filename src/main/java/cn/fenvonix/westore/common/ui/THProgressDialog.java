package cn.fenvonix.westore.common.ui;

import android.content.Context;
import cn.fenvonix.thbase.ui.LoadingDialog;

/**
 * The loading dialog under the name these screens use; see {@link LoadingDialog}.
 */
public class THProgressDialog extends LoadingDialog {

    public THProgressDialog(Context context) {
        super(context);
    }

    public static THProgressDialog createDialog(Context context) {
        return new THProgressDialog(context);
    }
}
