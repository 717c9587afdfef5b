/*
 * Shares parameter key strings with the account request models that implement it.
 */
package cn.fenvonix.westore.models;

public interface LoginConstantsInterface {
    String KEY_PHONE = "phone";

    String KEY_PASSWORD = "password";
    
    String KEY_DEVICE = "device";
    
    /**
     * Same string as GetBackPasswordModel.KEY_CAPTCHA.
     */
    String KEY_VERIFYCODE = "captcha";

}
