/*
 * Routes a link either to one of two LinkRouter instances or to an in-app web page. The singleton
 * keeps the caller's activity in a static slot: getInstance stores it, each open call hands it to
 * both loaders, and the call clears it on exit, so getInstance must come before every open. A link
 * containing the download-page marker is split at "?": a query containing "type" goes to the plain
 * loader, any other query goes to the flagged loader, and that loader then handles the link; a
 * link with no query ends at the plain loader. Any other link that parses as a URL opens in
 * BannerUrlActivity unless only parsing was asked for.
 */
package cn.fenvonix.westore.ui.hometype.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.home.brand.utils.LinkParams;
import cn.fenvonix.westore.ui.home.brand.utils.LinkRouter;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlRouter {
    public static final String PAGE_VIEW_PATH = "/wap/page/view";
    public final String typeKey = "type";
    public static final String WAP_TYPE = "wap";
    /**
     * Matched as a substring anywhere in the link.
     */
    public static final String HOST = "downloadPage/view/download.html";
    public static final String OPEN_FROM_KEY = "open_from_where";

    public LinkRouter plainLoader;
    public LinkRouter flaggedLoader;

    public static class Holder {
        /**
         * Built during Holder's class initialization, which getInstance triggers before its own
         * assignment to activity, so the constructor sees a null activity.
         */
        public final static UrlRouter INSTANCE = new UrlRouter();
        public static Activity activity;
    }

    /**
     * The loaders start with a null activity (see INSTANCE); openUrl passes in the real one
     * through setContext on every call.
     */
    private UrlRouter() {
        plainLoader = new LinkRouter(Holder.activity);
        flaggedLoader = new LinkRouter(Holder.activity, true);
    }

    public static UrlRouter getInstance(Activity activity) {
        Holder.activity = activity;
        return Holder.INSTANCE;
    }

    private boolean routeQuery(final String url, String referrer) {
        boolean res = false;
        if (!TextUtils.isEmpty(url)) {
            // Returns false when there is no "?" or nothing follows it, which sends openUrl to the
            // plain loader.
            int index = url.indexOf("?");
            if (index < 0) {
                return false;
            }
            String query = url.substring(index + 1, url.length());

            if (!TextUtils.isEmpty(query)) {
                     // A plain substring test: "id=5&type=goods" takes the typed branch and the
                     // method returns false, while "id=5" returns true.
                     if (query.contains(typeKey)) {
                        handleTypedUrl(query, url, referrer);
                    } else {
                        handleUntypedUrl(query, url, referrer);
                        res = true;
                    }
            }
        }
        return res;
    }

    // 带 type 参数的链接交给 plainLoader 处理
    private LinkParams handleTypedUrl(String query, String url, String referrer) {
        LinkParams linkParams = null;
        if (!TextUtils.isEmpty(query)) {
            if (plainLoader != null) {
                plainLoader.dispatchUrl(query, url, referrer);
            }
        }
        return linkParams;
    }

    /**
     * 用 BannerUrlActivity 打开链接
     * @param context
     * @param title
     * @param url
     */
    private void openBannerPage(Context context, String title, String url) {
        if (context != null) {
            Intent intent = new Intent(context, BannerUrlActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * Counterpart for queries without "type", sent through flaggedLoader; it also returns null.
     */
    private LinkParams handleUntypedUrl(String query, String url, String referrer) {
        LinkParams linkParams = null;
        if (!TextUtils.isEmpty(query)) {
            if (flaggedLoader != null) {
                flaggedLoader.dispatchUrl(query, url, referrer);
            }
        }
        return linkParams;
    }

    /**
     * Clears the static activity so the singleton does not hold it between calls.
     */
    private void recycle() {

        Holder.activity = null;
    }

    public synchronized boolean openWithReferrer(String url, String referrer) {
        return openUrl(url, referrer, false);
    }

    /**
     * Synchronized because the loaders and the static activity are shared state of the singleton.
     */
    public synchronized boolean openUrl(String url, String referrer, boolean onlyParse) {
        boolean res = false;
        Log.d("UrlRouter", "url:" + url);
        if (plainLoader != null) {
            plainLoader.setContext(Holder.activity);
        }
        if (flaggedLoader != null) {
            flaggedLoader.setContext(Holder.activity);
        }

        if (!TextUtils.isEmpty(url)) {
            if (url.contains(HOST)) {
                // Both loaders are released before dispatch, then only the one picked by
                // routeQuery handles the link.
                if (plainLoader != null) {
                    plainLoader.release();
                }
                if (flaggedLoader != null) {
                    flaggedLoader.release();
                }

                if (routeQuery(url, referrer)) {
                    if (flaggedLoader != null) {
                        res = flaggedLoader.handleLink(null);
                    }
                } else {
                    if (plainLoader != null) {
                        res = plainLoader.handleLink(null);
                    }
                }
            } else {
                if (!onlyParse) {
                    try {
                        // Built only so that text java.net.URL cannot parse, such as a string with
                        // no protocol, leaves the result false.
                        URL mURL = new URL(url);
                        openBannerPage(Holder.activity, "", url);
                        res = true;
                    } catch (MalformedURLException e) {

                    }

                }
            }
        }
        // Runs on every path, so the activity from getInstance serves one call only.
        recycle();
        return res;
    }

    public synchronized boolean openUrlOnly(String url, boolean onlyParse) {
        return openUrl(url, "", onlyParse);
    }

    /**
     * Same as openUrlOnly(url, false): it opens the link, not merely parses it.
     */
    public synchronized boolean parse(String url) {
        return openUrl(url, "", false);
    }

}
