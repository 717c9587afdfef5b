package thp.csii.com.activities;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ali.fixHelper;

import thp.csii.com.BaseActivity;

/**
 * 收银台
 *
 */

public class Cashier_DeskActivity extends BaseActivity {

    public Context mContext;
    public ListView mListView;

    public String[] arr = new String[]{
            "微信",
            "白条",
            "支付宝"
    };

    // Binds the native method bodies of this class
    static {
        // Two numbers, one per native method of this class; the adapter lists its own four.
        fixHelper.fixfunc(new int[]{7358, 7359});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onCreate(Bundle savedInstanceState) ;

    private native void initViews() ;

    /**
     * This is a non-static inner class, so each adapter keeps a reference to its activity.
     */
    public class CashierAdapter extends BaseAdapter {

        // Binds the native method bodies of this class
        static {
            fixHelper.fixfunc(new int[]{6536, 6537, 6538, 6539});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native int getCount() ;

        @Override
        public native Object getItem(int position) ;

        @Override
        public native long getItemId(int position) ;

        /**
         * ListView passes null for convertView when it has no row view to reuse.
         */
        @Override
        public native View getView(int position, View convertView, ViewGroup parent) ;
    }
}
