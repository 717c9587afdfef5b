/*
 * Runs the screen where a signed-in member types a coupon code and exchanges it. The code is sent
 * with the user id as a CouponExchangeRequest, and ExchangeCallback gets the reply. After a
 * successful exchange, the typed code is matched against the coupon animations read from a local
 * JSON file at init. A match plays a CouponAnimView whose click opens the member's coupon list;
 * with no match the list opens at once. Nested listeners reach the activity's fields through the
 * public static accessors, and a global-layout listener scrolls the exchange button above the soft
 * keyboard. Most methods first ask InstantFixClassMap for an IncrementalChange and, when one
 * exists, dispatch the call to it instead of running their own body.
 */
package cn.fenvonix.westore.ui.coupon.mine;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.animate.AnimFiles;
import cn.fenvonix.westore.animate.IoUtils;

import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.models.coupon.CouponExchangeRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.graphics.Rect;
import com.google.gson.reflect.TypeToken;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.ui.widget.CouponAnimView;
import com.android.volley.VolleyError;

/**
 * Screen for exchanging a coupon code. The static accessors below let KeyboardLayoutListener and
 * ExchangeCallback reach private fields and methods.
 */
public class CouponExchangeActivity extends UserAuthenticationActivity
        implements View.OnClickListener, TextWatcher {
    /**
     * Static join-point descriptor for onClick; ajc$preClinit fills it during class init, and
     * onClick passes it to Factory.makeJP for the click aspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Binds the hotfix implementations of the native methods below
        fixHelper.fixfunc(new int[]{3037, 3038, 3039, 3040, 3041, 3042, 3043, 3044, 3045, 3046, 3047, 3048, 3049, 3050,
                3051, 3052, 3053, 3054});
        // Runs after the fixfunc binding, so the join-point descriptor is ready before any click
        // can happen.
        __clinit__();
        // Never true; only keeps a reference to the class
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CouponExchangeActivity() {
        // Only consults the dispatch map; the view fields stay null until doInitView and the
        // listener until doSetListener.
        InstantFixClassMap.get(2871, 22026);
    }

    /**
     * These three views are looked up in doInitView; any method touching them before that would
     * see null.
     */
    public EditText codeEditText;

    public ScrollView scrollView;

    public Button exchangeButton;

    /**
     * Starts empty, so findAnimCoupon returns null until loadAnimConfig replaces the list with the
     * file's contents.
     */
    public List<AnimConfigResponse.Coupon> coupons = new ArrayList<>();

    /**
     * Holds the latest exchange request so onDestroy can cancel it; each click on the exchange
     * button replaces it.
     */
    public CouponExchangeRequest request;

    /**
     * Used by KeyboardLayoutListener. screenHeight is the baseline for the keyboard test.
     * keyboardShown keeps the last result, so work happens only when it changes.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public int screenHeight;
    public boolean keyboardShown;

    public static void __clinit__() {
        ajc$preClinit();
    }

    public static int getScreenHeight(CouponExchangeActivity activity) {
        // Accessor pattern used throughout: a non-null IncrementalChange takes the call and its
        // boxed result is unwrapped; otherwise the field is read directly.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22047);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22047, activity)).intValue();
        }
        return activity.screenHeight;
    }

    /**
     * Returns whatever findAnimCoupon gives back. A null result makes ExchangeCallback call
     * openCouponList(response) directly.
     */
    public static AnimConfigResponse.Coupon findCoupon(CouponExchangeActivity activity, String code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22053);
        if (incrementalChange != null) {
            return (AnimConfigResponse.Coupon) incrementalChange._access$dispatch(22053, activity, code);
        }
        return activity.findAnimCoupon(code);
    }

    /**
     * Returns the value just stored; when the call is dispatched, the dispatched result is
     * returned and this code does not write the field.
     */
    public static boolean setKeyboardShown(CouponExchangeActivity activity, boolean keyboardShown) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22049);
        if (incrementalChange != null) {
            keyboardShown = (Boolean) incrementalChange._access$dispatch(22049, activity, new Boolean(keyboardShown));
        } else {
            activity.keyboardShown = keyboardShown;
        }
        return keyboardShown;
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22055);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22055);
        } else {
            Factory factory = new Factory("CouponExchangeActivity.java", CouponExchangeActivity.class);
            // Describes the execution of onClick(View) for the click aspect; makeJP in onClick
            // combines this static part with the live target and argument.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity",
                    "android.view.View", "v", "", "void"), 217);
        }
    }

    public static boolean isKeyboardShown(CouponExchangeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22048);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22048, activity)).booleanValue();
        }
        return activity.keyboardShown;
    }

    @NonNull
    public static Intent buildIntent(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22028);
        if (incrementalChange != null) {
            return (Intent) incrementalChange._access$dispatch(22028, context);
        }

        // Explicit intent for this activity with no extras; start and any outside caller use it.
        return new Intent(context, CouponExchangeActivity.class);
    }

    public static Button getExchangeButton(CouponExchangeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22050);
        if (incrementalChange != null) {
            return (Button) incrementalChange._access$dispatch(22050, activity);
        }
        return activity.exchangeButton;
    }

    /**
     * Whether a touch falls outside the focused code field (then the keyboard goes).
     */
    private boolean isTouchOutsideField(View view, MotionEvent motionEvent) {
        // A null or non-EditText focus fails the instanceof test, so the method returns false and
        // no keyboard hiding follows. The check compares the touch point with the field's box in
        // window coordinates. Example: a field at (100, 400) that is 300 by 80 counts x from 100
        // to 400 and y from 400 to 480 as inside, edges included; a touch at x = 420 is outside.
        if (view instanceof EditText) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return motionEvent.getX() < location[0] || motionEvent.getX() > location[0] + view.getWidth()
                    || motionEvent.getY() < location[1] || motionEvent.getY() > location[1] + view.getHeight();
        }
        return false;
    }

    public static ScrollView getScrollView(CouponExchangeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22051);
        if (incrementalChange != null) {
            return (ScrollView) incrementalChange._access$dispatch(22051, activity);
        }
        return activity.scrollView;
    }

    public static EditText getCodeEditText(CouponExchangeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22052);
        if (incrementalChange != null) {
            return (EditText) incrementalChange._access$dispatch(22052, activity);
        }
        return activity.codeEditText;
    }

    /**
     * The animation set up for this code, if one plays now; as on the shop tab, case is ignored.
     */
    private AnimConfigResponse.Coupon findAnimCoupon(String codes) {
        // Scans in list order and returns the first coupon whose command matches and that reports
        // both isPlay and isValid; later entries with the same command are never reached.
        for (AnimConfigResponse.Coupon coupon : coupons) {
            if (codes.equalsIgnoreCase(coupon.getCommand()) && coupon.isPlay() && coupon.isValid()) {
                return coupon;
            }
        }
        return null;
    }

    private void hideKeyboard(IBinder windowToken) {
        // A null token, for example a view not attached to a window, skips the call;
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
        if (windowToken != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void start(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2871, 22027);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22027, context);
        } else {
            // Starts the screen from any context through buildIntent.
            context.startActivity(buildIntent(context));
        }
    }

    /**
     * Reads the coupon animations the app downloaded (the shop tab reads the same file).
     */
    public void loadAnimConfig() {
        // The file sits in the directory AnimFiles returns for "ANIM"; if it does not exist,
        // coupons keeps its current list.
        File configFile = new File(AnimFiles.getDir(this, "ANIM"), "coupon_anim_config.json");
        if (configFile.exists()) {
            List<AnimConfigResponse.Coupon> read = new Gson().fromJson(IoUtils.readFile(configFile),
                    new CouponListType(this).getType());
            // Gson returns null for empty input, and that keeps the previous list rather than
            // setting coupons to null.
            if (read != null) {
                coupons = read;
            }
        }
    }

    public RequestCallback<CouponExchangeRequest, ExchangeResponse> createExchangeCallback() {
        // A fresh callback is made for each request; it holds the activity so the reply can update
        // this screen.
        return new ExchangeCallback(this);
    }

    /**
     * The coupon is the member's now: its list opens, by the kind the server names, as on the shop tab.
     */
    public void openCouponList(ExchangeResponse response) {
        // A missing result gives a null type and falls through to the offline list. Example:
        // "park" or "shanghu" opens startWithSource(this, type, "unused"), "online" opens
        // startOnline(this, "valid"), and null or any other value opens the "offline" source.
        ExchangeResponse.ExchangeResult result = response.get();
        String couponType = result != null ? result.getCouponType() : null;
        if (ExchangeResponse.TYPE_ONLINE.equals(couponType)) {
            CouponMyListActivity.startOnline(this, "valid");
        } else if (ExchangeResponse.TYPE_STORE.equals(couponType) || ExchangeResponse.TYPE_PARKING.equals(couponType)) {
            CouponMyListActivity.startWithSource(this, couponType, "unused");
        } else {
            CouponMyListActivity.startWithSource(this, ExchangeResponse.TYPE_OFFLINE, "unused");
        }
        // Closing this screen after starting the list means Back from the list skips the exchange
        // form.
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button looks selected only for non-blank input: "  " trims to length 0 and clears
        // it, " a " selects it. Clicks still reach onClick either way, where empty input is
        // rejected.
        exchangeButton.setSelected(editable.toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Acts only on ACTION_DOWN outside the focused field; the event still always goes to
        // super, so the touched view receives it too.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideField(getCurrentFocus(), motionEvent)) {
            hideKeyboard(getCurrentFocus().getWindowToken());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The animation list is read during data init, before any exchange reply can ask
        // findAnimCoupon for a match.
        loadAnimConfig();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        codeEditText = (EditText) findViewById(R.id.et_exchange_code);
        scrollView = (ScrollView) findViewById(R.id.sv_exchange);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        // Captured once at view init in pixels; KeyboardLayoutListener compares the visible
        // frame's bottom against this fixed baseline.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        codeEditText.addTextChangedListener(this);
        // Kept in a field so onDestroy can remove exactly this listener from the decor view's tree
        // observer.
        layoutListener = new KeyboardLayoutListener(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon_exchange;
    }

    @Override
    public void onClick(View view) {
        // The join point is built first and the aspect is called in finally, so the click is
        // reported even on the early return for an empty code.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            if (view.getId() == R.id.titlebar_back) {
                finish();
            } else if (view == exchangeButton) {
                String code = codeEditText.getText().toString().trim();
                // Only the trimmed text is checked; empty input shows the hint as an error toast
                // and sends nothing.
                if (TextUtils.isEmpty(code)) {
                    ThToast.showError(this, getString(R.string.coupon_exchange_hint));
                    return;
                }
                // The keyboard is hidden and the progress dialog shown before sending;
                // ExchangeCallback dismisses the dialog on both success and failure.
                hideKeyboard(codeEditText.getWindowToken());
                showProgressDialog();
                request = new CouponExchangeRequest(code, mUserId, createExchangeCallback());
                request.buildRequest();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Null only if doSetListener never ran; removing it stops layout passes from reaching a
        // destroyed activity.
        if (layoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (request != null) {
            // Cancels the latest request, if any, so its callback should not act on this finished
            // screen.
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void onUpScrollViewClick() {
        // Scrolls the form back to the top-left when the base class reports an up-scroll click.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Reply body for the exchange call; get() returns the "result" object, which may be null when
     * the JSON lacks it.
     */
    public class ExchangeResponse extends Response<ExchangeResponse.ExchangeResult> {
        /**
         * Coupon kinds compared with the server's coupon_type in openCouponList; the same string
         * is passed on as the list source.
         */
        public static final String TYPE_OFFLINE = "offline";
        public static final String TYPE_ONLINE = "online";
        public static final String TYPE_PARKING = "park";
        public static final String TYPE_STORE = "shanghu";

        /**
         * Filled by JSON mapping from the keys ret, message and coupon_type; openCouponList reads
         * only the coupon type.
         */
        public class ExchangeResult {
            public ExchangeResult() {
                InstantFixClassMap.get(2869, 22019);
            }

            @SerializedName("ret")
            public int ret;

            @SerializedName("message")
            public String mMessage;

            @SerializedName("coupon_type")
            public String mCouponType;

            public int getRet() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2869, 22020);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(22020, this)).intValue();
                }
                return ret;
            }

            public String getMessage() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2869, 22021);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(22021, this);
                }
                return mMessage;
            }

            public String getCouponType() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2869, 22022);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(22022, this);
                }
                return mCouponType;
            }
        }

        @SerializedName("result")
        public ExchangeResult mResult;

        public ExchangeResponse() {
            InstantFixClassMap.get(2870, 22023);
        }

        @Override
        public ExchangeResult get() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2870, 22024);
            if (incrementalChange != null) {
                return (ExchangeResult) incrementalChange._access$dispatch(22024, this);
            }
            return mResult;
        }
    }

    /**
     * Decides whether the soft keyboard is open from how much of the screen the window can still
     * show, and acts only when that state flips.
     */
    public static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final CouponExchangeActivity activity;

        public KeyboardLayoutListener(CouponExchangeActivity activity) {
            InstantFixClassMap.get(2865, 22005);
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2865, 22006);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22006, this);
                return;
            }
            // Example: screenHeight 1920 and a visible frame bottom of 1100 give heightDiff 820,
            // above 1920 / 3 = 640, so the keyboard counts as shown; a bottom of 1800 gives 120
            // and counts as hidden.
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int heightDiff = CouponExchangeActivity.getScreenHeight(activity) - rect.bottom;
            boolean keyboardShown = heightDiff > (CouponExchangeActivity.getScreenHeight(activity) / 3);
            // Comparing with the stored flag makes repeated layout passes in the same state do
            // nothing, so the scroll happens once per opening.
            if (keyboardShown != CouponExchangeActivity.isKeyboardShown(activity)) {
                CouponExchangeActivity.setKeyboardShown(activity, keyboardShown);

                int[] loc = new int[2];
                CouponExchangeActivity.getExchangeButton(activity).getLocationOnScreen(loc);

                if (CouponExchangeActivity.isKeyboardShown(activity)) {
                    // How far the button's bottom edge sits below the visible frame. Example: top
                    // at 1000, height 150 and bottom 1100 give 50, so the form scrolls by 71
                    // including the fixed extra 21. On hiding, nothing scrolls back.
                    int actualHeightDiff = loc[1] + CouponExchangeActivity.getExchangeButton(activity).getHeight() - rect.bottom;
                    CouponExchangeActivity.getScrollView(activity).scrollBy(0, actualHeightDiff + 21);
                }
            }
        }
    }

    /**
     * Anonymous-style subclass so Gson gets the full generic type List of Coupon when reading the
     * config file.
     */
    public static class CouponListType extends TypeToken<List<AnimConfigResponse.Coupon>> {
        public final CouponExchangeActivity activity;

        public CouponListType(CouponExchangeActivity activity) {
            InstantFixClassMap.get(2866, 22007);
            this.activity = activity;
        }
    }

    /**
     * Raw RequestCallback: each onX method casts the request and reply to the exchange types and
     * forwards to the matching handleX.
     */
    public static class ExchangeCallback implements RequestCallback {
        public final CouponExchangeActivity activity;

        public ExchangeCallback(CouponExchangeActivity activity) {
            InstantFixClassMap.get(2868, 22012);
            this.activity = activity;
        }

        /**
         * Without a dispatch this does nothing; the progress dialog was already shown in onClick.
         */
        public void handleStart(CouponExchangeRequest request) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22013);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22013, this, request);
            }
        }

        public void handleSuccess(CouponExchangeRequest request, CouponExchangeActivity.ExchangeResponse response) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22014);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22014, this, request, response);
                return;
            }

            // The dialog goes first so it is gone whichever branch follows, including a null
            // response, which does nothing else.
            activity.dismissProgressDialog();
            if (response != null) {
                if (response.isSuccessful()) {
                    // Looks up the typed code. On a match, the animation shows the total amount and
                    // openCouponList(response) waits for its click. Otherwise openCouponList(response) runs at once.
                    AnimConfigResponse.Coupon coupon = CouponExchangeActivity.findCoupon(activity,
                            CouponExchangeActivity.getCodeEditText(activity).getText().toString());
                    if (coupon != null) {
                        new CouponAnimView(activity).setClickListener(new AnimClickListener(this, response))
                                .showText(coupon.getTotalAmount());
                    } else {
                        activity.openCouponList(response);
                    }
                } else {
                    // An unsuccessful reply is wrapped in a ResponseError and goes through the
                    // same path as a network failure.
                    handleFailure(request, new ResponseError(response));
                }
            }
        }

        public void handleFailure(CouponExchangeRequest request, VolleyError exception) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22015);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22015, this, request, exception);
            } else {
                // Dismisses the dialog and lets ErrorHandler report the error for this activity
                // and request.
                activity.dismissProgressDialog();
                new ErrorHandler().handleError(activity, request, exception);
            }
        }

        @Override
        public void onStart(EntityPresenter presenter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22016);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22016, this, presenter);
                return;
            }
            // The cast throws ClassCastException if the presenter is not a CouponExchangeRequest.
            handleStart((CouponExchangeRequest) presenter);
        }

        @Override
        public void onSuccess(THBaseRequest request, Object response) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22018);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22018, this, request, response);
                return;
            }
            // Casting to ExchangeResponse assumes the request parsed its reply into that type.
            handleSuccess((CouponExchangeRequest) request, (CouponExchangeActivity.ExchangeResponse) response);
        }

        @Override
        public void onFailure(THBaseRequest request, VolleyError exception) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22017);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22017, this, request, exception);
                return;
            }
            handleFailure((CouponExchangeRequest) request, exception);
        }
    }

    /**
     * Click handler on the coupon animation. It hands the response kept from the request callback to
     * the activity's openCouponList method.
     */
    public static class AnimClickListener implements View.OnClickListener {
        /**
         * Join-point descriptor for this listener's onClick, filled when the class is initialised.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final ExchangeCallback this$1;
        public final CouponExchangeActivity.ExchangeResponse val$response;

        static {
            ajc$preClinit();
        }

        /**
         * Keeps the callback, for its activity reference, and the successful reply until the
         * animation is clicked.
         */
        public AnimClickListener(ExchangeCallback this$1, CouponExchangeActivity.ExchangeResponse response) {
            InstantFixClassMap.get(2867, 22008);
            this.this$1 = this$1;
            this.val$response = response;
        }

        @Override
        public void onClick(View view) {
            // The outer catch passes any throwable through rethrow$, so checked exceptions leave
            // onClick unchanged without being declared.
            try {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2867, 22009);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(22009, this, view);
                } else {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        // Opening the list also finishes the activity, so the click ends the
                        // exchange screen.
                        this.this$1.activity.openCouponList(this.val$response);
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        private static void ajc$preClinit() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2867, 22011);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22011);
            } else {
                Factory factory = new Factory("CouponExchangeActivity.java", AnimClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity$AnimClickListener", "android.view.View", "v", "", "void"), 264);
            }
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, and the erased cast lets any
            // throwable be thrown unchecked; the RuntimeException return type lets callers write
            // throw rethrow$(...).
            throw (T) thrown;
        }
    }
}
