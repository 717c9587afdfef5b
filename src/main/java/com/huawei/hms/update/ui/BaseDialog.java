/*
 * Wraps a platform Dialog built by each subclass's createDialog and turns its events into two
 * listener calls. The wrapped dialog's cancel event reaches notifyComplete through
 * BaseCancelListener, while subclass button handlers call notifyCancel directly. Listeners are
 * optional and are set after construction.
 */
package com.huawei.hms.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.huawei.hms.update.ui.dialog.UpdateDialog;
import com.huawei.hms.util.Preconditions;

/**
 * Base dialog class.
 */
public abstract class BaseDialog implements UpdateDialog {

    public final Context context;

    public Dialog dialog;

    public UpdateDialog.DialogSuccessListener completeListener;

    public UpdateDialog.DialogCancelListener cancelListener;

    /**
     * Create dialog for given {@code context}, see {@link #createDialog()}.
     *
     * @param context Context for the dialog.
     */
    public BaseDialog(Context context) {
        Preconditions.requireNonNull(context, "context must not be null.");
        this.context = context;
        // createDialog runs inside this super constructor, after context is stored but before the
        // subclass's field initializers and constructor body, so a subclass field given an
        // initializer would overwrite what createDialog set.
        this.dialog = createDialog();
        Preconditions.requireNonNullWithMessage(
                dialog, "onCreateDialog must not be return null."
        );
        this.dialog.setOnCancelListener(new BaseCancelListener(this));
    }

    /**
     * Create this dialog.
     *
     * @return Non-{@code null} dialog.
     */
    public abstract Dialog createDialog();

    @Override
    public UpdateDialog setSuccessListener(UpdateDialog.DialogSuccessListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    @Override
    public UpdateDialog setCancelListener(UpdateDialog.DialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void setMessage(CharSequence msg) {
        Log.w("CustomDialog", "unsupported.");
    }

    @Override
    public void show() {
        // Stops outside touches from cancelling, since a cancel would report through
        // notifyComplete.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Unlike dismiss, cancel fires the wrapped dialog's cancel listener and so ends in
     * notifyComplete.
     */
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Notifies the success listener, if set.
     */
    public void notifyComplete() {
        // A null listener means nothing is notified.
        if (completeListener != null) {
            completeListener.onSuccess(this);
        }
    }

    /**
     * Notifies the cancel listener, if set.
     */
    public void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }
}
