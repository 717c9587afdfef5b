package cn.fenvonix.westore.common.ui.dialog;

import stub.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;

import com.ali.fixHelper;

import java.util.List;

/**
 * Payment dialog over a list of cars. carList and paymentGroup are package-visible so that
 * ConfirmClickListener can read the chosen car.
 */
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
  
  /**
   * Kept public and empty so the framework can recreate the fragment without arguments.
   */
  public FragmentPaymentDialog() {}
  
  @Override
  public native void createContent(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);
  
  /**
   * ConfirmClickListener later reads this list when the user confirms.
   */
  public native void setCarList(List<ParkListEntity.CarlistBean> cars);
  
  @Override
  public native void initData();
  
  @Override
  public native void setListener();
  
  @Override
  public native void initView();

  public void closeDialog()
  {
    dismissAllowingStateLoss();
  }
}
