/*
 * Draws a full-screen dimmed overlay with a clear circle and a dashed white ring around a given
 * point. On every onDraw it builds three screen-sized bitmaps: a white disc of radius minus 20 as
 * a mask, a black rectangle, and the dashed ring. The rectangle is drawn onto the mask with
 * SRC_OUT at alpha 200, so it shows only outside the disc. The ring is then drawn at full opacity
 * in a second layer. The constructor sets the circle and reads the screen size once from the
 * display metrics.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class GuideBaseLayer extends View {
    /**
     * Center and radius in pixels, in the same coordinates as the screen-sized bitmaps, which are
     * drawn at the view's origin.
     */
    public int centerX;
    public int centerY;
    public int radius;

    /**
     * Replaced with a fresh bitmap on every onDraw call.
     */
    public Bitmap overlayBitmap;
    public Bitmap holeBitmap;//透明圆洞的Bitmap

    /**
     * Read from the display metrics, not from the view's measured size.
     */
    public int mScreenWidth; // 屏幕宽度
    public int mScreenHeight; // 屏幕高度

    public GuideBaseLayer(Context context, int cx, int cy, int radius) {
        super(context);
        InstantFixClassMap.get(5368, 39202);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Fields start at 0, so this block runs on every construction.
        if (mScreenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth  = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
        setCircle(cx, cy, radius);
    }

    // 创建圆洞Bitmap
    private Bitmap createHoleMask(){
        // The disc is 20 px smaller than the ring, which leaves a dimmed band between the hole and
        // the dashed circle; at a radius of 20 or less, no hole is drawn.
        IncrementalChange change5368 = InstantFixClassMap.get(5368, 39205);
        if (change5368 != null) {
            return (Bitmap) change5368._access$dispatch(39205, this);
        }
        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);// 注意上面的透明圆，颜色可以任意，但不可以不写
        canvas.drawCircle(centerX, centerY, radius - 20, paint);
        return bitmap;
    }

    private Bitmap createDashedRing() {
        IncrementalChange change5368 = InstantFixClassMap.get(5368, 39206);
        if (change5368 != null) {
            return (Bitmap) change5368._access$dispatch(39206, this);
        }
        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // All sizes are in dp; at density 3, the stroke is 5.1 px, dashes are 24 px, gaps are 9
        // px, and the phase is 9 px.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.7f, getResources().getDisplayMetrics());
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        float v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int interval = (int) v;
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        PathEffect effects = new DashPathEffect(new float[]{interval, i, interval, i},
                i);
        paint.setPathEffect(effects);
        canvas.drawCircle(centerX, centerY, radius, paint);// 画圆环

        return bitmap;
    }

    private Bitmap createOverlayBitmap(){
        IncrementalChange change5368 = InstantFixClassMap.get(5368, 39207);
        if (change5368 != null) {
            return (Bitmap) change5368._access$dispatch(39207, this);
        }
        // Fully opaque here; the dimming comes from the alpha set on the paint in onDraw.
        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), paint);
        return bitmap;
    }

    public void setCircle(int x,int y,int radius) {
        IncrementalChange change5368 = InstantFixClassMap.get(5368, 39203);
        if (change5368 != null) {
            change5368._access$dispatch(39203, this, new Integer(x), new Integer(y), new Integer(radius));
            return;
        }
        // Only stores the values; a new circle appears on the next draw.
        centerX = x;
        centerY = y;
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IncrementalChange change5368 = InstantFixClassMap.get(5368, 39204);
        if (change5368 != null) {
            change5368._access$dispatch(39204, this, canvas);
            return;
        }
        overlayBitmap = createOverlayBitmap();
        holeBitmap = createHoleMask();
        Paint paint = new Paint();
        paint.setFilterBitmap(false);

        // An offscreen layer makes SRC_OUT combine the black only with the mask, not with what is
        // already drawn beneath this view.
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(holeBitmap, 0, 0, paint);// 在画布上画圆，即透明圆
        // SRC_OUT keeps the source only where the destination is transparent, so black fills
        // everything outside the disc and the white disc itself becomes clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // 200 of 255 gives about 78 percent opacity for the dimming.
        paint.setAlpha(200);//调整透明度
        canvas.drawBitmap(overlayBitmap, 0, 0, paint);// 在画布上在画一层黑色背景
        paint.setXfermode(null);

        // The ring goes in a separate layer, so the SRC_OUT step does not affect it.
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setAlpha(255);//调整透明度
        canvas.drawBitmap(createDashedRing(), 0, 0, paint);
    }
}
