package cn.fenvonix.westore.models.profile;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import cn.fenvonix.thbase.utils.BitmapUploadTask;

import com.ali.fixHelper;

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
     * The result string is handled natively. If nothing is bound, this throws
     * UnsatisfiedLinkError.
     */
    @Override public native void onResult(String result);
}
