/*
 * Handles the Weibo side of the app through one shared instance. Signing out clears the token that
 * AccessTokenKeeper saved, show reads that token to fetch a user's profile, and
 * sendMultiMessageAsync shares text and an image through the SDK share handler. Network and cache
 * work runs on a new background thread for each call, and every result is posted back through a
 * main-Looper handler. As a result, listeners and the share handler are only touched on the main
 * thread.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import cn.fenvonix.thbase.network.ImageDownLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Weibo session of the app: the saved token (AccessTokenKeeper), reading a user's profile and
 * signing out.
 */
public class SinaWeiboContext {
    public static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private static SinaWeiboContext instance;

    public static synchronized SinaWeiboContext getInstance() {
        if (instance == null) {
            instance = new SinaWeiboContext();
        }
        return instance;
    }

    public void sinaWeiboLogout(Context context) {
        AccessTokenKeeper.clear(context);
    }

    /**
     * Reads the profile of user uid with the saved token; the answer text (or the failure) goes
     * to the listener on the main thread.
     */
    public void show(Context context, final long uid, final RequestListener listener) {
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
        // With no saved token the request still goes out, with an empty access_token, instead of
        // failing here.
        final String accessToken = token == null ? "" : token.getToken();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For uid 42 the url is users/show.json?uid=42&access_token= followed by the
                    // URL-encoded token.
                    final String body = get(USERS_SHOW_URL + "?uid=" + uid + "&access_token="
                            + URLEncoder.encode(accessToken == null ? "" : accessToken, "UTF-8"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(body);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including the WeiboException that get throws for a non-2xx
                    // answer, is wrapped again in a WeiboException for the listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWeiboException(new WeiboException(e.getMessage(), e));
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Failed answers carry their text in the error stream, which can be null, hence the
            // null checks below.
            InputStream in = connection.getResponseCode() / 100 == 2 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            String body = out.toString("UTF-8");
            // A non-2xx status throws with the answer text as the message, so callers see the
            // server's error body; ErrorInfo.parse can read such text.
            if (connection.getResponseCode() / 100 != 2) {
                throw new WeiboException(body);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Shares text with a link and, when its image is already downloaded, the image; the image is
     * read from the download cache off the main thread and the share goes out on the main thread.
     */
    public void sendMultiMessageAsync(final String text, final String url, final String imageUrl,
                                      final WbShareHandler handler, final Activity activity) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null imageUrl skips the lookup, and the share goes out as text only.
                final Bitmap bitmap = imageUrl == null ? null
                        : ImageDownLoader.ImageDownloaderFactory.getInstance().getBitmap(imageUrl);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeiboMultiMessage message = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        // With text "Sale" and url "u" the shared text is "Sale u"; a null url
                        // leaves the text unchanged.
                        textObject.text = url == null ? text : text + " " + url;
                        message.textObject = textObject;
                        // Without a bitmap no ImageObject is set, so the message carries only
                        // text.
                        if (bitmap != null) {
                            ImageObject imageObject = new ImageObject();
                            imageObject.setImageObject(bitmap);
                            message.imageObject = imageObject;
                        }
                        handler.shareMessage(message, false);
                    }
                });
            }
        }).start();
    }
}
