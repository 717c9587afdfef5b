// Stand-in for the helper of UnionPay's bundled JavaScript bridge (com.unionpay.WebViewJavascriptBridge)
// that the app borrows: reads a whole stream as UTF-8 text.
package com.unionpay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewJavascriptBridge {

    private WebViewJavascriptBridge() {
    }

    /** The stream's text, or "" when it can't be read; the stream is left open for the caller. */
    public static String convertStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
