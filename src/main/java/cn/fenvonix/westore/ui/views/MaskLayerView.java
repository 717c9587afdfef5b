/*
 * Draws a full-view overlay of translucent rectangles around a guide image placed at a target
 * point, plus a second image centred below it. showAt stores the target and redraws, and
 * setPosition picks the layout through bit flags that drawByPosition tests in a fixed order.
 * Images and pixel offsets are prepared once in init. Any touch is consumed and reported to the
 * MaskTouchListener.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.R;

public class MaskLayerView extends View
{
    /**
     * These bit flags are combined with |, so LEFT with BOTTOM is 1|8 = 9. drawByPosition tests
     * pairs of them.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 1 << 1;
    public static final int POSITION_RIGHT = 1 << 2;
    public static final int POSITION_BOTTOM = 1 << 3;
    public int mPosition = POSITION_LEFT | POSITION_TOP;

    /**
     * Decoded once in init from drawable resources. homeBitmap or foundBitmap is left uncovered at
     * the target, and cashierBitmap is drawn centred below it.
     */
    public Bitmap homeBitmap;
    public Bitmap cashierBitmap;
    public Bitmap foundBitmap;

    public Paint overlayPaint;
    public Paint bitmapPaint;

    /**
     * Set by showAt. The drawing places images by the target's bottom edge, targetY + radius.
     */
    public int targetX;

    public int radius;

    public int targetY;

    public Rect targetRect = new Rect();
    public Rect sourceRect = new Rect();
    /**
     * init sets this to 4dp converted to pixels, so at runtime it holds px. It extends the clear
     * area below foundBitmap.
     */
    public float offset = 0;      // dp
    public MaskTouchListener maskTouchListener = null;
    /**
     * Pixel gaps between the bottom of the target image and cashierBitmap, for the left-bottom and
     * right-bottom layouts respectively.
     */
    public float cashierOffset = 0;
    public float foundOffset = 0;

    public MaskLayerView(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public MaskLayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaskLayerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void dismiss()
    {
        if (maskTouchListener != null)
        {
            maskTouchListener.onMaskTouched(this);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        // Create the paints
        if (bitmapPaint == null)
        {
            // Paints are created only when absent, so existing ones are kept.
            bitmapPaint = new Paint();
            bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        if (overlayPaint == null)
        {
            overlayPaint = new Paint();
            // Translucent black, drawn as rectangles around the uncovered image.
            overlayPaint.setColor(0xbf000000);
            overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // Load the bitmaps
        Resources res = getResources();
        homeBitmap = BitmapFactory.decodeResource(res, R.drawable.home_guide_cashier);
        foundBitmap = BitmapFactory.decodeResource(res, R.drawable.found_guide);
        cashierBitmap = BitmapFactory.decodeResource(res, R.drawable.bt_guide_cashier);

        // dp to px
        offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // At density 3, the 4, 100 and 54 dp values give 12, 300 and 162 px.
        cashierOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        foundOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, context.getResources().getDisplayMetrics());
    }

    public void showAt(int x, int y, int radius)
    {
        Log.d("maskdebug", "x:" + x + " y:" + y + " radius:" + radius);
        targetX = x;
        targetY = y;
        this.radius = radius;
        // The next onDraw places the images from the new target.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Saving and restoring keeps any canvas changes from outlasting this view's drawing.
        canvas.save();
        drawByPosition(canvas);
        canvas.restore();
    }

    /**
     * 当前位置决定绘制位置
     *
     * @param canvas
     */
    private void drawByPosition(Canvas canvas)
    {
        // Pairs are checked in this order, so a value holding LEFT and TOP wins over any other
        // pair, and a value matching no pair draws nothing.
        if ((mPosition & POSITION_LEFT) == POSITION_LEFT && (mPosition & POSITION_TOP) == POSITION_TOP)
        {
            drawLeftTop(canvas);
        }
        else if ((mPosition & POSITION_LEFT) == POSITION_LEFT && (mPosition & POSITION_BOTTOM) == POSITION_BOTTOM)
        {
            drawLeftBottom(canvas);
        }
        else if ((mPosition & POSITION_RIGHT) == POSITION_RIGHT && (mPosition & POSITION_BOTTOM) == POSITION_BOTTOM)
        {
            drawRightBottom(canvas);
        }
        else if ((mPosition & POSITION_RIGHT) == POSITION_RIGHT && (mPosition & POSITION_TOP) == POSITION_TOP)
        {
            drawRightTop(canvas);
        }
    }

    private void drawLeftTop(Canvas canvas)
    {

    }

    private void drawLeftBottom(Canvas canvas)
    {
        // Aligns the image's bottom with the target's bottom edge: targetY 800, radius 50 and a
        // 200px image give y = 650.
        int y = targetY + radius;
        y -= homeBitmap.getHeight();
        Log.d("maskdebug4 drawLB:", " y:" + y);
        int x = 0;
        Log.d("maskdebug4 drawLB:", " x:" + x);
        canvas.drawBitmap(homeBitmap, x, y, bitmapPaint);

        // The three rectangles cover the area above the image, to its right within its band, and
        // below it, so only the image area stays clear. In the example they split at 650 and 850.
        canvas.drawRect(0, 0, getWidth(), y, overlayPaint);
        canvas.drawRect(homeBitmap.getWidth(), y, getWidth(), y + homeBitmap.getHeight(), overlayPaint);
        canvas.drawRect(0, y + homeBitmap.getHeight(), getWidth(), getHeight(), overlayPaint);
        // Drawn after the overlay so it sits on top, centred horizontally and cashierOffset below
        // the image.
        canvas.drawBitmap(cashierBitmap, getWidth() / 2 - (cashierBitmap.getWidth() / 2), y + homeBitmap.getHeight() + cashierOffset, bitmapPaint);
    }

    private void drawRightBottom(Canvas canvas)
    {
        int x = targetX + foundBitmap.getWidth();
        int y = targetY + radius;
        y -= foundBitmap.getHeight();
        // The image is pinned to the right edge. The source and target rects are the same size, so
        // it is drawn unscaled.
        int driffX = getWidth() - foundBitmap.getWidth();
        targetRect.left = driffX;
        targetRect.right = getWidth();
        targetRect.top = y;
        targetRect.bottom = y + foundBitmap.getHeight();
        sourceRect.left = 0;
        sourceRect.top = 0;
        sourceRect.right = foundBitmap.getWidth();
        sourceRect.bottom = foundBitmap.getHeight();
        canvas.drawBitmap(foundBitmap, sourceRect, targetRect, bitmapPaint);
        canvas.drawRect(0, 0, getWidth(), y, overlayPaint);
        // The left band and the lower rectangle both reach offset past the image's bottom, which
        // leaves a clear strip offset high under the image.
        canvas.drawRect(0, y, getWidth() - foundBitmap.getWidth(), y + foundBitmap.getHeight() + offset, overlayPaint);
        canvas.drawRect(0, y + foundBitmap.getHeight() + offset, getWidth(), getHeight(), overlayPaint);

        canvas.drawBitmap(cashierBitmap, getWidth() / 2 - (cashierBitmap.getWidth() / 2), y + foundBitmap.getHeight() + foundOffset, bitmapPaint);
    }

    private void drawRightTop(Canvas canvas)
    {
        Log.d("maskdebug4", "drawRightTop:");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch event, not only a tap, reaches the listener. Returning true consumes it, so
        // views beneath the mask receive no touches.
        dismiss();
        return true;
    }

    public void setMaskTouchListener(MaskTouchListener maskTouchListener)
    {
        this.maskTouchListener = maskTouchListener;
    }

    /**
     * Takes a combination of the POSITION_ flags and redraws.
     */
    public void setPosition(int position)
    {
        mPosition = position;
        invalidate();
    }

    public interface MaskTouchListener
    {
        public void onMaskTouched(MaskLayerView view);
    }
}
