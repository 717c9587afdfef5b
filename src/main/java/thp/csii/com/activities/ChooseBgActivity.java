package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import thp.csii.com.BaseActivity;
import thp.csii.com.R;
import thp.csii.com.adapter.Bg_Grid_Adapter;

/** The choice of the card's background: a tap on one asks whether to use it, and using it hands it back. */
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

    /** The chosen background, handed back to the caller with RESULT_OK. */
    public static final String EXTRA_BG = "bg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_choose_bg);
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(new ChooseBgActivity$1(this));
        mGridView = (GridView) findViewById(R.id.gvBackgrounds);
        mBgAdapter = new Bg_Grid_Adapter(this, arr);
        mGridView.setAdapter(mBgAdapter);
        mGridView.setOnItemClickListener(new ChooseBgActivity$2(this));
    }

    /** Asks whether to use the selected background. */
    public void initDialog() {
        TextView use = new TextView(this);
        use.setPadding(48, 48, 48, 48);
        use.setText(R.string.hb_use);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.hb_use_bg, arr[mBgAdapter.selected]))
                .setView(use)
                .create();
        use.setOnClickListener(new ChooseBgActivity$3(this, dialog));
        dialog.show();
    }
}
