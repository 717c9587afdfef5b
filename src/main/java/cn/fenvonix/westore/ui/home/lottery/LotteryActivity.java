package cn.fenvonix.westore.ui.home.lottery;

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

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Lottery screen. The static accessors below let the LotteryActivity$N helpers read and write its
 * fields. Each one checks for a hot-fix patch first and falls back to plain field access.
 */
public class LotteryActivity extends UserAuthenticationActivity implements IndexListener, View.OnClickListener {
    public static final String TAG = "LotteryActivity";

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Intent extra key. createIntent writes the same literal "activity_id", so both must change
     * together.
     */
    public static final String ACTIVITY_ID = "activity_id";

    public List<String> mDataList = new ArrayList<>();

    public LotteryView lotteryView;

    public ListView awardListView;

    public TextView titleText;

    public Button actionButton;

    public ImageView shareButton;

    public ImageView closeButton;

    public ImageView backgroundImage;

    public StringListAdapter adapter;

    public List<AwardEntity> awardList = new ArrayList<>();

    public String activityId;

    public LotteryRulePopupWindow widgetHelper;

    public LotteryEntity lotteryEntity;

    public FragmentDialogNormal prizeDialog;

    public FragmentDialogNormal resultDialog;

    public TextView hintText;

    public LotteryRequest presenter;

    public AwardRequest dataHelper;

    public UserPreference loadingHelper;

    public boolean started;

    public AwardEntity awardEntity;

    public boolean loading = false;

    public LoadingDialog mTHProgressDialog;

    public CommonDialog mThDialog;

    /**
     * Built along with the instance, so the receiver holds this activity from construction on.
     */
    public BroadcastReceiver locationReceiver = new LotteryActivity$2(this);

    static {
        // Registers the native method bodies with the hot-fix helper.
        fixHelper.fixfunc(new int[]{1537, 1538, 1539, 1540, 1541, 1542, 1543, 1544, 1545, 1546, 1547, 1548, 1549, 1550,
                1551, 1552, 1553, 1554, 1555, 1556, 1557, 1558, 1559, 1560, 1561, 1562, 1563, 1564, 1565});
        __clinit__();
        // Never true; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The lookup result is discarded here; only the lookup itself runs.
     */
    public LotteryActivity() {
        super();
        InstantFixClassMap.get(3569, 27321);
    }

    private native void PG();

    private native void PH();

    private native String PI();

    private native String PJ();

    private native boolean PK();

    private native void PL();

    private native void PM();

    @NonNull
    public static Intent createIntent(Context context, String activityId) {
        // A loaded hot-fix patch takes over the body when present.
        IncrementalChange change = InstantFixClassMap.get(3569, 27323);
        Intent intent;
        if (change != null) {
            intent = (Intent) change._access$dispatch(27323, context, activityId);
        } else {
            intent = new Intent(context, LotteryActivity.class);
            // trace_number is copied only when the caller is an Activity whose intent carries a
            // non-empty value. Other contexts, such as the application context, start the screen
            // without it.
            if (context instanceof Activity && ((Activity) context).getIntent() != null) {
                String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
            // Always written, even when activityId is null.
            intent.putExtra("activity_id", activityId);
        }
        return intent;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Returns null until the first location callback builds the request.
     */
    public static LotteryRequest getPresenter(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27353);
        return change != null ? (LotteryRequest) change._access$dispatch(27353, activity)
                : activity.presenter;
    }

    /**
     * Returns the stored request so the caller can chain on it. With a patch loaded, the patch's
     * return value is used instead.
     */
    public static LotteryRequest setPresenter(LotteryActivity activity, LotteryRequest presenter) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27354);
        LotteryRequest result;
        if (change != null) {
            result = (LotteryRequest) change._access$dispatch(27354, activity, presenter);
        } else {
            activity.presenter = presenter;
            result = presenter;
        }
        return result;
    }

    private native void a(AwardEntity award, LotteryEntity lottery);

    private native void a(LotteryEntity lottery);

    /**
     * Static bridge used by LotteryActivity$6 after the prize dialog is dismissed.
     */
    public static void showMessage(LotteryActivity activity, String activityId) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27362);
        if (change != null) {
            change._access$dispatch(27362, activity, activityId);
        } else {
            activity.gm(activityId);
        }
    }

    /**
     * Bridge used by LotteryActivity$6 and $7. negativeListener may be null, as $6 passes it.
     */
    public static void showConfirmDialog(LotteryActivity activity, String title, String message,
            View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27363);
        if (change != null) {
            change._access$dispatch(27363, activity, title, message, positiveListener, negativeListener);
        } else {
            activity.a(title, message, positiveListener, negativeListener);
        }
    }

    private native void a(String title, String message, View.OnClickListener positiveListener,
            View.OnClickListener negativeListener);

    /**
     * Without a patch the argument is echoed back. With a patch the return value comes from the
     * patch and may differ from the argument.
     */
    public static boolean setLoading(LotteryActivity activity, boolean loading) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27360);
        if (change != null) {
            loading = (Boolean) change._access$dispatch(27360, activity, new Boolean(loading));
        } else {
            activity.loading = loading;
        }
        return loading;
    }

    /**
     * Builds the static join point for onClick that is handed to the click analytics aspect. Until
     * this runs, ajc$tjp_0 stays null, so it has to finish during class initialisation.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3569, 27367);
        if (change != null) {
            change._access$dispatch(27367);
        } else {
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
     * Share title and summary for the LotteryActivity$5 share targets.
     */
    public static String getShareTitle(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27357);
        return change != null ? (String) change._access$dispatch(27357, activity) : activity.PJ();
    }

    public static String getShareSummary(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27358);
        return change != null ? (String) change._access$dispatch(27358, activity) : activity.PI();
    }

    public static LotteryEntity getLotteryEntity(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27359);
        return change != null ? (LotteryEntity) change._access$dispatch(27359, activity) : activity.lotteryEntity;
    }

    public static FragmentDialogNormal getPrizeDialog(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27361);
        return change != null ? (FragmentDialogNormal) change._access$dispatch(27361, activity) : activity.prizeDialog;
    }

    private native void gl(String awardId);

    private native void gm(String activityId);

    private native void gn(String text);

    public static FragmentDialogNormal getResultDialog(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27364);
        return change != null ? (FragmentDialogNormal) change._access$dispatch(27364, activity) : activity.resultDialog;
    }

    private native void h(String activityId, boolean force);

    /**
     * Used only by the second button of the win dialog in LotteryActivity$7.
     */
    public static void refresh(LotteryActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27365);
        if (change != null) {
            change._access$dispatch(27365, activity);
        } else {
            activity.PM();
        }
    }

    private native void jv(int index);

    /**
     * Accepts any Context. Only an Activity caller passes its trace_number along.
     */
    public static void start(Context context, String activityId) {
        IncrementalChange change = InstantFixClassMap.get(3569, 27322);
        if (change != null) {
            change._access$dispatch(27322, context, activityId);
        } else {
            context.startActivity(createIntent(context, activityId));
        }
    }

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    public native void g(String id, boolean result);

    @Override
    public native int getContentView();

    @Override
    public native void onIndexChanged(int index);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View view);

    @Override
    public native void onDestroy();

    @Override
    public native void onFailure(SecureModel request, VolleyError error);

    @Override
    public native void onSuccess(SecureModel request, Object response);

    @Override
    public native void onUpScrollViewClick();

    @Override
    public native void showDialog(boolean show);
}
