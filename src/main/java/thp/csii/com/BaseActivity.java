package thp.csii.com;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the wallet's screens: remembers the screen as the wallet's current context (TianHongPayMentUtil.
 * CurrentContext), so the wallet's toasts and requests have one while a wallet screen is open, and lets it go when
 * the screen is destroyed.
 */
public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TianHongPayMentUtil.CurrentContext = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        TianHongPayMentUtil.CurrentContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TianHongPayMentUtil.CurrentContext == this) {
            TianHongPayMentUtil.CurrentContext = null;
        }
    }
}
