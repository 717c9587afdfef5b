package com.huawei.hms.update.ui.dialog;

/** A dialog of the update wizard, which tells its listeners whether the user went on or cancelled. */
public interface UpdateDialog {
    interface DialogSuccessListener {
        void onSuccess(UpdateDialog dialog);
    }

    interface DialogCancelListener {
        void onCancel(UpdateDialog dialog);
    }

    UpdateDialog setSuccessListener(DialogSuccessListener listener);

    UpdateDialog setCancelListener(DialogCancelListener listener);

    void setMessage(CharSequence msg);

    void show();

    void dismiss();

    /**
     * The wizard's names: each listener goes to the event its type listens to. A dialog's own button (Install,
     * Retry, Abort, OK) reaches the cancel listener, a cancel of the dialog (its Cancel button, Back) the success
     * listener, so the wizard gives each dialog both through setOnCancelListener.
     */
    default UpdateDialog setOnSuccessListener(DialogSuccessListener listener) {
        return setSuccessListener(listener);
    }

    default UpdateDialog setOnCancelListener(DialogCancelListener listener) {
        return setCancelListener(listener);
    }

    default UpdateDialog setOnCancelListener(DialogSuccessListener listener) {
        return setSuccessListener(listener);
    }
}
