package cn.fenvonix.westore.ui.home.park.bind;

import android.view.View;

/**
 * Closes the shared dialog, then sends the delete request for this car code.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final BindListActivity activity;
    final String carCode;

    ConfirmDeleteListener(BindListActivity activity, String carCode) {
        this.activity = activity;
        this.carCode = carCode;
    }

    @Override
    public void onClick(View v) {
        activity.mThDialog.dismiss();
        activity.mDelBindPresenter.sendRequest(carCode);
    }
}
