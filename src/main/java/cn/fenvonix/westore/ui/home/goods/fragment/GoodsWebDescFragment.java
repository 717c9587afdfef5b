/*
 * Shows the goods' HTML description in a WebView whose height follows its content. initView
 * attaches a TextSink to the WebView, registers an ImageJsBridge under "wp" and a HeightBridge
 * under "TitleButton", and installs a WebDescClient. After each page load that client hands the
 * image bridge's "wp" string to the sink and asks the page for its body height. setData loads the
 * HTML string directly, and HeightBridge resizes a HeadWebView on the UI thread. onResume gives
 * the WebView focus and is reported to an analytics aspect, and onDestroy tears the WebView down.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.web.ImageJsBridge;
import cn.fenvonix.westore.common.web.TextSink;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Goods description fragment: the goods' HTML description in a WebView whose height follows the
 * page.
 */
public class GoodsWebDescFragment extends AbstractFragment {
   /**
    * Set in initView. setData and the bridge's Runnable use it without a null check.
    */
   public WebView mWebView;
   public static JoinPoint.StaticPart resumeJoinPoint = null;


   public GoodsWebDescFragment() {
      InstantFixClassMap.get(3484, 26632);
   }

   @Override
   public int getLayoutId2() {
      return R.layout.fragment_goods_web_desc;
   }

   /**
    * The page hands its text to the "wp" bridge and its height to "TitleButton"; links go through
    * UrlRouter (WebDescClient).
    */
   @Override
   public void initView() {
      this.mWebView = (WebView) this.findViewById(R.id.goods_web_desc_webview);
      this.mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
      this.mWebView.getSettings().setAllowFileAccess(true);
      this.mWebView.getSettings().setBuiltInZoomControls(false);
      this.mWebView.getSettings().setLoadWithOverviewMode(true);
      // These named interfaces are removed before this fragment registers its own bridges.
      this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      this.mWebView.removeJavascriptInterface("accessibility");
      this.mWebView.removeJavascriptInterface("accessibilityTraversal");
      ImageJsBridge imageBridge = new ImageJsBridge(getActivity());
      // The same sink goes to WebDescClient below, so the text it is handed after each load
      // reaches this WebView's sink.
      TextSink textSink = TextSink.attach(this.mWebView);
      textSink.register(imageBridge, "wp");
      // "TitleButton" must match the object named in the script that WebDescClient runs in
      // onPageFinished.
      textSink.register(new HeightBridge(), "TitleButton");
      this.mWebView.setWebViewClient(new WebDescClient(this, textSink, imageBridge));
   }

   @Override
   public void initData() {
   }

   /** The WebView leaves the view tree before it is destroyed. */
   @Override
   public void onDestroy() {
      if (this.mWebView != null) {
         try {
            this.mWebView.removeAllViews();
            if (this.mWebView.getParent() instanceof ViewGroup) {
               ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            }
            this.mWebView.destroy();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      super.onDestroy();
   }

   /** The goods description is HTML; null clears the page of the goods shown before. */
   @Override
   public void setData(Object data) {
      // A non-null value must be a String or the cast throws. For example, "<p>x</p>" is rendered
      // from memory with an about:blank base rather than fetched from a URL.
      String html = data == null ? "" : (String) data;
      this.mWebView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", "");
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Scrolls the description back to the top; it is a no-op while the WebView is not set.
    */
   public void onUpScrollViewClick() {
      if (this.mWebView != null) {
         this.mWebView.scrollTo(0, 0);
      }
   }

   /**
    * Reads the field at call time, so the bridge's Runnable gets whichever WebView the fragment
    * holds when it runs.
    */
   public static WebView getWebView(GoodsWebDescFragment fragment) {
      IncrementalChange change = InstantFixClassMap.get(3484, 26641);
      return change != null?(WebView)change._access$dispatch(26641, new Object[]{fragment}):fragment.mWebView;
   }

   static {
      // Registers the native method bodies before the class is used
      fixHelper.fixfunc(new int[]{1277, 1278, 1279, 1280, 1281, 1282, 1283, 1284});
      // Builds the onResume join point through initJoinPoints.
      __clinit__();
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public static void __clinit__() {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      IncrementalChange change = InstantFixClassMap.get(3484, 26643);
      if(change != null) {
         change._access$dispatch(26643, new Object[0]);
      } else {
         Factory factory = new Factory("GoodsWebDescFragment.java", GoodsWebDescFragment.class);
         resumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.home.goods.fragment.GoodsWebDescFragment", "", "", "", "void"), 81);
      }
   }

   @Override
   public void onResume() {
      // The join point is made before the body so the aspect sees this fragment as the target.
      JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
      try {
         // The superclass resumes before the WebView requests focus and a fresh layout.
         super.onResume();
         if (this.mWebView != null) {
            this.mWebView.setFocusable(true);
            this.mWebView.setFocusableInTouchMode(true);
            this.mWebView.requestFocus();
            this.mWebView.requestLayout();
         }
      } finally {
         // This is in finally, so the resume is reported to the analytics aspect even if the body
         // throws.
         FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
      }
   }

   // JavaScript bridge that resizes the web view to the height reported by the page
   public class HeightBridge {
      public HeightBridge() {
         InstantFixClassMap.get(3483, 26630);
      }

      @JavascriptInterface
      public void THResize(final float height) {
         // Called on a WebView thread, so the layout change is posted to the UI thread. Nothing is
         // posted when the fragment has no activity.
         IncrementalChange change = InstantFixClassMap.get(3483, 26631);
         if(change != null) {
            change._access$dispatch(26631, new Object[]{this, Float.valueOf(height)});
         } else if(GoodsWebDescFragment.this.getActivity() != null) {
            GoodsWebDescFragment.this.getActivity().runOnUiThread(new Runnable() {
               {
                  InstantFixClassMap.get(3482, 26628);
               }

               @Override
               public void run() {
                  IncrementalChange change = InstantFixClassMap.get(3482, 26629);
                  if(change != null) {
                     change._access$dispatch(26629, new Object[]{this});
                  } else {
                     Log.d("devuser", "THResize:" + height);
                     // Only a HeadWebView gets a fixed height; any other WebView only gets a
                     // layout request below.
                     if(GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this) instanceof HeadWebView) {
                        ViewGroup.LayoutParams params = GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this).getLayoutParams();
                        if(params != null) {
                           // The height is scaled by screen density: 300 at density 3.0 gives 900
                           // pixels, and the int cast drops any fraction.
                           params.height = (int)(height * GoodsWebDescFragment.this.getActivity().getResources().getDisplayMetrics().density);
                           // -1 is MATCH_PARENT, so the width keeps filling the parent.
                           params.width = -1;
                           GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this).setLayoutParams(params);
                        }
                     }

                     GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this).requestLayout();
                  }
               }
            });
         }

      }
   }
}
