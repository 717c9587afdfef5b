/*
 * Fragment that shows one gallery image in a zoomable Fresco photo view, loading either a local
 * file or a URL held in its arguments. Those arguments are built by the static factory methods.
 * onCreateView is routed through the analytics FragmentAspectj aspect, which receives an
 * OnCreateViewClosure whose run calls createFragmentView to build the view. Once the view exists,
 * onViewCreated loads the URL argument, and show lets a caller load another image into the same
 * view.
 */
package cn.fenvonix.westore.ui.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.Displayable;
import cn.fenvonix.westore.ui.views.FrescoPhotoView;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment implements Displayable {

    public static final String SCHEME = "SCHEME";
    public static final String URL = "URL";
    public static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    public FrescoPhotoView photoView;

    static {
        preClinit();
    }

    /**
     * Builds the static join point describing onCreateView that each onCreateView call hands to
     * the aspect. It runs once, from the static initializer.
     */
    private static void preClinit(){
        Factory factory = new Factory("ImageFragment.java", ImageFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.gallery.ImageFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 51);
    }

    public ImageFragment() {
    }

    public static ImageFragment newInstanceForUrl(String imgUrl) {
        return  newInstance(null, imgUrl);
    }

    /**
     * @param scheme local pic scheme
     * @param imgUrl media url or local path, depend on scheme
     */
    public static ImageFragment newInstance(String scheme, String imgUrl) {
        Bundle args = new Bundle();
        // The SCHEME key is stored only for a non-empty scheme. loadImage treats the key's mere
        // presence as meaning a local file, so newInstanceForUrl, which passes null, always takes
        // the URL path.
        if (!TextUtils.isEmpty(scheme)) {
            args.putString(SCHEME, imgUrl);
        }
        args.putString(URL, imgUrl);

        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadImage(String url) {
        // Does nothing before onCreateView has built photoView, or for a null or empty url.
        if (photoView != null && !TextUtils.isEmpty(url)) {
            // Assumes getArguments() is non-null, which holds for fragments built by the factory
            // methods.
            if (getArguments().containsKey(SCHEME)) { // only Scheme means local pic
                photoView.setResizedImageUri(Uri.fromFile(new File(url)),new ResizeOptions(500, 500));// decoded at 500x500
                photoView.getHierarchy().setProgressBarImage(new ProgressBarDrawable());
            } else {
                photoView.setImageUri(url);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadImage(getArguments().getString(URL));
    }

    // body of onCreateView, run through the analytics aspect
    public static final View createFragmentView(ImageFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The placeholder drawable stays visible until loadImage replaces it.
        fragment.photoView = new FrescoPhotoView(fragment.getContext());
        fragment.photoView.setImageResource(R.drawable.image_banner_amplification_default);
        // A view-tap listener takes precedence over a photo-tap listener. ImageGalleryActivity
        // implements only OnPhotoTapListener, so it receives photo taps and finishes on them.
        if (fragment.getActivity() instanceof PhotoViewAttacher.OnViewTapListener) {
            fragment.photoView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) fragment.getActivity());
        } else if (fragment.getActivity() instanceof PhotoViewAttacher.OnPhotoTapListener) {
            fragment.photoView.setOnPhotoTapListener((PhotoViewAttacher.OnPhotoTapListener) fragment.getActivity());
        }
        return fragment.photoView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            // The closure carries the fragment and arguments in the order OnCreateViewClosure.run
            // unpacks them. The aspect decides when to run it, and its result becomes the
            // fragment's view.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new OnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect, checked or unchecked, is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void show(Object item) {
        // The item must be a String path or URL. It loads into the existing view, using the same
        // local-or-remote choice as the arguments.
        loadImage((String) item);
    }

    // passes the aspect's Throwable on without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
