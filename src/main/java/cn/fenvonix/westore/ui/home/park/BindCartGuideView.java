package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.fixHelper;

//停车宝一键绑卡引导图
public class BindCartGuideView extends FrameLayout {

    public Context mContext;

    public Bitmap mEraserBitmap, mPointBitmap, mCenterBitmap;

    public Canvas mEraserCanvas;

    public View mView;

    public int mRadio;

    public int mBigRadio;

    public int[] mLocation;

    public Point size = new Point();

    public int mCenterBitmapX;

    public int mCenterBitmapY;

    public int mTopCircleY;

    public int mPointX;

    public int mPointY;

    public int mTopCircleX;

    static {
        // registers the native implementations of init and onDraw
        fixHelper.fixfunc(new int[]{621, 622});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The location and view are stored before init runs, so init can read them.
     */
    public BindCartGuideView(@NonNull final Context context, final int[] location, final View view) {
        super(context);
        this.mLocation = location;
        mView = view;
        init(context);
    }

    private native void init(Context context);

    @Override
    public native void onDraw(Canvas canvas);

}
