/*
 * Shows a finished top-up. The card passed in the launching intent under EXTRA_CARD is read once
 * in onCreate and listed as a single row with its account number and balance. The finish button
 * closes the screen. The adapter reads the activity's cb field directly, so cb has to be set
 * before setAdapter, which initView does after the extra is read.
 */
package thp.csii.com.activities;

import a.does.not.Exists0;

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
import thp.csii.com.bean.CardBean;

/**
 * 充值成功
 *
 */
public class ChargeSucceedActivity extends BaseActivity implements View.OnClickListener{
    public ListView mListView;
    public CardBean cb;

    // Binds the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{7021, 7022, 7023});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /** The topped-up card, as the caller puts it in the intent. */
    public static final String EXTRA_CARD = "cb";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_charge_succeed);
        // If the intent carries no such extra, this yields null, and the adapter then reports zero
        // rows instead of failing.
        cb = (CardBean) getIntent().getSerializableExtra(EXTRA_CARD);
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lvCards);
        mListView.setAdapter(new CardAdapter());
        findViewById(R.id.tvFinish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvFinish) {
            finish();
        }
    }

    public class CardAdapter extends BaseAdapter {
        // Binds the native method bodies of this class
        static {
            fixHelper.fixfunc(new int[]{6437, 6438, 6439, 6440});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getCount() {
            // There is one row when a card is present and none otherwise. This guard is what keeps
            // getView from ever reading a null cb.
            return cb == null ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            // The same card is returned for any position, since at most one row exists.
            return cb;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(ChargeSucceedActivity.this);
            row.setPadding(32, 32, 32, 32);
            // The hb_card_row format string receives the account number and then the balance
            // amount as its two arguments.
            row.setText(getString(R.string.hb_card_row, cb.getAccno(), cb.getBalAmt()));
            return row;
        }
    }
}
