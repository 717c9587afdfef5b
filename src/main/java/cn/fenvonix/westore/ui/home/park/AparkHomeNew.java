/*
 * Drives the parking home screen. On start it loads the map SDK, scales the header image to the
 * screen width, creates the presenter and starts a one-minute polling loop that asks the presenter
 * to refresh. The presenter calls back into the view methods (renderView, noBindCartView,
 * bindCartNoParkView, normalParkView, freeParkView, payedParkView, showMessage, paySuccess), which
 * switch which layout blocks are visible and resize the top area. Each returned car becomes a
 * ParkCartFragment page in a ViewPager, and the selected car's plate is kept in mCurrentNumber so
 * that a refresh returns to the same page. Free parking runs a countdown that triggers another
 * refresh when it ends, and first-visit guide overlays appear after rendering, gated by preference
 * flags.
 */
package cn.fenvonix.westore.ui.home.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.dialog.FragmentDialogGetCoupon;
import cn.fenvonix.westore.common.ui.dialog.FragmentDialogUseDis;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.home.park.bind.BindNumActivity;
import cn.fenvonix.westore.ui.home.park.mvp.contract.AparkHomeContract;
import cn.fenvonix.westore.ui.home.park.mvp.presenter.AParkHomePresenter;
import cn.fenvonix.westore.ui.home.park.nav.ParkListActivity;
import cn.fenvonix.westore.ui.home.park.record.RecordListActivity;
import cn.fenvonix.westore.ui.home.park.widgets.LooperHelper;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.views.SmartScrollView;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AparkHomeNew extends BaseActivity implements AparkHomeContract.AparkView {

    public ViewPager vp;
    public RadioGroup rg;
    public RelativeLayout rltBindNoPark;
    public RelativeLayout rltNoBind;
    public RelativeLayout rltTopParkInfo;
    public RelativeLayout rltNormalPark;
    public RelativeLayout rltBottom;
    public RelativeLayout rltFreePark;
    public RelativeLayout rltFreeParkReplace;
    public TextView tvParkInfo;
    public TextView tvParkMoney;
    public TextView tvLeftTime;
    public TextView tvDiscountMoney;
    public TextView tvDiscountDesc;
    public Button btnBindHint;
    public Button btnNoBindHint;
    public Button btnPayMoney;
    public Button btnBindCarNum;
    public TextView tvBindCard;
    public TextView tvNoBindHint;
    public TextView tvLottery;
    public SmartScrollView smartScrollView;
    public BaseStateView mSimpleDatView;
    /**
     * Request code of the add-plate screen (BindNumActivity starts it with its own code). onActivityResult checks only the result code,
     * so any child activity returning RESULT_CANCELED also closes this screen.
     */
    public int BIND_CAR_NUMBER = 168;
    /**
     * One page per car from the last renderView, in server order; the pay, coupon and page-change
     * handlers index it with the ViewPager position.
     */
    public List<ParkCartFragment> mFragments = new ArrayList<>();
    /**
     * One dot per car, filled only when more than one car is returned, so a single car shows no
     * dots and onPageSelected skips the check.
     */
    public List<RadioButton> mRb = new ArrayList<>();
    public AParkHomePresenter mPresenter;
    /**
     * Polling period in milliseconds (60 000, one minute); it is declared before looperHelper
     * because field initializers run in order, and the helper receives this value.
     */
    public long time = 1000 * 60;
    /**
     * Height in pixels of the header image after scaling to the screen width; sizeFreeHeightChange
     * places the free-parking blocks in thirds of it.
     */
    public int resizeHeight = 0;
    /**
     * Each time the helper fires onNext it asks the presenter for fresh data, which comes back
     * through renderView; onPause and onResume below pause and resume it with the activity.
     */
    public LooperHelper looperHelper = new LooperHelper(time) {
        @Override
        public void onNext() {
            mPresenter.sendRefreshTask();
        }
    };
    /**
     * Plate number of the car on screen, or empty when none is known; renderView uses it to reopen
     * the same page after a reload.
     */
    public String mCurrentNumber = "";
    /**
     * 跳转到添加车牌
     */
    public View.OnClickListener bindCarNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BindNumActivity.start(AparkHomeNew.this, null);
        }
    };
    public UserSession mTokenInfo;
    /**
     * Coupon applied to the current order, or null when none; normalParkView resets it, the coupon
     * dialog replaces it and the pay button passes it to the presenter.
     */
    public ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean mCurrentDisItem;
    /**
     * Countdown of the remaining free time; at most one runs, since freeParkView cancels the
     * previous one before starting another.
     */
    public MyCount myCount;
    public ImageView ivTop;
    public DisplayMetrics mMetrics;
    /**
     * Set true once the navigation guide has been shown in this pass, so the bind-plate guide
     * queued right after it is not stacked on top.
     */
    public boolean isShowNav = false;
    public UserPreference mPrefShare = new UserPreference(null);
    /**
     * Message 0 asks for the bind-plate guide and any other value for the navigation guide;
     * renderView posts both after 1.5 s, and the navigation request is queued first, so it runs
     * first.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!isShowNav) {
                    showBindGuide();
                }
            } else {
                // The navigation guide appears only when the whole content is visible or already
                // scrolled to the end, so that the parking-list entry it points at is on screen.
                if (smartScrollView.getAtBottom() || !canScrol()) {
                    //滑动到底部，或者根本不需要再滑动
                    showNavGuide();
                }
            }
        }
    };
    /**
     * Delay in milliseconds (2000) before the car list is reloaded after a child screen returns
     * RESULT_OK.
     */
    public long intLayzTime = 2000L;

    /**
     * Scrolling is possible when the first child plus the vertical padding is taller than the
     * scroll view; e.g. a 1000 px view with a 1200 px child and no padding gives true, and with no
     * child at all the result is false.
     */
    final boolean canScrol() {
        View childAt = smartScrollView.getChildAt(0);
        if (childAt != null) {
            int height = childAt.getHeight();
            return smartScrollView.getHeight() < height + smartScrollView.getPaddingBottom() + smartScrollView
                    .getPaddingTop();
        }
        return false;
    }

    /**
     * Builds the launch intent and carries over a non-empty "trace_number" extra from the calling
     * activity's own intent; a non-Activity context or a missing extra adds nothing.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, AparkHomeNew.class);
        if (context instanceof Activity) {
            Activity activ = (Activity) context;
            Intent parentIntent = activ.getIntent();
            if (parentIntent != null) {
                String string = parentIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(string)) {
                    intent.putExtra("trace_number", string);
                }
            }
        }
        return intent;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an instance already in the task and finishes the
     * activities above it, instead of stacking a new copy.
     */
    public static void back(Context context) {
        Intent intent = new Intent(context, AparkHomeNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AparkHomeNew.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.a_part_home_new;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvBindCard = (TextView) findViewById(R.id.tvBindCard);
        tvLottery = (TextView) findViewById(R.id.tvLottery);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        rltBindNoPark = (RelativeLayout) findViewById(R.id.rltBindNoPark);
        tvNoBindHint = (TextView) findViewById(R.id.tvNoBindHint);
        btnBindHint = (Button) findViewById(R.id.btnBindHint);
        btnNoBindHint = (Button) findViewById(R.id.btnNoBindHint);
        vp = (ViewPager) findViewById(R.id.vp);
        rg = (RadioGroup) findViewById(R.id.rg);
        rltNoBind = (RelativeLayout) findViewById(R.id.rltNoBind);
        rltTopParkInfo = (RelativeLayout) findViewById(R.id.rltTopParkInfo);
        tvParkInfo = (TextView) findViewById(R.id.tvParkInfo);
        rltNormalPark = (RelativeLayout) findViewById(R.id.rltNormalPark);
        tvParkMoney = (TextView) findViewById(R.id.tvParkMoney);
        tvDiscountMoney = (TextView) findViewById(R.id.tvDiscountMoney);
        tvDiscountDesc = (TextView) findViewById(R.id.tvDiscountDesc);
        btnPayMoney = (Button) findViewById(R.id.btnPayMoney);
        btnBindCarNum = (Button) findViewById(R.id.btnBindCarNum);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rltFreePark = (RelativeLayout) findViewById(R.id.rltFreePark);
        rltFreeParkReplace = (RelativeLayout) findViewById(R.id.rltFreeParkReplace);
        tvLeftTime = (TextView) findViewById(R.id.tvLeftTime);
        // Switches between the content scroll view, the progress view, the empty view and the
        // error view; the presenter receives it and chooses which one shows.
        mSimpleDatView = new BaseStateView() {
            @Override
            public void initContent() {
                content = AparkHomeNew.this.findViewById(R.id.svContent);
            }

            @Override
            public void initDialog() {
                dialog = AparkHomeNew.this.findViewById(R.id.rl_progress);
            }

            @Override
            public void initEmpty() {
                empty = AparkHomeNew.this.findViewById(R.id.linearEmpty);
            }

            @Override
            public void initError() {
                error = AparkHomeNew.this.findViewById(R.id.linear_error);
            }
        };
        smartScrollView = (SmartScrollView) findViewById(R.id.svContent);
    }

    /**
     * Map SDK setup with the application context; any exception is printed and ignored so that the
     * screen still opens.
     */
    private void initBaiduMap() {
        try {
            SDKInitializer.initialize(WestoreApplication.getWestoreApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        initBaiduMap();
        mTokenInfo = UserSession.getInstance();
        mMetrics = getResources().getDisplayMetrics();
        Bitmap bitmap = null;
        AssetManager assets = getResources().getAssets();
        InputStream ims = null;
        try {
            // The header background is read from the assets folder, and the stream is closed in
            // finally whether or not decoding succeeds.
            ims = assets.open("icon_parking_bg_white.png");
            bitmap = BitmapFactory.decodeStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ims != null) {
                try {
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Scale factor is the screen width over the image width; for a 1080 px screen and a 750 px
        // wide image it is about 1.44, so a 400 px tall image becomes about 576 px and that height
        // is stored in resizeHeight.
        float density = (float) MoneyUtils.divide(mMetrics.widthPixels, bitmap.getWidth(), 2);
        Matrix matrix = new Matrix();
        matrix.postScale(density, density);
        // The same factor on both axes keeps the aspect ratio, and the filter flag smooths the
        // scaled pixels.
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resizeHeight = rotaBitmap.getHeight();
        ivTop.setImageBitmap(rotaBitmap);
        // The presenter is created only after the views and the state view exist, because start()
        // and later callbacks render into them; polling starts last so that its first refresh
        // finds a presenter.
        mPresenter = new AParkHomePresenter(this, this, mSimpleDatView);
        mPresenter.start();
        //启动轮询
        looperHelper.start();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view reloads the whole car list.
                mPresenter.sendLoadingParksTask();
            }
        });
        findViewById(R.id.linearBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvParkDir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkListActivity.start(AparkHomeNew.this);
            }
        });
        findViewById(R.id.tvIllegal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The traffic-violation page needs a logged-in session; without one the login
                // screen opens, and with one the page opens only when the last detail holds a
                // non-empty URL.
                if (mTokenInfo.restoreSession()) {
                    if (mPresenter.getParkDetail() != null) {
                        String carScoreUrl = mPresenter.getParkDetail().getCarScoreUrl();
                        if (!TextUtils.isEmpty(carScoreUrl)) {
                            BannerUrlActivity.start(mContext, carScoreUrl, getString(R.string.illegal));
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.tvParkRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordListActivity.start(AparkHomeNew.this);
            }
        });
        btnBindHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both hint buttons open the same help text, selected by 5.
                ShowTextActivity.start(mContext, 5);
            }
        });
        btnNoBindHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTextActivity.start(mContext, 5);
            }
        });
        //去支付
        btnPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before any car page exists or while the pager points past
                // the list.
                if (mFragments == null || vp.getCurrentItem() > mFragments.size() - 1) {
                    return;
                }
                ParkCartFragment fragment = mFragments.get(vp.getCurrentItem());
                ParkOrderDetailEntityNew.CarOrderDetailBean cartOrderDetail = fragment.getCartOrderDetail();
                // The pay request gets the car on screen and the chosen coupon, which is null when
                // no coupon applies.
                mPresenter.sendGoToPayMoney(cartOrderDetail, mCurrentDisItem);
            }
        });
        btnBindCarNum.setOnClickListener(bindCarNumberListener);
        tvBindCard.setOnClickListener(bindCarNumberListener);
        tvLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragments == null || vp.getCurrentItem() > mFragments.size() - 1) {
                    return;
                }
                ParkCartFragment fragment = mFragments.get(vp.getCurrentItem());
                ParkOrderDetailEntityNew.CarOrderDetailBean cartOrderDetail = fragment.getCartOrderDetail();
                // The coupon entries are copied into a list of the dialog's item type; the
                // dialog's dismiss callback does nothing here.
                List<ParkOrderDetailEntityNew.CarOrderDetailBean.CouponListBean> coupon_list = cartOrderDetail.getCoupon_list();
                List<FragmentDialogGetCoupon.CouponItem> list = new ArrayList<>();
                list.addAll(coupon_list);
                FragmentDialogGetCoupon.showCouponsWithCallback(getSupportFragmentManager(), list, new
                        FragmentDialogGetCoupon.DismissCallback() {

                            @Override
                            public void dismiss() {
                            }
                        });
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with swiping; with one car there are no dots.
                if (mRb != null && mRb.size() > 1) {
                    mRb.get(position).setChecked(true);
                }
                // With a single car the bottom panel was already drawn by dealBotMessage, so only
                // multi-car swipes redraw it.
                if (mFragments == null || mFragments.size() <= 1) {
                    return;
                }
                ParkCartFragment fragment = mFragments.get(position);
                ParkOrderDetailEntityNew.CarOrderDetailBean cartOrderDetail = fragment.getCartOrderDetail();
                // Remembering the plate lets the next renderView reopen this page rather than the
                // first.
                mCurrentNumber = cartOrderDetail.getCar_number();
                // State 1 means an unpaid charge, 2 free time still running and 3 already paid;
                // other values leave the panel unchanged.
                switch (cartOrderDetail.getState()) {
                    case 1:
                        normalParkView(cartOrderDetail);
                        break;
                    case 2:
                        freeParkView(cartOrderDetail);
                        break;
                    case 3:
                        payedParkView();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvDiscountDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragments == null || vp.getCurrentItem() > mFragments.size() - 1) {
                    return;
                }
                ParkCartFragment fragment = mFragments.get(vp.getCurrentItem());
                // The picker opens only when the current order has at least one usable coupon.
                if (fragment.getCartOrderDetail().getValid_coupons() == null || fragment.getCartOrderDetail()
                        .getValid_coupons().size() <= 0) return;
                FragmentDialogUseDis.show(getSupportFragmentManager(),
                        fragment.getCartOrderDetail().getValid_coupons(), new FragmentDialogUseDis.CouponCallback() {
                            @Override
                            public void backData(ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean bean) {
                                // A null selection keeps the current coupon; otherwise the text,
                                // the discount amount and the price after discount all switch to
                                // the chosen one.
                                if (bean == null) return;
                                mCurrentDisItem = bean;
                                tvDiscountDesc.setText(mCurrentDisItem.getMsg());
                                tvDiscountMoney.setText(getString(R.string.num_yuan, mCurrentDisItem.getDiscount()));
                                tvParkMoney.setText(mCurrentDisItem.getDiscountPrice());
                            }
                        });
            }
        });

        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ScrollListener() {
            @Override
            public void onScrolledToBottom() {//滑动到底部
                // Reaching the end of the scroll is the other path to the first-visit navigation
                // guide, besides the delayed check in handler.
                showNavGuide();
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    /**
     * 首次显示绑定车牌号码的引导页
     */
    final void showBindGuide() {
        // Shown only once: the flag is cleared as soon as the overlay is added. The overlay covers
        // the whole decor view and takes the taps until one removes it.
        if (mPrefShare.getBoolean("car_bind_number_first", true)) {
            // The target's window position is passed to the overlay so that it can mark the
            // bind-plate entry in place.
            int[] point = new int[2];
            tvBindCard.getLocationInWindow(point);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            BindCartGuideView mBindCartGuideView = new
                    BindCartGuideView(this, point, tvBindCard);
            mBindCartGuideView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            decorView.addView(mBindCartGuideView);
            mBindCartGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(v);
                }
            });
            mPrefShare.putBoolean("car_bind_number_first", false);
            mPrefShare.commit();
        }
    }

    /**
     * 首次显示导航的引导页面
     */

    final void showNavGuide() {
        // Shown once per install, tracked by "car_nav_first"; the overlay covers the window and is
        // removed by a tap, and isShowNav tells the handler whether it appeared on this call.
        if (mPrefShare.getBoolean("car_nav_first", true)) {
            isShowNav = true;
            int[] point = new int[2];
            View viewById = findViewById(R.id.tvParkDir);
            viewById.getLocationInWindow(point);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            NavCartGuideView mNavCartGuideView = new NavCartGuideView
                    (this, point, viewById);
            mNavCartGuideView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            decorView.addView(mNavCartGuideView);
            mNavCartGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(v);
                }
            });
            mPrefShare.putBoolean("car_nav_first", false);
            mPrefShare.commit();
        } else {
            // Once the guide has been seen, the flag is cleared so that the bind-plate guide may
            // show.
            isShowNav = false;
        }
    }

    /**
     * Adds one dot for a car page, with right padding to space the dots.
     */
    private void addRadioButton() {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setPadding(0, 0, 10, 0);
        radioButton.setButtonDrawable(R.drawable.rb_cart_paper);
        mRb.add(radioButton);
        rg.addView(radioButton);
    }


    @Override
    public void noBindCartView(final ParkOrderDetailEntityNew poden) {
        // With no plate bound the top info area is hidden, so the bottom block sits only 30 dp
        // below the top.
        ViewGroup.MarginLayoutParams parmar = (ViewGroup.MarginLayoutParams) rltBottom.getLayoutParams();
        parmar.topMargin = (int) (30 * mMetrics.density);
        rltBottom.setLayoutParams(parmar);
        tvBindCard.setVisibility(View.GONE);
        tvLottery.setVisibility(View.GONE);
        rltNoBind.setVisibility(View.VISIBLE);
        rltBindNoPark.setVisibility(View.GONE);
        rltTopParkInfo.setVisibility(View.GONE);
        rltFreeParkReplace.setVisibility(View.GONE);
        rltFreePark.setVisibility(View.GONE);
        btnPayMoney.setVisibility(View.GONE);
        tvParkInfo.setVisibility(View.GONE);
        rltNormalPark.setVisibility(View.GONE);
        // The hint text comes from the server message in the response.
        tvNoBindHint.setText(poden.getMsg());
    }

    @Override
    public void renderView(final ParkOrderDetailEntityNew poden) {
        // Queues the navigation guide check 1.5 s after every render, bound or not.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1500);

        // getIsBind() equal to 0 means no plate is bound; any other value goes on to the car list.
        if (poden.getIsBind() == 0) {
            noBindCartView(poden);
        } else {
            tvBindCard.setVisibility(View.VISIBLE);
            // A bound plate with no cars in the list means no car is currently parked.
            if (poden.getCarList() == null || poden.getCarList().size() == 0) {
                bindCartNoParkView();

            } else {
                // Pages, dots and the pager adapter are rebuilt from scratch on every render, so
                // the lists never hold cars from an earlier response.
                mFragments.clear();
                boolean found = false;
                int mSelectedItem = 0;
                rg.removeAllViews();
                mRb.clear();
                int currentPos = 0;
                for (ParkOrderDetailEntityNew.CarOrderDetailBean detailBean : poden.getCarList()) {
                    ParkCartFragment fragment = new ParkCartFragment();
                    fragment.setData(detailBean);
                    // Dots are added only when there is more than one car.
                    if (poden.getCarList().size() > 1) {
                        addRadioButton();
                    }
                    mFragments.add(fragment);
                    // Finds the page of the car that was on screen; e.g. for plates [A, B, C] and
                    // mCurrentNumber "B", mSelectedItem becomes 1.
                    if (mCurrentNumber.equals(detailBean.getCar_number())) {
                        found = true;
                        mSelectedItem = currentPos;
                    }
                    currentPos++;
                }
                // When the remembered plate is absent the selection falls back to the first page.
                if (!found) {
                    //表明，之前的那辆车丢了
                    mCurrentNumber = "";
                }
                // The first dot is checked here; when another page is selected, setCurrentItem
                // below fires onPageSelected, which checks its dot.
                if (mRb != null && mRb.size() > 1) {
                    mRb.get(0).setChecked(true);
                }
                // The bottom panel is drawn here directly, because onPageSelected does not run for
                // a single car or when the pager stays on page 0.
                dealBotMessage(poden, mSelectedItem);
                // A new adapter each time; returning POSITION_NONE from getItemPosition makes the
                // pager drop and recreate every page.
                vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragments.get(position);
                    }

                    @Override
                    public int getItemPosition(Object object) {
                        //POSITION_NONE，必须有它，才可以刷新数据
                        return -2;
                    }

                    @Override
                    public int getCount() {
                        return mFragments.size();
                    }
                });
                // Moves to the remembered car after the adapter is set, since the new adapter
                // starts at page 0.
                vp.setCurrentItem(mSelectedItem);
            }
            // With a plate bound, the first visit also shows where another plate is bound.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1500);
        }

    }

    public void dealBotMessage(ParkOrderDetailEntityNew poden, int mSelectedItem) {
        // mSelectedItem must be a valid index into the car list; renderView only passes indexes
        // from its own loop.
        ParkOrderDetailEntityNew.CarOrderDetailBean detail = poden.getCarList().get(mSelectedItem);
        List<ParkOrderDetailEntityNew.CarOrderDetailBean.CouponListBean> coupon_list = detail.getCoupon_list();
        // The lottery entry shows only when the selected car has coupons to collect.
        if (coupon_list.size() > 0) {
            tvLottery.setVisibility(View.VISIBLE);
        } else {
            tvLottery.setVisibility(View.GONE);
        }
        // Same state mapping as in onPageSelected: 1 unpaid, 2 free time, 3 paid; other values
        // change nothing.
        switch (detail.getState()) {
            case 1:
                normalParkView(detail);
                break;
            case 2:
                freeParkView(detail);
                break;
            case 3:
                payedParkView();
                break;
        }
    }


    @Override
    public void payedParkView() {
        // Paid orders use the tall 330 dp top area and hide every payment block.
        sizeRltTopParkChange(3);
        rltTopParkInfo.setVisibility(View.VISIBLE);
        rltNoBind.setVisibility(View.GONE);
        rltBindNoPark.setVisibility(View.GONE);
        tvParkInfo.setVisibility(View.GONE);
        rltNormalPark.setVisibility(View.GONE);
        rltFreePark.setVisibility(View.GONE);
        rltFreeParkReplace.setVisibility(View.GONE);
        btnPayMoney.setVisibility(View.GONE);
    }

    @Override
    public void normalParkView(ParkOrderDetailEntityNew.CarOrderDetailBean cartOrderDetail) {
        // The coupon is cleared first so that a coupon from another car or an earlier response
        // never carries over.
        mCurrentDisItem = null;
        //根据不同的状态进行不同的尺寸变换
        sizeRltTopParkChange(1);
        rltTopParkInfo.setVisibility(View.VISIBLE);
        tvParkInfo.setVisibility(View.VISIBLE);
        rltNormalPark.setVisibility(View.VISIBLE);
        btnPayMoney.setVisibility(View.VISIBLE);
        rltNoBind.setVisibility(View.GONE);
        rltBindNoPark.setVisibility(View.GONE);
        rltFreePark.setVisibility(View.GONE);
        rltFreeParkReplace.setVisibility(View.GONE);
        btnPayMoney.setEnabled(true);
        btnPayMoney.setBackgroundResource(R.drawable.btn_gradient);
        // The first coupon with getIsCheck() equal to 1 is preselected; when none is marked, the
        // plain parking price shows and the coupon picker is disabled.
        if (cartOrderDetail.getValid_coupons() != null && cartOrderDetail.getValid_coupons().size() > 0) {
            for (ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean validCoupons : cartOrderDetail
                    .getValid_coupons()) {
                if (validCoupons.getIsCheck() == 1) {
                    mCurrentDisItem = validCoupons;
                    break;
                }
            }
            if (mCurrentDisItem != null) {
                tvDiscountMoney.setText(getString(R.string.num_yuan, mCurrentDisItem.getDiscount()));
                tvDiscountDesc.setText(mCurrentDisItem.getMsg());
                tvDiscountDesc.setEnabled(true);
                tvParkMoney.setText(mCurrentDisItem.getDiscountPrice());
            } else {
                tvDiscountDesc.setEnabled(false);
                tvParkMoney.setText(cartOrderDetail.getParkPrice());
            }
        } else {
            tvDiscountDesc.setEnabled(false);
            tvParkMoney.setText(cartOrderDetail.getParkPrice());
        }
    }

    @Override
    public void freeParkView(ParkOrderDetailEntityNew.CarOrderDetailBean cartOrderDetail) {
        //根据不同的状态进行不同的尺寸变换
        sizeRltTopParkChange(3);
        // Places the free-time blocks inside the scaled header before they are shown.
        sizeFreeHeightChange();
        rltTopParkInfo.setVisibility(View.VISIBLE);
        // The free-time blocks show only while some free time remains, measured in seconds.
        if (cartOrderDetail.getFreeTime() > 0) {
            rltFreeParkReplace.setVisibility(View.VISIBLE);
            rltFreePark.setVisibility(View.VISIBLE);
        } else {
            rltFreeParkReplace.setVisibility(View.GONE);
            rltFreePark.setVisibility(View.GONE);
        }
        btnPayMoney.setVisibility(View.VISIBLE);
        rltNoBind.setVisibility(View.GONE);
        rltBindNoPark.setVisibility(View.GONE);
        tvParkInfo.setVisibility(View.GONE);
        rltNormalPark.setVisibility(View.GONE);
        btnPayMoney.setEnabled(false);
        btnPayMoney.setBackgroundResource(R.drawable.bg_gray999);
        //取消上一次的计时
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        if (cartOrderDetail.getFreeTime() > 0) {
            //要开启新的计时,countDown时间毫秒数
            myCount = new MyCount(cartOrderDetail.getFreeTime() * 1000, 1000);
            myCount.start();
        } else {
            // With no free time left the clock reads zero and no timer runs.
            rltFreePark.setVisibility(View.GONE);
            tvLeftTime.setText("00:00:00");
        }
    }

    /**
     * 根据订单状态调整顶部区域及下方布局的位置
     */
    private void sizeRltTopParkChange(int orderType) {
        // States 1 and 2 set a 260 dp top area and 3 sets 330 dp; any other value keeps the
        // current height. The dots sit 10 dp above its bottom edge and the bottom block starts 30
        // dp below it.
        ViewGroup.LayoutParams layoutParams = rltTopParkInfo.getLayoutParams();
        switch (orderType) {
            case 1:
            case 2:
                layoutParams.height = (int) (260 * mMetrics.density);
                break;
            case 3:
                layoutParams.height = (int) (330 * mMetrics.density);
                break;
        }
        rltTopParkInfo.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams lparam = (ViewGroup.MarginLayoutParams) rg.getLayoutParams();
        // At density 3 with a 330 dp area the height is 990 px, so the dots get a 960 px top
        // margin and the bottom block 1080 px.
        lparam.topMargin = (int) (layoutParams.height - 10 * mMetrics.density);
        rg.setLayoutParams(lparam);
        ViewGroup.MarginLayoutParams parmar = (ViewGroup.MarginLayoutParams) rltBottom.getLayoutParams();
        parmar.topMargin = (int) (layoutParams.height + 30 * mMetrics.density);
        rltBottom.setLayoutParams(parmar);

    }

    private void sizeFreeHeightChange() {
        ViewGroup.MarginLayoutParams parmar = (ViewGroup.MarginLayoutParams) rltFreePark.getLayoutParams();
        // The free-parking block starts one third of the way down the scaled header; e.g. a 576 px
        // header gives 192 px.
        parmar.topMargin = (int) (MoneyUtils.divideBy(resizeHeight, 3.0));
        rltFreePark.setLayoutParams(parmar);
        ViewGroup.MarginLayoutParams parmar2 = (ViewGroup.MarginLayoutParams) rltFreeParkReplace
                .getLayoutParams();
        // The replacement block is pulled up by two thirds of the header height, -384 px for a 576
        // px header.
        parmar2.topMargin = -(int) (MoneyUtils.divideBy(resizeHeight, 3.0) * 2);
        rltFreeParkReplace.setLayoutParams(parmar2);
    }

    @Override
    public void bindCartNoParkView() {
        // Same layout as the unbound case: no top info area, so the bottom block sits 30 dp from
        // the top.
        ViewGroup.MarginLayoutParams parmar2 = (ViewGroup.MarginLayoutParams) rltBottom.getLayoutParams();
        parmar2.topMargin = (int) (30 * mMetrics.density);
        rltBottom.setLayoutParams(parmar2);
        rltBindNoPark.setVisibility(View.VISIBLE);
        rltNoBind.setVisibility(View.GONE);
        rltTopParkInfo.setVisibility(View.GONE);
        rltFreeParkReplace.setVisibility(View.GONE);
        rltFreePark.setVisibility(View.GONE);
        btnPayMoney.setVisibility(View.GONE);
        tvParkInfo.setVisibility(View.GONE);
        rltNormalPark.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages appear as short toasts.
        ThToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Countdown for free parking: each tick shows the remaining time as a clock, and the finish
     * asks the presenter to reload so the order can move to its next state.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mPresenter.sendRefreshTask();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is the time left in milliseconds, turned into clock text by
            // TimeUtils.formatClock.
            tvLeftTime.setText("" + TimeUtils.formatClock(millisUntilFinished));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground and starts again in onResume.
        looperHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        looperHelper.onResume();
    }

    @Override
    public void paySuccess() {
        // After payment the data is fetched again so the order shows its new state.
        mPresenter.sendRefreshTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The loading view covers the content during the intLayzTime wait before the list is
            // fetched again.
            mSimpleDatView.showLoading();
            // The plates are loaded again a moment later, when the server has the change.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.sendLoadingParksTask();
                }
            }, intLayzTime);
        } else if (resultCode == RESULT_CANCELED) {
            //返回
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating views or calling the presenter after the
        // screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }
}
