/*
 * Receives the result of a QQ share started by QQContext.doShareToQQ. It reacts only to errors,
 * which it reports by showing a short share_fail toast.
 */
package cn.fenvonix.westore.common.thirdparty;

import android.app.Activity;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener {
    private final Activity activity;

    public QqShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
    }

    public void onError(UiError e) {
        // The share is started from a worker thread, so this callback may not arrive on the main
        // thread; the toast is therefore posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThToast.makeTextById(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
