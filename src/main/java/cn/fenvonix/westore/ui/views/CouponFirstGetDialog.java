/*
 * Cancellable full-screen dialog whose OK button sends a coupon request built from shop values
 * kept in UserPreference. Results come back through ResultCallback: a failure shows an error
 * toast, and a success changes nothing here. Closing the dialog by any route writes a per-user
 * flag.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.SendCouponRequest;

import com.android.volley.VolleyError;

public class CouponFirstGetDialog extends Dialog implements View.OnClickListener, ResultCallback {

  public Activity mContext;
  public SendCouponRequest userManager;
  public LoadingDialog loadingHelper;
  public View okButton;
  public UserPreference prefsHelper;

  public CouponFirstGetDialog(Activity context) {
    super(context);
    mContext = context;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setContentView(R.layout.dialog_coupon_first_get);
    getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.CENTER;
    getWindow().setAttributes(params);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    findViewById(R.id.rl_coupon);
    // The listener reads prefsHelper only when it fires; the null check skips the write while that
    // field is still unset.
    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        if (prefsHelper != null) {
          // The key joins the prefix with the stored user id, e.g. user 42 gives
          // "isGetCouponDlg42", and a missing id gives "isGetCouponDlg0".
          prefsHelper.saveBoolean("isGetCouponDlg" + prefsHelper.getLong("user_idv2", 0L), true);
        }
      }
    });
    okButton = findViewById(R.id.ok);
    okButton.setOnClickListener(this);
    prefsHelper = new UserPreference(context);
    loadingHelper = LoadingDialog.getInstance(context);
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.ok) {
      sendCoupon();
    }
  }

  private void sendCoupon() {
    if (userManager == null) {
      // Created once and reused, so repeated OK taps share one request object.
      userManager = new SendCouponRequest(this);
    }
    // shop_id and bro_code are passed on as null when they were never stored.
    String id = prefsHelper.getString("shop_id", null);
    String broCode = prefsHelper.getString("bro_code", null);
    long cityId = 0;
    try {
      // A missing or non-numeric code makes parseLong throw, which leaves cityId at 0; e.g.
      // "310100" gives 310100, and null or "abc" gives 0.
      cityId = Long.parseLong(prefsHelper.getString("shop_city_code", null));
    } catch (Exception e) {
      // 城市编码无效时使用 0
    }
    userManager.sendCoupon(this, id, cityId, broCode);
  }

  private void cancelRequest() {
    if (userManager != null) {
      userManager.cancel();
    }
  }

  @Override public void onSuccess(SecureModel request, Object response) {

  }

  /**
   * Only a toast is shown and the dialog stays open, so OK can be tapped again with the same
   * request object.
   */
  @Override public void onFailure(SecureModel request, VolleyError error) {
    ThToast.showErrorMessage(mContext, R.string.request_fail);
  }
}
