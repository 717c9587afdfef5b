/*
 * Full-screen card-binding guide overlay for the parking feature. The constructor takes a target
 * view and its location, and init precomputes a screen-sized bitmap, two guide images and every
 * drawing position. Each onDraw repaints that bitmap: it clears it, fills it with the bg_40 colour
 * and draws the pointer image. It then punches a clear circle over the target view's centre,
 * places the centre image mid-screen and copies the result to the view's canvas.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;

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
        fixHelper.fixfunc(new int[]{621, 622});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * location must hold at least two values, the target's x and y in the same coordinates as this
     * overlay. The view should already be laid out, because init reads its width and height only
     * once.
     */
    public BindCartGuideView(@NonNull final Context context, final int[] location, final View view) {
        super(context);
        this.mLocation = location;
        mView = view;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The bitmap size comes from the display size read once here, so it is not recalculated if
        // the screen size changes.
        size.x = getResources().getDisplayMetrics().widthPixels;
        size.y = getResources().getDisplayMetrics().heightPixels;
        // The whole guide is composed on a screen-sized bitmap, then drawn at once.
        mEraserBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        mPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_parking_floating_guide02);
        mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_parking_floating_guide01);
        // Radii as in the navigation guide: 105 and 120 scaled by the pointer height over 469.
        mRadio = (int) (105 * MoneyUtils.divide(mPointBitmap.getHeight(), 469));
        mBigRadio = (int) (120 * MoneyUtils.divide(mPointBitmap.getHeight(), 469));
        // Centres the image. For example, a 1080 px wide screen and a 400 px wide image give x =
        // 540 - 200 = 340.
        mCenterBitmapX = size.x / 2 - mCenterBitmap.getWidth() / 2;
        mCenterBitmapY = size.y / 2 - mCenterBitmap.getHeight() / 2;
        // The clear circle sits on the bind button at the top; the pointer hangs below it.
        mTopCircleX = mLocation[0] + mView.getWidth() / 2;
        mTopCircleY = mLocation[1] + mView.getHeight() / 2;
        // Worked example: a circle centre at (500, 300) with mBigRadio 120 puts the pointer's
        // top-left corner at (380, 180).
        mPointX = mTopCircleX - mBigRadio;
        mPointY = mTopCircleY - mBigRadio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is reused across frames, so it is cleared first. Otherwise the dim fill would
        // stack on the previous frame.
        mEraserCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mEraserCanvas.drawColor(getResources().getColor(R.color.bg_40));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The pointer is drawn before the circle is erased, so any part of it inside the circle is
        // cleared as well.
        mEraserCanvas.drawBitmap(mPointBitmap, mPointX, mPointY, paint);
        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR makes the pixels under the circle fully transparent in the bitmap, which lets the
        // target view underneath show through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraserCanvas.drawCircle(mTopCircleX, mTopCircleY, mRadio, paint);
        paint = new Paint();
        paint.setAntiAlias(true);
        mEraserCanvas.drawBitmap(mCenterBitmap, mCenterBitmapX, mCenterBitmapY, paint);
        // A null paint copies the composed bitmap unchanged at the view's origin.
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);
    }

}
