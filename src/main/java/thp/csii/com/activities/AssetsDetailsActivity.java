package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;

import thp.csii.com.BaseActivity;

/**
 * 资产详情
 *
 */
public class AssetsDetailsActivity extends BaseActivity implements View.OnClickListener {

    // Binds the native method bodies of this class
    static {
        // Two numbers here, matching the two native methods declared below.
        fixHelper.fixfunc(new int[]{5818, 5819});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The static block runs when the class loads, so it always precedes any onCreate call.
     */
    @Override
    public native void onCreate(Bundle bundle) ;

    @Override
    public native void onClick(View view) ;
}
