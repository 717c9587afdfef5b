/*
 * Builds a user-info query fragment and signs it with an Encryptor, reporting success.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

public abstract interface InfoSigner {
    public abstract String buildInfo();

    public abstract boolean sign(Encryptor encryptor);
}
