/*
 * Pager adapter that turns each entry of the gallery's URL list into an ImageFragment for a remote
 * URL. Items must be Strings, and a null entry yields a null fragment rather than an
 * ImageFragment.
 */
package cn.fenvonix.westore.ui.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fenvonix.westore.base.adapter.FragmentListAdapter;

import java.util.List;

public class GalleryPagerAdapter extends FragmentListAdapter {

    private final ImageGalleryActivity activity;

    public GalleryPagerAdapter(ImageGalleryActivity activity, FragmentManager fm, List list) {
        super(fm, list);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position, Object item) {
        // A non-String item makes this cast throw ClassCastException.
        return createImageFragment(position, (String) item);
    }

    public Fragment createImageFragment(int position, String url) {
        if (url == null) {
            return null;
        }
        return ImageFragment.newInstanceForUrl(url);
    }
}
