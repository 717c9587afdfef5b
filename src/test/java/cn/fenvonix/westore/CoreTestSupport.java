package cn.fenvonix.westore;

import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Small helpers shared by the core part's tests. */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    /** The text of the latest toast, plain or the app's own (ThToast, its text in toast_msg); null when none. */
    public static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
