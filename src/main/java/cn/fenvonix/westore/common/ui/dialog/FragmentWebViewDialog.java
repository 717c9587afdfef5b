/*
 * Shows the pop-up ad page from AppInitEntity in a frameless dialog holding a transparent,
 * JavaScript-enabled WebView. Callers pass the entity with setAppInit before the dialog is
 * created; initData then counts the showing, caches the entity and loads the page, or dismisses at
 * once when there is no page. onCreateView hands its work to FragmentAspectj through a
 * WebViewDialogClosure built with the join point prepared in the static initializer, and
 * createView does the inflation and setup. DialogWebViewClient uses a clicked link's type query
 * parameter to decide whether to route it and close the dialog, and every dismissal reports to the
 * optional Callback.
 */
package cn.fenvonix.westore.common.ui.dialog;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.ui.base.ViewInitializer;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentWebViewDialog extends DialogFragment implements ViewInitializer {
    /**
     * Built once by ajc$preClinit during class initialization and read by every onCreateView call.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public View mView;
    public WebView webView;
    /**
     * Read only in initData; a null value makes the dialog close right after creation.
     */
    public AppInitEntity appInit;
    public Callback callback;

    static {
        // Runs fixHelper.fixfunc with a fixed id array, then __clinit__, so ajc$tjp_0 is ready
        // before any instance is created.
        fixHelper.fixfunc(new int[]{2226, 2227, 2228, 2229, 2230, 2231, 2232, 2233, 2234, 2235});
        __clinit__();
        // SDK_INT is never <= 0, so this branch does not run
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Notified from onDismiss each time the dialog goes away, whether closed by the button, a link
     * or a load error.
     */
    public interface Callback {
        void onResult();
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    // Inflates the dialog content and runs the view setup steps.
    public static final View createView(FragmentWebViewDialog dialog, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // Order matters: initView assigns webView, setListener attaches the client and the close
        // button, and initData then loads the URL through that client.
        dialog.mView = inflater.inflate(R.layout.d_ad_webview, null);
        dialog.initView();
        dialog.setListener();
        dialog.initData();
        return dialog.mView;
    }

    /**
     * Lets the static nested client reach the dialog's WebView; it is null until initView has run.
     */
    public static WebView getWebView(FragmentWebViewDialog dialog) {
        return dialog.webView;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FragmentWebViewDialog.java", FragmentWebViewDialog.class);
        // Describes onCreateView as a method-execution join point: its declaring class, parameter
        // types and names, and View return type.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "cn.fenvonix.westore.common.ui.dialog.FragmentWebViewDialog",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 65);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The pop-up ad has a page to show. */
    public boolean hasPage(AppInitEntity entity) {
        return entity != null && entity.popAd != null && !TextUtils.isEmpty(entity.popAd.page_url);
    }

    /** Counts one showing of the pop-up ad against its daily limit, kept with the cached start data. */
    public void countShowing(AppInitEntity entity) {
        entity.popAd.has_show_times += 1;
        // Stored under the PopAdEntity class name, so the raised has_show_times is kept in
        // ObjectCache for later reads.
        ObjectCache.getInstance().put(getActivity(), entity, AppInitEntity.PopAdEntity.class.getName());
    }

    public void setAppInit(AppInitEntity entity) {
        appInit = entity;
    }

    /** Loads the pop-up ad's page; with none to show, the dialog closes. */
    @Override
    public void initData() {
        if (hasPage(appInit)) {
            // hasPage has already checked popAd, so countShowing can dereference it; the count
            // rises before loading starts, even if the load then fails.
            countShowing(appInit);
            webView.loadUrl(appInit.popAd.page_url);
        } else {
            // Allowing state loss lets this dismissal go through even if the host's state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initView() {
        webView = (WebView) mView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Packs this dialog, the three arguments and the join point into the closure handed to
        // FragmentAspectj, whose return value becomes the content view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        try {
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new WebViewDialogClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Any Throwable from the aspect, checked or not, is rethrown wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** Tells the callback the ad was closed. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after the dialog closes for any reason; callback is optional and may be null.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onResult();
        }
    }

    @Override
    public void setListener() {
        // The client keeps a reference to this dialog so it can close it and reach its WebView.
        webView.setWebViewClient(new DialogWebViewClient(this));
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class DialogWebViewClient extends WebViewClient {
        /**
         * Cleared when a page starts loading and set when a load error arrives.
         */
        public boolean hasError;
        public final FragmentWebViewDialog dialog;

        public DialogWebViewClient(FragmentWebViewDialog dialog) {
            super();
            this.hasError = false;
            this.dialog = dialog;
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // When InstantFixClassMap.get gives a change object for this method, the call is
            // handed to it with the arguments in an array and the rest of the body is skipped; the
            // other overrides below do the same.
            IncrementalChange change = InstantFixClassMap.get(1796, 13490);
            if (change != null) {
                return ((Boolean) change._access$dispatch(13490, new Object[]{this, webView, url})).booleanValue();
            }
            // The URL is loaded in the dialog's own WebView before its type is read, so it loads
            // even when the dialog is about to close.
            FragmentWebViewDialog.getWebView(this.dialog).loadUrl(url);
            String type;
            try {
                type = Uri.parse(url).getQueryParameter("type");
            } catch (Exception e) {
                return false;
            }
            // Without a type parameter, as with a plain page link, the dialog stays open and shows
            // the loaded URL.
            if ((type == null) || (TextUtils.isEmpty(type))) {
                return false;
            }
            // A type of close only dismisses; any other value, such as type=goods, first hands the
            // URL to UrlRouter and then dismisses.
            if (!type.equals("close")) {
                UrlRouter.getInstance(this.dialog.getActivity()).openUrlOnly(url, true);
            }
            this.dialog.dismiss();
            // Every path returns false, so the WebView also handles the URL itself.
            return false;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            IncrementalChange change = InstantFixClassMap.get(1796, 13492);
            if (change != null) {
                change._access$dispatch(13492, new Object[]{this, view, url, favicon});
                return;
            }
            super.onPageStarted(view, url, favicon);
            this.hasError = false;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            IncrementalChange change = InstantFixClassMap.get(1796, 13493);
            if (change != null) {
                change._access$dispatch(13493, new Object[]{this, view, Integer.valueOf(errorCode), description, failingUrl});
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load closes the ad rather than leaving an error page in the dialog.
            this.dialog.dismiss();
            this.hasError = true;
        }

        public void onPageFinished(WebView view, String url) {
            IncrementalChange change = InstantFixClassMap.get(1796, 13491);
            if (change != null) {
                change._access$dispatch(13491, new Object[]{this, view, url});
                return;
            }
            // Does nothing when the dialog has no WebView.
            if (FragmentWebViewDialog.getWebView(this.dialog) == null) {
                return;
            }
            super.onPageFinished(view, url);
            if (this.hasError) {
                return;
            }
        }
    }
}
