/*
 * WebView that, before each load, picks a cache mode from current connectivity and sends the
 * application's extra parameters as request headers. It also watches the page's content height,
 * checking it on every scroll change and on each touch-down, and reports changes to a
 * HeightChangeListener.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvonix.westore.WestoreApplication;

import java.util.HashMap;
import java.util.Map;

public class HeadWebView extends WebView {

    public Context mContext;

    public int lastContentHeight = 0;
    public HeightChangeListener heightChangeListener;

    public HeadWebView(Context context) {
        super(context);
        mContext = context;
    }

    public HeadWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public HeadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise returns
        // whether the active network is available, not whether it is connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    @Override
    public void loadUrl(String url) {
        // Both load overloads lock this view, so a cache-mode change and its load are not
        // interleaved with another load made through these methods.
        synchronized (this) {
            // Null or empty URLs are ignored without loading anything.
            if (!TextUtils.isEmpty(url)) {
                if (isNetworkConnected(mContext)) {
                    if (getSettings() != null) {
                        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                } else {
                    if (getSettings() != null) {
                        // Offline, cached pages are used even when stale, and the network is tried
                        // only when nothing is cached.
                        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                }
                HashMap<String, String> extraParams = WestoreApplication.getInstance().getExtraParams();
                if (extraParams != null) {
                    super.loadUrl(url, extraParams);
                } else {
                    super.loadUrl(url);
                }
            }
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        synchronized (this) {
            if (isNetworkConnected(mContext)) {
                if (getSettings() != null) {
                    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            } else {
                if (getSettings() != null) {
                    getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }
            // A caller's map is modified in place: the application's parameters are added to it
            // and replace any headers with the same names.
            if (extraHeaders == null) {
                extraHeaders = WestoreApplication.getInstance().getExtraParams();
            } else {
                extraHeaders.putAll(WestoreApplication.getInstance().getExtraParams());
            }
            super.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // lastContentHeight starts at 0, so the first check after content appears reports its
        // height, for example 1200; later calls report only when the height differs.
        if (lastContentHeight != getContentHeight()) {
            if (heightChangeListener != null) {
                heightChangeListener.onHeightChange(getContentHeight());
            }
        }
        lastContentHeight = getContentHeight();
    }

    /* Touch事件  触摸内容 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Passing unchanged scroll positions runs only the height check, so growth is noticed
            // even when the page is not scrolled.
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
        return super.onTouchEvent(ev);
    }

    public void setOnHeightChangeListener(HeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    public interface HeightChangeListener {
        public void onHeightChange(int height);
    }
}
