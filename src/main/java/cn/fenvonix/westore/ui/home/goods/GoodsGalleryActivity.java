/*
 * Shows product images full screen in a pager, with one extra last page that asks the user to keep
 * dragging to open the text-and-image details. The static start method launches it for a result
 * with the URL list and start position. setupPager installs an adapter that gives image pages a
 * photo view and the last page a prompt holder. That holder watches the pager's touches and
 * scrolls, and once the drag past the last image is far enough and the finger is up, it finishes
 * the activity with result code 1137.
 */
package cn.fenvonix.westore.ui.home.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.ViewHolderAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;
import cn.fenvonix.westore.ui.views.FrescoPhotoView;

import java.util.ArrayList;

/**
 * <p/>商品带导页图文详情页<p/>
 */
public class GoodsGalleryActivity extends ImageGalleryActivity {

    /**
     * Uses request code 1140, so the caller's onActivityResult can match it and react to the 1137
     * result set on release; the list goes under URLS and the first page under POS.
     */
    public static void start(Activity activity, ArrayList<String> urls, int position) {
        Intent toViewPager = new Intent(activity, GoodsGalleryActivity.class);
        toViewPager.putStringArrayListExtra("URLS", urls);
        toViewPager.putExtra("POS", position);
        activity.startActivityForResult(toViewPager, 1140);
    }

    @Override
    public void setupPager(ViewPager pager, ArrayList<String> urls) {
        ReleasePageAdapter adapter = new ReleasePageAdapter(this, urls, pager);
        pager.setAdapter(adapter);
    }

    /**
     * Static entry used by the inner holder to reach the private setResultAndFinish.
     */
    public static void finishWithResult(GoodsGalleryActivity activity, int resultCode) {
        activity.setResultAndFinish(resultCode);
    }

    private void setResultAndFinish(int resultCode) {
        // setResult must come before finish so the code is delivered to the caller.
        setResult(resultCode);
        finish();
    }

    /**
     * Keeps its own list and pager references: the list size places the extra page, and the pager
     * gets the prompt holder's listeners.
     */
    private class ReleasePageAdapter extends ViewHolderAdapter<ToggleViewHolder, String> {

        private ArrayList<String> urls;
        private ViewPager viewPager;

        public ReleasePageAdapter(Context aContext, ArrayList<String> datas, ViewPager viewPager) {
            super(aContext, datas);
            this.urls = datas;
            this.viewPager = viewPager;
        }

        @Override
        public void bindItem(ToggleViewHolder holder, int position, String s) {
            // Only photo holders get a URI, since the prompt page has no image; an empty URL
            // leaves the placeholder showing.
            if (holder instanceof ImageTapListener) {
                FrescoPhotoView itemView = (FrescoPhotoView) holder.itemView;
                if (!TextUtils.isEmpty(s)) itemView.setPhotoUri(s, null);
            }
        }

        // 最后一页用于"查看图文详情"的提示页
        @Override
        public int getCount() {
            // One more than the URL count, e.g. 4 images give 5 pages with index 4 as the prompt;
            // with no list it falls back to the base count.
            if (urls != null) return urls.size() + 1;
            return super.getCount();
        }

        @Override
        public ToggleViewHolder createViewHolder(Context aContext, int viewType, int position) {
            ToggleViewHolder holder;
            // The last index gets the prompt page, and registering it on the whole pager lets it
            // follow the drag that starts on the last image.
            if (position == getCount() - 1) {
                View view = LayoutInflater.from(GoodsGalleryActivity.this.mContext).inflate(R.layout.release_to_view_details, null);
                ReleasePageHolder releasePageHolder = new ReleasePageHolder(view);
                holder = releasePageHolder;
                releasePageHolder.setCount(getCount());
                viewPager.setOnTouchListener(releasePageHolder);
                viewPager.addOnPageChangeListener(releasePageHolder);
            }else {
                FrescoPhotoView photoView = new FrescoPhotoView(aContext);
                photoView.getHierarchy().setPlaceholderImage(R.drawable.image_banner_amplification_default);
                holder = new ImageTapListener(photoView);
            }
            return holder;
        }
    }

    /**
     * Rotates the arrow as the last image is dragged, switches the tip text, and keeps a copy of
     * the latest pager touch to tell whether the finger is lifted.
     */
    public class ReleasePageHolder extends ToggleViewHolder implements ViewPager.OnPageChangeListener,View.OnTouchListener {

        public TextView tipText;
        public ImageView arrowView;
        public float pivotX;
        public float pivotY;
        public Matrix arrowMatrix;
        public int pageCount;
        public MotionEvent touchEvent;

        public ReleasePageHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tv_vertical);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            // MATRIX scale type is required for setImageMatrix rotations to take effect.
            arrowView.setScaleType(ImageView.ScaleType.MATRIX);
            arrowMatrix = new Matrix();
            arrowView.setImageMatrix(arrowMatrix);
            Drawable drawable = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.icon_circular_arrow);
            arrowMatrix = new Matrix();
            // Pivot is the center of the arrow drawable's intrinsic size, so setRotate spins it in
            // place.
            pivotX = drawable.getIntrinsicWidth() / 2f;
            pivotY = drawable.getIntrinsicHeight() / 2f;
        }

        /**
         * Total pages including this prompt; the last image sits at count minus 2.
         */
        public void setCount(int count) {
            pageCount = count;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reacts only while scrolling from the last image toward the prompt page.
            if (position == pageCount - 2) {
                // 900 degrees per full page, so an offset of 0.1 gives 90 degrees and 0.2 gives
                // 180, making a fifth of the page width the release threshold.
                float angleOffset = 10f * positionOffset * 90f;
                // Rotation stops at 180 degrees; larger offsets leave the arrow where it was last
                // set.
                if (arrowView != null && angleOffset <= 180) {
                    arrowMatrix.setRotate(angleOffset, pivotX, pivotY);
                    arrowView.setImageMatrix(arrowMatrix);
                }
                if (angleOffset >= 180) {
                    if (tipText != null) tipText.setText("释放查看图文详情");
                    // Finishes only when past the threshold and the last recorded touch is an up
                    // or cancel, meaning the user let go there.
                    if (touchEvent != null && isReleased())
                        finishWithResult(GoodsGalleryActivity.this, 1137);
                }else {
                    if (tipText != null) tipText.setText("拖动查看图文详情");
                }
            }
        }

        /**
         * 判断触摸事件是否已经抬起
         * @return true 抬起；false 未抬起
         */
        private boolean isReleased() {
            // Caller checks touchEvent for null first; a cancel counts as released too.
            return touchEvent.getAction() == MotionEvent.ACTION_UP || touchEvent.getAction() == MotionEvent.ACTION_CANCEL;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The passed event is reused by the framework, so a copy is kept via obtain, and the
            // previous copy is recycled back to the pool.
            if (touchEvent != null) touchEvent.recycle();
            touchEvent = MotionEvent.obtain(event);
            // Returning false leaves the touch to the pager so it still scrolls.
            return false;
        }
    }
}
