/*
 * Lets the user pick one of eight backgrounds, labelled "1" to "8" in arr, from a grid fed by
 * Bg_Grid_Adapter. A tap on a cell stores its position in the adapter's selected index and opens a
 * dialog. Tapping that dialog's "use" text returns arr[selected] under EXTRA_BG with RESULT_OK and
 * closes the screen. The back view closes it without setting a result. Each listener keeps the
 * activity and reads mBgAdapter.selected and arr, so the selection must be stored before the
 * dialog is built or a result is set.
 */
package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import thp.csii.com.BaseActivity;
import thp.csii.com.R;
import thp.csii.com.adapter.Bg_Grid_Adapter;

/** The choice of the card's background: a tap on one asks whether to use it, and using it hands it back. */
public class ChooseBgActivity extends BaseActivity {

    public GridView mGridView;
    /**
     * Its selected field indexes arr for both the dialog message and the returned extra, so it
     * must lie in 0..7.
     */
    public Bg_Grid_Adapter mBgAdapter;
    /**
     * The same array goes to the adapter, so a grid position is also an index here: tapping the
     * third cell gives position 2 and the value "3".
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
        // Runs after setContentView, because the findViewById lookups in initView need the
        // inflated layout.
        initView();
    }

    private void initView() {
        // Finishing without setResult leaves the caller with Android's default RESULT_CANCELED.
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        mGridView = (GridView) findViewById(R.id.gvBackgrounds);
        mBgAdapter = new Bg_Grid_Adapter(this, arr);
        mGridView.setAdapter(mBgAdapter);
        mGridView.setOnItemClickListener(new BackgroundItemClickListener(this));
    }

    /** Asks whether to use the selected background. */
    public void initDialog() {
        // A plain TextView serves as the dialog's only action, in place of builder buttons.
        TextView use = new TextView(this);
        use.setPadding(48, 48, 48, 48);
        use.setText(R.string.hb_use);
        // arr[mBgAdapter.selected] is read once, when the dialog is built, so setSelected must
        // already have run; an index outside 0..7 throws ArrayIndexOutOfBoundsException here.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.hb_use_bg, arr[mBgAdapter.selected]))
                .setView(use)
                .create();
        // The listener is attached after create() because it needs the dialog instance in order to
        // dismiss it.
        use.setOnClickListener(new UseBackgroundClickListener(this, dialog));
        dialog.show();
    }

    public static class BackClickListener implements View.OnClickListener {
        public final ChooseBgActivity activity;

        public BackClickListener(ChooseBgActivity activity) {
            InstantFixClassMap.get(5475, 39843);
            this.activity = activity;
        }

        /**
         * Filled once by the static block below, through initJoinPoints, when the class is first
         * loaded.
         */
        public static JoinPoint.StaticPart methodJoinPoint;

        static {
            fixHelper.fixfunc(new int[]{8461, 1});
            initJoinPoints();
            // Never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * If InstantFixClassMap returns a change object, the call is handed to it and no join
         * point is built; otherwise an AspectJ Factory builds a method-execution static part for
         * this class's onClick(View).
         */
        private static void preInitJoinPoints() {
            IncrementalChange change = InstantFixClassMap.get(5475, 39846);
            if (change != null) {
                change._access$dispatch(39846);
                return;
            }
            Factory factory = new Factory("ChooseBgActivity.java", BackClickListener.class);
            methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.ChooseBgActivity$BackClickListener", "android.view.View", "v", "", "void"), 37);
        }

        public static void initJoinPoints() {
            preInitJoinPoints();
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    public static class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
        public final ChooseBgActivity activity;

        public BackgroundItemClickListener(ChooseBgActivity activity) {
            InstantFixClassMap.get(5476, 39847);
            this.activity = activity;
        }

        public static JoinPoint.StaticPart methodJoinPoint;

        static {
            fixHelper.fixfunc(new int[]{8431, 1});
            initJoinPoints();
            // Never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Same pattern as in BackClickListener, but the signature describes onItemClick with its
         * four parameters.
         */
        private static void preInitJoinPoints() {
            IncrementalChange change = InstantFixClassMap.get(5476, 39850);
            if (change != null) {
                change._access$dispatch(39850);
                return;
            }
            Factory factory = new Factory("ChooseBgActivity.java", BackgroundItemClickListener.class);
            methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "thp.csii.com.activities.ChooseBgActivity$BackgroundItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 46);
        }

        public static void initJoinPoints() {
            preInitJoinPoints();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The selection is stored before initDialog, which reads it to build the message.
            activity.mBgAdapter.setSelected(position);
            activity.initDialog();
        }
    }

    public static class UseBackgroundClickListener implements View.OnClickListener {
        public final ChooseBgActivity activity;
        public final AlertDialog dialog;

        public UseBackgroundClickListener(ChooseBgActivity activity, AlertDialog dialog) {
            InstantFixClassMap.get(5477, 39851);
            this.activity = activity;
            this.dialog = dialog;
        }

        public static JoinPoint.StaticPart methodJoinPoint;

        static {
            fixHelper.fixfunc(new int[]{8361, 1});
            initJoinPoints();
            // Never true at runtime
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Same pattern again, describing this class's onClick(View).
         */
        private static void preInitJoinPoints() {
            IncrementalChange change = InstantFixClassMap.get(5477, 39854);
            if (change != null) {
                change._access$dispatch(39854);
                return;
            }
            Factory factory = new Factory("ChooseBgActivity.java", UseBackgroundClickListener.class);
            methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "thp.csii.com.activities.ChooseBgActivity$UseBackgroundClickListener", "android.view.View", "v", "", "void"), 60);
        }

        public static void initJoinPoints() {
            preInitJoinPoints();
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the activity finishes, so no dialog is left attached
            // to a finished activity.
            dialog.dismiss();
            // The value returned is the selected label itself: selected index 4 gives the extra
            // "bg" = "5".
            activity.setResult(android.app.Activity.RESULT_OK,
                    new android.content.Intent().putExtra(ChooseBgActivity.EXTRA_BG, activity.arr[activity.mBgAdapter.selected]));
            activity.finish();
        }
    }
}
