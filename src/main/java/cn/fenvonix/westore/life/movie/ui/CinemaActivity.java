/*
 * Shows a movie page in an embedded WebView opened through start or createIntent. doInitView finds
 * the views and configures the WebView, and doSetListener wires the back, close and share buttons.
 * doInitData reads the stored phone number, builds a signed JSON parameter set and loads it as the
 * page URL; both of these later steps use fields set in doInitView. The share dialog sends the
 * page title and the loaded URL without its query string to WeChat, Sina Weibo, QQ or Qzone. Most
 * methods first ask InstantFixClassMap for a replacement and, if one exists, hand the call to it
 * and skip their own body.
 */
package cn.fenvonix.westore.life.movie.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.HashUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CinemaActivity extends BaseActivity {

    public TextView titleView;
    public WebView webView;
    /**
     * The full signed URL loaded in doInitData; getShareUrl strips its query before sharing.
     */
    public String mUrl;
    public String mTitle;
    /**
     * Created in doInitData and null until then.
     */
    public Gson gson = null;
    /**
     * Phone number read from UserPreference; when it is absent the activity finishes before
     * loading anything.
     */
    public String tel;
    public ImageButton shareButton;
    public ImageButton backButton, closeButton;
    public String shareTitle;

    @SuppressLint("NewApi")
    @Override
    public void doInitView() {

        super.doInitView();

        // These lookups assume the layout from getContentView has all five ids; doSetListener and
        // doInitData use the results without null checks.
        shareButton = (ImageButton) findViewById(R.id.ib_right);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        closeButton = (ImageButton) findViewById(R.id.ib_close);
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.tv_title);

        // 如果页面中链接，如果希望点击链接继续在当前browser中响应
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // When a replacement is registered, its boolean decides whether the navigation
                // counts as handled; otherwise the URL is loaded below.
                IncrementalChange incrementalChange = InstantFixClassMap.get(1939, 14508);
                if (incrementalChange != null) {

                    return (boolean) incrementalChange._access$dispatch(14508, this, view, url);

                }

                // Loading into the same view and returning true tells the WebView the navigation
                // is handled, so no other application is asked to open the link.
                view.loadUrl(url);
                return true;
            }
        });

        // The remaining settings hide the zoom controls and vertical scroll bar and keep the
        // screen on while the page is shown.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setKeepScreenOn(true);
        webView.setDuplicateParentStateEnabled(true);
        // setOverScrollMode first exists on GINGERBREAD, so older devices skip it; the NewApi
        // suppression covers this guarded call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport lets the page's own viewport tag set the layout width, combined with
        // narrow-column text layout.
        webView.getSettings().setUseWideViewPort(true);

    }

    @Override
    public void doSetListener() {

        super.doSetListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 14510);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14510, this, v);
                    return;
                }

                // Back walks the WebView history first and closes the activity only when there is
                // nothing to go back to, the same rule onKeyDown uses.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1941, 14514);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14514, this, v);
                    return;
                }

                // Close leaves at once, whatever history the WebView holds.
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1942, 14518);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14518, this, v);
                    return;
                }

                // The boolean returned by shareTo is ignored here.
                shareTo();
            }
        });

    }

    @Override
    public int getContentView() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14530);
        if (incrementalChange != null) {

            return (int) incrementalChange._access$dispatch(14530, this);

        }

        // This layout must contain ib_right, ib_back, ib_close, webView and tv_title, which
        // doInitView looks up.
        return R.layout.activity_test;
    }

    @Override
    public void doInitData() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14533);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14533, this);
            return;
        }

        super.doInitData();

        gson = new Gson();

        // The title comes from a string resource, so getPageTitle and every share target use this
        // fixed text, not the loaded page's own title.
        mTitle = getString(R.string.movie);

        titleView.setText(mTitle);

        tel = new UserPreference(CinemaActivity.this).getString("phone", null);

        // Without a stored phone number no URL can be built. Returning here keeps the rest of
        // setup from running with a null mobile value.
        if (tel == null) {
            finish();
            return;
        }

        // LinkedHashMap keeps insertion order, and generateSign depends on it: the sign covers the
        // values in the order filmName, appId, mobile, type.
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<String, String>();

        dataMap.put("filmName", "寻龙诀");
        dataMap.put("appId", "<APP_ID>");
        dataMap.put("mobile", tel);
        dataMap.put("type", "2");
        // The sign is computed before its own entry is added, so it covers only the four values
        // above, while the JSON carries all five keys.
        dataMap.put("sign", generateSign(dataMap));

        // Example: for mobile 13800000000 the query becomes
        // data={"filmName":…,"appId":…,"mobile":"13800000000","type":"2","sign":…} in that key
        // order. getShareUrl later cuts everything from the '?' onward.
        mUrl = "https://mvhere.com/OpenService.jy/openApi?data=" + gson.toJson(dataMap);

        webView.loadUrl(mUrl);

    }

    public static void start(Context context, String title) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14528);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14528, context, title);
            return;
        }

        // Goes through createIntent so that trace_number forwarding applies here as well.
        context.startActivity(createIntent(context, title));

    }

    @NonNull
    public static Intent createIntent(Context context, String title) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14529);
        if (incrementalChange != null) {

            return (Intent) incrementalChange._access$dispatch(14529, context, title);

        }

        Intent intent = new Intent(context, CinemaActivity.class);
        // Only an Activity caller has a starting intent to copy from. Its trace_number is passed
        // on when non-empty, so each screen started this way carries it forward.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {

            String data = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(data)) {
                intent.putExtra("trace_number", data);
            }
        }
        // The title travels under the content key.
        intent.putExtra("content", title);

        return intent;
    }

    public String generateSign(Map<String, String> params) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14534);
        if (incrementalChange != null) {

            return (String) incrementalChange._access$dispatch(14534, this, params);

        }

        // Collects only the values, never the keys, in the map's iteration order.
        List<String> signStrings = new ArrayList<String>();

        if (params.size() > 0) {

            // Keys are copied into an array so the i-th key can be fetched by index. An empty map
            // skips this and leaves the list empty.
            Object[] key = params.keySet().toArray();

            for (int i = 0; i < params.size(); i++) {

                signStrings.add(params.get(key[i]));
            }
        }

        // Example: values a, b, c give the text a|b|c, then a bar and the fixed secret constant.
        // An empty map gives just the bar and the constant.
        String signText = StringUtils.join(signStrings, "|") + "|" + "<APP_SECRET>";

        // The HashUtils digest is lower-cased before it goes into the request.
        String sign = new HashUtils().hash(signText).toLowerCase();

        return sign;
    }

    @Override
    public void onResume() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14535);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14535, this);
            return;
        }

        if (webView != null) {

        }
        super.onResume();

        // Focus is requested on every resume so input fields and key events reach the WebView
        // again; the layout request makes it lay itself out afresh.
        if (webView != null) {
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.requestFocus();
            webView.requestLayout();
        }

    }

    @Override
    public void onPause() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14536);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14536, this);
            return;
        }

        if (webView != null) {
            ;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14537);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14537, this);
            return;
        }

        // Teardown runs in a set order: stop any load, drop child views, detach from the parent,
        // then destroy. destroy runs only after the view is out of the hierarchy.
        if (webView != null) {
            webView.stopLoading();
            try {
                webView.removeAllViews();

                if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null)
                        parent.removeView(webView);
                }
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * 如果HTML页面中包含有java脚本，当按“返回键”时，默认退出当前窗口，我们更需要返回上一步点击的页面，处理如下：
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14538);
        if (incrementalChange != null) {

            return (boolean) incrementalChange._access$dispatch(14538, this, keyCode, event);

        }

        // Back is consumed here when the WebView has history. Any other key, or back with no
        // history, falls to the default handling, which closes the activity for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {// 表示按返回键
            webView.goBack(); // 后退
            return true; // 已处理
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean shareTo() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14539);
        if (incrementalChange != null) {

            return (boolean) incrementalChange._access$dispatch(14539, this);

        }

        // Decoded once per dialog and captured by the callbacks. Only the WeChat targets use this
        // bitmap; Weibo and QQ pass a remote image address instead.
        final Bitmap shareIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_app_icon100);

        ShareDialog dialog = new ShareDialog(this, new ShareDialog.OnClickShareButtons() {
            @Override
            public void share2WechatFriend() {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1943, 14523);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14523, this);
                    return;
                }

                // Each target builds its payload from getShareUrl and getPageTitle, and prints
                // rather than rethrows any exception, so a failed share does not crash the
                // activity.
                try {

                    String shareUrl = getShareUrl(CinemaActivity.this);
                    String title = getPageTitle(CinemaActivity.this);
                    // The page title serves as both the message title and its description.
                    WeiXinContext.getInstance().sendMsgToFriend(title, title, shareUrl, shareIcon, CinemaActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void share2WechatFriendZone() {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1943, 14522);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14522, this);
                    return;
                }

                try {

                    String shareUrl = getShareUrl(CinemaActivity.this);
                    String title = getPageTitle(CinemaActivity.this);
                    WeiXinContext.getInstance().sendMsgToWechatZone(title, title, shareUrl, shareIcon, CinemaActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void share2SinaWeibo() {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1943, 14524);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14524, this);
                    return;
                }

                try {

                    String shareUrl = getShareUrl(CinemaActivity.this);
                    String title = getPageTitle(CinemaActivity.this);
                    // Weibo sharing runs in its own activity, which receives text, url and
                    // image_url extras.
                    Intent intent = new Intent(CinemaActivity.this, SinaWeiboShareActivity.class);
                    intent.putExtra("text", title);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("image_url", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void share2QQFriend() {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1943, 14526);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14526, this);
                    return;
                }

                try {
                    String shareUrl = getShareUrl(CinemaActivity.this);
                    // QQ friend sharing takes imageUrl as a single string and also sends the app
                    // name.
                    final Bundle params = new Bundle();
                    params.putString("title", getPageTitle(CinemaActivity.this));
                    params.putString("targetUrl", shareUrl);
                    params.putString("summary", getPageTitle(CinemaActivity.this));
                    params.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                    params.putString("appName", getString(R.string.app_name));
                    params.putInt("req_type", 1);
                    params.putInt("cflag", 0);

                    QQContext.getInstance(CinemaActivity.this).doShareToQQ(CinemaActivity.this, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void share2Qzone() {

                IncrementalChange incrementalChange = InstantFixClassMap.get(1943, 14525);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14525, this);
                    return;
                }

                try {
                    String shareUrl = getShareUrl(CinemaActivity.this);
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", getPageTitle(CinemaActivity.this));
                    params.putString("summary", getPageTitle(CinemaActivity.this));
                    params.putString("targetUrl", shareUrl);
                    // Qzone takes imageUrl as a string list, unlike the single string used for QQ
                    // friends.
                    ArrayList<String> imgUrl = new ArrayList<String>();
                    imgUrl.add("http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                    params.putStringArrayList("imageUrl", imgUrl);

                    QQContext.getInstance(CinemaActivity.this).doShareToQzone(CinemaActivity.this, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Returns true once the dialog is shown; the share itself happens later, in whichever
        // callback the user picks.
        dialog.show();

        return true;

    }

    public static WebView getWebView(CinemaActivity activity) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14540);
        if (incrementalChange != null) {

            return (WebView) incrementalChange._access$dispatch(14540, activity);

        }

        // These static accessors read the instance fields directly and return null if called
        // before doInitView or doInitData has set them.
        return activity.webView;
    }

    public static String getUrl(CinemaActivity activity) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14541);
        if (incrementalChange != null) {

            return (String) incrementalChange._access$dispatch(14541, activity);

        }

        return activity.mUrl;
    }

    private static String getShareUrl(CinemaActivity activity) {
        String url = getUrl(activity);
        // Example: an address host/path?data=x is shared as host/path. With no '?' the address is
        // returned unchanged, and null stays null.
        int query = url == null ? -1 : url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static String getPageTitle(CinemaActivity activity) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(1944, 14542);
        if (incrementalChange != null) {

            return (String) incrementalChange._access$dispatch(14542, activity);

        }

        // This is the string-resource title set in doInitData, and it is null before that.
        return activity.mTitle;
    }
}
