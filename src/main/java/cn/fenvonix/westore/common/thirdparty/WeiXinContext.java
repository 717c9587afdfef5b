/*
 * Builds WeChat SDK requests for login and for sharing web pages or images, either to a friend's
 * chat (session scene) or to the timeline. Each public call creates and registers a fresh API
 * object and stops with an error toast when WeChat is not installed. Otherwise it wraps the
 * content in a WXMediaMessage and hands it to send with the chosen scene. Overloads that take an
 * image url first look the bitmap up through the downloader. The login token lives in a static
 * field, so every instance, subclass ones included, reads and writes the same token.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.graphics.Bitmap;
import cn.fenvonix.thbase.network.ImageDownLoader;
import cn.fenvonix.thbase.ui.ThToast;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat login and sharing: sends web pages and images to a friend (session) or to the moments
 * (timeline), and keeps the token of the last WeChat login.
 */
public class WeiXinContext {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, which stretches non-square images.
     */
    public static final int THUMB_SIZE = 150;

    public static WeiXinContext instance;

    /** Token of the last WeChat login, shared by every instance. */
    public static WechatLoginToken wechatLoginToken;

    /**
     * The openid and access token a WeChat login answered with.
     */
    public static class WechatLoginToken {
        public String openid;
        public String access_token;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }

    public static synchronized WeiXinContext getInstance() {
        if (instance == null) {
            instance = new WeiXinContext();
        }
        return instance;
    }

    /**
     * Reads the static field, so the value is whatever any instance set last.
     */
    public WechatLoginToken getWechatLoginToken() {
        return wechatLoginToken;
    }

    public void setWechatLoginToken(WechatLoginToken token) {
        wechatLoginToken = token;
    }

    private IWXAPI getApi(Activity activity) {
        // Created and registered on each call rather than kept, so every request uses the activity
        // it was made from.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }

    private boolean checkInstalled(Activity activity, IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            // Shows an error toast, and the caller drops its request.
            ThToast.showError(activity, "请先安装微信");
            return false;
        }
        return true;
    }

    public void weChatLogin(Activity activity) {
        IWXAPI api = getApi(activity);
        if (!checkInstalled(activity, api)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; sendReq only hands the request to WeChat, and the login
        // answer is not read here.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    private void sendWebpage(String title, String description, String url, Bitmap thumb, Activity activity, int scene) {
        IWXAPI api = getApi(activity);
        if (!checkInstalled(activity, api)) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // A null thumb sends the page without a thumbnail.
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(api, message, scene);
    }

    private void sendImage(Bitmap bitmap, Activity activity, int scene) {
        IWXAPI api = getApi(activity);
        // The install check comes first, so a null bitmap still shows the toast when WeChat is
        // missing; otherwise it returns silently.
        if (!checkInstalled(activity, api) || bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(api, message, scene);
    }

    private void send(IWXAPI api, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    private Bitmap cachedBitmap(String imageUrl) {
        // If this gives null, sendWebpage sends the page without a thumbnail.
        return ImageDownLoader.ImageDownloaderFactory.getInstance().getBitmap(imageUrl);
    }

    public void sendMsgToFriend(String title, String description, String url, Bitmap thumb, Activity activity) {
        sendWebpage(title, description, url, thumb, activity, SendMessageToWX.Req.WXSceneSession);
    }

    public void sendMsgToFriend(String title, String description, String url, String imageUrl, Activity activity) {
        sendMsgToFriend(title, description, url, cachedBitmap(imageUrl), activity);
    }

    /**
     * Shares the image itself with a friend.
     */
    public void sendMsgToFriend(String title, String description, Bitmap image, Activity activity) {
        sendImage(image, activity, SendMessageToWX.Req.WXSceneSession);
    }

    public void sendMsgToWechatZone(String title, String description, String url, Bitmap thumb, Activity activity) {
        // The timeline scene posts to the user's moments instead of to one chat.
        sendWebpage(title, description, url, thumb, activity, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void sendMsgToWechatZone(String title, String description, String url, String imageUrl, Activity activity) {
        sendMsgToWechatZone(title, description, url, cachedBitmap(imageUrl), activity);
    }

    public void sendImage2WechatZone(String title, Bitmap image, Activity activity) {
        sendImage(image, activity, SendMessageToWX.Req.WXSceneTimeline);
    }
}
