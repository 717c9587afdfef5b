/*
 * Lets the user page through the pictures picked for a comment and remove some before leaving.
 * start puts the list and the first position into the intent. setupPager builds one ImageFragment
 * per URL, index for index with imageUrls, and ties page changes to the counter. delete moves the
 * current URL into deletedUrls, and onBackPressed returns that list as the activity result.
 */
package cn.fenvonix.westore.ui.mine.order.comment.write;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.gallery.ImageFragment;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewGalleryActivity extends ImageGalleryActivity {
    public final static String DELETED_KEY = "KEY_DELETED";

    public ViewPager viewPager;
    public ArrayList<String> imageUrls;
    public TextView selectedCountView;
    public ArrayList<String> deletedUrls = new ArrayList<>();
    /**
     * Must keep the same length and order as imageUrls, because delete removes the same index from
     * both lists.
     */
    public List<Fragment> fragments;

    public static void start(Activity activity, ArrayList<String> urlsWhenCreate, int position) {
        Intent intent = new Intent(activity, PreviewGalleryActivity.class);
        intent.putStringArrayListExtra("URLS", urlsWhenCreate);
        intent.putExtra("POS", position);

        // The caller has to match request code 1818 in onActivityResult to receive the deleted
        // list.
        activity.startActivityForResult(intent, 1818);
    }

    /**
     * Any string with a scheme separator, such as http or content URIs, counts as remote; bare
     * paths fall through to the file branch.
     */
    private boolean isNetworkUrl(String url) {
        return url.contains("://");
    }

    @Override
    public void setupPager(ViewPager vp, ArrayList<String> urls) {
        viewPager = vp;
        imageUrls = urls;
        fragments = new ArrayList<>();
        if (null != urls) {
            for (String url : urls) {
                if (isNetworkUrl(url)) {
                    fragments.add(ImageFragment.newInstanceForUrl(url));
                } else {
                    fragments.add(ImageFragment.newInstance("file://", url));
                }
            }
        }
        viewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    public void delete(View view) {
        // At most one index can equal currentItem, so one URL and its fragment are removed; with
        // an empty list the loop does nothing. Example: three images with page 2 showing removes
        // index 2 and leaves two images, and the counter then reads 2/2.
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (currentItem == i) {
                fragments.remove(i);
                deletedUrls.add(imageUrls.remove(i));
            }
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // The pager moves back a page when the last one was deleted, so the counter reads its page now.
        updateCounter(viewPager.getCurrentItem());
    }

    @Override
    public void doInitView() {
        if (com.zhihu.matisse.internal.utils.Platform.hasKitKat()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        selectedCountView = (TextView) findViewById(R.id.selected_count);
        super.doInitView();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_commenting_grallery;
    }

    public void updateCounter(int currentPoint) {
        // Shows a one-based position over the current count, so page 0 of three reads 1/3.
        selectedCountView.setText((currentPoint + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, even with nothing deleted, and finishes directly, so both the
        // back key and back(View) hand deletedUrls to the caller.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(DELETED_KEY, deletedUrls);
        setResult(RESULT_OK, intent);
        finish();
    }

    public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

        public PreviewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Forces the pager to rebuild pages after an item is deleted
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page, not only
            // the deleted one, is dropped and rebuilt through getItem.
            return -2;
        }
    }
}
