package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import thp.csii.com.BaseActivity;
import thp.csii.com.adapter.Bg_Grid_Adapter;

/**
 * The choice screen. onCreate, initView and initDialog have native bodies, so their signatures
 * must keep matching the native side.
 */
public class ChooseBgActivity extends BaseActivity {

    public GridView mGridView;
    public Bg_Grid_Adapter mBgAdapter;
    /**
     * Eight entries, "1" through "8", kept in this order.
     */
    public String[] arr = {"1", "2", "3", "4", "5", "6", "7", "8"};

    static {
        fixHelper.fixfunc(new int[]{6011, 6012, 6013});
        // Never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ChooseBgActivity() {
        super();
        InstantFixClassMap.get(5478, 39855);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    private native void initView();

    public native void initDialog();
}
