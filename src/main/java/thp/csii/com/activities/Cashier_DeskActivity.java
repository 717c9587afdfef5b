/*
 * Lists payment methods for a checkout screen. The activity keeps three fixed labels in arr, and
 * an inner adapter turns each label into a padded text row of the ListView lvPayWays.
 */
package thp.csii.com.activities;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;

import thp.csii.com.BaseActivity;
import thp.csii.com.R;

/**
 * 收银台
 *
 */

public class Cashier_DeskActivity extends BaseActivity {

    public Context mContext;
    public ListView mListView;

    /**
     * Row order follows this array, so position 0 shows the first label. getCount, getItem and
     * getView all index into it, so adding a label adds a row.
     */
    public String[] arr = new String[]{
            "微信",
            "白条",
            "支付宝"
    };

    // Binds the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{7358, 7359});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_cashier_desk);
        // Kept so that the inner adapter can build new rows with this activity as their context.
        mContext = this;
        initViews();
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.lvPayWays);
        mListView.setAdapter(new CashierAdapter());
    }

    public class CashierAdapter extends BaseAdapter {

        // Binds the native method bodies of this class
        static {
            fixHelper.fixfunc(new int[]{6536, 6537, 6538, 6539});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getCount() {
            return arr.length;
        }

        @Override
        public Object getItem(int position) {
            return arr[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, because the labels have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView. Padding and text are set again
            // every time because a reused row still shows the label of the position it last held.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            row.setPadding(32, 32, 32, 32);
            row.setText(arr[position]);
            return row;
        }
    }
}
