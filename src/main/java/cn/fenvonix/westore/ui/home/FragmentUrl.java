/*
 * Shows one web page in a fragment and lets the user share it. onCreate settles the url and title
 * from the arguments, the host's intent or a default, and initView prepares the web view. initData
 * then either hands the view to a BrandWebController, which reports page titles and content
 * heights back through onTitle and onHeightChange, or loads the url itself. mUrl and mTitle are
 * the shared state: onNewIntent and onTitle change them, and ShareClickListener reads them through
 * getUrl and getTitle when a share button is tapped. The back key and taps on the frame walk the
 * page's history, and onResume and onClick run inside join points built by the static initializer.
 */
package cn.fenvonix.westore.ui.home;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.R;
import android.webkit.WebSettings;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.brand.utils.BrandWebController;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentUrl extends AbstractFragment
    implements View.OnClickListener, BrandWebController.TitleCallback, HeadWebView.HeightChangeListener {

  public WebView webView;
  public static final String URL_KEY = "url";
  public static final String TITLE = "title";
  public static final String DEFAULT_URL =
          "http://api.shop.example/wap/page/view?position=APP_NORMAL&page_id=10172&platform=app&mall_id=0";
  public String mUrl, mTitle;
  /**
   * True when a non-empty title came from the arguments or an intent; it stops onTitle from
   * overwriting that title with the page's own.
   */
  private boolean mTitleSet;
  /**
   * Created only when the host is a FloatOverlayerActivity; otherwise it stays null, and onDestroy
   * and onNewIntent skip it.
   */
  public BrandWebController shareHelper;
  public View rootView;
  /**
   * Join point static parts filled by ajc$preClinit; onResume uses the first and onClick the
   * second.
   */
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public static JoinPoint.StaticPart ajc$tjp_1 = null;

  static {
    fixHelper.fixfunc(new int[]{2325, 2326, 2327, 2328, 2329, 2330, 2331, 2332, 2333, 2334, 2335, 2336, 2337});
    // This runs in the static initializer so that both static parts exist before any onResume or
    // onClick builds a join point from them.
    staticInit();
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  public FragmentUrl() {
    super();
    InstantFixClassMap.get(3420, 26085);
  }

  public static void staticInit() {
    ajc$preClinit();
  }

  /**
   * Reads the fragment's url at call time, so the share listener gets whatever onNewIntent last
   * set; if a replacement change is registered, that change takes the call instead.
   */
  public static String getUrl(FragmentUrl fragmentUrl) {
    IncrementalChange change =
            InstantFixClassMap.get(3420, 26099);
    return change != null ? (String) change._access$dispatch(26099, fragmentUrl) : fragmentUrl.mUrl;
  }

  // AspectJ join point static parts for onResume and onClick.
  private static void ajc$preClinit() {
    IncrementalChange change =
            InstantFixClassMap.get(3420, 26102);
    if (change != null) {
      change._access$dispatch(26102);
    } else {
      Factory factory = new Factory("FragmentUrl.java", FragmentUrl.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.home.FragmentUrl", "", "", "", "void"),
              207);
      ajc$tjp_1 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.FragmentUrl", "android.view.View",
              "v", "", "void"), 473);
    }
  }

  /**
   * Same as getUrl but for the title, so shares carry a page title that onTitle picked up after
   * creation.
   */
  public static String getTitle(FragmentUrl fragmentUrl) {
    IncrementalChange change =
            InstantFixClassMap.get(3420, 26100);
    return change != null ? (String) change._access$dispatch(26100, fragmentUrl) : fragmentUrl.mTitle;
  }

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_url;
  }

  /** The page is loaded through the controller, which hands page titles back (onTitle). */
  @Override
  public void initData() {
    // initView must have run first, since both branches use webView.
    if (getActivity() instanceof FloatOverlayerActivity) {
      shareHelper = new BrandWebController((FloatOverlayerActivity) getActivity(), webView, mUrl, false, this);
      shareHelper.setOnHeightChangeListener(this);
    } else {
      // This branch registers no title or height callbacks, so the title and the view height stay
      // as they are.
      webView.loadUrl(mUrl);
    }
  }

  @Override
  public void initView() {
    rootView = findViewById(R.id.url_root);
    webView = (WebView) findViewById(R.id.url_webview);
    // Settings are applied before initData loads anything, so the first page already runs with
    // script and DOM storage enabled.
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webView.setVerticalScrollBarEnabled(false);
    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    rootView.setOnClickListener(this);
  }

  /** A tap on the page's frame (outside the page) walks back in the page's history. */
  @Override
  public void onClick(View v) {
    // The body runs in try/finally so the click aspect is told of the click even when going back
    // throws.
    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
    try {
      if (v == rootView && webView != null && webView.canGoBack()) {
        webView.goBack();
      }
    } finally {
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
    }
  }

  /** The url and title come from the arguments, else from the host's intent; no url: the default page. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Bundle args = getArguments();
    Intent intent = getActivity() == null ? null : getActivity().getIntent();
    // Arguments take precedence only when they hold a url; a title alone there is ignored. For
    // example, arguments {title: "Sale"} with intent url "u" give url "u" and the intent's title.
    if (args != null && args.getString(URL_KEY) != null) {
      mUrl = args.getString(URL_KEY);
      mTitle = args.getString(TITLE);
    } else if (intent != null && intent.getStringExtra(URL_KEY) != null) {
      mUrl = intent.getStringExtra(URL_KEY);
      mTitle = intent.getStringExtra(TITLE);
    }
    // This is worked out before the default url is filled in. If neither source holds a url,
    // mTitle stays null and mTitleSet is false, so the default page's own title is shown.
    mTitleSet = !TextUtils.isEmpty(mTitle);
    if (TextUtils.isEmpty(mUrl)) {
      mUrl = DEFAULT_URL;
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    if (shareHelper != null) {
      // Releases the controller before the fragment's own teardown.
      shareHelper.deInit();
    }
    super.onDestroy();
  }

  /** The page told its content height: the page view takes it (never less than one pixel). */
  @Override
  public void onHeightChange(int height) {
    // Zero or negative heights are dropped and the current height is kept.
    if (webView != null && height > 0) {
      ViewGroup.LayoutParams params = webView.getLayoutParams();
      // Params are set only when the height differs. For example, a report of 600 while
      // params.height is already 600 causes no new layout pass.
      if (params != null && params.height != height) {
        params.height = height;
        webView.setLayoutParams(params);
      }
    }
  }

  /** Back walks the page's history first. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first event of a held key is consumed; repeats, and back with no history, fall
    // through to super.onKeyDown. A null event counts as a first press.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()
        && (event == null || event.getRepeatCount() == 0)) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /** A new url (and title) in the intent replaces the page. */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // An intent without a url leaves the page, the title and mTitleSet untouched.
    if (intent == null || TextUtils.isEmpty(intent.getStringExtra(URL_KEY))) {
      return;
    }
    mUrl = intent.getStringExtra(URL_KEY);
    mTitle = intent.getStringExtra(TITLE);
    // A new intent without a title sets mTitle to null and clears mTitleSet, so the new page's own
    // title may then replace the old one.
    mTitleSet = !TextUtils.isEmpty(mTitle);
    if (shareHelper != null) {
      // The old controller is reset before initData, which in a FloatOverlayerActivity host
      // replaces shareHelper with a new controller for the new url.
      shareHelper.reset();
    }
    // Before initView has set webView, only the fields change.
    if (webView != null) {
      initData();
    }
  }

  @Override
  public void onPause() {
    if (webView != null) {
      webView.onPause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    // The join point is built before super.onResume, so the finally block can report to the
    // fragment aspect even if resuming throws.
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
    try {
      super.onResume();
      if (webView != null) {
        webView.onResume();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
      }
    } finally {
      FragmentAspectj.aspectOf().onResumeMethod(point);
    }
  }

  /** A page title (not a link) becomes the title shown and shared, unless one was given. */
  @Override
  public void onTitle(String title) {
    if (TextUtils.isEmpty(title) || title.startsWith("http")) {
      return;
    }
    if (!mTitleGiven()) {
      mTitle = title;
      setTitleBarTitle(title);
    }
  }

  private boolean mTitleGiven() {
    return mTitleSet;
  }

  /** Shares the page (its url and title) through the share dialog. */
  @Override
  public boolean shareTo() {
    if (getActivity() == null) {
      return false;
    }
    // The icon is decoded on every share and handed to the listener, which passes it on to the
    // WeChat shares.
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_app_icon100);
    new ShareDialog(getActivity(), new ShareClickListener(this, bitmap)).show();
    return true;
  }

  /** A page fragment for the url, with the title given (the page's own does not replace it). */
  public static FragmentUrl newInstance(String url, String title) {
    // In onCreate, these arguments take precedence over any url in the host's intent.
    FragmentUrl fragment = new FragmentUrl();
    Bundle args = new Bundle();
    args.putString(URL_KEY, url);
    args.putString(TITLE, title);
    fragment.setArguments(args);
    return fragment;
  }

}
