package cn.fenvonix.westore.common.utils;

import android.content.Context;
import android.net.Uri;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows app resources in drawee views.
 */
public class ImageLoader {

    public static void loadResource(Context context, SimpleDraweeView view, int resId) {
        view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + resId));
    }
}
