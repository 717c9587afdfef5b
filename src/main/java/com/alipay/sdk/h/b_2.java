package com.alipay.sdk.h;

final class b_2 implements Runnable {
    final a_2 dQU;

    b_2(a_2 host) {
        this.dQU = host;
    }

    @Override
    public final void run() {
        // Creates the dialog on first run and keeps it on the host, so c dismisses this same
        // instance.
        if (this.dQU.dQT == null) {
            this.dQU.dQT = this.dQU.new a_3(this.dQU.f);
        }
        try {
            // Skips show() when already visible; errors from show() are ignored.
            if (!this.dQU.dQT.isShowing()) {
                this.dQU.dQT.show();
            }
        } catch (Exception e) {
        }
    }
}
