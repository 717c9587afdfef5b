/*
 * WebViewClient for the goods description page. After each load it passes the image bridge's "wp"
 * string to the text sink and runs a script that reports document.body's height to the
 * "TitleButton" bridge. Links the page tries to open are handed to UrlRouter.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.westore.common.web.ImageJsBridge;
import cn.fenvonix.westore.common.web.TextSink;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WebDescClient extends WebViewClient {
   public final TextSink textSink;
   public final GoodsWebDescFragment fragment;
   public final ImageJsBridge imageBridge;

   public WebDescClient(GoodsWebDescFragment fragment, TextSink textSink, ImageJsBridge imageBridge) {
      InstantFixClassMap.get(3481, 26625);
      this.fragment = fragment;
      this.textSink = textSink;
      this.imageBridge = imageBridge;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      IncrementalChange change = InstantFixClassMap.get(3481, 26626);
      if(change != null) {
         change._access$dispatch(26626, new Object[]{this, view, url});
      } else {
         // The base class runs first, and the sink and height updates follow once the page has
         // finished loading.
         super.onPageFinished(view, url);
         this.textSink.setText(this.imageBridge.getString("wp"));
         // The script reports the body height in CSS units; HeightBridge scales it to pixels
         // before resizing.
         view.loadUrl("javascript:TitleButton.THResize(document.body.getBoundingClientRect().height)");
      }
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      IncrementalChange change = InstantFixClassMap.get(3481, 26627);
      // WebView treats true as "handled, do not load" and false as "load in place", so UrlRouter's
      // result decides whether the link opens inside this WebView.
      return change != null?((Boolean)change._access$dispatch(26627, new Object[]{this, view, url})).booleanValue():UrlRouter.getInstance(this.fragment.getActivity()).openUrlOnly(url, true);
   }
}
