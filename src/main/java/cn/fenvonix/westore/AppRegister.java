/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API handle and
 * registers the app id held in WeiXinContext.APP_ID with it.
 */
package cn.fenvonix.westore;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.fenvonix.westore.common.thirdparty.WeiXinContext;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    static {
        fixHelper.fixfunc(new int[]{1821, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AppRegister() {
        InstantFixClassMap.get(1596, 12204);
    }

    /**
     * WeChat asks apps to register again (ACTION_REFRESH_WXAPP): the app registers its WeChat app id.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new handle is made for every broadcast; no app id is given here, so it is supplied by
        // the registerApp call on the next line.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WeiXinContext.APP_ID);
    }
}
