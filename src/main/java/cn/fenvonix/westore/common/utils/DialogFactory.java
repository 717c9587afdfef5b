/*
 * Lazily creates one shared factory that builds the app's confirmation dialogs. Each create method
 * returns a new CommonDialog titled with the reminder string and filled with one message, and the
 * caller is responsible for wiring its buttons and showing it. The factory holds no state beyond
 * its own singleton reference, so the dialogs are independent of one another.
 */
package cn.fenvonix.westore.common.utils;

import android.content.Context;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class DialogFactory {

    public static DialogFactory instance = null;

    private DialogFactory() {
        InstantFixClassMap.get(1826, 13724);
    }

    public static DialogFactory getInstance() {
        IncrementalChange change = InstantFixClassMap.get(1826, 13725);
        if (change != null) {
            return (DialogFactory) change._access$dispatch(13725);
        }
        // The instance is created on first use, and the check has no synchronization.
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    public CommonDialog createStifledDialog(Context context) {
        IncrementalChange change = InstantFixClassMap.get(1826, 13726);
        if (change != null) {
            return (CommonDialog) change._access$dispatch(13726, this, context);
        }
        // A fresh dialog is built on every call and bound to the given context, so repeated calls
        // never share a dialog.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(R.string.reminder);
        dialog.setContentRes(R.string.feel_stifled);
        return dialog;
    }

    public CommonDialog createDeleteOrderDialog(Context context) {
        IncrementalChange change = InstantFixClassMap.get(1826, 13727);
        if (change != null) {
            return (CommonDialog) change._access$dispatch(13727, this, context);
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(R.string.reminder);
        dialog.setContentRes(R.string.order_delect_sure);
        return dialog;
    }

    public CommonDialog createAbandonPaymentDialog(Context context) {
        IncrementalChange change = InstantFixClassMap.get(1826, 13728);
        if (change != null) {
            return (CommonDialog) change._access$dispatch(13728, this, context);
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(R.string.reminder);
        // This message is set from a literal string rather than a string resource.
        dialog.setContent("\u652f\u4ed8\u5c1a\u672a\u5b8c\u6210\uff0c\u786e\u5b9a\u8981\u653e\u5f03\u5417\uff1f");
        return dialog;
    }


    public CommonDialog createReceiveOrderDialog(Context context) {
        IncrementalChange change = InstantFixClassMap.get(1826, 13729);
        if (change != null) {
            return (CommonDialog) change._access$dispatch(13729, this, context);
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(R.string.reminder);
        dialog.setContentRes(R.string.order_receive_sure);
        return dialog;
    }
    public CommonDialog createGpsTipDialog(Context context) {
        IncrementalChange change = InstantFixClassMap.get(1826, 13730);
        if (change != null) {
            return (CommonDialog) change._access$dispatch(13730, this, context);
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(R.string.reminder);
        dialog.setContentRes(R.string.gps_tip);
        // Only this dialog renames its confirm and cancel buttons, using the manual_selection and
        // cancel strings.
        dialog.setOkTextRes(R.string.manual_selection);
        dialog.setCancelTextRes(R.string.cancel);
        return dialog;
    }

}
