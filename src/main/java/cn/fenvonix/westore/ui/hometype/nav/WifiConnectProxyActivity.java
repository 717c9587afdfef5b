/*
 * Base activity that wraps the inherited Wi-Fi check with a login requirement, a busy flag and a
 * progress dialog. Creation starts a silent check. A visible check first needs a stored token and
 * user id; without them it opens login and, if login succeeded, retries on the next restart.
 * isConnecting blocks overlapping checks until onAuthResult clears it, and the success toast shows
 * only for visible checks. Subclasses must also be FloatOverlayerActivity, since the dialog helper
 * casts this to it.
 */
package cn.fenvonix.westore.ui.hometype.nav;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.WifiActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

public abstract class WifiConnectProxyActivity extends WifiActivity {
    public final static String TAG = "WifiConnect";
    /**
     * True from the start of a check until onAuthResult; a second request in that time only shows
     * an error toast, and only if visible.
     */
    public boolean isConnecting = false;
    /**
     * Whether the running check is visible; onAuthResult reads it to decide on the success toast.
     */
    public boolean isShow = false;
    public UserPreference mSharedPreferencesUtil = new UserPreference(null);
    public boolean isGoToLogin = false;
    
    public LoadingDialog mTHProgressDialog;

    @Override
    public void onWifiReady() {
    }

    @Override
    public void onAuthResult(boolean status, String desc) {
        Log.d(TAG, "wifi connect status :" + status);
        Log.d(TAG, "wifi connect result :" + desc);
        // Dismisses on every result, including silent checks where the dialog never showed.
        updateProgressDialog((FloatOverlayerActivity) this, false);
        if (isShow && status == true) {
            ThToast.showSuccess(this, getString(R.string.wifi_connect_success));
        }
        isConnecting = false;
    }

    @Override
    public void checkWifiConnection(boolean isShow) {
        if (isShow) {
            //判断是否登陆
            long user_id = mSharedPreferencesUtil.getLong("user_idv2", 0L);
            // A missing token or a zero user id counts as logged out.
            if (mSharedPreferencesUtil.getString("access_tokenv2", null) == null || user_id == 0L) {
                isGoToLogin = true;
                startActivity(new Intent(this, UserLoginActivity.class));
                return;
            }
        }
        if (!isConnecting) {
            isConnecting = true;
            Log.d(TAG, "wifi connect status: connect");
            if (isShow) {
                updateProgressDialog((FloatOverlayerActivity) this, true);
            }
            // Set only after the guard, so a rejected request leaves the running check's value as
            // it was.
            this.isShow = isShow;
            super.checkWifiConnection(isShow);
        } else {
            if (isShow) {
                ThToast.showErrorMessage(this, R.string.wifi_connecting);
            }
            Log.d(TAG, "wifi connect status: connecting");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkWifiConnection(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateProgressDialog((FloatOverlayerActivity) this, false);
    }

    private void updateProgressDialog(FloatOverlayerActivity context, boolean show) {

        // Created lazily, and only when it is first asked to show.
        if (mTHProgressDialog == null && show) {
            mTHProgressDialog = LoadingDialog.create(context);
            mTHProgressDialog.setMessage(R.string.wifi_connecting);
        }
        if (mTHProgressDialog != null) {
            if (show) {
                // A dialog that is already showing is dismissed first so it shows afresh; a
                // finishing activity gets no dialog.
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
                if (!context.isFinishing()) {
                    mTHProgressDialog.show();
                }
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isGoToLogin) {
            long user_id = mSharedPreferencesUtil.getLong("user_idv2", 0L);
            
            if (mSharedPreferencesUtil.getString("access_tokenv2", null) != null && user_id != 0L) {
                checkWifiConnection(true);
            }
        }
        // Cleared on every restart, so only the first return after the login screen retries.
        isGoToLogin = false;
    }

}
