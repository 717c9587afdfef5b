package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseBgActivity$2 implements AdapterView.OnItemClickListener {
    public final ChooseBgActivity activity;

    public ChooseBgActivity$2(ChooseBgActivity activity) {
        InstantFixClassMap.get(5476, 39847);
        this.activity = activity;
    }

    public static JoinPoint.StaticPart methodJoinPoint;

    static {
        fixHelper.fixfunc(new int[]{8431, 1});
        // Runs at class load, so methodJoinPoint is set before any item click is handled.
        initJoinPoints();
        // Never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * A registered incremental change takes over this call and returns early, so methodJoinPoint
     * stays unset.
     */
    private static void preInitJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(5476, 39850);
        if (change != null) {
            change._access$dispatch(39850);
            return;
        }
        Factory factory = new Factory("ChooseBgActivity.java", ChooseBgActivity$2.class);
        // The type list and the name list are colon-separated and must keep the same four entries
        // in the same order. 46 is the recorded source line.
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "thp.csii.com.activities.ChooseBgActivity$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 46);
    }

    public static void initJoinPoints() {
        preInitJoinPoints();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.mBgAdapter.setSelected(position);
        activity.initDialog();
    }
}
