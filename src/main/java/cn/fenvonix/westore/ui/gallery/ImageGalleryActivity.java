/*
 * Full-screen gallery that pages through a list of image URLs, one ImageFragment per page, with an
 * optional page indicator. Callers open it through the static start methods, which pack the list,
 * start position and indicator flag into the intent. doInitView reads these back, builds the pager
 * and jumps to the start page. Tapping a photo, tapping through ImageTapListener, or calling
 * onOutsidePhotoTap closes the activity.
 */
package cn.fenvonix.westore.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.FrescoPhotoView;
import cn.fenvonix.westore.ui.views.PagerIndicator;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {

    public static final String EXTRA_URLS = "URLS";
    public static final String EXTRA_POS = "POS";
    public static final String EXTRA_SHOW_INDICATORS = "SHOW_INDICATORS";


    /**
     * Closes the activity on any tap on the wrapped view. The constructor's cast requires itemView
     * to be a FrescoPhotoView.
     */
    public class ImageTapListener extends ToggleViewHolder implements PhotoViewAttacher.OnViewTapListener {


        public ImageTapListener(View itemView) {
            super(itemView);

            ((FrescoPhotoView) itemView).setOnViewTapListener(this);
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            finish();
        }

    }

    /**
     * Opens at page 0 with indicators shown.
     */
    public static void start(Context context, ArrayList<String> urls) {
        startAt(context, urls, 0);
    }

    public static void startAt(Context context, ArrayList<String> urls, int pos) {
        startWithOptions(context, urls, pos, true);
    }

    public static void startWithOptions(Context context, ArrayList<String> urls, int pos, boolean showIndicators) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POS, pos);
        intent.putExtra(EXTRA_SHOW_INDICATORS, showIndicators);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    public void doInitView() {
        super.doInitView();

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        setupPager(viewPager, urls);

        PagerIndicator indicator = (PagerIndicator) findViewById(R.id.indicator);
        if (indicator != null) {
            // If the extra is missing, indicators are shown.
            if (getIntent().getBooleanExtra(EXTRA_SHOW_INDICATORS, true)) {
                // The count comes from the URL list, or from the adapter when the intent carried
                // no list.
                if (urls != null) {
                    indicator.setIndicatorCount(urls.size());
                } else {
                    indicator.setIndicatorCount(viewPager.getAdapter().getCount());
                }
                indicator.setViewPager(viewPager);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        // Without the extra, the pager opens at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POS, 0));
    }

    public void setupPager(ViewPager viewPager, ArrayList<String> urls) {
        // Uses the support fragment manager, so the pages are support fragments such as
        // ImageFragment.
        viewPager.setAdapter(new GalleryPagerAdapter(this, getSupportFragmentManager(), urls));
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    public void onOutsidePhotoTap() {
        finish();
    }
}
