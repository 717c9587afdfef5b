/*
 * Receives the result of the screenshot image upload on the handler's thread. It first dismisses
 * the loading dialog. On success it stores the returned asset URL in the manager and shares it to
 * Qzone; on any other result it shows msg.obj as an error toast.
 */
package cn.fenvonix.westore.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UploadImageHandler extends Handler {
    /**
     * The manager whose loading dialog is dismissed and whose uploaded URL is set here.
     */
    public final ShareImageManager shareImageManager;

    public UploadImageHandler(ShareImageManager shareImageManager) {
        InstantFixClassMap.get(1876, 14038);
        this.shareImageManager = shareImageManager;
    }

    @Override
    public void handleMessage(Message msg) {
        IncrementalChange change = InstantFixClassMap.get(1876, 14039);
        if (change != null) {
            change._access$dispatch(14039, this, msg);
            return;
        }
        // Dismissed before the result is checked, so the dialog closes on success and failure
        // alike; this relies on uploadBitmap() having created it.
        shareImageManager.mTHProgressDialog.dismiss();
        // A what value of 1 with an UpLoadImageEntity payload counts as success; a what of 1 with
        // any other payload does nothing more.
        if (msg.what == 1) {
            if ((msg.obj instanceof UpLoadImageEntity)) {
                UpLoadImageEntity entity = (UpLoadImageEntity) msg.obj;
                if (entity != null) {
                    ShareImageManager.setUploadedImageUrl(this.shareImageManager, entity.getAssetsUrl());
                    ShareImageManager.shareToQzone(this.shareImageManager, ShareImageManager.getUploadedImageUrl(this.shareImageManager));
                }
            }
        } else
            ThToast.showError((Context) ShareImageManager.getActivityRef().get(), (String) msg.obj);
    }
}
