/*
 * Confirm-button handler for FragmentPaymentDialog: closes the dialog, then opens the parking
 * payment screen for the car whose radio button is checked.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.view.View;

import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.ui.home.park.AParkingPayment;

class ConfirmClickListener
  implements View.OnClickListener
{
  final FragmentPaymentDialog dialog;
  
  ConfirmClickListener(FragmentPaymentDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.closeDialog();
    // The checked button's id doubles as the carList index, as initData assigns it.
    AParkingPayment.start(this.dialog.getActivity(), (ParkListEntity.CarlistBean)this.dialog.carList.get(this.dialog.paymentGroup.getCheckedRadioButtonId()));
  }
}
