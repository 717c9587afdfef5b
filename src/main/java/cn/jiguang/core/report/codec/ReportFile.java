package cn.jiguang.core.report.codec;

import android.util.Base64;

/** Report list payloads travel base64-encoded; readContent gives their text, null when unreadable. */
public class ReportFile {
    public static String readContent(String payload, String charset) {
        if (payload == null) {
            return null;
        }
        try {
            return new String(Base64.decode(payload, Base64.DEFAULT), charset == null || charset.isEmpty() ? "UTF-8" : charset);
        } catch (Exception e) {
            return null;
        }
    }
}
