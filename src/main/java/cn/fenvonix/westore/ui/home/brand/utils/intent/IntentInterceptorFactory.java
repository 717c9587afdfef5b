/*
 * Hands out an intent interceptor: every call returns a new DefaultIntentInterceptor, whatever
 * type is passed.
 */
package cn.fenvonix.westore.ui.home.brand.utils.intent;

/**
 * Description:意图的拦截器工厂，获取拦截器
 */
public class IntentInterceptorFactory {

    public static final int DEFAULT_TYPE = 1;

    public static IntentInterceptor createInterceptor(int type) {
        return new DefaultIntentInterceptor();
    }
}
