/*
 * Dialog fragment that lets the user pick one car from a list and pay for its parking. The caller
 * hands in the cars with setCarList; initView looks up the views, setListener wires cancel and
 * confirm to the two listener classes, and initData fills the radio group. initView has to run
 * before setListener and initData, which use the views it finds. carList and paymentGroup are
 * package-private because ConfirmClickListener reads them to find the chosen car.
 */
package cn.fenvonix.westore.common.ui.dialog;

import stub.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;

import com.ali.fixHelper;

import java.util.List;

public class FragmentPaymentDialog
  extends FragmentBaseDialog
{
  private Button cancelButton;
  private Button confirmButton;
  List<ParkListEntity.CarlistBean> carList;
  private LayoutInflater inflater;
  RadioGroup paymentGroup;
  private TextView titleView;
  
  // Native method bodies are registered by the hot-fix helper
  static
  {
    fixHelper.fixfunc(new int[] { 410, 411, 412, 413, 414, 415 });
    // Never true; keeps the stub class referenced
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }
  
  public FragmentPaymentDialog() {}
  
  @Override
  public void createContent(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
  {
    inflater = layoutInflater;
    setContentView(R.layout.fragment_dialog_payment);
  }
  
  public void setCarList(List<ParkListEntity.CarlistBean> cars)
  {
    carList = cars;
  }
  
  @Override
  public void initData()
  {
    // One radio button a car, its id the car's index in carList; the first is checked.
    paymentGroup.removeAllViews();
    // A null list behaves like an empty one: the group stays empty and nothing is checked.
    for (int i = 0; carList != null && i < carList.size(); i++)
    {
      RadioButton button = new RadioButton(getActivity());
      // Example: two cars give buttons with ids 0 and 1, with the first checked; picking the
      // second makes the checked id 1, which the confirm handler turns into carList.get(1).
      button.setId(i);
      button.setText(carList.get(i).getCar_number());
      paymentGroup.addView(button);
    }
    if (carList != null && !carList.isEmpty())
      paymentGroup.check(0);
  }
  
  @Override
  public void setListener()
  {
    cancelButton.setOnClickListener(new DismissClickListener(this));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
  }
  
  @Override
  public void initView()
  {
    titleView = (TextView) findViewById(R.id.tv_title);
    paymentGroup = (RadioGroup) findViewById(R.id.rg_payment);
    cancelButton = (Button) findViewById(R.id.btn_cancel);
    confirmButton = (Button) findViewById(R.id.btn_confirm);
  }

  public void closeDialog()
  {
    // Allowing state loss lets the dismiss go through even after the host has saved its state,
    // instead of throwing.
    dismissAllowingStateLoss();
  }
}
