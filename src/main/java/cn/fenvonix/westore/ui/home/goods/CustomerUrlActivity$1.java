package cn.fenvonix.westore.ui.home.goods;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Turns page file-picker requests into an image chooser. The picked result comes back through the
 * activity's onActivityResult with request code 1 or 2.
 */
public class CustomerUrlActivity$1 extends WebChromeClient{

    public final CustomerUrlActivity activity;

    public CustomerUrlActivity$1(CustomerUrlActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the callback on the activity so the result handler can deliver the pick. Code 1 must
     * match REQUEST_FILE_CHOOSER.
     */
    private void openFileChooserImpl(ValueCallback<Uri> paramValueCallback) {
        // If a patch is registered for this method, the call goes to it and the body is skipped.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26156);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26156, new Object[] { this, paramValueCallback });
            return;
        }
        CustomerUrlActivity.setUploadCallback(this.activity, paramValueCallback);
        Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
        localIntent.addCategory("android.intent.category.OPENABLE");
        // Only images are offered, whatever accept type the page asked for.
        localIntent.setType("image/*");
        this.activity.startActivityForResult(Intent.createChooser(localIntent, "File Chooser"), 1);
    }

    /**
     * For API 21 and later. Keeps the array callback on the activity. The chooser is built by
     * hand, and code 2 must match REQUEST_FILE_CHOOSER_LOLLIPOP.
     */
    @TargetApi(21)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> paramValueCallback) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26157);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26157, new Object[] { this, paramValueCallback });
            return;
        }
        CustomerUrlActivity.setUploadCallbackLollipop(this.activity, paramValueCallback);
        Intent localIntent1 = new Intent("android.intent.action.GET_CONTENT");
        localIntent1.addCategory("android.intent.category.OPENABLE");
        localIntent1.setType("image/*");
        Intent localIntent2 = new Intent("android.intent.action.CHOOSER");
        localIntent2.putExtra("android.intent.extra.INTENT", localIntent1);
        localIntent2.putExtra("android.intent.extra.TITLE", "Image Chooser");
        this.activity.startActivityForResult(localIntent2, 2);
    }

    /**
     * The three openFileChooser overloads match the argument lists older WebViews pass. They
     * ignore the extra strings and share one path.
     */
    public void openFileChooser(ValueCallback<Uri> paramValueCallback) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26152);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26152, new Object[] { this, paramValueCallback });
            return;
        }
        openFileChooserImpl(paramValueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26153);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26153, new Object[] { this, paramValueCallback, paramString });
            return;
        }
        openFileChooserImpl(paramValueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26154);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26154, new Object[] { this, paramValueCallback, paramString1, paramString2 });
            return;
        }
        openFileChooserImpl(paramValueCallback);
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams) {

        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3429, 26155);
        if (localIncrementalChange != null) {
            return ((Boolean)localIncrementalChange._access$dispatch(26155, new Object[] { this, paramWebView, paramValueCallback, paramFileChooserParams })).booleanValue();
        }
        openFileChooserImplForAndroid5(paramValueCallback);
        // Returning true claims the request, so the callback must later get a value, even null, or
        // the page cannot open a picker again.
        return true;
    }
}
