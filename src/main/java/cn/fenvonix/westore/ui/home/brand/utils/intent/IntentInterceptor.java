package cn.fenvonix.westore.ui.home.brand.utils.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Description:
 * 处理意图拦截器
 */
public interface IntentInterceptor {

    // 判断拦截
    boolean shouldIntercept(Context context, Intent intent);

    // 拦截后混合原来的意图intent得到我们想要的意图
    Intent mergeIntent(Intent srcIntent, Intent targetIntent);
}
