package cn.fenvonix.westore.models;

/**
 * Request parameter keys shared by account related models.
 */
public interface AccountKeys {
    /**
     * Interface fields are implicitly public static final, so implementing models can use them
     * unqualified.
     */
    static final String KEY_PASSWORD = "password";
    static final String CAPTCHA = "captcha";
    static final String APP_ID = "appid";
    static final String PHONE = "phone";
    static final String DEVICE = "device";
}
