/*
 * Shows goods parameters in a WebView that grows to the height of its page. setData loads the
 * given URL, adding the application's extra headers when it has any, or blanks the view on null.
 * When a page finishes loading, the WebViewClient runs a script that passes document.body's height
 * to the HeightBridge registered as "TitleButton", and the bridge resizes the view on the UI
 * thread. onResume gives the WebView focus and is reported to an analytics aspect, and onDestroy
 * detaches and destroys the WebView.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GoodsParamFragment extends AbstractFragment {
   /**
    * Assigned in initView. setData and the height bridge dereference it without a null check, so
    * they rely on initView having run first.
    */
   public WebView mWebView;
   public static JoinPoint.StaticPart resumeJoinPoint = null;


   public GoodsParamFragment() {
      InstantFixClassMap.get(3476, 26537);
   }

   @Override
   public int getLayoutId2() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26538);
      if(change != null) {
         return ((Number)change._access$dispatch(26538, new Object[]{this})).intValue();
      }
      Log.d("devuser", "GoodsParamFragment getLayoutById");
      return R.layout.fragment_goods_param;
   }

   @Override
   public void initData() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26540);
      if(change != null) {
         change._access$dispatch(26540, new Object[]{this});
      }
   }

   @Override
   public void initView() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26539);
      if(change != null) {
         change._access$dispatch(26539, new Object[]{this});
         return;
      }
      this.mWebView = (WebView)this.findViewById(R.id.goods_param_webview);
      this.mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
      // JavaScript must stay enabled: the height script run in onPageFinished and the TitleButton
      // bridge both depend on it.
      this.mWebView.getSettings().setJavaScriptEnabled(true);
      this.mWebView.getSettings().setAllowFileAccess(true);
      this.mWebView.getSettings().setBuiltInZoomControls(false);
      this.mWebView.getSettings().setAppCacheEnabled(true);
      this.mWebView.getSettings().setLoadWithOverviewMode(true);
      this.mWebView.getSettings().setSavePassword(false);
      // removeJavascriptInterface only exists from API 11, so on older releases these named
      // interfaces are left as they are.
      if(Build.VERSION.SDK_INT >= 11) {
         this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
         this.mWebView.removeJavascriptInterface("accessibility");
         this.mWebView.removeJavascriptInterface("accessibilityTraversal");
      }

      // The name "TitleButton" must match the object called by the script in onPageFinished.
      // Renaming one without the other stops the resizing.
      this.mWebView.addJavascriptInterface(new HeightBridge(), "TitleButton");
      this.mWebView.setWebViewClient(new WebViewClient() {
         {
            InstantFixClassMap.get(3473, 26531);
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            IncrementalChange change = InstantFixClassMap.get(3473, 26532);
            if(change != null) {
               change._access$dispatch(26532, new Object[]{this, view, url});
            } else {
               super.onPageFinished(view, url);
               // Ask the page to report its content height back through the bridge
               view.loadUrl("javascript:TitleButton.THResize(document.body.getBoundingClientRect().height)");
            }
         }
      });
   }

   @Override
   public void onDestroy() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26543);
      if(change != null) {
         change._access$dispatch(26543, new Object[]{this});
      } else {
         // The null check covers a fragment destroyed before initView ever ran.
         if(this.mWebView != null) {
            try {
               this.mWebView.removeAllViews();
               // The WebView is taken out of its parent before destroy() so the view tree no
               // longer holds a destroyed view.
               if(this.mWebView.getParent() != null && this.mWebView.getParent() instanceof ViewGroup) {
                  ViewGroup parent = (ViewGroup)this.mWebView.getParent();
                  if(parent != null) {
                     parent.removeView(this.mWebView);
                  }
               }

               this.mWebView.destroy();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         super.onDestroy();
      }
   }

   @Override
   public void setData(Object data) {
      IncrementalChange change = InstantFixClassMap.get(3476, 26544);
      if(change != null) {
         change._access$dispatch(26544, new Object[]{this, data});
      } else if(data != null) {
         Log.d("devuser", "setJTag:" + data);
         String url = (String)data;
         HashMap<String, String> params = WestoreApplication.getInstance().getExtraParams();
         if(params != null) {
            this.mWebView.loadUrl(url, params);
         } else {
            this.mWebView.loadUrl(url);
         }
      } else {
         // For null, empty HTML on an about:blank base replaces whatever page the previous goods
         // had loaded.
         this.mWebView.loadDataWithBaseURL("about:blank", "", "text/html", "UTF-8", "");
      }

   }

   @Override
   public void onPause() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26542);
      if(change != null) {
         change._access$dispatch(26542, new Object[]{this});
      } else {
         if(this.mWebView != null) {
            ;
         }

         super.onPause();
      }
   }

   /**
    * Scrolls the page back to its top. Before initView, or after the field was never set, this
    * does nothing.
    */
   public void onUpScrollViewClick() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26545);
      if(change != null) {
         change._access$dispatch(26545, new Object[]{this});
      } else if(this.mWebView != null) {
         this.mWebView.scrollTo(0, 0);
      }

   }

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26548);
      if(change != null) {
         change._access$dispatch(26548, new Object[0]);
      } else {
         Factory factory = new Factory("GoodsParamFragment.java", GoodsParamFragment.class);
         resumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.home.goods.fragment.GoodsParamFragment", "", "", "", "void"), 71);
      }
   }

   @Override
   public void onResume() {
      IncrementalChange change = InstantFixClassMap.get(3476, 26541);
      if(change != null) {
         change._access$dispatch(26541, new Object[]{this});
      } else {
         // The join point is made before the body runs so the aspect sees this fragment as the
         // target.
         JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);

         try {
            if(this.mWebView != null) {
               ;
            }

            // The superclass resumes first. The WebView then takes focus and is laid out again,
            // which can pick up a height set while the fragment was paused.
            super.onResume();
            if(this.mWebView != null) {
               this.mWebView.setFocusable(true);
               this.mWebView.setFocusableInTouchMode(true);
               this.mWebView.requestFocus();
               this.mWebView.requestLayout();
            }
         } finally {
            // This is in finally, so the resume is reported even if the body throws.
            FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
         }

      }
   }

   /**
    * The field is read at call time, so the bridge's Runnable sees the WebView that the fragment
    * holds when it runs.
    */
   public static WebView getWebView(GoodsParamFragment fragment) {
      IncrementalChange change = InstantFixClassMap.get(3476, 26546);
      return change != null?(WebView)change._access$dispatch(26546, new Object[]{fragment}):fragment.mWebView;
   }

   // JavaScript bridge that resizes the web view to the height reported by the page
   public class HeightBridge {
      public HeightBridge() {
         InstantFixClassMap.get(3475, 26535);
      }

      @JavascriptInterface
      public void THResize(final float height) {
         IncrementalChange change = InstantFixClassMap.get(3475, 26536);
         if(change != null) {
            change._access$dispatch(26536, new Object[]{this, Float.valueOf(height)});
         } else if(GoodsParamFragment.this.getActivity() != null) {
            GoodsParamFragment.this.getActivity().runOnUiThread(new Runnable() {
               {
                  InstantFixClassMap.get(3474, 26533);
               }

               @Override
               public void run() {
                  IncrementalChange change = InstantFixClassMap.get(3474, 26534);
                  if(change != null) {
                     change._access$dispatch(26534, new Object[]{this});
                  } else if(GoodsParamFragment.this.getActivity() != null) {
                     Log.d("devuser", "THResize:" + height);
                     // Only a HeadWebView is given a fixed height. Any other WebView just gets a
                     // layout request.
                     if(GoodsParamFragment.getWebView(GoodsParamFragment.this) instanceof HeadWebView) {
                        ViewGroup.LayoutParams params = GoodsParamFragment.getWebView(GoodsParamFragment.this).getLayoutParams();
                        if(params != null) {
                           // The reported height is scaled by screen density: 500 at density 2.0
                           // gives 1000 pixels, and the int cast drops any fraction.
                           params.height = (int)(height * GoodsParamFragment.this.getActivity().getResources().getDisplayMetrics().density);
                           // -1 is MATCH_PARENT, so the view keeps the full width of its parent.
                           params.width = -1;
                           GoodsParamFragment.getWebView(GoodsParamFragment.this).setLayoutParams(params);
                        }
                     }

                     GoodsParamFragment.getWebView(GoodsParamFragment.this).requestLayout();
                  }
               }
            });
         }

      }
   }
}
