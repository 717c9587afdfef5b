/*
 * Runs a home page whose content modules are loaded and drawn by a ModulesGroup inside one layout,
 * with a SearchLayout bar on top. ModulesGroup calls back into renderView, the pull and scroll
 * hooks and onTabHostChange, and these adjust the search bar's title and reload hints,
 * recommendations or data. On creation it registers a login-state listener and reads coupon
 * animation configs from a JSON file. A search term that matches a playable, valid config cancels
 * the search and sends a coupon exchange request. On success an animation plays, and a click on it
 * opens the coupon list chosen by coupon type.
 */
package cn.fenvonix.westore.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.animate.AnimFiles;
import cn.fenvonix.westore.animate.IoUtils;
import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.coupon.CouponExchangeRequest;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.ui.base.ModulesGroup;
import cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.widget.CouponAnimView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.aspectj.lang.JoinPoint;

/**
 * 门店
 */
public class ShopFragmentNew extends MyTHBaseFragment implements ModulesGroup.ModulesListener, ModulesGroup.NetworkListener {

    /**
     * Created in the first onCreateView together with searchLayout, so it is null before then; the
     * listener, refreshHome and onResume check it before touching either field.
     */
    public ModulesGroup modulesGroup;
    /**
     * Cached root view, kept after the view is destroyed so that later onCreateView calls return
     * the same tree instead of inflating a new one.
     */
    public View mView;

    public final int pageCode = 2;

    public SearchLayout searchLayout;

    /**
     * Shared minimum gap in milliseconds for both throttles: tab changes here and login changes in
     * the listener below.
     */
    public final int clickIntervalMs = 1000;
    /**
     * Time of the last accepted tab change; 0 means none yet, so the first change always passes.
     */
    public long lastClickTime = 0;

    /**
     * Replaced as a whole by loadAnimConfigs when the config file exists, otherwise left empty;
     * both lookups check it for null before iterating.
     */
    public List<AnimConfigResponse.Coupon> animConfigs = new ArrayList<>();

    /**
     * Registered in onCreate and removed in onDestroy, so it can fire while no view exists yet or
     * after the view has been destroyed.
     */
    public UserPreference.LoginStateListener preferenceListener = new UserPreference.LoginStateListener() {
        public String tag = "liPreference";
        private long lastChangeTime = 0;

        @Override
        public void onLoginStateChanged(long uid, String userName, long guid, String token, boolean isLogin) {
            try {
                Log.e(tag, "onChanged");
                // The 1000 ms throttle uses its own timestamp, separate from the one used by
                // onTabHostChange, so tab switches do not suppress a reload here.
                if (lastChangeTime == 0 || (lastChangeTime != 0 && (System.currentTimeMillis() - lastChangeTime > clickIntervalMs))) {
                    lastChangeTime = System.currentTimeMillis();
                    Log.e(tag, "load data");
                    // Before the first onCreateView this only records the time, and a second
                    // change within 1000 ms is then skipped too; searchLayout is set in the same
                    // block as modulesGroup, so one check covers both.
                    if (modulesGroup != null) {
                        searchLayout.requestHintIfNeeded();
                        searchLayout.requestRecommend("0");
                        modulesGroup.loadData(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // life cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPreference.addLoginStateListener(preferenceListener);
        // Runs before any view exists, so configs are in place by the time the first search input
        // arrives.
        loadAnimConfigs();
    }

    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the static listener list no longer holds this
        // fragment.
        UserPreference.removeLoginStateListener(preferenceListener);
    }

    /**
     * onCreateView as ShopFragmentClosure runs it for the aspect runtime.
     */
    public static View createView(ShopFragmentNew fragment, LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and wiring happen only once per fragment instance; later calls skip this block
        // and reuse the cached tree.
        if (mView == null) {
            mView = inflater.inflate(R.layout.f_home, container, false);
            searchLayout = (SearchLayout) mView.findViewById(R.id.search_layout);
            modulesGroup = new ModulesGroup();
            modulesGroup.setPageType(ModulesGroup.PAGE_TYPE.PAGE_HOME);
            modulesGroup.setNetworkListener(this);
            modulesGroup.initFragment(getActivity(), mView, 1);
            // 2. 必须设置一个listener，复写renderView方法
            modulesGroup.setListener(this);
            searchLayout.setIsShowScanBu(true);
            searchLayout.setOnSearchCallback(new SearchLayout.OnSearchCallback() {
                @Override
                public boolean onSearchInput(String param) {
                    // Input that matches no playable, valid config returns false and is left to
                    // the search bar; a match is consumed and starts the exchange with the raw
                    // input as the command.
                    AnimConfigResponse.Coupon animConfig = findAnimConfig(param);
                    if (animConfig != null) {
                        searchLayout.cancel();
                        exchangeCoupon(param);
                        return true;
                    }
                    return false;
                }
            });
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent in Android, so the cached view is detached here to let
        // the next onCreateView attach it again.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void renderView(List<ModulesEntity> datas) {
        // Forces the title fully opaque on each render; the scroll hooks below call the same
        // method with other values.
        searchLayout.updateTitleAlpha(1);

        // isFirstIn is read before resetBackFirst is called. onShopDataLoaded is reported only
        // when this is not the first entry and the user is not logged in.
        boolean isFirstIn = ((MainActivityNew) getActivity()).isFirstIn();
        ((MainActivityNew) getActivity()).resetBackFirst();
        searchLayout.requestHintIfNeeded();
        searchLayout.requestRecommend("0");
        boolean isLogin = ((MainActivityNew) getActivity()).isLogin();
        if (!isFirstIn && !isLogin) {
            ((MainActivityNew) getActivity()).onShopDataLoaded();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // callback
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void pullHeaderLayout(double percent) {
        // For example, percent 0 or below shows the title, while 0.3 hides it.
        if (percent <= 0) {
            searchLayout.setTitleVisiable(View.VISIBLE);
        } else {
            searchLayout.setTitleVisiable(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadStateChanged(boolean isLoading) {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // events
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onPageSelected(int state) {
        if (searchLayout != null) {
            // The state argument is not read; onResume passes 0 just to refresh the badge.
            searchLayout.showMessageBadge();
        }
    }

    private void refreshHome() {
        if (modulesGroup != null) {
            // Hides the input after 1 ms, requests the hint and recommendations again, then passes
            // the double tap to modulesGroup; its boolean result changes nothing here.
            searchLayout.scheduleHideInput(1L);
            searchLayout.requestHintIfNeeded();
            searchLayout.requestRecommend("0");
            if (modulesGroup.processDoubleClick()) {

            }
        }
    }

    @Override
    public void onTabHostChange(String tag) {
        // ignore repeated tab changes within the click interval
        if (lastClickTime == 0 || (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime > clickIntervalMs))) {
            lastClickTime = System.currentTimeMillis();
            refreshHome();
        }
    }

    @Override
    public void onScrollClearData() {
        // Clears the title alpha when scroll data is reset; onScrolled passes the raw vertical
        // position instead.
        searchLayout.updateTitleAlpha(0);
    }

    @Override
    public void onScrolled(int posY) {
        searchLayout.updateTitleAlpha(posY);
    }

    @Override
    public boolean onFragmentBackPress() {
        // super runs first even when the search bar takes the press. In search mode the result is
        // always true, whatever super returned.
        boolean ret = super.onFragmentBackPress();
        if (searchLayout.isSearchMode()) {
            searchLayout.cancel();
            return true;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the message badge on each resume before modulesGroup resumes.
        onPageSelected(0);
        if (modulesGroup != null) {
            modulesGroup.onResume();
        }
    }

    // first config for the command that is playable and valid
    private AnimConfigResponse.Coupon findAnimConfig(String command) {
        AnimConfigResponse.Coupon foundConfig = null;
        AnimConfigResponse.Coupon config;
        if (animConfigs != null) {
            for (Iterator<AnimConfigResponse.Coupon> iterator = animConfigs.iterator(); iterator.hasNext(); ) {
                config = iterator.next();
                // The match ignores case, and the first match in list order wins, for example
                // input "VIP" matches a config command "vip". A null config command never matches,
                // but command itself must not be null.
                if (command.equalsIgnoreCase(config.getCommand()) && config.isPlay() && config.isValid()) {
                    foundConfig = config;
                    break;
                }
            }
        }
        return foundConfig;
    }

    /**
     * Unlike findAnimConfig, this matches on the command alone and ignores the play and valid
     * flags.
     */
    private boolean containsCommand(String command) {
        boolean match = false;
        AnimConfigResponse.Coupon config;
        if (animConfigs != null) {
            for (Iterator<AnimConfigResponse.Coupon> iterator = animConfigs.iterator(); iterator.hasNext(); ) {
                config = iterator.next();
                if (command.equalsIgnoreCase(config.getCommand())) {
                    match = true;
                    break;
                }
            }
        }
        return match;
    }

    private void exchangeCoupon(final String command) {
        // The user id comes from the "user_idv2" preference and is 0 when it is absent. Each
        // callback casts the generic request and response to the exchange types.
        final CouponExchangeRequest couponExchangeRequest = new CouponExchangeRequest(command, new UserPreference(getContext()).getLong("user_idv2", 0L), new RequestCallback() {
            @Override
            public void onFailure(THBaseRequest c, VolleyError err) {
                handleError((CouponExchangeRequest) c, err);
            }

            @Override
            public void onSuccess(THBaseRequest c, Object response) {
                handleResponse((CouponExchangeRequest) c, (CouponExchangeActivity.ExchangeResponse) response);
            }

            @Override
            public void onStart(EntityPresenter p) {
                onRequestStart((CouponExchangeRequest) p);
            }

            public void onRequestStart(CouponExchangeRequest request) {
            }

            public void handleResponse(CouponExchangeRequest request, final CouponExchangeActivity.ExchangeResponse response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // The config is looked up again when the response arrives; if none matches
                        // then, the server message is shown as a toast instead of the animation.
                        AnimConfigResponse.Coupon config = findAnimConfig(command);
                        if (config != null) {
                            new CouponAnimView(getActivity()).setClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    routeAfterExchange(response);
                                }
                            }).showText(config.getTotalAmount());
                        } else {
                            ThToast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An unsuccessful response is wrapped in a ResponseError and shown through
                        // the same toast path as a network failure; a null response shows nothing.
                        handleError(request, new ResponseError(response));
                    }
                }
            }

            public void handleError(CouponExchangeRequest request, VolleyError error) {
                ThToast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        couponExchangeRequest.buildRequest();
    }

    public void loadAnimConfigs() {
        // Reads a JSON array of coupon configs from coupon_anim_config.json in the "ANIM"
        // directory; if the file is absent the current list stays as it is.
        File animConfigFile = new File(AnimFiles.getDir(getContext(), "ANIM"), "coupon_anim_config.json");
        if (animConfigFile.exists()) {
            String json = IoUtils.readFile(animConfigFile);
            animConfigs = new Gson().fromJson(json, new TypeToken<List<AnimConfigResponse.Coupon>>() {
            }.getType());
        }
    }

    public void routeAfterExchange(CouponExchangeActivity.ExchangeResponse rsp) {
        // couponType "online" opens the online list with "valid"; "shanghu", "offline" and "park"
        // open startWithSource with that value and "unused". Any other type, an empty type or a
        // null result falls back to "offline", for example "park" gives startWithSource(activity,
        // "park", "unused").
        CouponExchangeActivity.ExchangeResponse.ExchangeResult r = rsp.get();
        if (r != null) {
            String couponType = r.getCouponType();
            if (!TextUtils.isEmpty(couponType)) {
                if (couponType.equals("online")) {
                    CouponMyListActivity.startOnline(getActivity(), "valid");
                } else if (couponType.equals("shanghu")) {
                    CouponMyListActivity.startWithSource(getActivity(), "shanghu", "unused");
                } else if (couponType.equals("offline")) {
                    CouponMyListActivity.startWithSource(getActivity(), "offline", "unused");
                } else if (couponType.equals("park")) {
                    CouponMyListActivity.startWithSource(getActivity(), "park", "unused");
                } else {
                    CouponMyListActivity.startWithSource(getActivity(), "offline", "unused");
                }
            } else {
                CouponMyListActivity.startWithSource(getActivity(), "offline", "unused");
            }
        } else {
            CouponMyListActivity.startWithSource(getActivity(), "offline", "unused");
        }
    }

}
