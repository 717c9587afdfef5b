package cn.fenvonix.westore.ui.home;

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

/**
 * Fragment holding a WebView page. It is also the click, title and height-change listener for its
 * own views.
 */
public class FragmentUrl extends AbstractFragment
    implements View.OnClickListener, BrandWebController.TitleCallback, HeadWebView.HeightChangeListener {

  public WebView webView;
  public static final String URL_KEY = "url";
  public static final String TITLE = "title";
  public static final String DEFAULT_URL =
          "http://api.shop.example/wap/page/view?position=APP_NORMAL&page_id=10172&platform=app&mall_id=0";
  public String mUrl, mTitle;
  public BrandWebController shareHelper;
  public View rootView;
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public static JoinPoint.StaticPart ajc$tjp_1 = null;

  static {
    fixHelper.fixfunc(new int[]{2325, 2326, 2327, 2328, 2329, 2330, 2331, 2332, 2333, 2334, 2335, 2336, 2337});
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
   * Static accessor that ShareClickListener uses to read mUrl. If a change is registered under id
   * 26099, that change supplies the value and the field is not read.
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
    // A registered change replaces this whole setup, and then neither static part is created here.
    if (change != null) {
      change._access$dispatch(26102);
    } else {
      Factory factory = new Factory("FragmentUrl.java", FragmentUrl.class);
      // These signature strings must match onResume() and onClick(View v) below. If either method
      // is renamed, its string still names the old method.
      ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.home.FragmentUrl", "", "", "", "void"),
              207);
      ajc$tjp_1 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.FragmentUrl", "android.view.View",
              "v", "", "void"), 473);
    }
  }

  /**
   * Works like getUrl, but reads mTitle. It returns null for as long as mTitle is unassigned.
   */
  public static String getTitle(FragmentUrl fragmentUrl) {
    IncrementalChange change =
            InstantFixClassMap.get(3420, 26100);
    return change != null ? (String) change._access$dispatch(26100, fragmentUrl) : fragmentUrl.mTitle;
  }

  @Override
  public native int getLayoutId2();

  @Override
  public native void initData();

  @Override
  public native void initView();

  @Override
  public native void onClick(View v);

  @Override
  public native void onCreate(Bundle savedInstanceState);

  @Override
  public native void onDestroy();

  @Override
  public native void onHeightChange(int height);

  @Override
  public native boolean onKeyDown(int keyCode, KeyEvent event);

  @Override
  public native void onNewIntent(Intent intent);

  @Override
  public native void onPause();

  @Override
  public native void onResume();

  @Override
  public native void onTitle(String title);

  @Override
  public native boolean shareTo();

}
