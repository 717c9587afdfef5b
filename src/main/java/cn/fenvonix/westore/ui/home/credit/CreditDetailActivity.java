/*
 * Opens a points page built from modules, chosen by a page id and headed by a given title.
 * buildIntent puts both into the intent and copies a non-empty "trace_number" from the calling
 * activity's intent; onCreate reads page_id and title back into fields before the base setup,
 * doInitView finds the title view, and doInitData shows the title and sets up a ModulesGroup with
 * the page id as its parameter. The back button closes the page, reporting the click to the click
 * aspect.
 */
package cn.fenvonix.westore.ui.home.credit;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.base.ModulesGroup;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreditDetailActivity extends FloatOverlayerActivity {
    public TextView titleView;
    public ModulesGroup modulesGroup;

    /**
     * Both are set from the intent in onCreate; a missing extra leaves the field null.
     */
    public String pageId;
    public String title;

    public CreditDetailActivity() {
        InstantFixClassMap.get(3381, 25787);
    }

    @NonNull
    public static Intent buildIntent(Context context, String pageId, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25789);
        if (incrementalChange != null) {
            // When a replacement is registered, the arguments go to it in an array and its intent
            // is returned instead.
            return (Intent) incrementalChange
                    ._access$dispatch(25789, new Object[]{context, pageId, title});
        }

        String traceNumber = null;
        Intent result = new Intent((Context) context, CreditDetailActivity.class);
        // Only an activity caller has an intent to copy from: a caller started with trace_number
        // "t1" passes "t1" on, while a non-activity context or an empty value adds no trace_number
        // extra.
        if ((context instanceof Activity)
                && ((Activity) context).getIntent() != null) {
            traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!(TextUtils.isEmpty(traceNumber))) {
                result.putExtra("trace_number", traceNumber);
            }
        }

        result.putExtra("page_id", pageId);
        result.putExtra("title", title);

        return result;
    }

    public static void start(Context context, String pageId, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25788);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25788, new Object[]{context, pageId, title});
            return;
        }

        // Goes through buildIntent, so the trace number is carried the same way as when a caller
        // builds the intent itself.
        context.startActivity(buildIntent(context, pageId, title));
    }

    /**
     * 视图id
     */
    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25791);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(25791, this)).intValue();
        }

        // Same layout as CreditHomeActivity; the page content itself comes from ModulesGroup in
        // doInitData.
        return R.layout.a_credit;
    }

    /**
     * 初始化视图
     */
    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25792);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25792, this);
            return;
        }

        super.doInitView();


        // Kept for doInitData, which sets the title on it.
        titleView = (TextView) findViewById(R.id.titlebar_center_title);

    }

    /**
     * 初始化监听事件
     */
    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25793);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25793, this);
            return;
        }

        super.doSetListener();


        // Back button listener.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            // Join point for this listener's onClick, set once when the anonymous class loads and
            // read on each click.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                fixHelper.fixfunc(new int[]{676, 1});
                __clinit__();
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            {
                InstantFixClassMap.get(3380, 25783);
            }

            public static void __clinit__() {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 25786);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25786, new Object[0]);
                    return;
                }

                // 当前匿名监听类
                Factory factory = new Factory("CreditDetailActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.CreditDetailActivity$1", "android.view.View", "v", "", "void"), 85);
            }

            @Override
            public void onClick(View view) {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Calls the outer activity's finish from inside the anonymous class.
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
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25794);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25794, this);
            return;
        }

        super.doInitData();

        titleView.setText(title);
        modulesGroup = new ModulesGroup();
        // The only parameter is the page id read in onCreate; a missing page id is put in as null.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        modulesGroup.initActivity(this, 4, params);

    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25795);
        if (incrementalChange != null) {
            // Scrolling up needs no handling here; the method only forwards when a replacement is
            // registered.
            incrementalChange._access$dispatch(25795, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3381, 25790);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25790, this, savedInstanceState);
            return;
        }

        // Read before super.onCreate, so the fields are set before anything the base class runs
        // during creation.
        pageId = getIntent().getStringExtra("page_id");
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }
}
