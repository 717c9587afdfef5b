package cn.fenvonix.westore;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Small helpers that tests of many screens share: the toast shown, the SMS code sent. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The text of the latest toast, plain or the app's own (ThToast, its text in toast_msg); null when none. */
    public static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The SMS code the server sent to the phone for that use (SMS template), as the phone shows it; null when none. */
    public static String smsCode(ShopServer server, String phone, String template) {
        for (JsonElement row : server.table("sms_codes")) {
            JsonObject code = row.getAsJsonObject();
            if (phone.equals(code.get("phone").getAsString()) && code.has("template")
                    && template.equals(code.get("template").getAsString())) {
                return code.get("captcha").getAsString();
            }
        }
        return null;
    }
}
