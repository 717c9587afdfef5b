/*
 * Shows a dialog with a QR code built from an exchange entity's QR content, plus a line giving
 * what the exchange needs, and polls the exchange status for the given id while it is open. The
 * static show method fills the fields before showing, so they are set when the lifecycle methods
 * read them. initData uses the views found by initView, so initView must run first. The poller
 * starts in initData, stops on pause, restarts on resume, and is released on destroy, completion
 * or session expiry. Completion closes the dialog and notifies the listener; session expiry closes
 * it and clears the stored user info.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.dialog.polling.ExchangeStatusPoller;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;

import com.google.zxing.WriterException;

import java.util.List;

public class FragmentPrintQRDialog extends FragmentBaseDialog
    implements ExchangeStatusPoller.ExchangeCallback
{
  public ExChangeEntity exchangeEntity;
  public ImageButton closeButton;
  public String exchangeNeed;
  public String cashAmount;
  public OnExchangeListener onExchangeListener;
  public TextView needCountView;
  public ImageView qrImageView;
  public ExchangeStatusPoller statusPoller;
  /**
   * The id the status poller checks.
   */
  public String mId;
  public int count = 0;

  public FragmentPrintQRDialog()
  {
  }

  /**
   * A null entity shows nothing, since the QR content comes from it.
   */
  public static void show(FragmentManager manager, ExChangeEntity entity, String exchangeNeed, String id, String cashAmount, OnExchangeListener listener)
  {
    if (entity == null)
      return;
    FragmentPrintQRDialog dialog = new FragmentPrintQRDialog();
    dialog.exchangeEntity = entity;
    dialog.exchangeNeed = exchangeNeed;
    dialog.mId = id;
    dialog.cashAmount = cashAmount;
    dialog.onExchangeListener = listener;
    dialog.show(manager, FragmentPrintQRDialog.class.getName());
  }

  @Override
  public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    setContentView(R.layout.dialog_print_qr);
  }

  @Override
  public void initData()
  {
    super.initData();
    getDialog().setCanceledOnTouchOutside(true);
    // exchangeNeed is put into the exchange_need string resource.
    String needText = getString(R.string.exchange_need, exchangeNeed);
    String amount = cashAmount;
    // A positive cash amount is appended to the required count
    String text = (!TextUtils.isEmpty(amount)) && (Double.valueOf(amount).doubleValue() > 0.0D)
        ? needText + " + " + MoneyUtils.formatMoney(amount) + "元" : needText;
    needCountView.setText(text);
    float density = getResources().getDisplayMetrics().density;
    // The side length is 160 dp in pixels. For example, density 3.0 gives 480 px and 2.75 gives
    // 440 px.
    QrCodeGenerator generator = new QrCodeGenerator((int) (density * 160), (int) (density * 160));
    try
    {
      // On a WriterException the image stays empty and polling still starts below.
      Bitmap bitmap = generator.createQrCodeWithHints(exchangeEntity.getQr_content());
      qrImageView.setImageBitmap(bitmap);
    }
    catch (WriterException e)
    {
      e.printStackTrace();
    }
    // The poller reports back through onComplete and onSessionExpired on this dialog.
    statusPoller = new ExchangeStatusPoller(mId, this);
    statusPoller.start();
  }

  @Override
  public void initView()
  {
    super.initView();
    closeButton = ((ImageButton)findViewById(R.id.ibClose));
    this.needCountView = ((TextView)findViewById(R.id.tvNeedCount));
    qrImageView = ((ImageView)findViewById(R.id.iv));
  }

  @Override
  public void onComplete(String result)
  {
    // Completion is handled once: the poller is nulled here, so a repeat report finds null and
    // does nothing. Without a listener the poller stops but the dialog stays open.
    if (statusPoller != null)
    {
      statusPoller.cancel();
      statusPoller = null;
      if (onExchangeListener != null)
      {
        dismiss();
        onExchangeListener.onExchangeDone();
      }
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (statusPoller != null)
    {
      statusPoller.cancel();
      // Nulled so a later onResume cannot restart it.
      statusPoller = null;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Pause cancels but keeps the poller, so onResume can restart it.
    if (statusPoller != null)
      statusPoller.cancel();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (statusPoller != null)
      statusPoller.onResume();
  }

  @Override
  public void onSessionExpired()
  {
    statusPoller.cancel();
    this.statusPoller = null;
    dismiss();
    // Clears the stored user info after the dialog closes.
    new UserPreference(getActivity()).clearUserInfo();
  }

  @Override
  public void setListener()
  {
    super.setListener();
    closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        FragmentPrintQRDialog.this.dismiss();
      }
    });
  }

  public String getTopActivityName(Activity activity)
  {
    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
        .getRunningTasks(1);
    // Gives the top activity of the first running task as a string.
    return runningTasks != null ? runningTasks.get(0).topActivity.toString() : null;
  }

  /**
   * Told once the poller reports the exchange complete, after the dialog is dismissed.
   */
  public static abstract interface OnExchangeListener
  {
    public abstract void onExchangeDone();
  }
}
