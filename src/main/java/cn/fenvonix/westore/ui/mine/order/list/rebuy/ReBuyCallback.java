/*
 * Base class for re-buy handlers. It takes the network result of a re-buy request, hides the
 * progress dialog and shows an error toast where needed. It then reduces every outcome to one
 * handleResult(success, entity) call for subclasses. setMallInfo here only records the mall code
 * and name, and subclasses override it to start the request. With a null activity, the toast and
 * dialog steps are skipped.
 */
package cn.fenvonix.westore.ui.mine.order.list.rebuy;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.rebuy.ReBuyEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.volley.VolleyError;

public abstract class ReBuyCallback implements ResultCallback, ReBuyListener {
    private String mMallName;
    private String mallCode;
    private final BaseActivity activity;

    public ReBuyCallback(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * Called once per result from onFailure or onSuccess. The entity is null on network failure or
     * when there is no data, and is non-null with false when the server rejects the re-buy.
     */
    public abstract void handleResult(boolean isReBuySuccess, ReBuyEntity entity);

    @Override
    public void setMallInfo(long orderId,String orderNo,String mallCode, String mallName, String storeCode) {
        this.mallCode = mallCode;
        this.mMallName = mallName;
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {

        // A network failure always shows the generic error text, since no server message exists.
        showDialog(false);
        if (activity != null) {
            ThToast.showError(activity, activity.getString(R.string.network_other_error));
        }
        handleResult(false, null);
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {

        showDialog(false);
        // Null data counts as failure with no toast. Otherwise the data is cast to ReBuyEntity,
        // and isSuccessful decides whether to pass it on or to show the server's message.
        if (data != null) {
            ReBuyEntity entity = (ReBuyEntity) data;
            if (entity.isSuccessful()) {
                handleResult(true, entity);
            } else {
                if (activity != null) {
                    ThToast.showError(activity, entity.getMessage());
                }
                handleResult(false, entity);
            }
        } else {
            handleResult(false, null);
        }
    }

    /**
     * Shows or hides the activity's progress dialog; does nothing without an activity.
     */
    public void showDialog( boolean show) {
        if (activity == null)
            return;

        if(show){
            activity.showProgressDialog();
        }else{
            activity.dismissProgressDialog();
        }
    }
}
