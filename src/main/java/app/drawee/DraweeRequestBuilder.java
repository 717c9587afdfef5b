/*
 * Builds Fresco image loads for plain ImageViews: chained setters fill public fields, and loadInto
 * turns them into a GenericDraweeHierarchy, an ImageRequest and a pipeline controller held by a
 * DraweeHolder, then shows the holder's top-level drawable in the view. When the view has no
 * stored holder, loadInto creates one, registers an AttachTouchListener for attach, detach and
 * touch events, and stores the holder on the view through ViewDraweeTags. Later calls on that view
 * reuse the stored holder and only rebuild the hierarchy and controller. AttachTouchListener reads
 * the builder's current draweeHolder on every event, so attach and touch state always reaches
 * whichever holder loadInto last adopted.
 */
package app.drawee;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Each instance tracks at most one draweeHolder at a time; all settings are public fields, so they
 * can also be assigned directly, which skips the wrapping done by setters such as
 * setPressedStateOverlay.
 */
public class DraweeRequestBuilder {
    /**
     * Set to the application context; every *Res setter resolves its drawable through it at call
     * time, while loadInto builds the hierarchy with the target view's own resources.
     */
    public Context mContext;

    public Uri mUri;
    /**
     * Width divided by height; 0 means loadInto leaves the layout params alone.
     */
    public float aspectRatio;
    /**
     * True derives height from a fixed width, false derives width from a fixed height; both aspect
     * setters overwrite it.
     */
    public boolean useWidthForAspect;

    public int fadeDurationMs;

    public Drawable placeholderDrawable;
    public ScalingUtils.ScaleType placeholderScaleType;

    public Drawable retryDrawable;
    public ScalingUtils.ScaleType retryScaleType;

    public Drawable failureDrawable;
    public ScalingUtils.ScaleType failureScaleType;

    public Drawable progressDrawable;
    public ScalingUtils.ScaleType progressScaleType;

    public Drawable backgroundDrawable;

    public List<Drawable> overlays;
    public Drawable pressedStateOverlay;

    public ScalingUtils.ScaleType actualImageScaleType;
    public PointF focusPoint;
    public ColorFilter colorFilter;

    public RoundingParams roundingParams;

    public ResizeOptions resizeOptions;

    public boolean progressiveRendering = false;
    public boolean autoPlay;
    public boolean lowResEnabled;
    public boolean tapToRetryEnabled;
    public boolean decodePreviewFrame;
    public boolean resizeEnabled;
    public com.facebook.imagepipeline.listener.RequestListener requestListener;
    public ControllerListener controllerListener;
    /**
     * Null until the first loadInto; replaced whenever the target view already stores a different
     * holder.
     */
    public DraweeHolder<com.facebook.drawee.interfaces.DraweeHierarchy> draweeHolder;

    /**
     * Only read in the first-time branch of loadInto, where it chooses ViewAttacher.attach over
     * direct listener registration.
     */
    public boolean attachViaHelper;
    /**
     * Created lazily on the first new holder and then reused for every later view this builder
     * sets up.
     */
    public AttachTouchListener attachListener;

    /**
     * When non-null, loadInto adds a second, low-resolution request to the controller.
     */
    public Uri lowResSource;

    private DraweeRequestBuilder(Context context) {
        mContext = context.getApplicationContext();

        attachListener = null;

        aspectRatio = 0f;
        useWidthForAspect = true;
        // Default fade of 300 ms between hierarchy layers, kept unless setFadeDurationMs is
        // called.
        fadeDurationMs = 300;
        placeholderDrawable = null;
        placeholderScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        retryDrawable = null;
        retryScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        failureDrawable = null;
        failureScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        progressDrawable = null;
        progressScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        focusPoint = null;
        colorFilter = null;
        backgroundDrawable = null;
        overlays = null;
        pressedStateOverlay = null;
        roundingParams = null;
        autoPlay = false;
        lowResEnabled = false;
        tapToRetryEnabled = false;
        decodePreviewFrame = false;
        resizeEnabled = false;
        requestListener = null;
        controllerListener = null;

        draweeHolder = null;
    }

    /**
     * Rejects null up front because the constructor calls context.getApplicationContext() and
     * would otherwise fail with a less clear exception.
     */
    public static DraweeRequestBuilder newInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        return new DraweeRequestBuilder(context);
    }

    /**
     * Builds a URI with scheme res and the decimal resource id as its path, which the pipeline
     * reads as a local resource.
     */
    public DraweeRequestBuilder setSourceResId(int resId) {
        return setSource(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build());
    }

    /**
     * The URI is only stored here; loadInto returns without doing anything while it is null.
     */
    public DraweeRequestBuilder setSource(Uri uri) {
        mUri = uri;
        return this;
    }

    public DraweeRequestBuilder setSourceUri(String uri) {
        return setSource(Uri.parse(uri));
    }

    /**
     * Uri.fromFile yields a file-scheme URI for the given path.
     */
    public DraweeRequestBuilder setLocalFile(File file) {
        return setSource(Uri.fromFile(file));
    }

    /**
     * Same res-scheme construction as setSourceResId, but stored as the low-resolution source.
     */
    public DraweeRequestBuilder setLowResSourceResId(int resId) {
        return setLowResSource(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build());
    }

    public DraweeRequestBuilder setLowResSource(Uri uri) {
        lowResSource = uri;
        return this;
    }

    public DraweeRequestBuilder setLowResSourceUri(String uri) {
        return setLowResSource(Uri.parse(uri));
    }

    public DraweeRequestBuilder setLowResLocalFile(File file) {
        return setLowResSource(Uri.fromFile(file));
    }

    public DraweeRequestBuilder setFadeDurationMs(int fadeDurationMs) {
        this.fadeDurationMs = fadeDurationMs;
        return this;
    }

    /**
     * The drawable is loaded immediately, not at loadInto time, so changing resources later has no
     * effect on this builder.
     */
    public DraweeRequestBuilder setPlaceholderRes(int resId) {
        return setPlaceholder(mContext.getResources().getDrawable(resId));
    }

    public DraweeRequestBuilder setPlaceholder(Drawable placeholder) {
        placeholderDrawable = placeholder;
        return this;
    }

    public DraweeRequestBuilder setRetryRes(int resId) {
        return setRetry(mContext.getResources().getDrawable(resId));
    }

    public DraweeRequestBuilder setRetry(Drawable retry) {
        retryDrawable = retry;
        return this;
    }

    public DraweeRequestBuilder setFailureRes(int resId) {
        return setFailure(mContext.getResources().getDrawable(resId));
    }

    public DraweeRequestBuilder setFailure(Drawable failure) {
        failureDrawable = failure;
        return this;
    }

    public DraweeRequestBuilder setProgressRes(int resId) {
        return setProgress(mContext.getResources().getDrawable(resId));
    }

    public DraweeRequestBuilder setProgress(Drawable progress) {
        progressDrawable = progress;
        return this;
    }

    public DraweeRequestBuilder setBackgroundRes(int resId) {
        return setBackground(mContext.getResources().getDrawable(resId));
    }

    public DraweeRequestBuilder setBackground(Drawable background) {
        backgroundDrawable = background;
        return this;
    }

    public DraweeRequestBuilder setOverlayRes(int overlayResId) {
        return setOverlay(mContext.getResources().getDrawable(overlayResId));
    }

    /**
     * Null clears all overlays; otherwise replaces any list set through setOverlays with a
     * one-element list.
     */
    public DraweeRequestBuilder setOverlay(Drawable overlay) {
        return setOverlays((overlay == null) ? null : Collections.singletonList(overlay));
    }

    public DraweeRequestBuilder setPressedStateOverlayRes(int overlayResId) {
        return setPressedStateOverlay(mContext.getResources().getDrawable(overlayResId));
    }

    /**
     * Wraps the drawable in a StateListDrawable with only the pressed state, so it draws while the
     * view is pressed and shows nothing in other states; null clears it.
     */
    public DraweeRequestBuilder setPressedStateOverlay(Drawable overlay) {
        if (overlay == null) {
            pressedStateOverlay = null;
        } else {
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, overlay);
            pressedStateOverlay = stateDrawable;
        }
        return this;
    }

    public DraweeRequestBuilder setFocusPoint(PointF focusPoint) {
        this.focusPoint = focusPoint;
        return this;
    }

    public DraweeRequestBuilder setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return this;
    }

    /**
     * Converts an ImageView scale type to Fresco's; MATRIX becomes FOCUS_CROP, which crops around
     * focusPoint. A null scaleType throws NullPointerException from the switch, and any unmapped
     * value falls back to defaultScaleType.
     */
    private static ScalingUtils.ScaleType mapScaleType(
            ImageView.ScaleType scaleType,
            ScalingUtils.ScaleType defaultScaleType) {
        switch (scaleType) {
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case MATRIX:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            default:
                return defaultScaleType;
        }
    }

    /**
     * The four drawable scale setters share DEFAULT_SCALE_TYPE as their fallback, which matches the
     * constructor default. setActualImageScaleType uses DEFAULT_ACTUAL_IMAGE_SCALE_TYPE.
     */
    public DraweeRequestBuilder setPlaceholderScaleMode(ImageView.ScaleType scaleType) {
        this.placeholderScaleType = mapScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    public DraweeRequestBuilder setFailureScaleType(ImageView.ScaleType scaleType) {
        this.failureScaleType = mapScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    public DraweeRequestBuilder setRetryScaleType(ImageView.ScaleType scaleType) {
        this.retryScaleType = mapScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    public DraweeRequestBuilder setProgressScaleType(ImageView.ScaleType scaleType) {
        this.progressScaleType = mapScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    /**
     * Unlike the four layer setters above, the fallback here is the actual-image default that the
     * constructor also uses.
     */
    public DraweeRequestBuilder setActualImageScaleType(ImageView.ScaleType scaleType) {
        this.actualImageScaleType = mapScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE);
        return this;
    }

    /**
     * Passed to the image request so JPEGs can render in passes as bytes arrive.
     */
    public DraweeRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        this.progressiveRendering = enabled;
        return this;
    }

    public DraweeRequestBuilder setLowResEnabled(boolean enabled) {
        lowResEnabled = enabled;
        return this;
    }

    public DraweeRequestBuilder setTapToRetryEnabled(boolean enabled) {
        this.tapToRetryEnabled = enabled;
        return this;
    }


    /**
     * Maps to setLocalThumbnailPreviewsEnabled on the image request.
     */
    public DraweeRequestBuilder setDecodePreviewFrame(boolean enabled) {
        this.decodePreviewFrame = enabled;
        return this;
    }


    public DraweeRequestBuilder setResizeEnabled(boolean enabled) {
        resizeEnabled = enabled;
        return this;
    }


    public DraweeRequestBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }


    /**
     * Passed into the ImageRequest on every loadInto.
     */
    @Deprecated
    public DraweeRequestBuilder setRequestListener(
            com.facebook.imagepipeline.listener.RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }


    /**
     * Passed to the controller builder on every loadInto.
     */
    @Deprecated
    public DraweeRequestBuilder setControllerListener(
            ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public DraweeRequestBuilder setOverlays(List<Drawable> overlays) {
        this.overlays = overlays;
        return this;
    }

    /**
     * All rounding setters share one lazily created RoundingParams, so calls accumulate:
     * setRoundAsCircle followed by setBorderWidth(2f) yields a circle with a 2-pixel border.
     */
    public DraweeRequestBuilder setRoundAsCircle() {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        return this;
    }

    /**
     * Radii go clockwise from the top-left corner.
     */
    public DraweeRequestBuilder setCornerRadii(float topLeft,
                                               float topRight,
                                               float bottomRight,
                                               float bottomLeft) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    public DraweeRequestBuilder setCornerRadius(float cornerRadius) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius(cornerRadius);
        return this;
    }

    public DraweeRequestBuilder setBorderWidth(float borderWidth) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorderWidth(borderWidth);
        return this;
    }

    public DraweeRequestBuilder setRoundingBorder(int color, float width) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorder(color, width);
        return this;
    }

    public DraweeRequestBuilder setRoundingBorderColorRes(int color) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorderColor(color);
        return this;
    }


    public DraweeRequestBuilder setRoundingBorderWidth(int width) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorderWidth(width);
        return this;
    }


    public DraweeRequestBuilder setRoundingOverlayColor(int color) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setOverlayColor(color);
        return this;
    }


    /**
     * Fresco takes eight values here, an x and y radius per corner, starting top-left and going
     * clockwise.
     */
    public DraweeRequestBuilder setRoundingRadii(float[] radii) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(radii);
        return this;
    }


    /**
     * OVERLAY_COLOR paints the corners with the colour from setRoundingOverlayColor instead of
     * clipping the bitmap.
     */
    public DraweeRequestBuilder setOverlayColorRounding() {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        return this;
    }


    /**
     * BITMAP_ONLY rounds the decoded image itself; the other layers are left unrounded.
     */
    public DraweeRequestBuilder setBitmapOnlyRounding() {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        return this;
    }


    /**
     * The resulting ResizeOptions is handed to the image request on each loadInto so decoding can
     * target this size.
     */
    public DraweeRequestBuilder setResizeDimensions(int width,
                                                    int height) {
        resizeOptions = new ResizeOptions(width, height);
        return this;
    }

    /**
     * Dereferences point, so null throws NullPointerException.
     */
    public DraweeRequestBuilder setResizePoint(Point point) {
        resizeOptions = new ResizeOptions(point.x, point.y);
        return this;
    }


    /**
     * For example 1.5 with a 300-pixel width gives a 200-pixel height in loadInto.
     */
    public DraweeRequestBuilder setAspectRatio(float aspectRatio) {
        useWidthForAspect = true;
        this.aspectRatio = aspectRatio;
        return this;
    }

    /**
     * Null until loadInto has created or adopted a holder.
     */
    public com.facebook.drawee.interfaces.DraweeHierarchy getHierarchy() {
        return (draweeHolder != null) ? draweeHolder.getHierarchy() : null;
    }

    public com.facebook.drawee.interfaces.DraweeController getController() {
        return (draweeHolder != null) ? draweeHolder.getController() : null;
    }

    /**
     * Same ratio meaning (width over height), but loadInto computes width from a fixed height.
     */
    public DraweeRequestBuilder setAspectRatioFromHeight(float aspectRatio) {
        useWidthForAspect = false;
        this.aspectRatio = aspectRatio;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void loadInto(ImageView view) {
        // A null view or missing source makes the call a silent no-op, leaving any previous image
        // in place.
        if (view == null || mUri == null) {
            return;
        }
        // When this builder has no holder or the view stores a different one, the view's stored
        // holder wins; a non-holder or missing tag resets to null, forcing full setup below.
        if(draweeHolder == null || ViewDraweeTags.getHolder(view) != draweeHolder) {
            Object object = ViewDraweeTags.getHolder(view);
            if(object instanceof DraweeHolder) {
                draweeHolder = (DraweeHolder<com.facebook.drawee.interfaces.DraweeHierarchy>) object;
            } else {
                draweeHolder = null;
            }
        }
        // First-time path: the view has no holder yet, so one is created, listeners are wired, and
        // the holder is stored on the view.
        if (draweeHolder == null) {
            // Created without a hierarchy; setHierarchy below supplies it before the controller is
            // attached.
            draweeHolder = DraweeHolder.create(null, view.getContext());
            if (attachListener == null) {
                attachListener = new AttachTouchListener();
            }
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                    .setPlaceholderImage(placeholderDrawable)
                    .setPlaceholderImageScaleType(placeholderScaleType)
                    .setFailureImage(failureDrawable)
                    .setFailureImageScaleType(failureScaleType)
                    .setProgressBarImage(progressDrawable)
                    .setProgressBarImageScaleType(progressScaleType)
                    .setRetryImage(retryDrawable)
                    .setRetryImageScaleType(retryScaleType)
                    .setFadeDuration(fadeDurationMs)
                    .setActualImageFocusPoint(focusPoint)
                    .setActualImageColorFilter(colorFilter)
                    .setActualImageScaleType(actualImageScaleType)
                    .setBackground(backgroundDrawable)
                    .setOverlays(overlays)
                    .setPressedStateOverlay(pressedStateOverlay)
                    .setRoundingParams(roundingParams)
                    .build();
            draweeHolder.setHierarchy(hierarchy);

            // Every request option comes from the builder's fields at the time loadInto runs.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUri)
                    .setProgressiveRenderingEnabled(progressiveRendering)
                    .setRequestListener(requestListener)
                    .setLocalThumbnailPreviewsEnabled(decodePreviewFrame)
                    .setResizeOptions(resizeOptions)
                    .build();

            // The holder here is new, so getController() is null and no old controller is reused.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setRetainImageOnFailure(lowResEnabled)
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .setOldController(draweeHolder.getController())
                    .setTapToRetryEnabled(tapToRetryEnabled)
                    .setAutoPlayAnimations(autoPlay);
            if (lowResSource != null) {
                controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowResSource));
            }
            AbstractDraweeController controller = controllerBuilder.build();
            draweeHolder.setController(controller);

            // Exactly one attach route is wired, so the holder receives attach and detach events
            // from a single source.
            if (attachViaHelper) {
                ViewAttacher.attach(view, attachListener);
            } else {
                // Views that implement AttachCallback also receive the listener so they can
                // forward their own attach and detach calls.
                if (view instanceof AttachCallback) {
                    ((AttachCallback) view).setCallback(attachListener);
                }
                // OnAttachStateChangeListener only reports later changes; without this call an
                // already attached view would leave the holder detached and nothing would load
                // until the next attach.
                if (isViewAttached(view)) {
                    attachListener.onViewAttachedToWindow(view);
                }
                view.addOnAttachStateChangeListener(attachListener);
            }
	        // Replaces any touch listener already on the view; the holder's onTouchEvent handles
	        // tap-to-retry.
	        view.setOnTouchListener(attachListener);
	        // Stored last so later loadInto calls on this view find the holder and take the reuse
	        // branch.
	        ViewDraweeTags.setHolder(view, draweeHolder);
        } else {
            // Reuse path: listeners were registered when the holder was first created, so only the
            // hierarchy and controller are rebuilt from the current fields.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                    .setPlaceholderImage(placeholderDrawable)
                    .setPlaceholderImageScaleType(placeholderScaleType)
                    .setFailureImage(failureDrawable)
                    .setFailureImageScaleType(failureScaleType)
                    .setProgressBarImage(progressDrawable)
                    .setProgressBarImageScaleType(progressScaleType)
                    .setRetryImage(retryDrawable)
                    .setRetryImageScaleType(retryScaleType)
                    .setFadeDuration(fadeDurationMs)
                    .setActualImageFocusPoint(focusPoint)
                    .setActualImageColorFilter(colorFilter)
                    .setActualImageScaleType(actualImageScaleType)
                    .setBackground(backgroundDrawable)
                    .setOverlays(overlays)
                    .setPressedStateOverlay(pressedStateOverlay)
                    .setRoundingParams(roundingParams)
                    .build();
            draweeHolder.setHierarchy(hierarchy);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUri)
                    .setProgressiveRenderingEnabled(progressiveRendering)
                    .setRequestListener(requestListener)
                    .setLocalThumbnailPreviewsEnabled(decodePreviewFrame)
                    .setResizeOptions(resizeOptions)
                    .build();

            // Here setOldController receives the holder's existing controller, letting the
            // pipeline reuse it instead of creating a fresh one.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setRetainImageOnFailure(lowResEnabled)
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .setOldController(draweeHolder.getController())
                    .setTapToRetryEnabled(tapToRetryEnabled)
                    .setAutoPlayAnimations(autoPlay);
            if (lowResSource != null) {
                controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowResSource));
            }
            AbstractDraweeController controller = controllerBuilder.build();
            draweeHolder.setController(controller);
        }
        // Resizing happens on every loadInto, both first-time and reuse, as long as a ratio was
        // set.
        if (aspectRatio != 0f) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // -1 marks that the layout size is left unchanged
                int newWidth = -1;
                int newHeight = -1;
                int oldWidth = layoutParams.width;
                int oldHeight = layoutParams.height;
                if (useWidthForAspect) {
                    // Only a positive fixed width with a zero height qualifies; MATCH_PARENT (-1)
                    // and WRAP_CONTENT (-2) are negative and skipped. Width 300 at ratio 1.5 gives
                    // 300 / 1.5 + 0.5 = 200.5, truncated to 200.
                    if (oldWidth > 0 && oldHeight == 0) {
                        newWidth = oldWidth;
                        newHeight = (int)((oldWidth * 1.0) / aspectRatio + 0.5);
                    }
                } else {
                    // Mirror case: height 200 at ratio 1.5 gives 200 * 1.5 + 0.5 = 300.5,
                    // truncated to 300.
                    if (oldHeight > 0 && oldWidth == 0) {
                        newWidth = (int)((oldHeight * aspectRatio) + 0.5);
                        newHeight = oldHeight;
                    }
                }
                // Both values leave -1 only when a branch above matched, so unmatched layouts are
                // never touched.
                if (newWidth != -1 && newHeight != -1) {
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    view.requestLayout();
                }
            }
        }
        // Runs on both paths so the view always shows the current holder's drawable tree, which
        // the new hierarchy replaced.
        view.setImageDrawable(draweeHolder.getTopLevelDrawable());
    }

    /**
     * Takes effect only if called before the first loadInto on a view, because the reuse path
     * never reads it.
     */
    public DraweeRequestBuilder setAttachViaHelper(boolean attachViaHelper) {
        this.attachViaHelper = attachViaHelper;
        return this;
    }

    /**
     * False both before any loadInto and when a holder exists without a controller.
     */
    public boolean hasController() {
        if(draweeHolder != null) {
            return draweeHolder.getController() != null;
        }
        return false;
    }

    /**
     * True only when a holder exists and its controller is present and bound to the holder's
     * current hierarchy.
     */
    public boolean isSubmitted() {
        return (draweeHolder != null) && draweeHolder.isControllerValid();
    }

    /**
     * Views that implement this receive the builder's listener through setCallback and can call
     * onAttach and onDetach themselves.
     */
    public interface AttachCallback {
        void setCallback(AttachCallback callback);

        void onDetach(View view);

        void onAttach(View view);
    }

    /**
     * isAttachedToWindow exists from KitKat on; older versions treat a non-null window token as
     * attached.
     */
    private static boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    /**
     * Inner, non-static class: each event reads the owning builder's current draweeHolder, so
     * events follow the holder after loadInto swaps it. The private constructor limits creation to
     * the builder.
     */
    public class AttachTouchListener implements AttachCallback,
            View.OnAttachStateChangeListener,
            View.OnTouchListener {
        private AttachTouchListener() {
        }

        /**
         * The listener itself is the callback target, so there is nothing to store.
         */
        @Override
        public void setCallback(AttachCallback callback) {
            // nothing to do
        }

        /**
         * Same effect as onViewDetachedFromWindow, for views that report detach through
         * AttachCallback.
         */
        @Override
        public void onDetach(View view) {
            if (getDraweeHolder(DraweeRequestBuilder.this) != null) {
                getDraweeHolder(DraweeRequestBuilder.this).onDetach();
            }
        }

        /**
         * Same effect as onViewAttachedToWindow, for views that report attach through
         * AttachCallback.
         */
        @Override
        public void onAttach(View view) {
            if (getDraweeHolder(DraweeRequestBuilder.this) != null) {
                getDraweeHolder(DraweeRequestBuilder.this).onAttach();
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (getDraweeHolder(DraweeRequestBuilder.this) != null) {
                getDraweeHolder(DraweeRequestBuilder.this).onAttach();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (getDraweeHolder(DraweeRequestBuilder.this) != null) {
                getDraweeHolder(DraweeRequestBuilder.this).onDetach();
            }
        }

        /**
         * Returns false when no holder exists, so the touch is left to the view's normal handling.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return (getDraweeHolder(DraweeRequestBuilder.this) != null) &&
                    getDraweeHolder(DraweeRequestBuilder.this).onTouchEvent(event);
        }
    }

    /**
     * Static accessor used by AttachTouchListener; returns null before loadInto has set a holder.
     */
    public static DraweeHolder<com.facebook.drawee.interfaces.DraweeHierarchy> getDraweeHolder(
            DraweeRequestBuilder builder) {
        return builder.draweeHolder;
    }

}
