/*
 * Shows a full-screen guide overlay that dims the display, cuts a transparent circle over a target
 * view and draws two guide images. The constructor stores the target's location array and view,
 * then init sizes an off-screen bitmap to the display and works out every position and radius
 * once. Each onDraw repaints that bitmap in a fixed order and copies it onto the view's canvas.
 */
package cn.fenvonix.westore.ui.home.park;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;

public class NavCartGuideView extends FrameLayout {

    /**
     * Display size in pixels from the display metrics; the eraser bitmap is this size, not the
     * view's measured size.
     */
    public Point size = new Point();
    /**
     * Index 0 is the target's left x and index 1 its top y, in the same coordinates as the eraser
     * bitmap; it needs at least two elements.
     */
    public int[] mLocation;
    public View mView;
    public Context mContext;
    public Bitmap mEraserBitmap;// 橡皮擦Bitmap
    public Canvas mEraserCanvas;// 橡皮擦画布
    public int mCenterBitmapX;

    public int mCenterBitmapY;
    public int mBotCircleX;
    public int mBotCircleY;
    public int mPointX;
    public int mPointY;
    /**
     * Radius of the cleared circle; mBigRadio is used only to offset the pointer image from the
     * circle centre.
     */
    public int mRadio;
    public int mBigRadio;

    public NavCartGuideView(@NonNull Context context, int[] location, View view) {
        super(context);
        mLocation = location;
        mView = view;
        init(context);
    }

    public Bitmap mPointBitmap;
    public Bitmap mCenterBitmap;


    private void init(Context context) {
        this.mContext = context;

        // 获得手机屏幕尺寸
        size.x = getResources().getDisplayMetrics().widthPixels;
        size.y = getResources().getDisplayMetrics().heightPixels;

        // 创建橡皮擦Bitmap
        mEraserBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        // 创建橡皮擦画布
        mEraserCanvas = new Canvas(mEraserBitmap);


        setBackgroundColor(getResources().getColor(R.color.transparent));
        mPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_parking_floating_guide02);
        mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_parking_floating_guide01);
        // Both radii scale by what MoneyUtils.divide gives for the pointer image height over 469,
        // so the hole and offset follow the decoded image size.
        mRadio = (int) (105 * MoneyUtils.divide(mPointBitmap.getHeight(), 469));
        mBigRadio = (int) (120 * MoneyUtils.divide(mPointBitmap.getHeight(), 469));
        mCenterBitmapX = size.x / 2 - mCenterBitmap.getWidth() / 2;
        mCenterBitmapY = size.y / 2 - mCenterBitmap.getHeight() / 2;
        // Centre of the target view; if the view has not been laid out, its width and height are 0
        // and this is its top-left corner.
        mBotCircleX = mLocation[0] + mView.getWidth() / 2;
        mBotCircleY = mLocation[1] + mView.getHeight() / 2;
        // Places the pointer image so its point (mBigRadio, height - mBigRadio) falls on the
        // circle centre, e.g. centre (500, 1200), mBigRadio 120, height 469 gives top-left (380,
        // 851).
        mPointX = mBotCircleX - mBigRadio;
        mPointY = mBotCircleY - (mPointBitmap.getHeight() - mBigRadio);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置底部不透明度
        mEraserCanvas.drawColor(getResources().getColor(R.color.bg_40), PorterDuff.Mode.SRC);
        // 绘制透明区域
        if (true) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 抗锯齿
            // Order matters: the pointer goes down first, the CLEAR circle then cuts through the
            // dim layer and any overlapping part of the pointer, and the centre image is drawn
            // last so nothing clears it.
            mEraserCanvas.drawBitmap(mPointBitmap,
                    mPointX,
                    mPointY,
                    paint);
            paint = new Paint();
            paint.setAntiAlias(true);// 抗锯齿
            paint.setColor(getResources().getColor(R.color.transparent));
            // CLEAR makes covered pixels fully transparent whatever the paint colour is.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mEraserCanvas.drawCircle(mBotCircleX,
                    mBotCircleY,
                    mRadio,
                    paint);
            paint = new Paint();
            paint.setAntiAlias(true);// 抗锯齿
            mEraserCanvas.drawBitmap(mCenterBitmap,
                    mCenterBitmapX,
                    mCenterBitmapY,
                    paint);
        }

        // The bitmap is drawn at the origin, so the hole lines up with the target only when this
        // view's origin matches the space of mLocation.
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);
    }
}
