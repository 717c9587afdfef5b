package cn.fenvonix.westore.ui.home.goods.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.HeadWebView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Goods description fragment. Its lifecycle and view methods are native, and the static
 * initializer registers their bodies.
 */
public class GoodsWebDescFragment extends AbstractFragment {
   public WebView mWebView;
   public static JoinPoint.StaticPart resumeJoinPoint = null;


   public GoodsWebDescFragment() {
      InstantFixClassMap.get(3484, 26632);
   }

   @Override
   public native int getLayoutId2();

   @Override
   public native void initView();

   @Override
   public native void initData();

   @Override
   public native void onDestroy();

   @Override
   public native void setData(Object data);

   @Override
   public native void onPause();

   public native void onUpScrollViewClick();

   /**
    * Static accessor that the bridge's UI-thread Runnable uses to reach mWebView.
    */
   public static WebView getWebView(GoodsWebDescFragment fragment) {
      IncrementalChange localIncrementalChange = InstantFixClassMap.get(3484, 26641);
      return localIncrementalChange != null?(WebView)localIncrementalChange._access$dispatch(26641, new Object[]{fragment}):fragment.mWebView;
   }

   static {
      // Registers the native method bodies before the class is used
      fixHelper.fixfunc(new int[]{1277, 1278, 1279, 1280, 1281, 1282, 1283, 1284});
      // Join points are built only after the native bodies are registered, because onResume, which
      // uses resumeJoinPoint, is one of the native methods.
      __clinit__();
      if(Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public static void __clinit__() {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      IncrementalChange localIncrementalChange = InstantFixClassMap.get(3484, 26643);
      if(localIncrementalChange != null) {
         localIncrementalChange._access$dispatch(26643, new Object[0]);
      } else {
         Factory factory = new Factory("GoodsWebDescFragment.java", GoodsWebDescFragment.class);
         resumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.home.goods.fragment.GoodsWebDescFragment", "", "", "", "void"), 81);
      }
   }

   @Override
   public native void onResume();

   // JavaScript bridge that resizes the web view to the height reported by the page
   public class HeightBridge {
      public HeightBridge() {
         InstantFixClassMap.get(3483, 26630);
      }

      @JavascriptInterface
      public void THResize(final float height) {
         IncrementalChange localIncrementalChange = InstantFixClassMap.get(3483, 26631);
         if(localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26631, new Object[]{this, Float.valueOf(height)});
         } else if(GoodsWebDescFragment.this.getActivity() != null) {
            GoodsWebDescFragment.this.getActivity().runOnUiThread(new Runnable() {
               {
                  InstantFixClassMap.get(3482, 26628);
               }

               @Override
               public void run() {
                  IncrementalChange localIncrementalChange = InstantFixClassMap.get(3482, 26629);
                  if(localIncrementalChange != null) {
                     localIncrementalChange._access$dispatch(26629, new Object[]{this});
                  } else {
                     Log.d("devuser", "THResize:" + height);
                     if(GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this) instanceof HeadWebView) {
                        ViewGroup.LayoutParams params = GoodsWebDescFragment.getWebView(GoodsWebDescFragment.this).getLayoutParams();
                        if(params != null) {
                           // The reported CSS height is scaled by density. For example, 500 at
                           // density 3.0 gives 1500 px. The width is forced to MATCH_PARENT.
                           params.height = (int)(height * GoodsWebDescFragment.this.getActivity().getResources().getDisplayMetrics().density);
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
