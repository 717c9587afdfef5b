package cn.fenvonix.westore.models.profile;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import cn.fenvonix.thbase.utils.BitmapUploadTask;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import com.ali.fixHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class AvatarUploadTask extends BitmapUploadTask {

    static {
        // Runs once at class initialisation, before any constructor runs or onResult is called.
        fixHelper.fixfunc(new int[]{715, 1});
        // Never taken; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AvatarUploadTask(Context context, Handler handler, String url, Bitmap mBitmapData) {
        super(context, handler, url, mBitmapData);
    }

    /**
     * formDataPart carries extra form fields sent alongside the bitmap.
     */
    public AvatarUploadTask(Context context, Handler handler, String url, Bitmap mBitmapData, Map<String, String> formDataPart) {
        super(context, handler, url, mBitmapData, formDataPart);
    }

    /**
     * The upload's JSON answer: code 200 hands the UpLoadImageEntity (assetsUrl) to the handler as
     * MSG_SUCCESS; anything else, or no answer, hands it an error text as MSG_ERROR. Either way the
     * timeout error queued in onPreExecute is dropped.
     */
    @Override public void onResult(String result) {
        mHandler.removeMessages(MSG_ERROR);
        UpLoadImageEntity entity = null;
        try {
            entity = new Gson().fromJson(result, UpLoadImageEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (entity != null && entity.code == BaseEntity.SC_OK) {
            sendMessage(MSG_SUCCESS, entity, 0, 0);
        } else {
            sendMessage(MSG_ERROR, entity != null && entity.message != null ? entity.message : "请求出错啦！", 0, 0);
        }
    }
}
