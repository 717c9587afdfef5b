package thp.csii.com.activities;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ali.fixHelper;

import thp.csii.com.BaseActivity;
import thp.csii.com.bean.CardBean;

/**
 * 充值成功
 *
 */
public class ChargeSucceedActivity extends BaseActivity implements View.OnClickListener{
    public ListView mListView;
    /**
     * This is public, so other classes can set or read the card directly.
     */
    public CardBean cb;

    // Binds the native method bodies of this class
    static {
        // Three numbers, matching the three native methods declared below.
        fixHelper.fixfunc(new int[]{7021, 7022, 7023});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onCreate(Bundle savedInstanceState) ;
    private native void initView() ;

    @Override
    public native void onClick(View v) ;

    /**
     * Inner, not static, so each adapter holds its enclosing activity.
     */
    public class CardAdapter extends BaseAdapter {
        // Binds the native method bodies of this class
        static {
            fixHelper.fixfunc(new int[]{6437, 6438, 6439, 6440});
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
         * convertView is null when ListView has no recycled row to reuse.
         */
        @Override
        public native View getView(final int position, View convertView, ViewGroup parent) ;
    }
}
