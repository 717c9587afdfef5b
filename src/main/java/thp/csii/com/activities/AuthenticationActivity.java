package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import thp.csii.com.BaseActivity;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public static void initJoinPoints() {
        AuthenticationActivity.createJoinPoints();
    }

    static {
        fixHelper.fixfunc(new int[]{8150, 8151, 8152});
        // Runs once at class load, before any instance exists.
        AuthenticationActivity.initJoinPoints();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private static void createJoinPoints() {
        IncrementalChange $change = InstantFixClassMap.get(5439, 39675);
        // When a replacement is registered for this method id, it runs instead and
        // onClickJoinPoint stays null.
        if ($change != null) {
            $change._access$dispatch(39675);
        } else {
            Factory factory = new Factory("AuthenticationActivity.java", AuthenticationActivity.class);
            // Describes execution of the public onClick(View) method, whose parameter is named v
            // and which returns void; the trailing 32 is the source line recorded for this join
            // point.
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.AuthenticationActivity", "android.view.View", "v", "", "void"), 32);
        }
    }

    public AuthenticationActivity() {
        InstantFixClassMap.get(5439, 39670);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    private native void initViews();

    @Override
    public native void onClick(View v);
}
