/*
 * Cancel-button handler for FragmentPaymentDialog; it only closes the dialog, so no car is chosen
 * and no payment starts.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final FragmentPaymentDialog dialog;
  
  DismissClickListener(FragmentPaymentDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.closeDialog();
  }
}
