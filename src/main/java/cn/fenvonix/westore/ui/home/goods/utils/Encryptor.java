/*
 * Turns an input string into its encrypted form; UserInfoSigner uses it for the hash.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

public abstract interface Encryptor {
    public abstract String encrypt(String input);
}
