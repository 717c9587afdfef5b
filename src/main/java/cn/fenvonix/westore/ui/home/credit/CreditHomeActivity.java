/*
 * Shows the points home page, built from modules, and puts the user's current points balance into
 * the modules' adapter. doInitView finds the title view; doInitData sets up a ModulesGroup with no
 * parameters, sets the title and starts the first points request, and onRestart sends it again
 * each time the page comes back to the front. A MyIntegral answer with code 200 reaches the
 * adapter through onSuccess, with zero and below shown as 0.0; other codes and failures leave the
 * shown balance as it was. buildIntent copies a non-empty "trace_number" from the calling
 * activity, and the back button closes the page.
 */
package cn.fenvonix.westore.ui.home.credit;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.base.ModulesGroup;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreditHomeActivity extends FloatOverlayerActivity {

    public TextView titleView;
    /**
     * Replaced by a new request object on every load, so only the latest one is kept.
     */
    public IntegralCardRequest creditPresenter;
    /**
     * Created in doInitData; onSuccess writes the balance into its adapter, so a result must not
     * arrive before it exists.
     */
    public ModulesGroup modulesGroup;

    public CreditHomeActivity() {
        InstantFixClassMap.get(3383, 25800);
    }

    @NonNull
    public static Intent buildIntent(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25802);
        if (incrementalChange != null) {
            return (Intent) incrementalChange._access$dispatch(25802, context);
        }

        Intent result = new Intent(context, CreditHomeActivity.class);

        // A caller started with trace_number "t1" passes "t1" on; a non-activity context or an
        // empty value adds nothing.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                result.putExtra("trace_number", traceNumber);
            }
        }

        return result;
    }

    public static void start(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25801);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25801, context);
            return;
        }

        // Goes through buildIntent so the trace number is carried along.
        context.startActivity(buildIntent(context));
    }

    /**
     * 视图id
     */
    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25803);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(25803, this)).intValue();
        }

        // Same layout as CreditDetailActivity; the content comes from ModulesGroup.
        return R.layout.a_credit;
    }

    /**
     * 初始化视图
     */
    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25804);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25804, this);
            return;
        }

        super.doInitView();


        // Kept for doInitData, which sets the title text on it.
        titleView = (TextView) findViewById(R.id.titlebar_center_title);

    }

    /**
     * 初始化监听事件
     */
    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25805);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25805, this);
            return;
        }

        super.doSetListener();

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            // Set once when the anonymous listener class loads and read on each click.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{2985, 1});
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(3382, 25796);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 25799);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25799, new Object[0]);
                    return;
                }

                // 当前匿名监听类
                Factory factory = new Factory("CreditHomeActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.CreditHomeActivity$1", "android.view.View", "v", "", "void"), 73);
            }

            @Override
            public void onClick(View view) {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Calls the outer activity's finish.
                    finish();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25806);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25806, this);
            return;
        }

        super.doInitData();

        modulesGroup = new ModulesGroup();
        // No parameters, unlike the detail page, which passes its page id.
        modulesGroup.initActivity(this, 3, new HashMap());

        titleView.setText(R.string.credit_title);

        // The first load comes after the module group exists, since a success writes into its
        // adapter.
        loadCreditData();
    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25809);
        if (incrementalChange != null) {
            // Nothing to do on scroll-up; the method returns at once either way.
            incrementalChange._access$dispatch(25809, this);
            return;
        }

    }

    @Override
    public void onRestart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25808);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25808, this);
            return;
        }

        super.onRestart();

        // Loading again here refreshes the balance after the user returns from another page.
        loadCreditData();
    }

    public void loadCreditData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25807);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25807, this);
            return;
        }

        // Each load builds and sends a fresh request.
        creditPresenter = new IntegralCardRequest(this);
        creditPresenter.buildRequest();
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object o) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25810);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25810, this, secureModel, o);
            return;
        }

        super.onSuccess(secureModel, o);
        // The cast expects a MyIntegral; any other result type throws ClassCastException.
        MyIntegral myIntegral = (MyIntegral) o;
        // Only code 200 is handled; any other code leaves the shown balance unchanged.
        switch (myIntegral.getCode()) {
            case 200:
                // Positive balances pass through, e.g. 120.5 shows 120.5; zero, negatives such as
                // -3 and NaN all fail the test and show 0.0.
                if (myIntegral.getIntegral() > 0.0)
                    modulesGroup.getAdatper().setIntegral(myIntegral.getIntegral());
                else
                    modulesGroup.getAdatper().setIntegral(0.0);
                break;
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3383, 25811);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25811, this, secureModel, volleyError);
            return;
        }

        // Failures only go to the base class; the balance already shown stays.
        super.onFailure(secureModel, volleyError);
    }
}
