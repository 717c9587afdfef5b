/*
 * Puts a cached or downloaded image in front of a TextView's text as an image span, through a
 * fluent builder entered with of(). loadImage checks Fresco's bitmap memory cache. On a hit it
 * decodes from the pipeline and prepends the image directly. On a miss it goes through
 * ImageDownloadManager, which can first prepend a resource placeholder and later swap the
 * downloaded bitmap into the placeholder's range on the view's thread. Each image is shown with
 * the marker text "PlaceHold ", whose first nine characters carry the span. A listener, when
 * given, gets the bitmap on success and null for an empty URL or a failure.
 */
package cn.fenvonix.westore.common.richtext;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtils;
import cn.fenvonix.thbase.network.ImageDownLoader.IDownloadStatus;
import cn.fenvonix.thbase.network.ImageDownloadManager;
import cn.fenvonix.westore.common.utils.BannerNavigator;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.ref.SoftReference;


/**
 * <pre>
 *   desc   : 能一套代码，实现自适应带图片 TextView
 *   ---------------------------------------------
 *   用法：
 *   RichText.of(mTextView)
 *       .url(imageUrl)
 *       .urlWithPlaceholder(imageUrl, R.drawable.launch_icon)
 *       .bitmap(bitmap)
 *       .text("Hello World")
 *       .loadImage(imageUrl, 0, null)
 * </pre>
 */
public class RichText {

    public static final String TAG = "RichText";

    /**
     * Optional soft reference. When it is set, getTargetView uses only its referent, which can be
     * null after collection, and ignores mTextView.
     */
    public SoftReference<TextView> textViewRef;
    public TextView mTextView;

    private RichText(TextView textView) {
        this.mTextView = textView;
    }

    public static RichText of(TextView textView) {
        return new RichText(textView);
    }

    private TextView getTargetView() {
        return textViewRef != null ? textViewRef.get() : mTextView;
    }

    public RichText bitmap(final Bitmap bitmap) {
        TextView textView = getTargetView();
        if (textView != null && bitmap != null) {
            // Each call prepends one more image span; an earlier image at the start is kept, not
            // replaced.
            setPlaceholderSpan(new BannerNavigator.CountryFlagSpan(textView.getContext().getApplicationContext(), bitmap));
        }
        return this;
    }

    public void loadImage(final String url, int placeholder, OnBitmapLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL loads nothing and reports null at once.
            if (listener != null) listener.onBitmapLoaded(null);
            return;
        }
        LogUtils.info(TAG, "start-load-image:" + url);
        ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        final String logTag = TAG + ". " + url;
        // Only the bitmap memory cache is checked; an image that is on disk or not cached at all
        // goes to the download path.
        if (imagePipeline.isInBitmapMemoryCache(ImageRequest.fromUri(url))) {
            LogUtils.info(logTag, "inBitmapMemoryCache:");
            loadFromMemoryCache(url, imagePipeline, listener);
        } else {
            LogUtils.info(logTag, "notInBitmapMemoryCache");
            loadFromNetwork(url, placeholder, listener);
        }
    }

    private void loadFromMemoryCache(String url, ImagePipeline imagePipeline, final OnBitmapLoadListener listener) {
        final String logTag = TAG + ". " + url;
        // The fetch runs with CallerThreadExecutor, so the callbacks run on whichever thread
        // delivers the result, and bitmap() touches the view there without posting. The
        // placeholder is never shown on this path.
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource
                = imagePipeline.fetchDecodedImage(ImageRequest.fromUri(url), null);
        dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                Bitmap bmp = Bitmap.createBitmap(bitmap);
                LogUtils.info(logTag, "fetchImageFromBitmapCache-successes,size:" + bmp.getWidth() + "," + bmp.getHeight());
                RichText.this.bitmap(bmp);
                if (listener != null) listener.onBitmapLoaded(bmp);
            }

            @Override
            public void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                if (listener != null) listener.onBitmapLoaded(null);
                LogUtils.info(logTag, "fetchImageFromBitmapCache-fail");
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    private void loadFromNetwork(final String url, final int placeholderResId, final OnBitmapLoadListener listener) {
        final String logTag = TAG + "." + url;
        ImageDownloadManager.getInstance().preload(url, new IDownloadStatus() {
            @Override
            public void onDownloadStatus(String s, Bitmap bitmap, ENUM_STATUS status) {
                // Statuses other than these three are ignored. A placeholder of 0 means nothing is
                // shown when the download starts.
                if (status == ENUM_STATUS.STATUS_START) {
                    LogUtils.info(logTag, "start-download");
                    if (placeholderResId != 0)
                        RichText.this.showResourceDrawable(placeholderResId);
                } else if (status == ENUM_STATUS.STATUS_SUCCESS) {
                    LogUtils.info(logTag, "download-successes");
                    // Posted to the view rather than set here, and it takes over the placeholder
                    // span's range when one is found.
                    RichText.this.postBitmap(bitmap);
                    if (listener != null) listener.onBitmapLoaded(bitmap);
                } else if (status == ENUM_STATUS.STATUS_FAILED) {
                    LogUtils.info(logTag, "download-fail");
                    if (listener != null) listener.onBitmapLoaded(null);
                }
            }
        });
    }

    public RichText url(String url) {
        // A placeholder of 0 shows nothing while downloading, and no listener is notified.
        urlWithPlaceholder(url, 0);
        return this;
    }

    public RichText urlWithPlaceholder(String url, int placeHolder) {
        loadImage(url, placeHolder, null);
        return this;
    }

    private void showResourceDrawable(int placeholder) {
        TextView textView = getTargetView();
        if (textView != null) {
            setPlaceholderSpan(new BannerNavigator.CountryFlagSpan(textView.getContext().getApplicationContext(), placeholder));
        }
    }

    public RichText text(CharSequence text) {
        setText(text);
        return this;
    }

    /**
     * Replaces the whole content, including any image span already prepended, so an image applied
     * earlier is lost while one that arrives later is prepended to this text.
     */
    private void setText(CharSequence text) {
        TextView textView = getTargetView();
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void appendSpanned(Spanned spanned) {
        TextView textView = getTargetView();
        if (spanned != null && textView != null) {
            // The current text is copied together with its spans, so existing images survive the
            // append.
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
            builder.append(spanned);
            textView.setText(builder);
        }
    }

    private void prependSpanned(Spanned spanned) {
        TextView textView = getTargetView();
        if (spanned != null && textView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
            builder.insert(0, spanned);
            textView.setText(builder);
        }
    }

    /**
     * SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either edge of the range join the span.
     */
    private void setSpanRange(ImageSpan placeholderSpan, int start, int end) {
        TextView textView = getTargetView();
        if (textView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
            builder.setSpan(placeholderSpan, start, end, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    private void setPlaceholderSpan(ImageSpan placeholderSpan) {
        if (placeholderSpan != null) {
            // The marker text is 10 characters long. The span covers 0 to 9, the word PlaceHold,
            // so the image is drawn in its place, and the trailing space stays plain to separate
            // the image from the existing text.
            SpannableStringBuilder builder = new SpannableStringBuilder("PlaceHold" + " ");
            builder.setSpan(placeholderSpan, 0, builder.length() - 1,
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            prependSpanned(builder);
        }
    }

    private void postBitmap(final Bitmap bitmap) {
        final TextView textView = getTargetView();
        if (bitmap != null && textView != null) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // If the text is not Spanned, for example plain text set by text(), the bitmap
                    // is prepended as a new image span.
                    if (textView.getText() instanceof Spanned) {
                        Spanned text = (Spanned) textView.getText();
                        // Only flag spans touching the first character are searched, which is
                        // where setPlaceholderSpan puts the placeholder.
                        BannerNavigator.CountryFlagSpan[] spans = text.getSpans(0, 1, BannerNavigator.CountryFlagSpan.class);
                        if (spans != null && spans.length > 0) {
                            // Example: a placeholder before "Hello" gives "PlaceHold Hello" with
                            // the span on 0 to 9, so the downloaded image is set on 0 to 9 instead
                            // of adding another marker.
                            int start = text.getSpanStart(spans[0]);
                            int end = text.getSpanEnd(spans[0]);
                            BannerNavigator.CountryFlagSpan span = new BannerNavigator.CountryFlagSpan(textView.getContext().getApplicationContext(), bitmap);
                            RichText.applySpanRange(RichText.this, span, start, end);
                        } else {
                            // Spanned text with no flag span at its start gets the image
                            // prepended, the same as plain text.
                            bitmap(bitmap);
                        }
                    } else {
                        bitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Called with the bitmap on success and with null for an empty URL or a failed load; on the
     * download path it runs from the downloader's callback.
     */
    public interface OnBitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Static entry points that let callers holding a RichText reach the private placeholder, post
     * and span-range steps.
     */
    public static void applyResourceDrawable(RichText richText, int placeholder) {
        richText.showResourceDrawable(placeholder);
    }

    public static void applyBitmap(RichText richText, Bitmap bitmap) {
        richText.postBitmap(bitmap);
    }

    public static void applySpanRange(RichText richText, ImageSpan span, int start, int end) {
        richText.setSpanRange(span, start, end);
    }
}
