package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseBgActivity$1 implements View.OnClickListener {
    public final ChooseBgActivity activity;

    public ChooseBgActivity$1(ChooseBgActivity activity) {
        InstantFixClassMap.get(5475, 39843);
        this.activity = activity;
    }

    public static JoinPoint.StaticPart methodJoinPoint;

    static {
        fixHelper.fixfunc(new int[]{8461, 1});
        // Runs at class load, so methodJoinPoint is set before any onClick can run.
        initJoinPoints();
        // Never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * When an incremental change is registered for this method, the call goes to it and local
     * setup is skipped, leaving methodJoinPoint unset.
     */
    private static void preInitJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(5475, 39846);
        if (change != null) {
            change._access$dispatch(39846);
            return;
        }
        Factory factory = new Factory("ChooseBgActivity.java", ChooseBgActivity$1.class);
        // The trailing 37 is the source line stored with the join point. Modifiers "1" mark the
        // signature public.
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.ChooseBgActivity$1", "android.view.View", "v", "", "void"), 37);
    }

    public static void initJoinPoints() {
        preInitJoinPoints();
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
