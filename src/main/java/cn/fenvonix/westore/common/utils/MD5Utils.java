package cn.fenvonix.westore.common.utils;

import cn.fenvonix.thbase.utils.HashUtils;

/**
 * MD5 of passwords before they are sent.
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the text.
     */
    public String encryptToMd5(String text) {
        return HashUtils.md5Hex(text);
    }
}
