/*
 * Runs the launch screen: it shows a start image, then after 500 ms either shows a five-page guide
 * or forwards straight to ActivityAdvertisingPopups with the launch intent merged in. The choice
 * rests on the "is_first_v1" preference, which defaults to true and is cleared only by
 * goToAdvertising. In the guide, a ViewPager shows pages from guideImages while a row of dots
 * follows the selected page through selectedDot. The guide is left by tapping the last page or by
 * dragging left on it, both of which end in goToAdvertising.
 */
package cn.fenvonix.westore.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.ImageLoader;
import cn.fenvonix.westore.ui.base.THRxActivity;
import cn.fenvonix.westore.ui.home.brand.utils.intent.IntentInterceptorFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class LauncherActivity extends THRxActivity implements View.OnClickListener, View.OnTouchListener {
    public static final int PAGE_START = 0;
    public static final int PAGE_GUIDE = 1;

    private View userGuide;
    private View startImage;
    private LayoutInflater mLayoutInflater;
    private GuideAdapter adapter;

    /**
     * Page order follows this array, and its length drives getCount and every "last page" check in
     * the listener, the adapter and onTouch.
     */
    private int[] guideImages = {R.drawable.guide_01, R.drawable.guide_02,
            R.drawable.guide_03, R.drawable.guide_04, R.drawable.guide_05};

    private ViewPager viewPager;

    //向左滑动起始点X坐标
    private float downX = 0;
    /**
     * Set in onCreate from the device's scaled paging touch slop and used by onTouch as the drag
     * length that leaves the guide.
     */
    private int touchSlop;

    // 离开引导页的滑动距离
    private final float maxSwipeDistance = 450;
    private ViewGroup dotContainer;
    /**
     * Filled by getDotData; the page listener indexes it with position % size.
     */
    private List<ImageView> dotViews = new ArrayList<ImageView>();
    private int currentPage = 0;
    /**
     * Starts at 0 to match getDotData, which highlights the first dot.
     */
    private int selectedDot = 0;


    /**
     * On each selection, the last page makes the pager clickable and the dots swap highlight; e.g.
     * going from page 1 to page 2 with five dots gives 2 % 5 = 2, which is not 1, so dot 2 turns
     * selected, dot 1 turns default and selectedDot becomes 2.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == guideImages.length - 1) {
                viewPager.setOnClickListener(LauncherActivity.this);
            } else {
                viewPager.setOnClickListener(null);
            }
            // When the dot is unchanged the two calls below would hit the same view and the second
            // would unhighlight it, so the check skips them.
            if (dotViews != null && position % dotViews.size() != selectedDot) {
                currentPage = position;
                dotViews.get(position % dotViews.size()).setBackgroundResource(R.drawable.icon_banner_selected);
                dotViews.get(selectedDot).setBackgroundResource(R.drawable.icon_banner_default);
                selectedDot = position % dotViews.size();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Keys carry the id stored under "user_idv2", or 0 when absent, so id 42 gives
     * "isShowCouponDlg42"; both flags go false and commit writes them.
     */
    private void resetCouponFlags() {
        UserPreference sp = new UserPreference(null);
        sp.putBoolean("isShowCouponDlg" + sp.getLong("user_idv2", 0l), false);
        sp.putBoolean("isGetCouponDlg" + sp.getLong("user_idv2", 0l), false);
        sp.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the screen keeps whatever was set up
        // before it.
        try {
            super.onCreate(savedInstanceState);

            ((WestoreApplication) WestoreApplication.getInstance()).requestData();
            setContentView(R.layout.activity_launcher);
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this));
            if (ApiEndpoints.releaseFlag) {
                AppUtils.exitIfTampered(this);
            }
            //重置优惠券弹窗标记
            resetCouponFlags();
            mLayoutInflater = LayoutInflater.from(this);
            startImage = findViewById(R.id.start_img);
            userGuide = findViewById(R.id.user_guide);

            //可用内存的四分之一
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int memClass = am.getMemoryClass();
            // A quarter of the memory class in bytes; e.g. a 128 MB class gives 33554432.
            int memSize = memClass * 1024 * 1024 / 4;


            // init needs startImage and userGuide already found, since its delayed task toggles
            // them; dotContainer must be assigned before getDotData.
            init();
            dotContainer = (ViewGroup) findViewById(R.id.ll_dot);
            getDotData();
            //友盟统计集成时使用
            MobclickAgent.enableEncrypt(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次进入翻滚 显示所有下面滚动的点
     */
    private void getDotData() {
        dotContainer.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 4 dp to pixels; at density 3.0 this gives 12 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            int top = 2;
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            int bottom = 2;
            params.setMargins(left, top, right, bottom);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.icon_banner_default);
            dotViews.add(imageView);
            if (i == 0) {
                dotViews.get(i).setBackgroundResource(R.drawable.icon_banner_selected);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.icon_banner_default);
            }
            dotContainer.addView(dotViews.get(i));
        }
    }


    /**
     * Reads the first-run flag once, then after 500 ms shows the guide or forwards; savePhone runs
     * at once without waiting for that delay.
     */
    private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnTouchListener(this);
        boolean isFirst = new UserPreference(this).getBoolean("is_first_v1", true);
            startImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirst ) { // 首次进入新版本
                        startImage.setVisibility(View.GONE);
                        userGuide.setVisibility(View.VISIBLE);
                        viewPager.setOnPageChangeListener(pageChangeListener);
                        adapter = new GuideAdapter();
                        viewPager.setAdapter(adapter);

                        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                            }
                        });
                    } else {

                        // Finishing right after starting the next screen keeps Back from returning
                        // to the launcher.
                        startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(LauncherActivity.this, ActivityAdvertisingPopups.class), getIntent()));
                        finish();
                    }
                }
            }, 500);

        savePhone(getApplicationContext());
    }

    private void savePhone(Context context) {
        // Uses the stored "phone" value, or an empty string when none is saved.
        UserPreference.setJPushTag(context, getPrefs().getString("phone", ""), false);
    }

    /**
     * Views are cached weakly by position, so a page is inflated again only once its cached view
     * has been collected; the image is reloaded on every instantiation.
     */
    class GuideAdapter extends PagerAdapter {
        private WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();

        DisplayMetrics metrics;

        public GuideAdapter() {
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            View view = viewCache.get(position);
            if (viewCache.get(position) == null) {
                view = LayoutInflater.from(LauncherActivity.this)
                        .inflate(R.layout.guide_image, null);
                viewCache.put(position, view);
            }
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            ImageLoader.loadResource(LauncherActivity.this, sdv, guideImages[position]);
            ((ViewPager) container).addView(view);
            // Tapping the last page reaches onClick and leaves the guide.
            if (position == guideImages.length - 1) {
                view.setOnClickListener(LauncherActivity.this);
            }
            return view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the pager rebuilds its pages from their positions.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the last page is handled; on other pages this returns false and the pager swipes
        // normally, while consuming DOWN and MOVE here keeps the pager from scrolling on the last
        // page.
        if (viewPager.getCurrentItem() == guideImages.length - 1
                ) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //记录向左滑动X坐标
                if (downX == 0) {
                    downX = event.getX();
                }

                float curX = event.getX();
                //向左滑动距离
                float swipeDistance = downX - curX;
                // A leftward drag longer than the paging touch slop leaves the guide, once: later
                // moves of the same drag find the activity finishing. A rightward drag gives a
                // negative distance and never does.
                if (!isFinishing() && downX > 0 && (swipeDistance > touchSlop || swipeDistance > maxSwipeDistance)) {
                    goToAdvertising();
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing the start lets the next gesture begin fresh; UP is not consumed.
                downX = 0;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Reached from the pager or from the last page's view, both set only on the last page.
        goToAdvertising();
    }

    private void goToAdvertising() {
        startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(LauncherActivity.this, ActivityAdvertisingPopups.class), getIntent()));
        // finish does not end this method, so the flag below is still saved; this is the only
        // place it becomes false, so the guide returns on each launch until the user leaves
        // through here.
        finish();
        //重置状态，不再是第一次登录
        new UserPreference(LauncherActivity.this).saveBoolean("is_first_v1", false);
    }
}
