package cn.fenvonix.westore.common.utils;

/**
 * Text checks.
 */
public class StringUtil {

    /**
     * True for a non-empty run of digits 0-9 only.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
