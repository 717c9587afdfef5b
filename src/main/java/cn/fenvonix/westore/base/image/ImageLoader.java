/*
 * Collects a url and display options through chained setters, then applies them all in into(view).
 * A size set by size() goes into the view's layout params first. A Drawee view then gets the
 * aspect ratio, the placeholder and a Fresco controller, which decodes downscaled only when both
 * resize sides are positive. A plain ImageView is handed to THNetworkEngine with the placeholder
 * id as both of its image arguments. Any other view receives only the layout change.
 */
package cn.fenvonix.westore.base.image;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads one image url into a view: ImageLoader.load(url).placeholder(id).resize(w, h).into(view).
 * Drawee views load through Fresco, decoded at the resize size and shown at the aspect ratio;
 * other image views through THNetworkEngine.
 */
public class ImageLoader {

    public final String url;
    /**
     * -1 means no placeholder. The Drawee path skips it, but the ImageView path passes -1 through
     * unchanged.
     */
    public int placeholderId = -1;
    public int width;
    public int height;
    /**
     * Zero or a negative value leaves the Drawee view's ratio as it was.
     */
    public float aspectRatio;
    /**
     * 0 keeps the view's own layout value for that side. Only size() sets these fields.
     */
    private int viewWidth;
    private int viewHeight;

    private ImageLoader(String url) {
        this.url = url;
    }

    public static ImageLoader load(String url) {
        return new ImageLoader(url);
    }

    public ImageLoader placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /**
     * Decodes at most width x height pixels; a size of 0 or less leaves that side alone.
     */
    public ImageLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Sizes the view itself: width x height (layout values such as WRAP_CONTENT allowed).
     */
    public ImageLoader size(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The view size also caps decoding, but resize options apply only when both sides are
        // positive. WRAP_CONTENT and MATCH_PARENT are negative, so size(WRAP_CONTENT, 200) decodes
        // at full size.
        return resize(width, height);
    }

    public ImageLoader aspectRatio(float ratio) {
        aspectRatio = ratio;
        return this;
    }

    public ImageLoader build() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void into(View view) {
        if (view == null) {
            return;
        }
        // Layout params can be null when a view has none yet. In that case the size is skipped
        // silently.
        if (viewWidth != 0 || viewHeight != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (viewWidth != 0) {
                    params.width = viewWidth;
                }
                if (viewHeight != 0) {
                    params.height = viewHeight;
                }
                view.setLayoutParams(params);
            }
        }
        if (view instanceof DraweeView) {
            DraweeView<GenericDraweeHierarchy> draweeView = (DraweeView<GenericDraweeHierarchy>) view;
            if (aspectRatio > 0) {
                draweeView.setAspectRatio(aspectRatio);
            }
            if (placeholderId != -1 && draweeView.getHierarchy() != null) {
                draweeView.getHierarchy().setPlaceholderImage(placeholderId);
            }
            // An empty or null url clears the controller, so a reused view no longer shows the
            // image it had before.
            if (url == null || url.length() == 0) {
                draweeView.setController(null);
                return;
            }
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (width > 0 && height > 0) {
                request.setResizeOptions(new ResizeOptions(width, height));
            }
            // Passing the old controller lets Fresco reuse it for the new request.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request.build())
                    .setOldController(draweeView.getController())
                    .build());
        } else if (view instanceof ImageView) {
            // The url reaches the engine as given, including null or empty.
            THNetworkEngine.instance().loadImage(url, (ImageView) view, placeholderId, placeholderId);
        }
    }
}
