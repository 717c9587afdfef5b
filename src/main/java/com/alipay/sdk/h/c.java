package com.alipay.sdk.h;

final class c implements Runnable {
    final a_2 dQU;

    c(a_2 host) {
        this.dQU = host;
    }

    @Override
    public final void run() {
        // Does nothing if the dialog was never created; dismissal errors are ignored.
        if (this.dQU.dQT != null) {
            try {
                this.dQU.dQT.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
