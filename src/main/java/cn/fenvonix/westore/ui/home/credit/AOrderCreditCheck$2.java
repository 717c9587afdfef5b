package cn.fenvonix.westore.ui.home.credit;

import cn.fenvonix.westore.ui.views.DelectDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Delivery choice dialog listener. Confirm selects delivery type 0 and cancel selects type 1, so
 * cancel does not mean "no change".
 */
public class AOrderCreditCheck$2
        implements DelectDialog.DelectListener {
    public final AOrderCreditCheck activity;

    public AOrderCreditCheck$2(AOrderCreditCheck activity) {
        InstantFixClassMap.get(3377, 25750);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 25751);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25751, this);
            return;
        }

        // The field, the label and the presenter's type are set together so all three stay in
        // step.
        AOrderCreditCheck.setDeliveryMode(activity, "\u914d\u9001\u4e0a\u95e8");
        AOrderCreditCheck.getDeliveryModeText(activity).setText(AOrderCreditCheck.getDeliveryMode(activity));
        AOrderCreditCheck.getOrderSubmitPresenter(activity).setDeliveryType(0);
    }

    @Override
    public void onCancel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 25752);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25752, this);
            return;
        }

        // Mirrors onConfirm with the second mode and type 1.
        AOrderCreditCheck.setDeliveryMode(activity, "\u81ea\u63d0");
        AOrderCreditCheck.getDeliveryModeText(activity).setText(AOrderCreditCheck.getDeliveryMode(activity));
        AOrderCreditCheck.getOrderSubmitPresenter(activity).setDeliveryType(1);
    }
}
