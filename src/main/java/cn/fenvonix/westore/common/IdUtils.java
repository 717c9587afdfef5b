package cn.fenvonix.westore.common;

import cn.fenvonix.thbase.utils.HashUtils;

/**
 * Ids of locally kept cart lines.
 */
public class IdUtils {

    /**
     * The line id of a text such as mall id plus barcode: its MD5 hex.
     */
    public static String toIds(String text) {
        return HashUtils.hash(text);
    }
}
