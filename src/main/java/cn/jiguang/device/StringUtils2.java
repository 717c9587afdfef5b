package cn.jiguang.device;

/** String helpers of the push core. */
public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || s.trim().length() == 0;
    }

    /** null becomes "", anything else is trimmed. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /** A generated id without its dashes, lower case. */
    public static String normalizeId(String id) {
        return id == null ? null : id.replace("-", "").toLowerCase();
    }

    /** Hex dump of bytes, two digits a byte, separated by spaces. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** An SSID without the quotes Android puts around it. */
    public static String formatSsid(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
