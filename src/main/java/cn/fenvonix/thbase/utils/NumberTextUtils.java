package cn.fenvonix.thbase.utils;

/**
 * Number text for display.
 */
public class NumberTextUtils {

    /**
     * The plain number text, "0" for none; a negative zero ("-0") shows as "0".
     */
    public static String formatNumberText(String text) {
        if (text == null || text.length() == 0 || "-0".equals(text)) {
            return "0";
        }
        return text;
    }
}
