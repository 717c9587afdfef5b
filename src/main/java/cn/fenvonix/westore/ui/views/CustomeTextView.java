/*
 * A View that lays out a text string with a StaticLayout and draws it over an optional image
 * fetched through Fresco. Callers set the text and an image URL; onMeasure builds the layout, sets
 * the height to twice textHeight and, while no bitmap is held, calls loadImage. The load callback
 * stores the bitmap and drawable on the UI thread and requests layout, so the next measure appends
 * one full-width space to reserve room for the image. onDraw paints white, then the drawable, then
 * the text. start() drops the image so the same URL is fetched again.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CustomeTextView extends View {

    public StaticLayout layout;
    public DisplayMetrics mMetrics;

    public String text;
    /**
     * A single full-width space; its measured width becomes textWidth, the width the image is
     * resized to.
     */
    public String indentText = "　";      //缩进。用全角空格占位

    /**
     * Replaced in init by the width of indentText, and used together with textHeight as the image
     * resize size.
     */
    public int textWidth = 90;        //图片的宽度
    /**
     * Overwritten on every measure pass with the value derived from the layout.
     */
    public int textHeight = 90;       //图片的高度

    public Bitmap bitmap = null;
    public Drawable drawable;

    public Context mContext;

    public String imageUrl = "";

    public CustomeTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Static, so one paint is shared by every instance and each init replaces it with a new one.
     */
    public static TextPaint textPaint;

    private void init(Context context) {
        mContext = context;
        mMetrics = getResources().getDisplayMetrics();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getContext().getResources().getColor(R.color.cmbkb_blue));
        // 22 dp converted to pixels by screen density; for example, density 2 gives 44 px.
        textPaint.setTextSize(22 * mMetrics.density);
        textWidth = measureTextWidth(textPaint, indentText);
    }

    /**
     * 获取文本宽度
     */
    public int measureTextWidth(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                // Each character width is rounded up before summing, so two characters of 10.2 px
                // give 22, not 20; null or empty text gives 0.
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }


    public CustomeTextView setImageUrl(String imageUrl) {
        // A null or empty URL is ignored and the previous one is kept; the image is fetched on the
        // next measure, not here.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
        }
        return this;
    }

    public void loadImage(String url) {
        // Fresco is asked to resize to textWidth by textHeight as they stand when the call is
        // made.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(textWidth, textHeight)).setProgressiveRenderingEnabled(true)
                .build();

        final com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource =
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, mContext);
        dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The callback runs on the UI thread through UiThreadImmediateExecutorService, so
                // fields and layout are touched directly; results that arrive before the source
                // finishes are ignored.
                if (dataSource.isFinished() && bitmap != null) {
                    CustomeTextView.this.bitmap = Bitmap.createBitmap(bitmap);
                    drawable = new BitmapDrawable(CustomeTextView.this.bitmap);
                    // The bounds start at the top-left corner and match the bitmap's pixel size.
                    drawable.setBounds(0, 0, CustomeTextView.this.bitmap.getWidth(), CustomeTextView.this.bitmap.getHeight());

                    // This re-runs onMeasure, which now reserves the indent space and does not
                    // load again because bitmap is set.
                    CustomeTextView.this.requestLayout();
                    dataSource.close();
                }
            }


            @Override
            public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    public CustomeTextView setText(String text) {
        this.text = text;
        return CustomeTextView.this;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view is painted white first, so the drawable and the text draw over an opaque
        // background.
        canvas.drawColor(getResources().getColor(R.color.white));
        if (drawable != null) {
            drawable.draw(canvas);
        }

        canvas.save();
        // layout is built only in onMeasure, so drawing depends on a measure pass having run
        // first.
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        String text = this.text;
        if (bitmap != null) {
            text = this.text + indentText;//bmp的位置显示空格预占用
        }

        // A size of 0 under EXACTLY or AT_MOST becomes 100 px; UNSPECIFIED gives a zero-width
        // layout.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = width > 0 ? width : 100;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = width > 0 ? width : 100;
        } else {
            width = 0;
        }

        layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // textHeight comes from MoneyUtils.divide applied to the layout height and line count, cut
        // to an int; the view reports twice that value as its height.
        textHeight = (int) MoneyUtils.divide(layout.getHeight(), layout.getLineCount());
        setMeasuredDimension(width,textHeight * 2);

        // Loading starts here only while no bitmap is held and a URL has been set.
        if (bitmap == null && !TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl);
        }
    }

    public void start() {
        // Clearing both lets the next measure pass drop the indent and, when imageUrl is set,
        // fetch the image again.
        drawable = null;
        bitmap = null;
        requestLayout();
    }
}
