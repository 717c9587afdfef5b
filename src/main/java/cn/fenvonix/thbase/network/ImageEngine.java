/*
 * Loads images into Fresco SimpleDraweeView widgets through one shared engine that is created on
 * first use. Every display method follows the same steps: it turns a null url into an empty
 * string, reuses the view's hierarchy or builds one, sets placeholder and failure drawables, maps
 * the view's ImageView scale type onto Fresco's, attaches a controller from buildController and
 * applies an optional aspect ratio. A value of -1 for a resource id or a ratio means "not given".
 * When no ratio is passed and exactly one side of the view is wrap_content, buildController adds a
 * listener that resizes that side through updateViewSize once image data arrives. getBitmap and
 * loadBitmap only read Fresco's main disk cache and never start a download.
 */
package cn.fenvonix.thbase.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.utils.ResourceUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;

public class ImageEngine {
    public static ImageEngine instance;

    /**
     * Creates the engine on the first call and returns that same object on every later call.
     */
    public static ImageEngine getInstance() {
        if (instance == null) {
            instance = new ImageEngine();
        }
        return instance;
    }


    /**
     * Passing -1 for the placeholder, the error image and the ratio leaves those parts of the
     * view's hierarchy as they already are.
     */
    public void displayImage(String url, SimpleDraweeView simpleDraweeView) {
        displayImageWithRatio(url, simpleDraweeView, -1,-1, -1);
    }


    public void displayImageWithPlaceholders(String url, SimpleDraweeView simpleDraweeView, int placeHolderId, int error) {
        displayImageWithRatio(url, simpleDraweeView, placeHolderId, error, -1);
    }

    public void displayImageWithRatio(String url, SimpleDraweeView simpleDraweeView, int placeHolderId, int error,
                                      float aspectRatio) {
        // A null url becomes an empty string so that Uri.parse always receives a String.
        url = (url == null ? "" : url);
        Uri uri = Uri.parse(url);
        Resources resources = THApplication.getContext().getResources();
        com.facebook.drawee.generic.GenericDraweeHierarchy draweeHierarchy = simpleDraweeView.getHierarchy();

        // The view's own hierarchy is reused, so settings from earlier calls, such as an older
        // placeholder, stay unless they are overwritten below.
        if (draweeHierarchy == null) {
            draweeHierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).build();
        }

        // The placeholder is always drawn with FIT_CENTER, whatever scale type the view uses.
        if (placeHolderId != -1) {
            draweeHierarchy.setPlaceholderImage(getDrawable(placeHolderId), ScalingUtils.ScaleType.FIT_CENTER);
        }

        if (error != -1) {
            draweeHierarchy.setFailureImage(getDrawable(error), ScalingUtils.ScaleType.FIT_CENTER);
        }

        // Only CENTER_INSIDE, FIT_XY and FIT_CENTER are mapped here; any other scale type,
        // CENTER_CROP included, keeps the hierarchy's current actual-image scale type.
        if (simpleDraweeView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        } else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_XY) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        simpleDraweeView.setHierarchy(draweeHierarchy);

        // The ratio is passed on so buildController can decide whether the view must resize itself
        // once the image loads.
        simpleDraweeView.setController(buildController(uri, simpleDraweeView,aspectRatio));

        // With -1, the view keeps the ratio it had, which buildController may already have changed
        // from 0 to 1.
        if (aspectRatio != -1) {
            simpleDraweeView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * 展示圆形的图片。
     *
     * @param placeHolderId    默认图
     * @param error            错误图
     */
    public void displayRoundedImage(String url, SimpleDraweeView simpleDraweeView, int placeHolderId, int error) {
        // -1 for the ratio keeps the view's current ratio, as in displayImageWithRatio.
        displayRoundedImageWithRatio(url, simpleDraweeView, placeHolderId, error, -1);
    }

    /**
     * 展示圆形的图片。
     *
     * @param placeHolderId    默认图
     * @param error            错误图
     */
    public void displayRoundedImageWithRatio(String url, SimpleDraweeView simpleDraweeView, int placeHolderId, int error,
                                             float aspectRatio) {
        // Same steps as displayImageWithRatio, but CENTER_CROP is also mapped and a rounded border
        // is added. A null url becomes an empty string, as there.
        url = (url == null ? "" : url);
        Uri uri = Uri.parse(url);
        Resources resources = THApplication.getContext().getResources();
        com.facebook.drawee.generic.GenericDraweeHierarchy draweeHierarchy = simpleDraweeView.getHierarchy();
        if (draweeHierarchy == null) {
            draweeHierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).build();
        }
        if (placeHolderId != -1) {
            draweeHierarchy.setPlaceholderImage(getDrawable(placeHolderId), ScalingUtils.ScaleType.FIT_CENTER);
        }
        if (error != -1) {
            draweeHierarchy.setFailureImage(getDrawable(error), ScalingUtils.ScaleType.FIT_CENTER);
        }

        if (simpleDraweeView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        } else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_XY) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        simpleDraweeView.setHierarchy(draweeHierarchy);

        simpleDraweeView.setController(buildController(uri, simpleDraweeView,aspectRatio));

        // The rounding parameters are applied to the same hierarchy object the view already holds,
        // so setting them after the controller still takes effect: a circle with a 1-pixel border
        // in the line_red color.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(
                ResourceUtils.getColor(simpleDraweeView.getResources(), R.color.line_red),
                1f
        );
        roundingParams.setRoundAsCircle(true);
        draweeHierarchy.setRoundingParams(roundingParams);
        if (aspectRatio != -1) {
            simpleDraweeView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * 真正创建对象的地方
     *
     * @param uri 资源路径
     * @return 对象
     */
    private com.facebook.drawee.interfaces.DraweeController buildController(Uri uri, final SimpleDraweeView simpleDraweeView,float aspectRatio ) {
        // The fitting listener is added only when no explicit ratio was passed and the view
        // already has layout params.
        Log.d("THImageEngine", "simpleDraweeView.getAspectRatio():"+ simpleDraweeView.getAspectRatio());
        if (simpleDraweeView != null&&aspectRatio ==-1&&simpleDraweeView.getLayoutParams() !=null) {
            // A ratio of 0 is treated as unset and replaced by 1, so the view is square until the
            // real image size is known.
            if (simpleDraweeView.getAspectRatio()==  0) {
                simpleDraweeView.setAspectRatio(1f);
            }

            if ((simpleDraweeView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) ||
                    simpleDraweeView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width ==ViewGroup.LayoutParams.WRAP_CONTENT ) {

                // 图片加载后按图片尺寸更新 wrap_content 的一边
                com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener =
                        new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    // Both the final image and intermediate images resize the view, so a
                    // progressive image can change the view's size before it has fully loaded.
                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                  Animatable animatable) {
                        updateViewSize(imageInfo, simpleDraweeView);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                        updateViewSize(imageInfo, simpleDraweeView);
                    }
                };
                // The listener keeps a reference to the view, and that view stays reachable for as
                // long as the controller does.
                com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener);
                // 设置uri，注意图片的缓存是跟uri相关联的
                builder.setUri(uri);
                return builder.build();
            }
        }
        return com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri).build();
    }


    /**
     * Writes the image's pixel size into whichever side of the view is WRAP_CONTENT and sets the
     * ratio to width/height. For example, an 800x400 image in a view with MATCH_PARENT width and
     * WRAP_CONTENT height gives a height of 400 and a ratio of 2.0. A null info changes nothing.
     */
    public void updateViewSize(com.facebook.imagepipeline.image.ImageInfo info, SimpleDraweeView simpleDraweeView) {
        if (info!=null){
            if ((simpleDraweeView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
                simpleDraweeView.getLayoutParams().height = info.getHeight();
                Log.d("THImageEngine", "updateViewSize AspectRatio1:"+ info.getWidth()/info.getHeight());
                simpleDraweeView.setAspectRatio((float) info.getWidth()/ (float) info.getHeight());
                if (simpleDraweeView != null) {
                    // The layout params object is changed in place; forceLayout marks the view for
                    // a new measure pass and invalidate asks for a redraw.
                    simpleDraweeView.forceLayout();
                    simpleDraweeView.invalidate();
                }
            }else if (simpleDraweeView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width ==ViewGroup.LayoutParams.WRAP_CONTENT ){
                simpleDraweeView.getLayoutParams().width = info.getWidth();
                Log.d("THImageEngine", "updateViewSize AspectRatio2:"+ info.getWidth()/info.getHeight());
                simpleDraweeView.setAspectRatio((float) info.getWidth()/ (float) info.getHeight());
                if (simpleDraweeView != null) {
                    simpleDraweeView.forceLayout();
                    simpleDraweeView.invalidate();
                }
            }
        }
    }


    /**
     * 得到res
     */
    public Drawable getDrawable(int resId) {
        // Resources come from the application context, so drawables resolve without any activity
        // theme.
        Resources resources = THApplication.getContext().getResources();
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = resources.getDrawable(resId);
        } else {
            drawable = resources.getDrawable(resId);
        }
        return drawable;
    }

    /**
     * 得到位图
     *
     * @return Bitmap
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        // The request built from the url supplies the encoded cache key, so only an image Fresco
        // has already cached for that exact url can be found.
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        try {
            com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache()
                    .getResource(com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                            .getEncodedCacheKey(imageRequest, null));
            // A null resource means the image is not in the main disk cache, and the method then
            // returns null.
            if (resource != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x1000 image
                // takes about 2 MB instead of about 4 MB, with no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream is = resource.openStream();
                try {
                    bm = BitmapFactory.decodeStream(is, null, options);
                } finally {
                    is.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 得到位图
     *
     * @return Bitmap
     */
    public Bitmap loadBitmap(String url, float originalW, float originalH) {
        Bitmap bm = null;
        // The cache lookup is the same as in getBitmap; a miss or an IOException gives null.
        ImageRequest imageRequest = ImageRequest.fromUri(url);

        try {
            com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache()
                    .getResource(com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                            .getEncodedCacheKey(imageRequest, null));
            if (resource != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.outWidth = (int) originalW;
                options.outHeight = (int) originalH;
                InputStream is = resource.openStream();
                try {
                    bm = BitmapFactory.decodeStream(is, null, options);
                } finally {
                    is.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
