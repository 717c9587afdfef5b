/*
 * Shows the result of a paid order: the order number, the payment time, and a QR code that encodes
 * the order number, all read from the extras written by start. The QR code is drawn only once the
 * image view has been laid out and so has a size. A CasherPresenter built in onCreate from the
 * order id is started in onResume and stopped in onPause. Its onPayFinished callback, like the
 * viewOrder click handler, opens the order detail and closes this screen. saveImage stores a
 * capture of the window in the gallery.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.utils.QrCodeEncoder;
import cn.fenvonix.thbase.utils.ViewUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;

import com.google.zxing.WriterException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySuccessesActivity extends UserAuthenticationActivity implements CasherPresenter.CasherView {

	private CasherPresenter presenter;
	private Bitmap qrBitmap;

	/**
	 * payTime is expected as seconds in a string; doInitView shows it unchanged when it does not
	 * parse as a number.
	 */
	public static void start(Context context, String orderNumber, long orderId, String payTime) {
		Intent intent = new Intent(context, PaySuccessesActivity.class);
		intent.putExtra("ORDER_NUMBER", orderNumber);
		intent.putExtra("ORDER_ID", orderId);
		intent.putExtra("PAYMENT_TIME", payTime);
		context.startActivity(intent);
	}

	/**
	 * Captures the visible window below the status bar.
	 */
	public Bitmap captureScreen() {
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// Drops the top statusBarHeight rows: with a 1920 px display and a 72 px status bar, the
		// result is 1848 px high and starts at row 72.
		Bitmap bmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
		
		return bmp;
	}

	@Override
	public void onPayFinished(String type) {
		viewOrder(null);
	}
	
	@Override
	public void doInitView() {
		super.doInitView();
		final ImageView qrView = (ImageView) findViewById(R.id.iv_qrcode);
		ViewTreeObserver observer = qrView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Before layout the width is 0, so the listener keeps waiting; once the view has a
				// size, the code encodes at that size and then removes the listener, even if
				// encoding failed.
				if (!getIntent().hasExtra("ORDER_NUMBER") || qrView.getWidth() <= 0) {
					return;
				}
				QrCodeEncoder encoder = new QrCodeEncoder(qrView.getWidth(), qrView.getHeight());
				try {
					qrBitmap = encoder.encode(getIntent().getStringExtra("ORDER_NUMBER"));
					qrView.setImageBitmap(qrBitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				}
				ViewUtils.removeOnGlobalLayoutListener(qrView.getViewTreeObserver(), this);
			}
		});
		TextView orderNumberView = (TextView) findViewById(R.id.tv_order_number);
		TextView tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
		TextView tvQrTips = (TextView) findViewById(R.id.tv_tips);
		tvQrTips.setText(Html.fromHtml(getString(R.string.casher_pay_suc_tips_above_qrcode)));
		Intent intent = getIntent();
		if (intent.hasExtra("ORDER_NUMBER")) {
			orderNumberView.setText(intent.getStringExtra("ORDER_NUMBER"));
		}
		if (intent.hasExtra("PAYMENT_TIME")) {
			String paymentDate = intent.getStringExtra("PAYMENT_TIME");
			try {
				// Appending three zeros turns seconds into milliseconds, so "1500" becomes 1500000
				// ms; a non-numeric value falls to the catch and is shown as it came.
				Date date = new Date(Long.parseLong(paymentDate + "000"));
				tvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
			} catch (NumberFormatException e) {
				tvPayTime.setText(paymentDate);
			}
		}
	}

	
	
	@Override
	public int getContentView() {
		return R.layout.activity_casher_pay_suc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing id becomes 0 and reaches the presenter as the string "0".
		long id = getIntent().getLongExtra("ORDER_ID", 0);
		presenter = new CasherPresenter(String.valueOf(id), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// qrBitmap holds whichever bitmap was assigned last, either the QR code or a capture from
		// saveImage.
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.start();
	}
	public void saveImage(View view) {
		qrBitmap = captureScreen();
		// insertImage returns null when the gallery write fails, and then no toast is shown.
		if (qrBitmap != null && MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "二维码", "二维码") != null) {
			Toast.makeText(this, "已保存至相册", 0).show();
		}
	}
	public void viewOrder(View view) {
		ACasherOrderDetail.start(this, getIntent().getLongExtra("ORDER_ID", 0));
		// Finishing removes this screen, so going back from the order detail does not return here.
		finish();
	}
}
