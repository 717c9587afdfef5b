package cn.fenvonix.westore.common.utils;

/**
 * Hides the middle of an identity card number for display.
 */
public class IdMasker {

    /**
     * Keeps the first 6 and last 4 characters and stars the rest, e.g. 110101********1234; a
     * number of 10 characters or fewer is returned as it is.
     */
    public static String mask(String id) {
        if (id == null || id.length() <= 10) {
            return id;
        }
        StringBuilder builder = new StringBuilder(id.substring(0, 6));
        for (int i = 6; i < id.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(id.substring(id.length() - 4)).toString();
    }

    public static String maskIdNumber(String id) {
        return mask(id);
    }
}
