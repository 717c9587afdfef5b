/*
 * Runs the account tab of the main screen. It binds a profile header, order counters, credit,
 * coupon and wallet figures, ad banners and a set of shortcut entries, then fills them from
 * callbacks of a UserInfoPresenter and from two requests it sends itself. initData reads views
 * that initView binds, creates the presenter, and sends the ad request; onResume then calls start
 * on the presenter. onLoadStarted resets every figure to a placeholder, and onUserInfoLoaded or
 * onUserInfoUpdated paints it again. The wallet figure has its own two-step chain: loadBalance
 * fetches a card signature, and queryWalletBalance passes it to the payment SDK. Scrolling fades
 * in the title bar, a pull-down asks the presenter for coupon counts, and a guide overlay points
 * at the wallet entry while a stored preference flag is still set.
 */
package cn.fenvonix.westore.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.ResUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.ui.dialog.FragmentCardDialogSecond;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.AdModel;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.ProfileEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.models.membercard.CardSignRequest;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.park.AparkHomeNew;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.MsgNewListActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.UserInfoPresenter;
import cn.fenvonix.westore.ui.mine.distribution.view.MineContract;
import cn.fenvonix.westore.ui.mine.distribution.DistributionHomeActivity;
import cn.fenvonix.westore.ui.mine.follow.MyFollowActivity;
import cn.fenvonix.westore.ui.mine.invite.InviteGiftActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.CommentCenterActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.receipts.ElectronicReceiptsActivity;
import cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog;
import cn.fenvonix.westore.ui.mine.settings.MineInfoActivity;
import cn.fenvonix.westore.ui.mine.settings.SettingsActivity;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;
import cn.fenvonix.westore.ui.widget.GuideBaseLayer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.callback.QryAmountListner;
import thp.csii.com.paysdk.dto.User;

/**
 * Implements MineContract.MineView, so the presenter can push loading state, user info, coupon
 * counts and receipt state straight into these widgets. The hosting activity must be
 * MainActivityNew, because onAttach casts its context to that type and several callbacks call
 * methods on it.
 */
public class MineFragmentNew extends MyTHBaseFragment implements MineContract.MineView {
    /**
     * Static join point that describes onResume for the analytics aspects. The static block fills
     * it when the class loads and it is null until then.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Request code used when tapping the avatar opens MineInfoActivity for a result.
     */
    public static final int REQUEST_CODE_MINE_INFO = 1;

    static {
        // Runs once when the class is initialised, so ajc$tjp_0 already exists before any onResume
        // or click builds a join point from it.
        ajc$preClinit();
    }

    /**
     * Created in initData. onResume and many click handlers dereference it without a null check,
     * so initData must run before the fragment first resumes.
     */
    public UserInfoPresenter presenter;
    /**
     * Last ad response with an OK code. renderAdBanners returns without drawing while this is
     * still null.
     */
    public AdEntity adEntity;
    /**
     * Root view inflated on the first onCreateMy and returned on every later call for this
     * fragment instance. Its widgets and their state therefore survive the fragment's view being
     * destroyed and created again.
     */
    public View mView;
    /**
     * Scrollable body inflated from f_mine_content. initView places it inside the pull-to-refresh
     * scroll view.
     */
    public ViewGroup contentView;

    public PullToRefreshScrollView scrollView;
    public RelativeLayout titleLayout;
    public TextView titleText;

    public LinearLayout adContainer;

    public SimpleDraweeView avatarView;
    public TextView nameText;
    public TextView cardLevelText;
    public TextView ticketNumberText;
    /**
     * Login prompt. onLoadStarted shows it, and both user-info callbacks hide it again. Tapping it
     * opens UserLoginActivity.
     */
    public TextView noLoginText;

    public TextView waitPayText;
    public TextView waitReceiptText;
    public TextView waitCommentText;
    public TextView feedbackText;

    public TextView creditText;
    public TextView couponText;
    public TextView packageText;
    /**
     * New-coupon marker. onCouponCountLoaded and the coupon click keep it in step with the main
     * activity's tab mark.
     */
    public ImageView couponBadge;

    public TextView messageNumberText;

    /**
     * The whole wait-comment entry, not just its counter. setOrderStatCount hides it when the
     * comment count is -1.
     */
    public RelativeLayout waitCommentLayout;

    /**
     * Scroll distance in pixels over which the title bar fades in. initData overwrites this
     * default of 50 with 80 dp converted to pixels.
     */
    public float titleFadeDistance = 50;
    /**
     * Alpha units per scrolled pixel, equal to 255 divided by titleFadeDistance and set in
     * initData. While it stays 0, scrolling computes an alpha of 0 and the title bar stays
     * transparent.
     */
    public float titleAlphaScale = 0;
    /**
     * Host activity captured in onAttach. It is used to show or clear the coupon mark on the tab
     * bar and to refresh the tab helper's login state.
     */
    public MainActivityNew mainActivity;
    public LoadingDialog loadingDialog;

    /**
     * Builds the static join point from the AspectJ runtime Factory. It records the file name, the
     * declaring class, and onResume's modifiers, name and void return type.
     */
    private static void ajc$preClinit() {
        // InstantFixClassMap.get looks up a replacement registered for this class and method id.
        // When one comes back, the call is forwarded to it with the arguments packed into an
        // Object array, and the body below is skipped. The same check opens the other methods and
        // anonymous callbacks here, each with its own ids.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32750);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32750, new Object[0]);
            return;
        }

        Factory factory = new Factory("MineFragmentNew.java", MineFragmentNew.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.mine.MineFragmentNew", "", "", "", "void"), 502);
    }

    @Override
    public void onAttach(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32712);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32712, new Object[]{this, context});
            return;
        }

        super.onAttach(context);
        // Casting here means the fragment can only be attached to MainActivityNew. Any other host
        // throws ClassCastException during attach, before any view exists.
        this.mainActivity = ((MainActivityNew)context);
    }

    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32713);
        if (incrementalChange != null) {
            return (View)incrementalChange._access$dispatch(32713, new Object[]{this, savedInstanceState});
        }

        // Inflates activity_mine only when no view is cached yet. Every later call returns the
        // same tree, so fields bound in initView keep pointing at live widgets across view
        // recreation.
        if (this.mView == null) {
            this.mView = setContentView(R.layout.activity_mine);
        }
        return this.mView;
    }

    @Override
    public void onDestroyView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32738);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32738, new Object[] { this });
            return;
        }

        super.onDestroyView();
        // The content view is cached and reused, so detach it from its old parent
        if (this.mView.getParent() != null) {
            ((ViewGroup) this.mView.getParent()).removeView(this.mView);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32717);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32717, new Object[] { this });
            return;
        }

        super.initData();
        // Fade distance is 80 dp in pixels. For example, density 3 gives 240 px, so the scale is
        // 255 / 240, about 1.06 alpha units per pixel, and the title is fully opaque after 240 px
        // of scrolling.
        this.titleFadeDistance = (float)MoneyUtils.mul(getResources().getDisplayMetrics().density, 80);
        this.titleAlphaScale = (float)MoneyUtils.div(255, this.titleFadeDistance);

        // Reads titleLayout and titleText, so initView must already have bound them. mutate gives
        // the background drawable its own state, so setting its alpha to 0 does not change other
        // views that share the same drawable resource.
        this.titleLayout.setVisibility(View.VISIBLE);
        this.titleLayout.getBackground().mutate().setAlpha(0);
        this.titleText.setAlpha(0);

        // Ad request is sent once per initData call. Its callback draws banners only while the
        // fragment is still added.
        loadAd();

        // initData must run before the first onResume, because onResume calls start on this
        // presenter without a null check.
        this.presenter = new UserInfoPresenter(getActivity(), this);
    }

    @Override
    public void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32714);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32714, new Object[] { this });
            return;
        }

        super.initView();
        this.scrollView = ((PullToRefreshScrollView)findViewById(R.id.mine_scrollview));
        this.titleLayout = ((RelativeLayout)findViewById(R.id.rltMy));
        this.titleText = ((TextView)findViewById(R.id.tvMyTitle));

        // Inflated with a null root and attachToRoot false, so no layout params from a parent are
        // applied. The scroll view supplies its defaults when the view is added on the next line.
        this.contentView = ((ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.f_mine_content, null, false));
        ((PullScrollView) this.scrollView.getRefreshableView()).addView(this.contentView);

        // contentView is already in the hierarchy here, so ids that come from f_mine_content can
        // be found by this and the later lookups.
        this.adContainer = ((LinearLayout)findViewById(R.id.linearAd));

        this.avatarView = ((SimpleDraweeView)findViewById(R.id.sdv));
        this.nameText = ((TextView)findViewById(R.id.tvName));
        this.cardLevelText = ((TextView)findViewById(R.id.tvCardLevel));
        this.ticketNumberText = ((TextView)findViewById(R.id.tvEleTickenNumber));
        this.noLoginText = ((TextView)findViewById(R.id.tvNoLogin));

        this.waitPayText = ((TextView)findViewById(R.id.tvWaitPayNumber));
        this.waitReceiptText = ((TextView)findViewById(R.id.tvWaitGetGoodsNumber));
        this.waitCommentText = ((TextView)findViewById(R.id.tvWaitCommentsNumber));
        this.feedbackText = ((TextView)findViewById(R.id.tvFeedBackNumber));

        this.messageNumberText = ((TextView)findViewById(R.id.tvMessageNumber));

        this.creditText = ((TextView)findViewById(R.id.tvCreditMoney));
        this.couponText = ((TextView)findViewById(R.id.tvCoupon));
        this.packageText = ((TextView)findViewById(R.id.tvPackage));
        this.couponBadge = ((ImageView)findViewById(R.id.ivCouponHave));
        this.waitCommentLayout = ((RelativeLayout)findViewById(R.id.rltWaitComments));


        // Background bitmap is pre-scaled to the screen width by decodeScaledBitmap and then set
        // directly, instead of handing the raw resource to the ImageView.
        ImageView topBg = (ImageView) findViewById(R.id.ivTopBg);
        Bitmap topBitmap = decodeScaledBitmap(R.drawable.bg_my_red);
        topBg.setImageBitmap(topBitmap);

    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32718);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32718, new Object[] { this });
            return;
        }

        // Join point passed to the fragment analytics aspect. onResumeMethod runs in finally, so
        // the resume is reported even if super.onResume or presenter.start throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            super.onResume();
            // start runs on every resume, so each return to this tab asks the presenter to load
            // again. That load typically passes through onLoadStarted, which resets the header.
            this.presenter.start();
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
        }
    }

    /**
     * Adds the guide overlay on top of the whole window. It only does so while the preference
     * mine_guide_first reads true, which is also the default when the key has never been written.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32733);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32733, new Object[] { this, view, savedInstanceState });
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        final UserPreference userPreference = new UserPreference(getContext());
        if (userPreference.getBoolean("mine_guide_first", Boolean.valueOf(true))) {
            final View linearPackage = view.findViewById(R.id.linearPackage);
            // Posting defers the work until after the entry has been laid out. Without it,
            // getWidth, getHeight and the window location would still be zero, and the ring and
            // images would be placed at the top-left corner.
            linearPackage.post(new Runnable() {
                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4392, 32668);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(32668, new Object[]{this});
                        return;
                    }

                    /**
                     * 得到view的绝对位置
                     */
                    int[] location = new int[2];
                    // Window coordinates share the decor view's coordinate space, where the
                    // overlay is added. They can therefore be used directly as AbsoluteLayout
                    // positions inside the full-window guide layer.
                    linearPackage.getLocationInWindow(location);

                    /**
                     * 在根布局中插入一个引导视图
                     */
                    ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Context context = getContext();
                    AbsoluteLayout guideLayer = new AbsoluteLayout(context);
                    // 引导层拦截点击,不让点击传到下面的视图
                    guideLayer.setClickable(true);
                    // Any tap on the overlay removes it from the decor view, which dismisses the
                    // whole guide at once. The clickable flag above also stops that tap from
                    // reaching the screen underneath.
                    guideLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            decorView.removeView(v);
                        }
                    });
                    // Full-window AbsoluteLayout added to the decor view. Child positions below
                    // are absolute window pixels.
                    decorView.addView(guideLayer, layoutParams);

                    /**
                     * 添加引导图形
                     */
                    int w = linearPackage.getWidth();
                    int h = linearPackage.getHeight();
                    // Ring geometry: the centre is the middle of the wallet entry, and the drawn
                    // radius is half its shorter side minus 5 dp. Example: a 300 x 200 px entry at
                    // density 3 gives outerRadius 100, innerRadius 15 and a ring radius of 85 px.
                    int outerRadius = Math.min(w, h) / 2;
                    int innerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    guideLayer.addView(new GuideBaseLayer(getContext(), location[0] + w / 2, location[1] + h / 2, outerRadius - innerRadius));


                    /**
                     * 添加引导图片
                     */
                    AbsoluteLayout.LayoutParams guideLayoutParams;
                    FrameLayout guideImageLayout;
                    ImageView guideImage;
                    FrameLayout.LayoutParams guideImageLayoutParams;

                    // Image box spans the full width, starts at the window top, and is location[1]
                    // - outerRadius tall; the image sits bottom-centred in it. Example: an entry
                    // whose top is at 900 px with outerRadius 100 gives an 800 px box ending 100
                    // px above the entry.
                    guideLayoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, location[1] - outerRadius, 0, 0);
                    guideImageLayout = new FrameLayout(getContext());

                    guideImage = new ImageView(getContext());
                    guideImage.setImageResource(R.drawable.my_guide_rainbowbag01);

                    guideImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    guideImageLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    guideImageLayout.addView(guideImage, guideImageLayoutParams);

                    guideLayer.addView(guideImageLayout, guideLayoutParams);

                    /**
                     * 添加图片箭头
                     */
                    Resources resources = getResources();
                    Drawable arrow = ResUtils.getDrawable(resources, R.drawable.my_guide_rainbowbag03);
                    // Arrow is placed at x equal to the entry's width and at y equal to
                    // location[1] + outerRadius minus half the arrow's intrinsic height. Example:
                    // top 900, outerRadius 100 and a 60 px tall arrow give y = 970.
                    AbsoluteLayout.LayoutParams arrowLayoutParams =
                            new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, linearPackage.getWidth(), location[1] + outerRadius - arrow.getIntrinsicHeight() / 2);
                    ImageView arrowImageView = new ImageView(getContext());
                    arrowImageView.setImageResource(R.drawable.my_guide_rainbowbag03);
                    arrowImageView.setAdjustViewBounds(true);
                    guideLayer.addView(arrowImageView, arrowLayoutParams);
                    // Flag is written only after the overlay is fully built. If anything earlier
                    // in this runnable throws, the flag stays true and the guide is attempted
                    // again on the next view creation.
                    userPreference.putBoolean("mine_guide_first", false);
                    userPreference.commit();
                }
            });


        }


    }

    @Override
    public void setListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32716);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32716, new Object[] { this });
            return;
        }


        super.setListener();
        // Each click handler wraps its work in a join point and reports it to the click aspect in
        // finally. The analytics call therefore runs even when starting the next screen throws.
        this.noLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 32624);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32624, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    MineFragmentNew.this.startActivity(new Intent(MineFragmentNew.this.getActivity(), UserLoginActivity.class));
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        // Name and card level share one listener, which opens the user card screen. It is a field
        // initialised at construction, so it is already non-null when setListener runs.
        this.nameText.setOnClickListener(userCardClickListener);
        this.cardLevelText.setOnClickListener(userCardClickListener);

        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4393, 32670);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32670, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    Intent intent = new Intent(MineFragmentNew.this.getActivity(), MineInfoActivity.class);
                    // With user info loaded, the avatar opens the profile screen for a result and
                    // passes the info under the mineInfo extra. Without user info it opens the
                    // login screen instead.
                    if (presenter.getUserInfo() != null) {
                        intent.putExtra("mineInfo", presenter.getUserInfo());
                        MineFragmentNew.this.startActivityForResult(intent, REQUEST_CODE_MINE_INFO);
                    } else {
                        MineFragmentNew.this.startActivity(new Intent(MineFragmentNew.this.getActivity(), UserLoginActivity.class));
                    }
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        // 设置上滑渐显效果
        ((PullScrollView) scrollView.getRefreshableView()).setOnScrollChangedListener(new PullScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int dx, int dy, int hx, int hy) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4398, 32691);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32691, new Object[] { this, dx, dy, hx, hy });
                    return;
                }

                // Offset is read from the scroll view itself rather than from the callback
                // arguments. Alpha is the offset times titleAlphaScale, clamped at 255. With a
                // scale of 1.06, a 120 px scroll gives 127, so the background alpha is 127 and the
                // title alpha is 127/255, about 0.5.
                int offset = ((PullScrollView) scrollView.getRefreshableView()).getScrollY();
                int alpha = (int) MoneyUtils.mul(titleAlphaScale, offset);

                if (alpha >= 255) {
                    titleLayout.getBackground().mutate().setAlpha(255);
                    titleText.setAlpha(1);
                } else {
                    titleLayout.getBackground().mutate().setAlpha(alpha);
                    titleText.setAlpha((float) MoneyUtils.div(alpha, 255));
                }
            }
        });


        // Only pull-down is switched on here. With pull-up disabled, onPullUpToRefresh is left
        // with nothing to do.
        this.scrollView.setPullLoadEnabled(false);
        this.scrollView.setPullRefreshEnabled(true);

        this.scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4399, 32693);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32693, new Object[] { this, refreshView });
                    return;
                }

                // Pull-down asks the presenter only for coupon counts. In this class, the refresh
                // indicator is ended by onUserInfoLoaded, onUserInfoUpdated and the ad callbacks.
                presenter.loadCouponCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4399, 32694);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32694, new Object[] { this, refreshView });
                    return;
                }

            }
        });

        // Message icon opens the message list using mContext from the base fragment, not
        // getActivity.
        findViewById(R.id.bar_messsage_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4400, 32696);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32696, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    MsgNewListActivity.start(mContext);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvShowMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4401, 32700);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32700, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    MemberEntity member;
                    // Falls back to the login screen when user info or its member record is
                    // missing. Otherwise it shows the member card dialog with the profile avatar
                    // URL, the nickname, and the card level and number turned into strings.
                    if (presenter.getUserInfo() == null) {
                        member = null;
                    } else {
                        member = presenter.getUserInfo().member;
                    }
                    if (member != null) {
                        FragmentCardDialogSecond.showCardDialog(MineFragmentNew.this.getActivity().getSupportFragmentManager(),
                                presenter.getUserInfo().profile.headimgurl, presenter.getUserInfo().profile.nickname, member.card_level + "", member.card_no + "");
                    } else {
                        MineFragmentNew.this.startActivity(new Intent(MineFragmentNew.this.getActivity(), UserLoginActivity.class));
                    }
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvEleTicke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4402, 32704);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32704, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    ElectronicReceiptsActivity.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltSeeMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4403, 32708);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32708, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Order entries pass an index to OrderListActivityNew: 0 for see more, 1 for
                    // wait pay, 3 for wait receipt and 4 for feedback. The wait-comment entry
                    // opens CommentCenterActivity instead.
                    OrderListActivityNew.start(MineFragmentNew.this.getActivity(), 0);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltWaitPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4371, 32584);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32584, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    OrderListActivityNew.start(MineFragmentNew.this.getActivity(), 1);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltWaitGetGoods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4372, 32588);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32588, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    OrderListActivityNew.start(MineFragmentNew.this.getActivity(), 3);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltWaitComments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 32592);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32592, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Comment center is started with getContext rather than getActivity, unlike
                    // most other entries.
                    CommentCenterActivity.start(MineFragmentNew.this.getContext());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltFeedBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4374, 32596);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32596, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    OrderListActivityNew.start(MineFragmentNew.this.getActivity(), 4);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.liearCredit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4375, 32600);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32600, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Credit, wallet, pay code and printing entries go through UrlRouter with the
                    // same relative download page path. Only the type query value differs between
                    // them.
                    UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=my_integral");
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.rltCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4376, 32604);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32604, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Hides the local badge and clears the main activity's coupon mark before
                    // leaving. Both stay cleared until a later onCouponCountLoaded reports
                    // non-zero counts again.
                    couponBadge.setVisibility(View.GONE);
                    mainActivity.getTabHelper().clearCouponMark();
                    CouponMyListActivity.start(getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.linearPackage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4377, 32608);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32608, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=wallet");
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.linearPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4378, 32612);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32612, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=wallet_code");
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvParkingRecords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 32616);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32616, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    AparkHomeNew.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvInviteToBePolite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4380, 32620);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32620, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    InviteGiftActivity.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvVoucher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4382, 32628);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32628, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    CouponExchangeActivity.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvShareToMakeMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 32632);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32632, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    DistributionHomeActivity.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvWatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4384, 32636);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32636, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    MyFollowActivity.start(MineFragmentNew.this.getActivity());
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvSetPrinting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4385, 32640);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32640, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=printing");
                    // Opens the printing page through UrlRouter first, then sets the presenter's
                    // auto-refresh flag to true.
                    presenter.setAutoRefresh(true);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvCustomerService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4386, 32644);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32644, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    Intent intent = new Intent(MineFragmentNew.this.getActivity(), ShowTextActivity.class);
                    // ShowTextActivity chooses its content from the KEY_SHOW_TYPE extra; this
                    // entry passes the customer type.
                    intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_CUSTOMER);
                    MineFragmentNew.this.startActivity(intent);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvTianhongFinance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4387, 32648);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32648, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=wallet");
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4388, 32652);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32652, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    MineFragmentNew.this.startActivity(new Intent(MineFragmentNew.this.getActivity(), SettingsActivity.class));
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });

        findViewById(R.id.tvTianhongFinance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4389, 32656);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32656, new Object[] { this, view });
                    return;
                }

                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    ShowTextActivity.start(MineFragmentNew.this.getActivity(), 260);
                    return;
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                }
            }
        });
    }

    /**
     * Puts the screen into its logged-out look before a load. Name and level are hidden, the login
     * prompt is shown, every counter badge is hidden, and the figures read --. Pull-to-refresh is
     * disabled until onUserInfoLoaded enables it again.
     */
    @Override
    public void onLoadStarted() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32726);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32726, new Object[] { this });
            return;
        }

        this.avatarView.setImageURI("");
        this.scrollView.setPullRefreshEnabled(false);
        this.nameText.setVisibility(View.INVISIBLE);
        this.cardLevelText.setVisibility(View.INVISIBLE);
        this.noLoginText.setVisibility(View.VISIBLE);

        this.ticketNumberText.setVisibility(View.INVISIBLE);

        this.waitPayText.setVisibility(View.INVISIBLE);
        this.waitReceiptText.setVisibility(View.INVISIBLE);
        this.waitCommentText.setVisibility(View.INVISIBLE);
        this.feedbackText.setVisibility(View.INVISIBLE);

        this.messageNumberText.setVisibility(View.INVISIBLE);

        this.creditText.setText("--");
        this.couponText.setText("--");
        this.packageText.setText("--");

        // Local coupon badge and the main activity's coupon mark are cleared together so the two
        // stay consistent.
        this.couponBadge.setVisibility(View.INVISIBLE);

        mainActivity.setCouponMarkVisible(false);

    }

    @Override
    public void onLoadFinished() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32730);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32730, new Object[] { this });
            return;
        }

        // Unread message count comes from a static counter in ApiEndpoints.CounterState, not from
        // the presenter. setBadgeCount hides the badge for 0 and shows … above 99.
        int i = ApiEndpoints.CounterState.unreadMessageCount;
        setBadgeCount(this.messageNumberText, i);
    }

    /**
     * Full load path. It enables and ends pull refresh, asks the tab helper to refresh login state
     * and tabs, starts the wallet balance chain, then paints profile, order counts and credit.
     * userInfo must be non-null because its fields are read without checks.
     */
    @Override
    public void onUserInfoLoaded(UserInfoEntity userInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32719);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32719, new Object[] { this, userInfo });
            return;
        }

        this.scrollView.setPullRefreshEnabled(true);
        this.scrollView.onPullDownRefreshComplete();

        mainActivity.getTabHelper().refreshLoginState();
        mainActivity.getTabHelper().refreshTabs();
        // loadBalance runs on this full load but not in onUserInfoUpdated, so the wallet figure is
        // refreshed only here.
        loadBalance();
        noLoginText.setVisibility(View.GONE);
        setProfileInfo(userInfo.profile, userInfo.member);
        setOrderStatCount(userInfo.ticketCount, userInfo.orderStatCount);
        setCreditInfo(userInfo.couponCount, userInfo.member);


    }

    /**
     * Badge shows when any of the offline, online or shanghu counts is non-zero and deleteAll is
     * false. Example: counts 0, 2, 0 with deleteAll false show it; the same counts with deleteAll
     * true hide it, as do three zeros.
     */
    @Override
    public void onCouponCountLoaded(CouponCountEntity couponCount, boolean deleteAll) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32729);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32729, new Object[] { this, couponCount, Boolean.valueOf(deleteAll) });
            return;
        }
        int offline = couponCount.getOffline();
        int online = couponCount.getOnline();
        int shanghu = couponCount.getShanghu();
        if ((offline == 0 && online == 0 && shanghu == 0) || deleteAll) {

            // Null check covers a callback that arrives before initView has bound the badge. In
            // that case the main activity's mark is left untouched as well.
            if (couponBadge != null) {
                couponBadge.setVisibility(View.GONE);
                mainActivity.setCouponMarkVisible(false);
            }
        } else {
            // 显示新优惠券标志
            if (couponBadge != null) {
                couponBadge.setVisibility(View.VISIBLE);
                mainActivity.setCouponMarkVisible(true);
            }
        }
    }

    // 其他基本信息更新成功
    @Override
    public void onUserInfoUpdated(UserInfoEntity userInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32720);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32720, new Object[] { this, userInfo });
            return;
        }

        // Lighter repaint than onUserInfoLoaded. It ends the pull refresh but does not enable it,
        // refresh the tabs or reload the wallet balance, then paints the same three sections.
        this.scrollView.onPullDownRefreshComplete();

        this.noLoginText.setVisibility(View.GONE);
        setProfileInfo(userInfo.profile, userInfo.member);
        setOrderStatCount(userInfo.ticketCount, userInfo.orderStatCount);
        setCreditInfo(userInfo.couponCount, userInfo.member);

    }

    @Override
    public void onOrderStatusLoaded(OrderStatusStatEntity orderStatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32728);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32728, new Object[] { this, orderStatus });
            return;
        }

    }

    @Override
    public void onBadgeUpdated(boolean openable, final int openState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32732);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32732, new Object[] { this, Boolean.valueOf(openable), Integer.valueOf(openState) });
            return;
        }

        // openable true with 1 opens receipts directly. True with any other value first asks
        // through OpenReceiptsDialog. False opens receipts only for 1.
        if (openable) {
            if (openState == 1) {
                ElectronicReceiptsActivity.start(getActivity());
            } else {
                // Dialog reference is final so the click listener can dismiss it. Dismissal
                // happens before the check on which view was tapped, so any tap closes the dialog.
                final OpenReceiptsDialog receiptsDialog = new OpenReceiptsDialog();
                receiptsDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(4390, 32660);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(32660, new Object[] { this, view });
                            return;
                        }

                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                        try {
                            receiptsDialog.dismiss();
                            int id = view.getId();
                            switch (id) {
                                case R.id.open_btn: {
                                    // Open asks the presenter to reload badges with openable false
                                    // and state 1. In this method, that combination opens the
                                    // receipts screen directly.
                                    presenter.loadBadges(false, 1);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        }
                    }
                });
                // Shown through getFragmentManager, the manager this fragment belongs to, and
                // tagged with the dialog's class name.
                receiptsDialog.show(getFragmentManager(), OpenReceiptsDialog.class.getName());
            }
        } else if (openState == 1) {
            ElectronicReceiptsActivity.start(getActivity());
        }
    }

    @Override
    public void showMessage(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32727);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32727, new Object[] { this, message });
            return;
        }

        ThToast.makeText(getActivity(), message, ThToast.LENGTH_SHORT).show();
    }

    private void loadAd() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32734);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32734, new Object[] { this });
            return;
        }

        // Typed handlers are reached through onSuccess and onFailure, which cast the generic
        // request and response to AdModel and AdEntity before delegating.
        AdModel adModel = new AdModel(new ResponseCallback() {
            public void onAdSuccess(AdModel model, AdEntity entity) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4394, 32674);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32674, new Object[] { this, model, entity });
                    return;
                }

                // Both refresh indicators are ended on every ad response, whatever its code,
                // because a pull may be waiting on them.
                scrollView.onPullDownRefreshComplete();
                scrollView.onPullUpRefreshComplete();
                // Only an OK code stores the entity. Drawing and toasts also require isAdded,
                // because a response that arrives after the fragment left its activity would find
                // getActivity null.
                if (entity.getCode() == BaseEntity.SC_OK) {
                    adEntity = entity;
                    if (isAdded()) {
                        renderAdBanners();
                    }
                } else if (isAdded()) {
                    ThToast.makeText(getActivity(), entity.getMessage(), ThToast.LENGTH_SHORT).show();
                }
            }

            // Network failures also end both indicators. They are passed to ErrorHandler with the
            // model only while the fragment is added.
            public void onAdFailure(AdModel model, VolleyError error) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4394, 32675);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32675, new Object[] { this, model, error });
                    return;
                }

                scrollView.onPullDownRefreshComplete();
                scrollView.onPullUpRefreshComplete();
                if (isAdded()) {
                    new ErrorHandler().handle(getActivity(), model, error);
                }
            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4394, 32676);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32676, new Object[] { this, request, error });
                    return;
                }

                onAdFailure((AdModel)request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4394, 32677);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32677, new Object[] { this, request, response });
                    return;
                }

                onAdSuccess((AdModel)request, (AdEntity)response);
            }
        });
        // Asks for ads for the my location. The parameter is added before buildRequest is called.
        adModel.addParam("location", "my");
        adModel.buildRequest();
    }

    /**
     * Replaces all banners with one rounded image per item of adEntity.getMy(). Each is as wide as
     * the window and as tall as its picture's proportions require.
     */
    private void renderAdBanners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32735);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32735, new Object[] { this });
            return;
        }

        if (adEntity == null) {
            return;
        }

        // Clearing first lets repeated calls redraw without duplicates. It happens before the
        // width check, so a zero width leaves the container empty.
        adContainer.removeAllViews();

        // Width comes from the decor view, which reports 0 before its first layout. In that case
        // the method returns without drawing.
        int screenWidth = getActivity().getWindow().getDecorView().getWidth();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        if (screenWidth == 0) {
            return;
        }

        try {
            int width = screenWidth;

            // One shared listener serves every banner. It reads the item from the view tag set
            // further down and routes its link, and does nothing when the link is empty.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4395, 32679);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(32679, new Object[] { this, v });
                        return;
                    }

                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        AdEntity.InfoBean item = (AdEntity.InfoBean) v.getTag();
                        String url = item.getPic_link();
                        if (!TextUtils.isEmpty(url)) {
                            UrlRouter.getInstance(getActivity()).parse(url);
                        }
                        return;
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            };

            // Items are added in list order, top to bottom; an empty list leaves the container
            // empty.
            List<AdEntity.InfoBean> my = adEntity.getMy();
            for (int i = 0; i < my.size(); i++) {
                AdEntity.InfoBean bean = my.get(i);

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getActivity());

                // Height keeps the picture's aspect ratio at full window width. Example: a width
                // of 1080 and a 750 x 300 picture give 1080 * 300 / 750 = 432 px.
                int height = (int) (width * bean.getPic_height() / bean.getPic_width());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Each banner, including the last, gets an 8 dp margin below it.
                layoutParams.bottomMargin = gap;
                adContainer.addView(simpleDraweeView, layoutParams);

                final String url = bean.getPic();

                simpleDraweeView.setOnClickListener(onClickListener);

                // 给图片设置圆角
                RoundingParams roundingParams = new RoundingParams();
                // 设置圆角(单位像素)
                float px = 5f * getResources().getDisplayMetrics().density;
                // Corner radius is 5 dp in pixels, for example 15 px at density 3. Each banner
                // gets its own new hierarchy carrying these rounding params.
                roundingParams.setCornersRadius(px);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                        getResources()).build();
                hierarchy.setRoundingParams(roundingParams);
                simpleDraweeView.setHierarchy(hierarchy);

                simpleDraweeView.setTag(bean);

                // The same default 328x328 drawable is passed for both placeholder arguments of
                // displayImageWithPlaceholders.
                ImageEngine.getInstance().displayImageWithPlaceholders(url, simpleDraweeView,
                        R.drawable.image_default_328x328, R.drawable.image_default_328x328);

            }

        } catch (Exception e) {
            // Any exception stops the remaining items and is only printed. Banners added before it
            // stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Scales a resource bitmap so its width matches the screen width, with the same factor on both
     * axes. Example: a 720 px wide image on a 1080 px screen gets scale 1.5, so a 720 x 400 image
     * becomes 1080 x 600.
     */
    public Bitmap decodeScaledBitmap(int resId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32715);
        if (incrementalChange != null) {
            return (Bitmap)incrementalChange._access$dispatch(32715, new Object[] { this, Integer.valueOf(resId) });
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // decodeResource applies the resource density scaling, so orgWidth is the width after that
        // scaling, not the file's raw pixel width.
        Bitmap orgBmp = BitmapFactory.decodeResource(getResources(), resId);
        int orgWidth = orgBmp.getWidth();

        // Ratio of screen width to bitmap width, computed by MoneyUtils.divWithScale with 2 as its
        // scale argument and then cast to float.
        float scale = (float) MoneyUtils.divWithScale(screenWidth, orgWidth, 2);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Passing false for filter means the scaled copy is sampled without bilinear filtering.
        Bitmap bitmap = Bitmap.createBitmap(orgBmp, 0, 0, orgBmp.getWidth(),
                orgBmp.getHeight(), matrix, false);

        return bitmap;
    }

    /**
     * Zero hides the badge but still writes its text. Values above 99 show … instead of the
     * number. Examples: 0 is hidden, 7 shows 7 and 150 shows …. Negative counts are shown as they
     * are, because only 0 hides.
     */
    private void setBadgeCount(TextView textView, int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32723);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32723, new Object[] { this, textView, Integer.valueOf(count) });
            return;
        }

        if (count == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        if (count > 99) {
            textView.setText("…");
        } else {
            textView.setText(count + "");
        }
    }

    /**
     * Puts the given icon on the left and the gold extension icon on the right.
     * setCompoundDrawables draws with whatever bounds each drawable already has, which is why both
     * get bounds from their minimum size first.
     */
    private void setCompoundIcon(TextView textView, int iconRes) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32725);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32725, new Object[] { this, textView, Integer.valueOf(iconRes) });
            return;
        }

        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(iconRes);
        Drawable extensionDrawable = resources.getDrawable(R.drawable.icon_extension_gold);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        extensionDrawable.setBounds(0, 0, extensionDrawable.getMinimumWidth(),
                extensionDrawable.getMinimumHeight());

                // 使用这个方法设置图片, 左上右下4个方向上指定了图片
                textView.setCompoundDrawables(drawable, null, extensionDrawable,
                        null);
    }

    /**
     * Credit shows member.card_score when a member record exists and -- otherwise. The coupon
     * figure always shows couponCount, including 0.
     */
    private void setCreditInfo(int couponCount, MemberEntity member) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32724);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32724, new Object[] { this, Integer.valueOf(couponCount), member });
            return;
        }

        if (member != null) {
            this.creditText.setText(member.card_score);
        } else {
            this.creditText.setText("--");
        }
        this.couponText.setText(couponCount + "");
    }

    private void setOrderStatCount(int ticketCount, UserInfoEntity.OrderStatCountBean orderStatCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32722);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32722, new Object[] { this, Integer.valueOf(ticketCount), orderStatCount });
            return;
        }

        setBadgeCount(this.ticketNumberText, ticketCount);
        UserInfoEntity.OrderStatCountBean counts = orderStatCount;
        // A missing stat bean is replaced by a default-constructed one, so every counter is still
        // written instead of keeping values from an earlier load.
        if (counts == null) {
            counts = new UserInfoEntity.OrderStatCountBean();
        }
        setBadgeCount(this.waitPayText, counts.getToPay());
        setBadgeCount(this.waitReceiptText, counts.getToReceipt());
        int j = counts.getToComment();
        // A comment count of -1 hides the whole wait-comment entry. Any other value shows the
        // entry and its badge.
        if (j == -1) {
            this.waitCommentLayout.setVisibility(View.GONE);
        } else {
            this.waitCommentLayout.setVisibility(View.VISIBLE);
            setBadgeCount(this.waitCommentText, j);
        }
        int i = counts.getReturning();
        setBadgeCount(this.feedbackText, i);
    }

    private void setProfileInfo(final ProfileEntity profile, MemberEntity memberEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32721);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32721, new Object[] { this, profile, memberEntity });
            return;
        }

        // Name and level become visible even when profile or member is null. A null profile keeps
        // the previous avatar and name.
        this.cardLevelText.setVisibility(View.VISIBLE);
        this.nameText.setVisibility(View.VISIBLE);
        if (profile != null) {
            this.avatarView.setImageURI(profile.headimgurl);
            this.nameText.setText(profile.nickname);
        }
        // 设置ICON
        this.cardLevelText.setTextColor(getResources().getColor(R.color.colore5b266));
        // The default colour set just above is applied on every call because level 2 switches the
        // text to white; without that reset, white would persist after a level change. Levels 2, 3
        // and 4 get their own text and icon, and any other level gets card_title with the silver
        // icon. A null member leaves the level text unchanged.
        if (memberEntity != null) {
            switch (memberEntity.card_level) {
                case 2:
                    this.cardLevelText.setText(R.string.card_vip_silver);
                    setCompoundIcon(this.cardLevelText, R.drawable.icon_my_member_silver);
                    this.cardLevelText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    this.cardLevelText.setText(R.string.card_vip_gold);
                    setCompoundIcon(this.cardLevelText, R.drawable.icon_my_member_gold);
                    break;
                case 4:
                    this.cardLevelText.setText(R.string.card_vip_pt);
                    setCompoundIcon(this.cardLevelText, R.drawable.icon_my_member_platinum);
                    break;
                default:
                    this.cardLevelText.setText(R.string.card_title);
                    setCompoundIcon(this.cardLevelText, R.drawable.icon_my_member_silver);
                    break;
            }
        }
    }

    /**
     * Shared listener for the name and card level views. It opens UserCardActivity2 whether or not
     * user info has loaded.
     */
    public View.OnClickListener userCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 32580);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32580, new Object[] { this, view });
                return;
            }

            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                MineFragmentNew.this.startActivity(new Intent(MineFragmentNew.this.getActivity(), UserCardActivity2.class));
                return;
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    };

    @Override
    public void onPageSelected(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32731);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32731, new Object[] { this, Integer.valueOf(position) });
            return;
        }

    }

    /**
     * First step of the wallet chain. With no restorable session the figure shows --. Otherwise a
     * card signature is fetched for the user id, an OK answer goes on to queryWalletBalance, and a
     * failure or any other code shows --.
     */
    public void loadBalance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32736);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32736, new Object[] { this });
            return;
        }

        UserSession session = UserSession.getInstance();
        if (!session.restoreSession()) {
            packageText.setText("--");
            return;
        }

        CardSignRequest request = new CardSignRequest(new ResponseCallback() {
            public void onCardSignSuccess(CardSignRequest cardSignRequest, CardSignEntity cardSign) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4396, 32683);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32683, new Object[] { this, cardSignRequest, cardSign });
                    return;
                }

                if (cardSign.getCode() == BaseEntity.SC_OK) {
                    queryWalletBalance(cardSign);
                } else {
                    packageText.setText("--");
                }
            }

            public void onCardSignFailure(CardSignRequest cardSignRequest, VolleyError error) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4396, 32684);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32684, new Object[] { this, cardSignRequest, error });
                    return;
                }

                packageText.setText("--");
            }

            @Override
            public void onSuccess(THBaseRequest baseRequest, Object response) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4396, 32686);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32686, new Object[] { this, baseRequest, response });
                    return;
                }

                onCardSignSuccess((CardSignRequest)baseRequest, (CardSignEntity)response);
            }

            @Override
            public void onFailure(THBaseRequest baseRequest, VolleyError error) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4396, 32685);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32685, new Object[] { this, baseRequest, error });
                    return;
                }

                onCardSignFailure((CardSignRequest)baseRequest, error);
            }
        });
        // User id is sent in its string form. buildRequest is called only after fetchCardSign has
        // configured the request.
        request.fetchCardSign(session.getUserId() + "");
        request.buildRequest();
    }

    /**
     * Second step of the wallet chain. It needs both the sign and the account number from the
     * signature data; if either is empty, the figure shows -- and no query is made.
     */
    public void queryWalletBalance(final CardSignEntity cardSign) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4404, 32737);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32737, new Object[] { this, cardSign });
            return;
        }

        // 查询余额
        TianHongPayMentUtil util = TianHongPayMentUtil.getInstance(mContext);

        if (TextUtils.isEmpty(cardSign.getData().getSign()) || TextUtils.isEmpty(cardSign.getData().getAcno())) {
            packageText.setText("--");
            return;
        }

        // Sign is stored in a static field of the payment utility, so it is visible to every other
        // user of that class, not just this query.
        TianHongPayMentUtil.userSign = cardSign.getData().getSign();

        User mUser = new User();
        mUser.setAcno(cardSign.getData().getAcno());
        // The account number goes in a fresh User, and the listener is registered through setQA
        // before toQryAcount is called.
        util.setQA(mUser, new QryAmountListner() {
            @Override
            public void OnQryAmountHBYEFailed(String s) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4397, 32689);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32689, new Object[] { this, s });
                    return;
                }

            }

            @Override
            public void OnQryAmountHBYESUceed(Double aDouble) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4397, 32688);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(32688, new Object[] { this, aDouble });
                    return;
                }

                // Only non-negative amounts are shown, using Double's string form, so 12.5 appears
                // as 12.5 and 3 as 3.0. A negative result leaves the previous text in place.
                if (aDouble >= 0) {
                    packageText.setText(aDouble + "");
                }
            }
        });
        util.toQryAcount();
    }
}
