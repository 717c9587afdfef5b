/*
 * Custom view that paints three layers at its top-left corner: a solid fill, a background image
 * decoded from a resource, and an optional QR bitmap centred horizontally near the bottom of that
 * image. init runs from every constructor; it decodes the image and sets bgRect, which measuring,
 * drawing, setQRCodeBitmap and getBitmap all read. setQRCodeBitmap derives the QR placement from
 * bgRect. getBitmap repeats the same three draws onto an off-screen bitmap the size of the image,
 * so the composed picture can be taken out of the view.
 */
package cn.fenvonix.westore.ui.mine.invite.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class DrawSaveImageView extends View {
    public int bgColor;
    public Paint bgPaint;
    /**
     * Spans (0, 0, image width, image height) and serves as both source and destination, so the
     * image is drawn unscaled at the view's origin, ignoring padding.
     */
    public Rect bgRect;
    public int bgResId;
    public Bitmap bgBitmap;
    /**
     * Half the background width; set only when a non-null QR bitmap is given.
     */
    public int mCenterX;
    public int mCenterY;
    public Paint mPaint;
    public Bitmap qrBitmap;
    /**
     * Same size as the QR bitmap, so the code is drawn unscaled, except when its width is odd:
     * qrWidth / 2 rounds down on both sides, so a 201-wide code lands in a 200-wide rect.
     */
    public Rect qrDstRect;
    public Rect qrSrcRect;

    public DrawSaveImageView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so init runs once on every
        // construction path; with null attributes it takes its default branch.
        this(context, (AttributeSet) null, 0);
        InstantFixClassMap.get(4354, 32464);
    }

    public DrawSaveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        InstantFixClassMap.get(4354, 32465);
    }

    public DrawSaveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(4354, 32466);
        init(context, attrs, defStyleAttr);
    }

    public void setQRCodeBitmap(Bitmap qrBitmap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32467);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32467, this, qrBitmap);
            return;
        }
        // Stored even when null; drawQrCode and getBitmap then skip the code, while the old rects
        // stay in place. Only fields change here, so the new code shows up on the next draw pass.
        this.qrBitmap = qrBitmap;
        if (qrBitmap != null) {
            int qrWidth = qrBitmap.getWidth();
            int qrHeight = qrBitmap.getHeight();
            this.qrSrcRect = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
            this.mCenterX = Math.abs(this.bgRect.right - this.bgRect.left) / 2;
            this.mCenterY = Math.abs(this.bgRect.bottom - this.bgRect.top) / 2;
            // Worked example: background 600x800 px, QR 200x200 px, density 2, so 12dp is 24 px.
            // mCenterX = 300 gives left 200 and right 400. Bottom = 800 - 24 = 776 and top = 776 -
            // 200 = 576, so the code sits centred with a 12dp gap above the image's bottom edge.
            this.qrDstRect = new Rect(this.mCenterX - (qrWidth / 2), (Math.abs(this.bgRect.bottom - this.bgRect.top) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics()))) - qrHeight, this.mCenterX + (qrWidth / 2), Math.abs(this.bgRect.bottom - this.bgRect.top) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics())));
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32468);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32468, this, context, attrs, new Integer(defStyleAttr));
            return;
        }
        if (attrs != null) {
            // Attribute index 0 supplies the background resource and index 1 the fill colour. Each
            // falls back to the same defaults used when no attributes are given. recycle returns
            // the array for reuse and must follow the reads.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawSaveImageView);
            this.bgResId = array.getResourceId(0, R.drawable.image_gift_bg);
            this.bgColor = array.getColor(1, -1567);
            array.recycle();
        } else {
            this.bgResId = R.drawable.image_gift_bg;
            this.bgColor = -1567;
        }
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.bgPaint = new Paint();
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setColor(this.bgColor);
        // The resource has to decode to a bitmap, because decodeResource returns null otherwise
        // and the next line sizes bgRect from it.
        this.bgBitmap = BitmapFactory.decodeResource(getResources(), this.bgResId);
        this.bgRect = new Rect(0, 0, this.bgBitmap.getWidth(), this.bgBitmap.getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32469);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32469, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Each dimension comes from the background image when the parent's mode allows it,
        // otherwise from the spec size.
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32470);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(32470, this, new Integer(measureSpec))).intValue();
        }
        int result = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, and only then is the content width used,
        // without clamping it to the offered size. Example: image 600 wide, padding 10 on each
        // side, AT_MOST 500 gives 620. EXACTLY and UNSPECIFIED return the spec size.
        if (result == Integer.MIN_VALUE) {
            return (this.bgRect.right - this.bgRect.left) + getPaddingRight() + getPaddingLeft();
        }
        return size;
    }

    private int measureHeight(int measureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32471);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(32471, this, new Integer(measureSpec))).intValue();
        }
        int result = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // Unlike the width, mode 0 (UNSPECIFIED, as inside a scrolling parent) also takes the
        // image height plus padding rather than the spec size.
        if ((result == Integer.MIN_VALUE || result == 0) && this.bgRect != null) {
            return (this.bgRect.bottom - this.bgRect.top) + getPaddingBottom() + getPaddingTop();
        }
        return size;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32472);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32472, this, canvas);
            return;
        }
        // Order matters: the fill goes first, the image covers it, and the QR code is painted
        // last, on top.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawBackgroundBitmap(canvas);
        drawQrCode(canvas);
    }

    private void drawBackground(Canvas canvas) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32473);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32473, this, canvas);
        } else {
            // Fills only the image area, so anything the view measures beyond bgRect is not
            // painted here.
            canvas.drawRect(this.bgRect, this.bgPaint);
        }
    }

    private void drawBackgroundBitmap(Canvas canvas) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32474);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32474, this, canvas);
        } else {
            canvas.drawBitmap(this.bgBitmap, this.bgRect, this.bgRect, this.mPaint);
        }
    }

    private void drawQrCode(Canvas canvas) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32475);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32475, this, canvas);
        } else if (this.qrBitmap != null && this.qrSrcRect != null && this.qrDstRect != null) {
            canvas.drawBitmap(this.qrBitmap, this.qrSrcRect, this.qrDstRect, this.mPaint);
        }
    }

    public Bitmap getBitmap() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4354, 32476);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(32476, this);
        }
        // RGB_565 has no alpha channel; the colour fill drawn first gives any transparent parts of
        // the image an opaque base.
        Bitmap bitmap = Bitmap.createBitmap(this.bgRect.right - this.bgRect.left, this.bgRect.bottom - this.bgRect.top, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Same three layers in the same order as onDraw, so the exported image matches what the
        // view paints.
        canvas.drawRect(this.bgRect, this.bgPaint);
        canvas.drawBitmap(this.bgBitmap, this.bgRect, this.bgRect, this.mPaint);
        if (!(this.qrBitmap == null || this.qrSrcRect == null || this.qrDstRect == null)) {
            canvas.drawBitmap(this.qrBitmap, this.qrSrcRect, this.qrDstRect, this.mPaint);
        }
        canvas.save(31);
        canvas.restore();
        return bitmap;
    }
}
