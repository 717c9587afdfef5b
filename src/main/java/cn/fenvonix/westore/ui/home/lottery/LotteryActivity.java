/*
 * Runs a lottery wheel screen: it locates the device, loads the lottery for the activity id from
 * the intent, lets the member spin for an award and shows the outcome. doInitView binds the views
 * and listeners, doInitData starts locating, and LocationReceiver builds the first LotteryRequest;
 * its answer arrives in onSuccess, which fills the wheel, the winners list and the draws-left
 * hint. A tap on the wheel starts a spin and an AwardRequest. The award answer aims the wheel at
 * the award's slot, and when the wheel stops, showAward posts the win or no-win dialog or shows a
 * failure. Answers are matched to their request by identity against presenter and dataHelper, and
 * the loading flag blocks a second draw and the back key while a spin runs.
 */
package cn.fenvonix.westore.ui.home.lottery;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import cn.fenvonix.westore.ui.home.lottery.widget.LotteryFragmentDialog;
import cn.fenvonix.westore.ui.home.lottery.widget.LotteryCancelFragmentDialog;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import android.view.Gravity;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.content.IntentFilter;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.dialog.FragmentDialogNormal;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.lottery.AwardEntity;
import cn.fenvonix.westore.models.entity.lottery.LotteryEntity;
import cn.fenvonix.westore.models.lottery.AwardRequest;
import cn.fenvonix.westore.models.lottery.LotteryRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.lottery.adapter.StringListAdapter;
import cn.fenvonix.westore.ui.home.lottery.widget.IndexListener;
import cn.fenvonix.westore.ui.home.lottery.widget.LotteryRulePopupWindow;
import cn.fenvonix.westore.ui.home.lottery.widget.LotteryView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Lottery screen. The static accessors below let its listeners and posted tasks read and write its
 * fields. Each one checks for a hot-fix patch first and falls back to plain field access.
 */
public class LotteryActivity extends UserAuthenticationActivity implements IndexListener, View.OnClickListener {
    public static final String TAG = "LotteryActivity";

    /**
     * Static join-point part for onClick, filled by ajc$preClinit and passed to Factory.makeJP on
     * every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Intent extra key for the lottery's activity id; createIntent writes the same literal and
     * doInitData reads it back.
     */
    public static final String ACTIVITY_ID = "activity_id";

    /**
     * Winners list backing the adapter; showLottery refills this same list in place, so the
     * adapter, which was given this list, sees the change.
     */
    public List<String> mDataList = new ArrayList<>();

    public LotteryView lotteryView;

    public ListView awardListView;

    public TextView titleText;

    public Button actionButton;

    public ImageView shareButton;

    public ImageView closeButton;

    public ImageView backgroundImage;

    public StringListAdapter adapter;

    /**
     * Wheel slots in order; indexOf maps an award id to a position in this list, so it must match
     * what lotteryView was given.
     */
    public List<AwardEntity> awardList = new ArrayList<>();

    /**
     * Read from the intent in doInitData; both the first load and every reload use it.
     */
    public String activityId;

    /**
     * Rule popup, created on first use by showRule and dismissed by the back key or onDestroy.
     */
    public LotteryRulePopupWindow widgetHelper;

    /**
     * Last lottery loaded; null until the first good answer, and canDraw, showRule and share all
     * check it.
     */
    public LotteryEntity lotteryEntity;

    public FragmentDialogNormal prizeDialog;

    public FragmentDialogNormal resultDialog;

    public TextView hintText;

    /**
     * Current lottery request. Non-null means a load was started, which stops loadLottery without
     * force and stops the location callback from building another. onSuccess and onFailure compare
     * against it by identity, so answers of a replaced request are dropped.
     */
    public LotteryRequest presenter;

    /**
     * Current award request, replaced on each draw; as with presenter, only the answer of the
     * latest one is handled.
     */
    public AwardRequest dataHelper;

    public UserPreference loadingHelper;

    /**
     * True while the location receiver is registered, so stopLocating unregisters at most once.
     */
    public boolean started;

    /** The server's message when a draw was refused, told once the wheel stops. */
    public String failMessage;

    /**
     * Award of the running draw: cleared when a spin starts and on failure, set by a good award
     * answer, read when the wheel stops.
     */
    public AwardEntity awardEntity;

    /**
     * True from a wheel tap until the draw's outcome clears it; blocks another draw and the back
     * key.
     */
    public boolean loading = false;

    /**
     * Loading spinner, created once by showDialog and reused.
     */
    public LoadingDialog mTHProgressDialog;

    /**
     * The current one-button message; showFailure replaces it, and DialogOkClickListener dismisses
     * whichever one is current at click time.
     */
    public CommonDialog mThDialog;

    /**
     * Registered by startLocating, which also calls it directly when the locator cannot start.
     */
    public BroadcastReceiver locationReceiver = new LocationReceiver(this);

    static {
        // Registers the native method bodies with the hot-fix helper.
        fixHelper.fixfunc(new int[]{1537, 1538, 1539, 1540, 1541, 1542, 1543, 1544, 1545, 1546, 1547, 1548, 1549, 1550,
                1551, 1552, 1553, 1554, 1555, 1556, 1557, 1558, 1559, 1560, 1561, 1562, 1563, 1564, 1565});
        // Fills ajc$tjp_0 during class setup, before any click reaches onClick.
        __clinit__();
        // Never true; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public LotteryActivity() {
        super();
        InstantFixClassMap.get(3569, 27321);
    }

    /** Starts locating; the location answer (LocationReceiver) builds the lottery request. Without a locator the answer is given at once. */
    private void startLocating() {
        // Registered before the locator starts, so the first callback is not missed; from API 33
        // the flag marks the receiver as not exported.
        IntentFilter filter = new IntentFilter("action_location_call_back");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationReceiver, filter);
        }
        started = true;
        // The spinner stays up until the lottery answer arrives, or until the receiver hides it
        // when a request already exists.
        showDialog(true);
        LocationManager2.getInstance().init();
        // When start returns false, no callback will come, so the receiver is invoked by hand with
        // the same action and the request is still built from the stored location values, which
        // may be null.
        if (!LocationManager2.getInstance().start()) {
            locationReceiver.onReceive(this, new Intent("action_location_call_back"));
        }
    }

    /** Stops listening for locations. */
    private void stopLocating() {
        if (started) {
            started = false;
            try {
                unregisterReceiver(locationReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            // The locator is stopped and released only when this screen started it.
            LocationManager2.getInstance().stop();
            LocationManager2.getInstance().release();
        }
    }

    /** Share summary: the invitation naming the lottery. */
    private String buildShareSummary() {
        // A missing lottery or name becomes an empty string, so the format always gets its
        // argument.
        String name = lotteryEntity == null || lotteryEntity.getLottery_name() == null ? "" : lotteryEntity.getLottery_name();
        return getString(R.string.home1_lottery_share, name);
    }

    /** Share title: the lottery's name. */
    private String buildShareTitle() {
        return lotteryEntity == null || lotteryEntity.getLottery_name() == null ? "" : lotteryEntity.getLottery_name();
    }

    /** Whether a draw may start: the lottery is loaded with its awards, no draw runs and draws are left. */
    private boolean canDraw() {
        // Nothing loaded yet: the draw is refused without a toast.
        if (lotteryEntity == null || awardList.isEmpty()) {
            return false;
        }
        // A running draw is reported before the draws left, so with 0 left and a spin running the
        // spinning toast is the one shown.
        if (loading) {
            ThToast.showText(this, getString(R.string.home1_lottery_spinning));
            return false;
        }
        // Zero or a negative count, e.g. -1, also refuses.
        if (lotteryEntity.getLefttimes() <= 0) {
            ThToast.showText(this, getString(R.string.home1_lottery_none));
            return false;
        }
        return true;
    }

    /** Shows the rule and the awards in the rule popup. */
    private void showRule() {
        if (lotteryEntity == null) {
            return;
        }
        // Built once and reused; each show refreshes the rule and the awards.
        if (widgetHelper == null) {
            widgetHelper = new LotteryRulePopupWindow(this);
        }
        widgetHelper.showContent(lotteryEntity.getRule(), lotteryEntity.getAwards());
        widgetHelper.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** The win dialog's second button: the member's prizes. */
    private void openPrizeList() {
        startActivity(new Intent(this, PrizeListActivity.class));
    }

    @NonNull
    public static Intent createIntent(Context context, String activityId) {
        // A loaded hot-fix patch takes over the body when present.
        IncrementalChange change = InstantFixClassMap.get(3569, 27323);
        Intent intent;
        if (change != null) {
            intent = (Intent) change._access$dispatch(27323, context, activityId);
        } else {
            intent = new Intent(context, LotteryActivity.class);
            // trace_number is copied only when the caller is an Activity that has an intent and
            // the value is non-empty; from an Application context only the activity id is set.
            if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
            // Key matches ACTIVITY_ID.
            intent.putExtra("activity_id", activityId);
        }
        return intent;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    public static LotteryRequest getPresenter(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27353);
        // Returns the patch's result or the field; LocationReceiver calls it inside its
        // synchronized block.
        return change != null ? (LotteryRequest) change._access$dispatch(27353, activity)
                : activity.presenter;
    }

    public static LotteryRequest setPresenter(LotteryActivity activity, LotteryRequest presenter) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27354);
        LotteryRequest result;
        // Returns the stored value, or whatever the patch returns when one is loaded.
        if (change != null) {
            result = (LotteryRequest) change._access$dispatch(27354, activity, presenter);
        } else {
            activity.presenter = presenter;
            result = presenter;
        }
        return result;
    }

    /** The wheel stopped on the award: the draws left, then the win or no-win message (LotteryWinDialogTask, NoWinDialogTask); no award: the failure. */
    private void showAward(AwardEntity award, LotteryEntity lottery) {
        // No award means the request failed or was refused. loading is cleared here because no
        // dialog task runs on this path, and failMessage is used once and then cleared so a later
        // failure does not repeat it; e.g. a server refusal shows its message, while a network
        // failure shows the default text.
        if (award == null) {
            loading = false;
            String message = TextUtils.isEmpty(failMessage) ? getString(R.string.home1_lottery_draw_fail) : failMessage;
            failMessage = null;
            showFailure(message, false);
            return;
        }
        // The award answer carries the draws left, and it is written into the loaded lottery so
        // canDraw sees the new count; e.g. the answer says 2, so the hint shows 2 and the next tap
        // is still allowed.
        if (lottery != null) {
            lottery.setLefttimes(award.getLefttimes());
            showLeft(award.getLefttimes());
        }
        // Award id 0 is the no-win case. Posting to the decor view defers the dialog to a later
        // turn of the UI loop.
        if (award.getAward_id() == 0) {
            getWindow().getDecorView().post(new NoWinDialogTask(this));
        } else {
            getWindow().getDecorView().post(new LotteryWinDialogTask(this, award));
        }
    }

    /** Shows a loaded lottery: title, share button, the wheel's awards, the winners and the draws left. */
    private void showLottery(LotteryEntity lottery) {
        lotteryEntity = lottery;
        titleText.setText(lottery.getLottery_name());
        // The share button shows only when share is 1; any other value hides it.
        shareButton.setVisibility(lottery.getShare() == 1 ? View.VISIBLE : View.GONE);
        // Refilled in place; with no awards the list stays empty and canDraw refuses.
        awardList.clear();
        if (lottery.getAwards() != null) {
            awardList.addAll(lottery.getAwards());
        }
        // The old slots are cleared before the new list is set.
        lotteryView.clearData();
        lotteryView.setData(awardList);
        mDataList.clear();
        if (lottery.getWinlist() != null) {
            mDataList.addAll(lottery.getWinlist());
        }
        adapter.notifyDataSetChanged();
        showLeft(lottery.getLefttimes());
    }

    private void showLeft(int left) {
        // e.g. 3 gives the draws-left text with 3; 0 or a negative count gives the none-left text.
        setHint(left > 0 ? getString(R.string.home1_lottery_left, left) : getString(R.string.home1_lottery_none));
    }

    /**
     * Static bridge used by NoWinDialogTask after the prize dialog is dismissed.
     */
    public static void showMessage(LotteryActivity activity, String activityId) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27362);
        if (change != null) {
            change._access$dispatch(27362, activity, activityId);
        } else {
            // Forces a reload even though presenter is set, so the new draws-left count comes from
            // the server.
            activity.reloadLottery(activityId);
        }
    }

    /**
     * Bridge used by NoWinDialogTask and LotteryWinDialogTask. negativeListener may be null, as NoWinDialogTask passes it.
     */
    public static void showConfirmDialog(LotteryActivity activity, String title, String message,
            View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27363);
        if (change != null) {
            change._access$dispatch(27363, activity, title, message, positiveListener, negativeListener);
        } else {
            activity.showResultDialog(title, message, positiveListener, negativeListener);
        }
    }

    /**
     * The draw's message: without a second listener the one-button dialog (the prize dialog, NoWinDialogTask), else the win
     * dialog with "continue" (positive) and "see prizes" (negative) (the result dialog, LotteryWinDialogTask).
     */
    private void showResultDialog(String title, String message, View.OnClickListener positiveListener,
            View.OnClickListener negativeListener) {
        // No dialog is shown on a screen that is closing.
        if (isFinishing()) {
            return;
        }
        if (negativeListener == null) {
            // The single button is set as the negative button but carries positiveListener. The
            // dialog is kept in prizeDialog so the no-win click can dismiss it.
            prizeDialog = new LotteryCancelFragmentDialog();
            prizeDialog.setTitle(title);
            prizeDialog.setMessage(message);
            prizeDialog.setNegativeButton(getString(R.string.home1_lottery_known), positiveListener);
            prizeDialog.setFlowResult(getSupportFragmentManager());
        } else {
            // Kept in resultDialog so getResultDialog can reach it.
            resultDialog = new LotteryFragmentDialog();
            resultDialog.setTitle(title);
            resultDialog.setMessage(message);
            resultDialog.setPositiveButton(getString(R.string.home1_lottery_go_on), positiveListener);
            resultDialog.setNegativeButton(getString(R.string.home1_lottery_prizes), negativeListener);
            resultDialog.setFlowResult(getSupportFragmentManager());
        }
    }

    public static boolean setLoading(LotteryActivity activity, boolean loading) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27360);
        if (change != null) {
            // The returned value is the patch's answer when one is loaded, else the argument just
            // stored.
            loading = (Boolean) change._access$dispatch(27360, activity, new Boolean(loading));
        } else {
            activity.loading = loading;
        }
        return loading;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3569, 27367);
        if (change != null) {
            change._access$dispatch(27367);
        } else {
            // The signature names onClick(View v) of this class, returning void, and ajc$tjp_0
            // holds it.
            Factory factory = new Factory("LotteryActivity.java", LotteryActivity.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity",
                    "android.view.View", "v", "", "void"), 216);
        }
    }

    public static String getActivityId(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27355);
        return change != null ? (String) change._access$dispatch(27355, activity) : activity.activityId;
    }

    public static CommonDialog getThDialog(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27356);
        return change != null ? (CommonDialog) change._access$dispatch(27356, activity) : activity.mThDialog;
    }

    /**
     * Share title and summary for the LotteryShareHandler share targets.
     */
    public static String getShareTitle(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27357);
        return change != null ? (String) change._access$dispatch(27357, activity) : activity.buildShareTitle();
    }

    public static String getShareSummary(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27358);
        return change != null ? (String) change._access$dispatch(27358, activity) : activity.buildShareSummary();
    }

    public static LotteryEntity getLotteryEntity(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27359);
        return change != null ? (LotteryEntity) change._access$dispatch(27359, activity) : activity.lotteryEntity;
    }

    public static FragmentDialogNormal getPrizeDialog(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27361);
        return change != null ? (FragmentDialogNormal) change._access$dispatch(27361, activity) : activity.prizeDialog;
    }

    /** Asks the server for this draw's award; the id is the lottery's. */
    private void requestAward(String awardId) {
        loadingHelper = new UserPreference(this);
        // The user id comes from preferences with default -1, so with none stored the request
        // carries "-1".
        dataHelper = new AwardRequest(this, "" + loadingHelper.getLong("user_idv2", Long.valueOf(-1L)), awardId);
        // The answer returns to onSuccess or onFailure and is matched against dataHelper.
        dataHelper.buildRequest();
    }

    /** After the no-win message: the lottery again, for the draws left. */
    private void reloadLottery(String activityId) {
        loadLottery(activityId, true);
    }

    private void setHint(String text) {
        // hintText may be null before doInitView binds it.
        if (hintText != null) {
            hintText.setText(text);
        }
    }

    public static FragmentDialogNormal getResultDialog(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27364);
        return change != null ? (FragmentDialogNormal) change._access$dispatch(27364, activity) : activity.resultDialog;
    }

    /** Loads the lottery; without force only when no request was made yet. */
    private void loadLottery(String activityId, boolean force) {
        // Without force, a second load is skipped once any request exists. With force, presenter
        // is replaced and later answers match only the new one.
        if (presenter != null && !force) {
            return;
        }
        showDialog(true);
        // Uses the same user id, token, mall and location preferences as LocationReceiver, so a
        // reload sends the same parameters apart from any changed stored location.
        UserPreference user = new UserPreference(this);
        presenter = new LotteryRequest(this, "" + user.getLong("user_idv2", Long.valueOf(-1L)),
                user.getString("access_tokenv2", ""), user.getString("mall_id", null),
                user.getString("longitude", null), user.getString("latitude", null), activityId);
        presenter.buildRequest();
    }

    /**
     * Used only by the second button of the win dialog in LotteryWinDialogTask.
     */
    public static void refresh(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27365);
        if (change != null) {
            change._access$dispatch(27365, activity);
        } else {
            // Opens PrizeListActivity.
            activity.openPrizeList();
        }
    }

    /** The wheel stopped (on its drawing thread): the award is told on the UI thread. */
    private void onWheelStopped(int index) {
        // awardEntity and lotteryEntity are read when the runnable runs on the UI thread; the
        // outcome comes from awardEntity, not from the stop index.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAward(awardEntity, lotteryEntity);
            }
        });
    }

    public static void start(Context context, String activityId) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27322);
        if (change != null) {
            change._access$dispatch(27322, context, activityId);
        } else {
            context.startActivity(createIntent(context, activityId));
        }
    }

    @Override
    public void doInitData() {
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        // The adapter wraps mDataList, the same list showLottery refills.
        adapter = new StringListAdapter(this, mDataList);
        // awardListView must already be bound by doInitView.
        awardListView.setAdapter(adapter);
        // Loading starts here: the location answer builds the first lottery request.
        startLocating();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        backgroundImage = (ImageView) findViewById(R.id.lottery_background);
        closeButton = (ImageView) findViewById(R.id.lottery_close);
        titleText = (TextView) findViewById(R.id.lottery_title);
        shareButton = (ImageView) findViewById(R.id.lottery_share);
        lotteryView = (LotteryView) findViewById(R.id.lottery_view);
        hintText = (TextView) findViewById(R.id.lottery_hint);
        actionButton = (Button) findViewById(R.id.lottery_rule);
        awardListView = (ListView) findViewById(R.id.lottery_winners);
        // Close finishes at once, even during a spin, unlike the back key.
        closeButton.setOnClickListener(new CloseClickListener(this));
        shareButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        lotteryView.setOnClickListener(this);
        // The activity is passed as the wheel's listener; the IndexListener callback
        // onIndexChanged then reports the stop.
        lotteryView.setOnTargetAreaListener(this);
    }

    /** The lottery of this id again when result is true; else the screen closes. */
    public void reloadOrClose(String id, boolean result) {
        if (result) {
            loadLottery(id, true);
        } else {
            // Finishing is posted, so it runs after the current call returns; FinishTask given
            // true always finishes.
            getWindow().getDecorView().post(new FinishTask(this, true));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lottery;
    }

    @Override
    public void onIndexChanged(int index) {
        onWheelStopped(index);
    }

    /** Closes the rule popup first; while the wheel turns the screen stays. */
    @Override
    public void onBackPressed() {
        if (widgetHelper != null && widgetHelper.isShowing()) {
            widgetHelper.dismiss();
        } else if (loading) {
            ThToast.showText(this, getString(R.string.home1_lottery_spinning));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The join point is made before the body, so the aspect in finally runs even when the body
        // throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            if (view == lotteryView) {
                // canDraw shows its own toasts when it refuses.
                if (canDraw()) {
                    // loading is set and awardEntity cleared before the request, so a stale award
                    // from an earlier draw cannot be shown. The wheel starts toward slot 0 before
                    // the award is known, and prepareSpinTo in onSuccess or awardFailed re-aims
                    // it.
                    loading = true;
                    awardEntity = null;
                    lotteryView.startSpinTo(0);
                    // The lottery id is passed as text, e.g. 12 becomes "12".
                    requestAward("" + lotteryEntity.getLottery_id());
                }
            } else if (view == actionButton) {
                showRule();
            } else if (view == shareButton) {
                // Share needs a loaded lottery for its title and summary; the bitmap is decoded
                // again on each tap.
                if (lotteryEntity != null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_lotterydraw_03);
                    new ShareDialog(this, new LotteryShareHandler(this, bitmap)).show();
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    @Override
    public void onDestroy() {
        // Locating stops first, so no callback builds a request during teardown; then both
        // requests are cancelled and every dialog is closed before the wheel is released.
        stopLocating();
        if (presenter != null) {
            presenter.cancel();
        }
        if (dataHelper != null) {
            dataHelper.cancel();
        }
        if (widgetHelper != null && widgetHelper.isShowing()) {
            widgetHelper.dismiss();
        }
        // The spinner is dismissed only if it was ever created.
        showDialog(false);
        if (mThDialog != null && mThDialog.isShowing()) {
            mThDialog.dismiss();
        }
        if (lotteryView != null) {
            lotteryView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // A failed lottery load closes the screen once the message is confirmed.
        if (request == presenter) {
            showDialog(false);
            showFailure(getString(R.string.home1_lottery_load_fail), true);
        } else if (request == dataHelper) {
            // A failed draw keeps no server message here; the wheel is re-aimed, and the failure
            // is told when the wheel stops.
            awardFailed();
        }
    }

    /** The draw got no award: the wheel slows down on a no-win slot, and then says so. */
    private void awardFailed() {
        awardEntity = null;
        // Re-aims only while a draw runs; e.g. with awardList ids [5, 0, 7] the wheel stops on
        // slot 1, and with no id 0 it stops on slot 0.
        if (loading) {
            lotteryView.prepareSpinTo(indexOf(0L));
        }
    }

    /** The slot of an award id on the wheel (the first one); 0 when the wheel has none. */
    private int indexOf(long awardId) {
        // Linear scan for the first match; with ids [5, 0, 7, 0], indexOf(0) is 1 and indexOf(9)
        // falls back to 0.
        for (int i = 0; i < awardList.size(); i++) {
            if (awardList.get(i).getAward_id() == awardId) {
                return i;
            }
        }
        return 0;
    }

    /** A one-button message; its button closes the screen when finish is true (DialogOkClickListener). */
    private void showFailure(String message, boolean finish) {
        // An open message is closed first, so only one shows and mThDialog always names the
        // visible one.
        if (mThDialog != null && mThDialog.isShowing()) {
            mThDialog.dismiss();
        }
        mThDialog = new CommonDialog(this, CommonDialog.DialogMode.ONE_BUTTON);
        mThDialog.setContent(message);
        mThDialog.setOkText(getString(R.string.home1_lottery_known));
        mThDialog.setOkClickListener(new DialogOkClickListener(this, finish));
        mThDialog.show();
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        // The response is cast to BaseEntity before the request is known; code 200 counts as
        // success.
        BaseEntity entity = (BaseEntity) response;
        if (request == presenter) {
            showDialog(false);
            // A null answer or another code closes the screen after the message; the server's
            // message is used over the default when it is non-empty.
            if (entity == null || entity.getCode() != 200) {
                showFailure(entity == null || TextUtils.isEmpty(entity.getMessage())
                        ? getString(R.string.home1_lottery_load_fail) : entity.getMessage(), true);
                return;
            }
            showLottery((LotteryEntity) entity);
        } else if (request == dataHelper) {
            if (entity == null || entity.getCode() != 200) {
                // The server's message is kept for showAward, which shows it after the wheel
                // stops.
                failMessage = entity == null ? null : entity.getMessage();
                awardFailed();
                return;
            }
            awardEntity = (AwardEntity) entity;
            // The wheel is told where to stop; the dialogs wait until it does.
            lotteryView.prepareSpinTo(indexOf(awardEntity.getAward_id()));
        }
    }

    @Override
    public void onUpScrollViewClick() {
    }

    @Override
    public void showDialog(boolean show) {
        if (show) {
            // Created on first show and reused; shown only if the screen is not finishing.
            if (mTHProgressDialog == null) {
                mTHProgressDialog = LoadingDialog.create(this);
                mTHProgressDialog.setMessage(R.string.loading);
            }
            if (!isFinishing()) {
                mTHProgressDialog.show();
            }
        } else if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * Close button: finishes the screen, with the same patch check and click aspect as the
     * activity's onClick.
     */
    public static class CloseClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final LotteryActivity activity;

        static {
            ajc$preClinit();
        }

        public CloseClickListener(LotteryActivity activity) {
            InstantFixClassMap.get(3559, 27287);
            this.activity = activity;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3559, 27290);
            if (change != null) {
                change._access$dispatch(27290);
            } else {
                Factory factory = new Factory("LotteryActivity.java", CloseClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$CloseClickListener", "android.view.View", "v", "", "void"), 131);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                IncrementalChange change = InstantFixClassMap.get(3559, 27288);
                if (change != null) {
                    change._access$dispatch(27288, this, v);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                    try {
                        this.activity.finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The cast to T is erased, so any Throwable, checked or not, leaves unchanged and
         * unwrapped; a call written as throw rethrow$(...) never returns.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Handles the location callback and starts the first lottery load from the stored values.
     */
    public static class LocationReceiver extends BroadcastReceiver {
        public final LotteryActivity activity;

        public LocationReceiver(LotteryActivity activity) {
            super();
            InstantFixClassMap.get(3560, 27291);
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IncrementalChange change = InstantFixClassMap.get(3560, 27292);
            if (change != null) {
                change._access$dispatch(27292, this, context, intent);
            } else if (intent.getAction().equals("action_location_call_back")) {
                // Parameters are read from the application's preferences, not from the intent, so
                // the direct call with a bare intent in startLocating works the same way.
                UserPreference userPreference = new UserPreference(WestoreApplication.getInstance());
                String longitude = userPreference.getString("longitude", null);
                String latitude = userPreference.getString("latitude", null);
                String mallId = userPreference.getString("mall_id", null);
                String token = userPreference.getString("access_tokenv2", "");
                long userId = userPreference.getLong("user_idv2", Long.valueOf(-1L));
                // Locking the activity makes the check and the set of presenter one step for any
                // code that locks the same object.
                synchronized (activity) {
                    // The lottery request is built only once, on the first location callback.
                    if (LotteryActivity.getPresenter(activity) == null) {
                        LotteryActivity.setPresenter(activity,
                                new LotteryRequest(activity, "" + userId, token, mallId, longitude, latitude,
                                LotteryActivity.getActivityId(activity)));
                        LotteryActivity.getPresenter(activity).buildRequest();
                    } else {
                        // A request already exists, so only the spinner is hidden.
                        activity.showDialog(false);
                    }
                }
                // The locator is stopped after each callback, but the receiver stays registered
                // until stopLocating.
                LocationManager2.getInstance().stop();
            }
        }
    }

    /**
     * Posted by reloadOrClose; finishes the screen when shouldFinish is true.
     */
    public static class FinishTask implements Runnable {
        public final LotteryActivity activity;
        public final boolean shouldFinish;

        public FinishTask(LotteryActivity activity, boolean ignore) {
            InstantFixClassMap.get(3561, 27293);
            this.activity = activity;
            this.shouldFinish = ignore;
        }

        @Override
        public void run() {
            IncrementalChange change = InstantFixClassMap.get(3561, 27294);
            if (change != null) {
                change._access$dispatch(27294, this);
            } else if (this.shouldFinish) {
                this.activity.finish();
            }
        }
    }

    /**
     * OK button of showFailure's message; it finishes the screen when shouldFinish is true.
     */
    public static class DialogOkClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final LotteryActivity activity;
        public final boolean shouldFinish;

        static {
            ajc$preClinit();
        }

        public DialogOkClickListener(LotteryActivity activity, boolean ignore) {
            InstantFixClassMap.get(3562, 27295);
            this.activity = activity;
            this.shouldFinish = ignore;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(3562, 27298);
            if (change != null) {
                change._access$dispatch(27298);
            } else {
                Factory factory = new Factory("LotteryActivity.java", DialogOkClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$DialogOkClickListener", "android.view.View", "v", "", "void"), 560);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                IncrementalChange change = InstantFixClassMap.get(3562, 27296);
                if (change != null) {
                    change._access$dispatch(27296, this, v);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                    try {
                        // Reads mThDialog at click time, so the dialog dismissed is the current
                        // one.
                        LotteryActivity.getThDialog(this.activity).dismiss();
                        if (this.shouldFinish) {
                            this.activity.finish();
                        }
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Shows the no-win message with an empty title; passing null as the second listener selects
     * the one-button prize dialog.
     */
    public static class NoWinDialogTask implements Runnable {
        public final LotteryActivity activity;

        public NoWinDialogTask(LotteryActivity activity) {
            InstantFixClassMap.get(3565, 27309);
            this.activity = activity;
        }

        @Override
        public void run() {
            IncrementalChange change = InstantFixClassMap.get(3565, 27310);
            if (change != null) {
                change._access$dispatch(27310, this);
            } else {
                LotteryActivity.showConfirmDialog(this.activity, "", "亲，幸运与您擦肩而过，再接再励哦", new View.OnClickListener() {
                    public static JoinPoint.StaticPart ajc$tjp_0 = null;

                    static {
                        ajc$preClinit();
                    }

                    {
                        InstantFixClassMap.get(3564, 27305);
                    }

                    private static void ajc$preClinit() {
                        IncrementalChange change = InstantFixClassMap.get(3564, 27308);
                        if (change != null) {
                            change._access$dispatch(27308);
                        } else {
                            // lookupClass gives this anonymous class, whose onClick the signature
                            // names.
                            Factory factory = new Factory("LotteryActivity.java", MethodHandles.lookup().lookupClass());
                            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.lottery.LotteryActivity$NoWinDialogTask$1", "android.view.View", "v", "", "void"), 869);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            IncrementalChange change = InstantFixClassMap.get(3564, 27306);
                            if (change != null) {
                                change._access$dispatch(27306, this, v);
                            } else {
                                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);

                                try {
                                    // Clearing loading first lets the next draw start and the back
                                    // key work again.
                                    LotteryActivity.setLoading(NoWinDialogTask.this.activity, false);
                                    // The reload runs only when the prize dialog is set, which
                                    // showResultDialog does before showing it.
                                    if (LotteryActivity.getPrizeDialog(NoWinDialogTask.this.activity) != null) {
                                        LotteryActivity.getPrizeDialog(NoWinDialogTask.this.activity).dismiss();
                                        LotteryActivity.showMessage(NoWinDialogTask.this.activity, LotteryActivity.getActivityId(NoWinDialogTask.this.activity));
                                    }
                                } finally {
                                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                                }
                            }
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    }

                    private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }, null);
            }
        }
    }
}
