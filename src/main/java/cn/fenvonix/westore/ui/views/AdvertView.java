/*
 * Shows a row of banner images as an endlessly paging, auto-scrolling carousel with one indicator
 * dot per banner, in either a plain or a red layout chosen by an XML attribute. setAdvertList
 * builds the dots, installs a new pager adapter and starts the timer. AdvertHandler then advances
 * currentIndex on each tick. The adapter maps any pager position to a banner by taking it modulo
 * the list size. AdvertPageChangeListener moves the highlighted dot as pages change. Touches pause
 * the timer on drag and restart it on release. The caller's listeners receive banner indices, not
 * pager positions.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.IBanner;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdvertView extends FrameLayout {

    public Context mContext;
    /**
     * When true, the first image that loads resizes the pager to that image's aspect ratio, and
     * the flag is then cleared so this happens once.
     */
    public boolean autoFit;
    public ViewPager viewPager;
    public AdvertPagerAdapter pagerAdapter;
    public AdvertPageChangeListener pageListener;
    public OnAdvertItemClickListener itemClickListener;
    public OnAdvertChangeListener changeListener;
    public List<IBanner> banners;
    public static final int MSG_SCROLL = 100;
    /**
     * Holds the same list as banners and is only used to count how many dots to build.
     */
    public List dots;
    public LinearLayout dotContainer;
    /**
     * Pager position, not banner index; it grows past the list size, so banner index is
     * currentIndex % banners.size().
     */
    public int currentIndex = 0;
    public List<ImageView> dotViews = new ArrayList<>();
    /**
     * Delay in milliseconds between auto-scroll ticks.
     */
    public int scrollInterval = 3000;
    public boolean scrollEnabled = true;
    public Bitmap defaultImage = null;
    public boolean redStyle = false;
    public boolean pullEnabled = false;
    /**
     * A pager position to jump to, without animation, once the pager has been laid out after
     * setAdvertList; -1 means no jump is pending.
     */
    public int pendingPosition = -1;

    public AdvertView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * redStyle must be read here before initView runs, because initView uses it to pick which
     * layout is shown.
     */
    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs,
                    R.styleable.AdvertView);
            // Index 0 of the AdvertView styleable selects the red layout; it defaults to the plain
            // one.
            redStyle = ta.getBoolean(0, false);
            ta.recycle();
        }
        initView();
    }

    /**
     * Inflates both banner layouts, then shows one and hides the other. viewPager and dotContainer
     * are bound to the shown one, so all later paging and dot work uses it.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_advert, this, true);
        if (redStyle) {
            findViewById(R.id.rl_banner).setVisibility(GONE);
            findViewById(R.id.rl_banner_red).setVisibility(VISIBLE);
            findViewById(R.id.rl_banner_red).setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.rl_banner_red).setVisibility(VISIBLE);
            viewPager = (ViewPager) findViewById(R.id.pager_advert_red);
            dotContainer = (LinearLayout) findViewById(R.id.dot_container_red);
        } else {
            findViewById(R.id.rl_banner).setVisibility(VISIBLE);
            findViewById(R.id.rl_banner_red).setVisibility(GONE);
            viewPager = (ViewPager) findViewById(R.id.pager_advert);
            dotContainer = (LinearLayout) findViewById(R.id.dot_container);
        }
        pageListener = new AdvertPageChangeListener();
    }

    public void setOnAdvertChangeListener(OnAdvertChangeListener listener) {
        changeListener = listener;
        if (listener != null && banners != null) {
            // Reports the current banner at once so a new listener does not wait for the next page
            // change.
            changeListener.onPageChanged(currentIndex % banners.size());
        }
    }

    public void setOnAdvertItemClickListener(OnAdvertItemClickListener listener) {
        itemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdvertList(List<? extends IBanner> banners) {
        List<? extends IBanner> newList = banners;
        if (this.banners != newList) {
            dots = banners;
            dotViews.clear();
            // Old dots are removed before getDotData adds one per new banner, so dotViews indices
            // line up with banner indices.
            dotContainer.removeAllViews();
            this.banners = (List<IBanner>) newList;
            currentIndex = 0;
            pageListener.reset();
            getDotData();
            if (redStyle) {
                findViewById(R.id.rl_banner).setVisibility(GONE);
                findViewById(R.id.rl_banner_red).setVisibility(VISIBLE);
            }
            // The listener is detached while the adapter and start item change, so the initial
            // jump cannot move the dot highlight; selectedDot was reset to 0 to match the first
            // dot drawn selected.
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.setAdapter((pagerAdapter = new AdvertPagerAdapter()));
            // Start in the middle of the endless range, aligned to the first banner
            viewPager.setCurrentItem(newList.isEmpty() ? 0 : 1000 - 1000 % newList.size());
            currentIndex = viewPager.getCurrentItem();
            viewPager.addOnPageChangeListener(pageListener);
            // Runs after the pager has processed the new adapter, then clears pendingPosition so
            // the jump happens once.
            viewPager.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (pendingPosition < 0) {
                                return;
                            }
                            viewPager.setCurrentItem(pendingPosition, false);
                            pendingPosition = -1;
                        }
                    }
            );
            if (scrollEnabled) {
                startScroll();
            }
        }
    }

    /**
     * Builds one dot per banner and marks dot 0 selected. With the red style, an empty or null
     * list hides both banner layouts.
     */
    private void getDotData() {
        if (dots != null && dots.size() != 0) {
            if (redStyle) {
                findViewById(R.id.rl_banner).setVisibility(GONE);
                findViewById(R.id.rl_banner_red).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dots.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setScaleType(ImageView.ScaleType.FIT_XY);
                dot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                if (i == 0) {
                    if (redStyle) {
                        dot.setBackgroundResource(R.drawable.icon_banner_red_selected);
                    } else {
                        dot.setBackgroundResource(R.drawable.icon_banner_selected);
                    }
                } else {
                    if (redStyle) {
                        dot.setBackgroundResource(R.drawable.icon_banner_red_default);
                    } else {
                        dot.setBackgroundResource(R.drawable.icon_banner_default);
                    }
                }
                dotContainer.addView(dot);
                dotViews.add(dot);
            }
        } else if (redStyle) {
            findViewById(R.id.rl_banner).setVisibility(View.GONE);
            findViewById(R.id.rl_banner_red).setVisibility(View.GONE);
        }
    }

    /**
     * Removing any queued tick before posting a new one keeps at most one MSG_SCROLL in the queue,
     * so repeated calls do not speed up the scroll. A list of one or no banners never scrolls.
     */
    public void startScroll() {
        scrollEnabled = true;
        if (mHandler == null) {
            mHandler = new AdvertHandler(this);
        }
        if (banners == null || banners.size() <= 1) {
            return;
        }
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, scrollInterval);
    }

    public Handler mHandler = new AdvertHandler(this);

    /**
     * Holds the view only weakly, so a queued delayed message does not keep a detached view alive.
     * Each handled tick posts the next one, which forms the auto-scroll chain.
     */
    public static class AdvertHandler extends Handler {
        public final WeakReference<AdvertView> viewRef;

        public AdvertHandler(AdvertView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && viewRef != null) {
                AdvertView view = viewRef.get();
                if (view != null) {
                    synchronized (view.viewPager) {
                        if (view.banners == null || view.pagerAdapter.getCount() <= 0) {
                            return;
                        }
                        // Example: at position 999 with 3 banners the pager moves to 1000 and
                        // listeners get 1000 % 3 = 1. The modulo by getCount matters only at
                        // Integer.MAX_VALUE.
                        view.currentIndex = (view.currentIndex + 1) % view.pagerAdapter.getCount();
                        view.viewPager.setCurrentItem(view.currentIndex);
                        if (view.changeListener != null) {
                            view.changeListener.onPageChanged(view.currentIndex % view.banners.size());
                        }
                        sendEmptyMessageDelayed(MSG_SCROLL, view.scrollInterval);
                    }
                }
            }
        }
    }

    /**
     * Creates one page per pager position. Positions are reduced modulo the banner count, so
     * position 1000 with 3 banners shows banner 1.
     */
    public class AdvertPagerAdapter extends PagerAdapter {

        public Drawable placeholder = null;

        public AdvertPagerAdapter() {
            placeholder = mContext.getResources().getDrawable(R.drawable.banner_default);
        }

        @Override
        public int getCount() {
            if (banners != null) {
                // Endless paging when there is more than one banner
                return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            if (!redStyle) {
                final SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                imageView.setLayoutParams(lp);
                imageView.setImageDrawable(placeholder);
                String url = "";
                // Prefers getCover and falls back to getCover_url. If both are empty, the loader
                // gets an empty url and the placeholder stays.
                if (!TextUtils.isEmpty(banners.get(position % banners.size()).getCover())) {
                    url = banners.get(position % banners.size()).getCover();
                } else if (!TextUtils.isEmpty(banners.get(position % banners.size()).getCover_url())) {
                    url = banners.get(position % banners.size()).getCover_url();
                }
                new AbstractDraweeLoader(url, imageView, R.drawable.banner_default, R.drawable.banner_default, -1) {
                    @Override
                    public void onImageSet(String url, SimpleDraweeView imageView,
                            com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                        if (autoFit && imageInfo != null) {
                            // Sizes the whole pager, not this page, from the loaded image's pixel
                            // size.
                            applyItemSize(imageInfo.getWidth(), imageInfo.getHeight(), viewPager);
                            autoFit = false;
                        }
                    }

                    @Override
                    public void onImageFailed(String url, SimpleDraweeView imageView, Throwable throwable) {
                    }
                };
                final int realPosition = position % banners.size();
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(imageView, realPosition);
                        }
                    }
                });
                ((ViewPager) container).addView(imageView);
                return imageView;
            }
            // Red style: the item layout is scaled to the screen width at a 1032:546 ratio, and
            // only getCover_url is used as the image source.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.advert_view_item, null);
            final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
            ViewGroup descLayout = (ViewGroup) view.findViewById(R.id.ll_desc);
            TextView nameText = (TextView) view.findViewById(R.id.tv_name);
            TextView tipText = (TextView) view.findViewById(R.id.tv_tip);
            applyDotSize(1032, 546, descLayout);
            applyDotSize(1032, 546, imageView);
            imageView.setImageDrawable(placeholder);
            final String imageUrl = banners.get(position % banners.size()).getCover_url();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageEngine.getInstance().displayImageWithPlaceholders(imageUrl, imageView, R.drawable.banner_default, R.drawable.banner_default);
            }

            // Captured per page, so the click reports the banner index rather than the large pager
            // position.
            final int realPosition = position % banners.size();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(imageView, realPosition);
                    }
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    public class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {

        public int selectedDot = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // When the banner index is unchanged, nothing is updated, including currentIndex. The
            // new dot is set before the old one is cleared. Both use the banner index, so position
            // 1001 with 3 banners selects dot 2.
            if (banners == null || position % banners.size() == selectedDot) {
                return;
            }
            currentIndex = position;
            if (redStyle) {
                dotViews.get(position % banners.size()).setBackgroundResource(R.drawable.icon_banner_red_selected);
                dotViews.get(selectedDot).setBackgroundResource(R.drawable.icon_banner_red_default);
            } else {
                dotViews.get(position % banners.size()).setBackgroundResource(R.drawable.icon_banner_selected);
                dotViews.get(selectedDot).setBackgroundResource(R.drawable.icon_banner_default);
            }
            selectedDot = position % banners.size();

        }

        public void reset() {
            selectedDot = 0;
        }

    }

    public interface OnAdvertChangeListener {
        void onPageChanged(int position);
    }

    public interface OnAdvertItemClickListener {
        void onItemClick(View imageView, int position);
    }

    private void resizeImage(int width, int height, View view) {
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams question_pic_params = new FrameLayout.LayoutParams(
                width, height);
        view.setLayoutParams(question_pic_params);
    }

    private void setImageViewHeight(View view) {
        int height = (int) (134 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout.LayoutParams question_pic_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(question_pic_params);
    }

    private void setViewGroupWidth(View view) {
        LinearLayout.LayoutParams question_pic_params = new LinearLayout.LayoutParams(
                100, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(question_pic_params);
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag cancels the pending tick so the carousel does not jump under the finger. Lifting
        // the finger restarts it if scrolling is enabled. super is still called, so the pager
        // keeps its normal touch handling.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (scrollEnabled) {
                    startScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_SCROLL);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Drops the shown list and stops the auto-scroll, so the next setAdvertList builds the pages
     * again even for the same list.
     */
    public void reset() {
        viewPager.setAdapter(null);
        banners = null;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SCROLL);
        }
        pageListener.reset();
    }

    public List<? extends IBanner> getAdvertList() {
        return banners;
    }

    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    /**
     * Passing false removes a tick already queued, which ends the auto-scroll chain.
     */
    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        if (this.scrollEnabled) {
            startScroll();
        } else if (mHandler != null) {
            mHandler.removeMessages(MSG_SCROLL);
        }
    }

    public void setDefaultImg(int resId) {
        setDefaultImg(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setDefaultImg(Bitmap bitmap) {
        defaultImage = bitmap;
    }

    public void setPullEnable(boolean enable) {
        pullEnabled = enable;
        // Returning true for ACTION_MOVE consumes it before ViewPager sees it, which blocks
        // swiping whenever pullEnabled is false. The listener reads the field on each event, so
        // later calls only need to change the flag.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // disable pulling
                        return !pullEnabled;
                }
                return false;
            }
        });
    }

    // Scales the view to the screen width, keeping the given width:height ratio
    private void applyDotSize(int width, int height, View view) {
        if (view == null) {
            return;
        }
        // Example on a 1080-pixel-wide screen: ratio = 1080 / 1032 ≈ 1.0465, and height = 546 ×
        // 1.0465 ≈ 571 pixels. LayoutParams here is FrameLayout's, and non-group views are also
        // pinned to the bottom center.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newWidth;
        int newHeight;
        float ratio = screenWidth * 1f / width;
        newHeight = (int) (height * ratio);
        newWidth = screenWidth;
        if (view instanceof ViewGroup) {
            view.setLayoutParams(new LayoutParams(newWidth, newHeight));
            view.requestLayout();
        } else {
            view.setLayoutParams(new LayoutParams(newWidth, newHeight, Gravity.CENTER | Gravity.BOTTOM));
        }
    }

    // Scales the view to the screen width, keeping the loaded image's ratio
    private void applyItemSize(int width, int height, View view) {
        if (view == null) {
            return;
        }
        // Example: a 750×300 image on a 1080-pixel screen gives ratio 1.44, so the view becomes
        // 1080×432.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newWidth;
        int newHeight;
        float ratio = screenWidth * 1f / width;
        newHeight = (int) (height * ratio);
        newWidth = screenWidth;
        if (view instanceof ViewGroup) {
            view.setLayoutParams(new LayoutParams(newWidth, newHeight));
            view.requestLayout();
        } else {
            view.setLayoutParams(new LayoutParams(newWidth, newHeight));
        }
    }

}
