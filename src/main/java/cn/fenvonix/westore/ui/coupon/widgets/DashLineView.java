/*
 * Draws a dashed line either as filled rectangles or by tiling a bitmap across the width. init
 * reads the styled attributes once and picks bitmap mode when a bitmap resource is set. It also
 * derives dashStep, the distance from one dash to the next. onMeasure derives the height and, in
 * bitmap mode, sizes a background rectangle. onDraw turns the width or height into a count and
 * hands it to a drawing helper. The single dashRect serves as a moving cursor for the dash
 * helpers, which reset it to zero after each pass.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.fenvonix.westore.R;

public class DashLineView extends View {
    public static final String TAG = "DashLineView";
    public static final int DEFAULT_LENGTH = 10;
    public static final int DEFAULT_THICKNESS = 2;
    public static final int DEFAULT_SPACING = 5;
    public Paint mPaint;
    public Paint paint;
    public Bitmap mBitmap;
    public Rect bitmapSrcRect;
    public Rect bitmapDstRect;
    public Rect dashRect;

    public int bitmapResId;

    public int dashColor;
    public int dashThickness = DEFAULT_THICKNESS;
    public int dashLength;
    public int dashSpacing = DEFAULT_SPACING;

    /**
     * Pixels from the start of one dash to the start of the next. It is dashLength plus
     * dashSpacing, or the bitmap width in bitmap mode; for example, length 10 and spacing 5 give
     * 15.
     */
    public int dashStep;

    //竖向虚线之间的间隔
    public int verticalSpacing = 5;

    /**
     * 0 draws a horizontal line; any other value draws vertical dashes.
     */
    public int direction = 0;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attributes are read by position in R.styleable.DashLineView (0 bitmap, 1 color, 2 direction,
     * 3 thickness, 4 length, 5 spacing), so these indices must match that array's order. Without
     * attrs, dashLength stays 0, so dashStep is 0 + 5 = 5.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
            bitmapResId = ta.getResourceId(0, 0);
            dashThickness = ((int) ta.getDimension(3, DEFAULT_THICKNESS));
            dashLength = ((int) ta.getDimension(4, DEFAULT_LENGTH));
            dashSpacing = ((int) ta.getDimension(5, DEFAULT_SPACING));
            // 0xffffff marks a missing color, and the rectangle branch replaces it with opaque
            // gray. A color given as exactly 0xffffff is replaced the same way.
            dashColor = ta.getColor(1, 0xffffff);
            direction = ta.getInt(2, 0);
            ta.recycle();
        }

        dashStep = dashLength + dashSpacing;

        if (bitmapResId == 0) {

            paint = new Paint();
            paint.setAntiAlias(true);
            if (dashColor == 0xffffff) {
                paint.setARGB(255, 116, 116, 117);
            } else {
                paint.setColor(dashColor);
            }
            dashRect = new Rect(0, 0, 0, 0);

        } else {
            // In bitmap mode, mPaint draws the tiles and paint fills dashRect behind them with
            // dashColor as given. The step becomes the bitmap width, so each tile touches the
            // next.
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(dashColor);
            dashRect = new Rect(0, 0, 0, 0);

            mBitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
            bitmapSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            bitmapDstRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            dashStep = mBitmap.getWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw");
        super.onDraw(canvas);

        // The count is the number of whole steps that fit the width; for example, 100 px with step
        // 15 gives 6. A zero step falls back to one dash per pixel, avoiding division by zero.
        if (direction == 0) {
            int tiles;

            if (dashStep == 0) {
                tiles = getWidth();
            } else {
                tiles = getWidth() / dashStep;
            }

            if (bitmapResId == 0) {
                drawHorizontalDashes(canvas, tiles);
            } else {
                drawBitmapTiles(canvas, tiles);
            }
        } else {
            // tileCount is not assigned in this class. Unless a caller sets it, the count is the
            // full height in pixels.
            int always;
            if (tileCount == 0) {
                always = getHeight();
            } else {
                always = getHeight() / tileCount;
            }
            drawVerticalDashes(canvas, always);
        }
    }

    /**
     * Divisor for the vertical dash count; 0 means the height is used directly.
     */
    public int tileCount;

    /**
     * Fills dashRect, sized in onMeasure, first and then draws the bitmap unscaled at x = i ×
     * bitmap width along the top. For example, a 12 px bitmap across 100 px gives 8 tiles ending
     * at 96 px.
     */
    private void drawBitmapTiles(Canvas canvas, int tiles) {
        if (mBitmap != null) {


            canvas.drawRect(dashRect, paint);

            for (int i = 0; i < tiles; i++) {
                bitmapDstRect.top = 0;
                bitmapDstRect.left = (bitmapSrcRect.right - bitmapSrcRect.left) * i;
                bitmapDstRect.right = (i + 1) * (bitmapSrcRect.right - bitmapSrcRect.left);
                bitmapDstRect.bottom = bitmapSrcRect.bottom - bitmapSrcRect.top;
                canvas.drawBitmap(mBitmap, bitmapSrcRect, bitmapDstRect, mPaint);
            }

        }
    }

    /**
     * dashRect.bottom acts as a cursor. The first dash starts at the previous bottom, which the
     * reset leaves at 0, and each later dash starts verticalSpacing lower. For example, thickness
     * 2 and spacing 5 give tops at 0, 7 and 14.
     */
    private void drawVerticalDashes(Canvas canvas, int verticalCount) {
        for (int i = 0; i < verticalCount; i++) {

            dashRect.left = 0;

            if (i == 0) {
                dashRect.top = dashRect.bottom;
            } else {
                dashRect.top = (dashRect.bottom + verticalSpacing);
            }

            dashRect.bottom = (dashRect.top + dashThickness);

            dashRect.right = dashLength;

            canvas.drawRect(dashRect, paint);
        }
        // The reset makes the next onDraw start from the top-left again instead of continuing from
        // the last dash.
        dashRect.top = 0;
        dashRect.left = 0;
        dashRect.right = 0;
        dashRect.bottom = 0;
    }

    /**
     * Uses the same cursor scheme along x with dashRect.right. For example, length 10 and spacing
     * 5 give lefts at 0, 15 and 30, each dash dashThickness tall.
     */
    private void drawHorizontalDashes(Canvas canvas, int tiles) {
        for (int i = 0; i < tiles; i++) {

            dashRect.top = 0;

            if (i == 0) {
                dashRect.left = dashRect.right;
            } else {
                dashRect.left = (dashRect.right + dashSpacing);
            }

            dashRect.right = (dashRect.left + dashLength);

            dashRect.bottom = dashThickness;

            canvas.drawRect(dashRect, paint);
        }
        dashRect.top = 0;
        dashRect.left = 0;
        dashRect.right = 0;
        dashRect.bottom = 0;
    }

    /**
     * The width is the spec size in every mode. In bitmap mode, dashRect also takes the measured
     * height and that width as the background area filled by drawBitmapTiles.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = resolveWidth(widthMeasureSpec);
        int height = resolveHeight(heightMeasureSpec);
        if (bitmapResId != 0) {
            dashRect.bottom = height;
            dashRect.right = specSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Only an EXACTLY spec keeps the given height. Otherwise the height is the bitmap height
     * (bitmap mode) or the dash thickness, plus vertical padding; for example, thickness 2 with 4
     * px padding top and bottom gives 10.
     */
    private int resolveHeight(int heightMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        result = size;

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (bitmapSrcRect != null) {
                result = bitmapSrcRect.bottom - bitmapSrcRect.top + getPaddingBottom() +
                        getPaddingTop();
            } else {
                result = dashThickness + getPaddingBottom() + getPaddingTop();
            }
        }
        return result;
    }

    private int resolveWidth(int widthMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        result = size;

        return result;
    }
}
