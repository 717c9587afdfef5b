package cn.fenvonix.westore.ui.mine.store;

import android.content.SharedPreferences;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;

import com.android.volley.VolleyError;

/**
 * Handles the store-binding request. On success, storeCode becomes the saved store code.
 */
public class ChooseActivity$5
  extends BaseCallback<BindStoreCodeRequest, SelectStoreResponse>
{
  public final ChooseActivity activity;
  public final String storeCode;
  
  public ChooseActivity$5(ChooseActivity activity, RequestCallback callback, String storeCode)
  {
    super(callback);
    this.activity = activity;
    this.storeCode = storeCode;
  }
  
  @Override
  public void onSuccess2(SelectStoreResponse response)
  {
    super.onSuccess2(response);
    activity.dismissProgressDialog();
    // The old code is removed and committed first, then the new one is saved. Only after that does
    // the activity finish, so the stored value is updated before it closes.
    SharedPreferences.Editor editor = ChooseActivity.getPreferences(activity).getSharedPreferencesEditor();
    editor.remove("store_code");
    editor.commit();
    ChooseActivity.getPreferences(activity).saveString("store_code", storeCode);
    ChooseActivity.invokeFinishWithResult(activity);
  }
  
  public void onRequestStart(BindStoreCodeRequest request)
  {
    activity.showProgressDialog();
  }
  
  public void onRequestFailure(BindStoreCodeRequest request, VolleyError error)
  {
    activity.dismissProgressDialog();
    // Only ResponseError messages are shown. Other failures just close the dialog.
    if ((error instanceof ResponseError)) {
      ThToast.showError(activity, error.getMessage());
    }
  }
  
  @Override
  public void onFailure(BindStoreCodeRequest presenter, VolleyError error)
  {
    // The presenter is cast the same way, so it must also be a BindStoreCodeRequest.
    onRequestFailure((BindStoreCodeRequest)presenter, error);
  }
  
  @Override
  public void onStart(BindStoreCodeRequest presenter)
  {
    onRequestStart((BindStoreCodeRequest)presenter);
  }
}
