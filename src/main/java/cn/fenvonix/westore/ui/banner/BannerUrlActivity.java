/*
 * Shows a web page named by the intent's "url" extra in a WebView inside a frame with a title bar.
 * BrandWebController is handed the WebView and URL and reports page titles and height changes back
 * through callbacks. The back view, the back key and backToPre share one rule: step back in web
 * history when it exists and "can_back" is not false, otherwise finish. A new intent reuses the
 * activity: the old controller is reset and a new one is built from the new extras. shareTo fills
 * in link details from the title fragment and opens a ShareDialog.
 */
package cn.fenvonix.westore.ui.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.ui.home.brand.utils.BrandWebController;
import cn.fenvonix.westore.ui.views.HeadWebView;

public class BannerUrlActivity extends THDaojiaFrameActivity
    implements View.OnClickListener,
    BrandWebController.TitleCallback,
    HeadWebView.HeightChangeListener {

  public static final String URL_KEY = "url";
  public static final String TITLE = "title";
  public static final String CAN_BACK_KEY = "can_back";
  public WebView webView;
  public View backView;

  public String titleText = "";
  public String mUrl;
  public boolean titleSet = false;
  public String imageUrl = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
  public String desc = "";

  public BrandWebController webHelper;

  public static void start(final Context context, final String url, final String title) {
    context.startActivity(createIntent(context, url, title));
  }

  @NonNull
  public static Intent createIntent(final Context context, final String url, final String title) {
    final Intent intent = new Intent(context, BannerUrlActivity.class);
    if (context instanceof Activity) {
      if (((Activity) context).getIntent() != null) {
        String traceNum = ((Activity) context).getIntent().getStringExtra("trace_number");
        if (!TextUtils.isEmpty(traceNum)) {
          intent.putExtra("trace_number", traceNum);
        }
      }
    }

    Log.d(BannerUrlActivity.class.getName(), "url:" + url);
    intent.putExtra(URL_KEY, url);
    intent.putExtra(TITLE, title);
    return intent;
  }

  @Override
  public void onCreate(final Bundle onSavedInstanceState) {
    addTitleBar();
    super.onCreate(onSavedInstanceState);
    setContentView(R.layout.activity_banner_link);
    // initView must run before initData, because initData passes webView to the controller and
    // needs the view already looked up.
    initView();
    initData();
  }

  @Override
  public void onDestroy() {
    // The null check covers the case where initData never created a controller.
    if (webHelper != null) {
      webHelper.deInit();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (webView != null) {
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    if (webView != null) {
    }
    super.onResume();

    if (webView != null) {
      // 触摸焦点起作用
      webView.setFocusable(true);
      webView.setFocusableInTouchMode(true);
      webView.requestFocus();
      webView.requestLayout();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent would still return the old intent and initData would reload the
    // old URL and title.
    setIntent(intent);
    if (webHelper != null) {
      // The old controller is reset before initData replaces it with a new one.
      webHelper.reset();
    }
    initData();
  }

  public void initData() {
    mUrl = getIntent().getStringExtra(URL_KEY);
    String title = getIntent().getStringExtra(TITLE);
    if (title != null) {
      this.setTitleBarTitle(title);
    }
    // A non-empty intent title stored here makes onTitle ignore titles that come from the page.
    this.titleText = title;

    // A new controller is built on every call. It receives the current mUrl even when that is
    // null.
    webHelper = new BrandWebController(this, webView, mUrl, true);
    webHelper.setOnTitleCallback(this);
    webHelper.setOnHeightChangeListener(this);
  }

  public void initView() {
    backView = findViewById(R.id.back);
    if (backView != null) {
      backView.setOnClickListener(this);
    }

    webView = (WebView) findViewById(R.id.webview);
    mUrl = getIntent().getStringExtra(URL_KEY);
    // Without a URL the WebView settings below are skipped, but initData still runs afterwards.
    if (mUrl == null) {
      return;
    }

    WebSettings webSetting = webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setBuiltInZoomControls(false);

    webView.setVerticalScrollBarEnabled(false);
    webView.setVerticalScrollbarOverlay(false);
    webView.setKeepScreenOn(true);
    webView.setDuplicateParentStateEnabled(true);
    if (android.os.Build.VERSION.SDK_INT >= 9) {
      webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // 自适应大小
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSetting.setUseWideViewPort(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webSetting.setAllowContentAccess(true);
    }

    //设置可以访问文件
    webSetting.setAllowFileAccess(true);
    // File access is allowed, but from Jelly Bean on, pages loaded from file URLs cannot read
    // other file or cross-origin content.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webSetting.setAllowFileAccessFromFileURLs(false);
      webSetting.setAllowUniversalAccessFromFileURLs(false);
    }

    webSetting.setAppCacheEnabled(true);
    webSetting.setDatabaseEnabled(true);
    webSetting.setDomStorageEnabled(true);
    // 开启地理定位
    webSetting.setGeolocationEnabled(true);

    final String dbPath =
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

    webSetting.setGeolocationDatabasePath(dbPath);

    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    //启用javascript支持
    webSetting.setJavaScriptEnabled(true);

    final int width = getResources().getDisplayMetrics().widthPixels;
    final int height = getResources().getDisplayMetrics().heightPixels;
  }

  @Override
  public void onClick(View v) {
    if (backView == v) {
      // A missing "can_back" extra defaults to true, so only an explicit false stops history
      // navigation and closes the screen instead.
      if (webView.canGoBack() && getIntent() != null && getIntent().getBooleanExtra(CAN_BACK_KEY,
          true)) {
        webView.goBack();
      } else {
        this.finish();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    //监控/拦截/屏蔽返回键
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The base class gets the back key first. The web view steps back only if the base class did
      // not consume it, and only on the first press (repeat count 0), so holding the key does not
      // skip through several pages.
      if (super.onKeyDown(keyCode, event)) {
        return true;
      } else {
        if (webView.canGoBack() && event.getRepeatCount() == 0
            && getIntent() != null && getIntent().getBooleanExtra(CAN_BACK_KEY, true)) {
          webView.goBack();
          return true;
        }
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void backToPre() {
    // Uses the same back rule as onClick, with an extra null check because this can be called
    // before the WebView exists.
    if (webView != null && webView.canGoBack() && getIntent() != null && getIntent().getBooleanExtra
        (CAN_BACK_KEY, true)) {
      webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  public boolean shareTo() {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_app_icon100);

    // Link info from the title fragment replaces imageUrl only when its url is non-empty, while
    // desc is copied as given.
    if (getmTitleFrag() != null && getmTitleFrag().getLinkInfo() != null) {
      if (!TextUtils.isEmpty(getmTitleFrag().getLinkInfo().url)) {
        imageUrl = getmTitleFrag().getLinkInfo().url;
      }

      desc = getmTitleFrag().getLinkInfo().desc;
    }

    ShareDialog.OnClickShareButtons onClickShareButtons = new ShareDialog.OnClickShareButtons() {
      @Override
      public void share2QQFriend() {

      }

      @Override
      public void share2Qzone() {

      }

      /**
       * 分享至微信
       */
      @Override
      public void share2WechatFriend() {

      }


      /**
       * 分享至微信朋友圈
       */
      @Override
      public void share2WechatFriendZone() {
      }

      @Override
      public void share2SinaWeibo() {

      }
    };

    ShareDialog shareDialog = new ShareDialog(this, onClickShareButtons);
    shareDialog.show();

    return true;
  }

  @Override
  public void onUpScrollViewClick() {
  }

  @Override
  public void onTitle(final String title) {
    // A title from the intent always wins over page titles.
    if (!TextUtils.isEmpty(titleText)) {
      return;
    }

    if (TextUtils.isEmpty(title) || title.startsWith("http") || title.startsWith("https")) {
      setTitleBarTitle(getString(R.string.app_name));
    } else {
      setTitleBarTitle(title);
    }
  }

  @Override
  public void onHeightChange(final int height) {
  }

}
