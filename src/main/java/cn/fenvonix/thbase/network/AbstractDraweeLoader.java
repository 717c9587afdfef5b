/*
 * Binds a remote image to a SimpleDraweeView through Fresco and reports the outcome to two
 * subclass callbacks. The constructor stores its fields and then calls init, which sets up the
 * view's hierarchy with an optional placeholder, failure image and aspect ratio. init then builds
 * an image request whose postprocessor passes each decoded bitmap through the optional
 * BitmapTransformer, and a controller whose listener forwards results to onImageSet or
 * onImageFailed.
 */
package cn.fenvonix.thbase.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import cn.fenvonix.thbase.app.THApplication;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public abstract class AbstractDraweeLoader {

    public Handler handler;
    public String urlString;
    public BitmapTransformer postprocessor;
    /**
     * Placeholder and failure ids use -1 to mean none; init skips the matching builder call for
     * that value.
     */
    public int placeholderResId;
    public int failureResId;
    /**
     * -1f leaves the view's own aspect ratio untouched; any other value is applied in init.
     */
    public float aspectRatio;

    public SimpleDraweeView draweeView;

    public AbstractDraweeLoader(String url, SimpleDraweeView draweeView) {
        this(url, draweeView, -1, -1, -1f);
    }

    public AbstractDraweeLoader(String url,
                                SimpleDraweeView draweeView,
                                float aspectRatio) {
        this(url, draweeView, -1, -1, aspectRatio);
    }

    public AbstractDraweeLoader(String url,
                                SimpleDraweeView draweeView,
                                int placeholderResId,
                                int failureResId,
                                float aspectRatio) {
        this.urlString = url;
        this.draweeView = draweeView;
        this.placeholderResId = placeholderResId;
        this.failureResId = failureResId;
        this.aspectRatio = aspectRatio;
        // The load is set up immediately, before the constructor returns to a subclass.
        init();
    }

    /**
     * Called for intermediate and final images alike, so one load can report more than once.
     */
    public abstract void onImageSet(String id, SimpleDraweeView imageView, ImageInfo imageInfo);

    public abstract void onImageFailed(String id, SimpleDraweeView imageView, Throwable throwable);

    /**
     * Loads from the application's Resources, so no view context is needed.
     */
    public Drawable getDrawable(int rid) {
        Resources res = THApplication.getContext().getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(rid);
        } else {
            return res.getDrawable(rid);
        }
    }

    /**
     * The postprocessor reads this field each time it processes a bitmap, not when the request is
     * built, so a transformer set after construction still applies to bitmaps processed
     * afterwards.
     */
    public void setPostprocessor(BitmapTransformer postprocessor) {
        this.postprocessor = postprocessor;
    }

    public void init() {
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        handler = new Handler(THApplication.getContext().getMainLooper());
        if (urlString == null) {
            urlString = "";
        }
        Uri uri = Uri.parse(urlString);
        Resources res = THApplication.getContext().getResources();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(res);
        if (placeholderResId != -1) {
            builder.setPlaceholderImage(getDrawable(placeholderResId));
        }
        if (failureResId != -1) {
            builder.setFailureImage(getDrawable(failureResId));
        }
        // An exact comparison works because the sentinel is assigned literally and never computed.
        if (aspectRatio != -1f) {
            draweeView.setAspectRatio(aspectRatio);
        }
        GenericDraweeHierarchy hierarchy = builder.build();
        // Replaces any hierarchy the view already had, so earlier placeholder or failure images do
        // not carry over.
        draweeView.setHierarchy(hierarchy);

        // Every request gets a UserHeadPostprocessor, even with no transformer set; it then passes
        // the bitmap straight to the base class.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setPostprocessor(new UserHeadPostprocessor("poster"))
                .build();

        // Passing the view's current controller lets Fresco reuse it where it can instead of
        // building a fresh one.
        AbstractDraweeController controller =
                ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                super.onIntermediateImageSet(id, imageInfo);
                                onImageSet(id, draweeView, imageInfo);
                            }

                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                onImageSet(id, draweeView, imageInfo);
                            }

                            public void onFailure(String id, Throwable throwable) {
                                onImageFailed(id, draweeView, throwable);
                            }
                        }))
                        .setOldController(draweeView.getController()))
                        .build();

        draweeView.setController(controller);
    }

    /**
     * Applies the outer loader's transformer to each decoded bitmap before handing it to
     * BasePostprocessor, which makes the copy the pipeline keeps.
     */
    public class UserHeadPostprocessor extends BasePostprocessor {
        public String userName;

        public UserHeadPostprocessor(String name) {
            this.userName = name;
        }

        @Override
        public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
            Bitmap bitmap = sourceBitmap;
            if (postprocessor != null) {
                // Whatever bitmap the transformer returns, new or the same one, is what gets
                // copied.
                bitmap = postprocessor.transform(draweeView, sourceBitmap);
            }
            return super.process(bitmap, bitmapFactory);
        }

        @Override
        public String getName() {
            // The name is fixed and does not depend on the value given to the constructor.
            return "userHeadPostprocessor";
        }
    }

    /**
     * Hook for altering each decoded bitmap; it receives the target view so it can fit the result
     * to it.
     */
    public interface BitmapTransformer {
        Bitmap transform(SimpleDraweeView draweeView, Bitmap bitmap);
    }
}
