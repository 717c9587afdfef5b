/*
 * Uploads a bitmap to the assets host's /upload/image endpoint in a background AvatarUploadTask
 * and passes the result to the bound view. A Handler on the view context's main looper receives
 * the task's message, clears isRequest, hides loading and calls uploadSuccess with the returned
 * asset URL or uploadFail with a message. setView must run before sendRequest, because with no
 * view nothing is sent.
 */
package cn.fenvonix.westore.ui.home.park.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.models.profile.AvatarUploadTask;
import cn.fenvonix.westore.ui.home.park.view.IFindNumView;

public class UploadImagePresenter implements IUploadImagePresenter {
    public IFindNumView mView;

    public boolean isRequest;

    @Override
    public void destory() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void sendRequest(Bitmap bitmap) {
        // The call is ignored while an upload is in flight, and only the handler resets the flag.
        if (!isRequest) {
            if (mView != null) {
                isRequest = true;
                mView.showLoading();
                AvatarUploadTask avatarUploadTask = new AvatarUploadTask(
                        mView.getViewContext(),
                        new Handler(mView.getViewContext().getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                isRequest = false;
                                mView.hideLoading();
                                // A what of 1 is the success path. Any other value is a failure
                                // whose msg.obj is cast to String and shown as the error text.
                                if (msg.what == 1) {
                                    if (msg.obj instanceof UpLoadImageEntity) {
                                        UpLoadImageEntity entity = (UpLoadImageEntity) msg.obj;
                                        if (entity != null) {
                                            String imageUrl = entity.getAssetsUrl();
                                            mView.uploadSuccess(imageUrl);
                                            return;
                                        }
                                    }
                                    // Reached when a success message carries no UpLoadImageEntity,
                                    // which is then reported as a generic upload failure.
                                    mView.uploadFail("上传失败");
                                } else {
                                    mView.uploadFail((String) msg.obj);
                                }
                            }
                        },
                        ApiEndpoints.getAssetsHost() + "/upload/image", bitmap);
                // An empty argument array is passed because the URL and bitmap were already given
                // to the constructor.
                avatarUploadTask.execute(new String[0]);
            }
        }
    }

    @Override
    public void setView(IFindNumView view) {
        mView = view;
    }

    @Override
    public void start() {
    }
}
