package com.alipay.sdk.h;

final class ShowLoadingTask implements Runnable {
    final Loading loading;

    ShowLoadingTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public final void run() {
        // Creates the dialog on first run and keeps it on the host, so DismissLoadingTask dismisses this same
        // instance.
        if (this.loading.dialog == null) {
            this.loading.dialog = this.loading.new LoadingDialog(this.loading.activity);
        }
        try {
            // Skips show() when already visible; errors from show() are ignored.
            if (!this.loading.dialog.isShowing()) {
                this.loading.dialog.show();
            }
        } catch (Exception e) {
        }
    }
}
