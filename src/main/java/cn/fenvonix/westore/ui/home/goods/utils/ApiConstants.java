/*
 * Shared string constants: log tag, CRM type, signing key, app secret and app name.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

public interface ApiConstants {
    String TAG = "LiveContact";
    String CRM_TYPE = "HLJ-APP-ANDROID";
    String KEY = "YOUR_SIGN_KEY";
    String SECRET = "YOUR_APP_SECRET";
    String APP_NAME = "HLJ-app";
}
