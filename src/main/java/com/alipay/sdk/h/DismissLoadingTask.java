/*
 * Runnable that dismisses the dialog held by the given Loading, if one is set, and silently
 * swallows any exception the dismissal throws.
 */
package com.alipay.sdk.h;

final class DismissLoadingTask implements Runnable {
    final Loading loading;

    DismissLoadingTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public final void run() {
        if (this.loading.dialog != null) {
            try {
                this.loading.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
