package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.sdk.R;
import com.huawei.hms.update.UpdateConstants;
import com.huawei.hms.utils.PackageManagerHelper;

/**
 * An alert dialog that prompts the user to install or update HMS.
 */
public class InstallPromptDialog extends BaseDialog {
    /**
     * To construct an instance with specified context.
     *
     * @param context The context used by this dialog.
     */
    public InstallPromptDialog(Context context) {
        super(context);
    }

    /**
     * Create an alert dialog with update prompt.
     *
     * @return An created dialog.
     */
    @Override
    public Dialog createDialog() {
        // The view is inflated without a parent because the builder attaches it through setView.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.hms_update_dialog, null);
        final TextView messageView = (TextView) dialogView.findViewById(R.id.hms_update_message);
        int buttonTextId;
        // Only a missing package gets the install wording. Any other package state, such as an
        // older version, gets the update wording.
        if (new PackageManagerHelper(context).getPackageState(UpdateConstants.HMS_PACKAGE_NAME)
                == PackageManagerHelper.PackageState.NOT_INSTALLED) {
            messageView.setText(R.string.hms_install_message);
            buttonTextId = R.string.hms_install;
        } else {
            messageView.setText(R.string.hms_update_message);
            buttonTextId = R.string.hms_update;
        }
        builder.setView(dialogView);
        builder.setTitle(R.string.hms_update_title);
        // Both buttons report back through this dialog, so its listeners receive the user's
        // choice.
        builder.setPositiveButton(buttonTextId, new InstallConfirmListener(this));
        builder.setNegativeButton(R.string.hms_cancel, new InstallCancelListener(this));
        final Dialog dialog = builder.create();
        return dialog;
    }
}
