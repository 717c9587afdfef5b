package thp.csii.com.activities;

import a.does.not.Exists0;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseBgActivity$3 implements View.OnClickListener {
    public final ChooseBgActivity activity;
    /**
     * The dialog this listener was built for, fixed at construction.
     */
    public final AlertDialog dialog;

    public ChooseBgActivity$3(ChooseBgActivity activity, AlertDialog dialog) {
        InstantFixClassMap.get(5477, 39851);
        this.activity = activity;
        this.dialog = dialog;
    }

    public static JoinPoint.StaticPart methodJoinPoint;

    static {
        // Join point setup runs at class load, before any click reaches onClick.
        fixHelper.fixfunc(new int[]{8361, 1});
        initJoinPoints();
        // Never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * If an incremental change is registered, it handles the call and methodJoinPoint is not
     * assigned.
     */
    private static void preInitJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(5477, 39854);
        if (change != null) {
            change._access$dispatch(39854);
            return;
        }
        Factory factory = new Factory("ChooseBgActivity.java", ChooseBgActivity$3.class);
        // The signature must match onClick(View v) below. 60 is the recorded source line.
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.ChooseBgActivity$3", "android.view.View", "v", "", "void"), 60);
    }

    public static void initJoinPoints() {
        preInitJoinPoints();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(ChooseBgActivity.EXTRA_BG, activity.arr[activity.mBgAdapter.selected]));
        activity.finish();
    }
}
