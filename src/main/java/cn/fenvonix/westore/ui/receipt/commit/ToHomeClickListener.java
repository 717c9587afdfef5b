/*
 * Click listener for the result screen's footer and title-bar back view that sends the user home
 * through MainActivityNew.goHome.
 */
package cn.fenvonix.westore.ui.receipt.commit;

import android.view.View;

import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Returns from the result screen to the home screen.
 */
public class ToHomeClickListener implements View.OnClickListener {

    public final ResultActivity activity;

    public ToHomeClickListener(ResultActivity activity) {
        InstantFixClassMap.get(5134, 37497);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(5134, 37498);
        if (change != null) {
            change._access$dispatch(37498, new Object[] { this, v });
            return;
        }
        // Unlike ResultActivity.onBackPressed, this does not call finish, so the result activity
        // is not finished here.
        MainActivityNew.goHome(this.activity);
    }
}
