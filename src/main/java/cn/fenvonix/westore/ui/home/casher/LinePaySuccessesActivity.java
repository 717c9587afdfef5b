/*
 * Shows the result of a completed payment: the order number, the payment time and a QR code of the
 * order number, with buttons to save the screen as an image or to open the order. While the screen
 * is visible it polls the order state through OrderPullLooper, which starts in onResume and is
 * cancelled in onPause. When the order reports complete, it moves on to the order or receipt
 * detail and finishes. Callers enter through start or startWithReceipts, which put the extras that
 * doInitView reads; the receipts variant also decides which detail screen viewOrder opens.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.thbase.utils.ViewTreeObserverUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ImageSaver;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;
import cn.fenvonix.westore.ui.mine.receipts.StoreReceiptsDetailActivity;

import com.google.zxing.WriterException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付成功界面
 */
public class LinePaySuccessesActivity extends UserAuthenticationActivity implements OrderPullLooper.OrderCompleteListener {


    /**
     * 订单ID
     * */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";

    /**
     * 单号
     * */
    public static final String EXTRA_ORDER_NUMBER = "ORDER_NUMBER";

    /**
     * 支付时间
     * */
    public static final String EXTRA_PAYMENT_TIME = "PAYMENT_TIME";

    /**
     * 是否来自线下小票列表
     * */
    public static final String EXTRA_FROM_RECEIPTS = "FROM_RECEIPTS";

    /**
     * 小票类型
     * */
    public static final String EXTRA_RECEIPTS_TYPE = "RECEIPTS_TYPE";

    /**
     * Created on the first save request and reused afterwards.
     */
    public ImageSaver imageSaver;

    /**
     * Set from the save result, so after one successful save further taps only show a toast.
     */
    public boolean imageSaved;

    public boolean fromReceipts;

    /**
     * Set to null after completion, so a later onResume does not restart polling.
     */
    public OrderPullLooper orderPullLooper;

    public static void start(Context context, String orderNumber, long orderId, String paymentTime) {
        Intent intent = new Intent(context, LinePaySuccessesActivity.class);
        // The activity is launched only when the order number and the payment time are non-empty;
        // otherwise a short toast is shown.
        if (!TextUtils.isEmpty(orderNumber) && !TextUtils.isEmpty("" + orderId) && !TextUtils.isEmpty(paymentTime)) {
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            intent.putExtra(EXTRA_PAYMENT_TIME, paymentTime);
            context.startActivity(intent);
        } else {
            ThToast.makeText(context, "参数缺失", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as start, but also records that the caller is the receipts list, along with the receipt
     * type; viewOrder uses both to open the receipt detail instead of the order detail.
     */
    public static void startWithReceipts(Context context, String orderNumber, long orderId, String paymentTime,
                                         boolean fromReceipst, int receiptsType) {
        Intent intent = new Intent(context, LinePaySuccessesActivity.class);
        if (!TextUtils.isEmpty(orderNumber) && !TextUtils.isEmpty("" + orderId) && !TextUtils.isEmpty(paymentTime)) {
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            intent.putExtra(EXTRA_PAYMENT_TIME, paymentTime);
            intent.putExtra(EXTRA_FROM_RECEIPTS, fromReceipst);
            intent.putExtra(EXTRA_RECEIPTS_TYPE, receiptsType);
            context.startActivity(intent);
        } else {
            ThToast.makeText(context, "参数缺失", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The looper is built once here but only runs between onResume and onPause; a missing
        // extra yields order id 0.
        long orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        orderPullLooper = new OrderPullLooper(String.valueOf(orderId), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderPullLooper != null) {
            orderPullLooper.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orderPullLooper != null) {
            orderPullLooper.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler, and hands off to the standard back
     * behaviour.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_casher_pay_suc;
    }

    @Override
    public void doInitView() {
        final ImageView qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
        // The bitmap is sized from the view, so generation waits for a layout pass that gives the
        // view a non-zero width; the listener then removes itself, so the code runs once.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getIntent().hasExtra(EXTRA_ORDER_NUMBER) && qrCodeView.getWidth() > 0) {

                    QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(qrCodeView.getWidth(), qrCodeView.getHeight());
                    try {
                        Bitmap bitmap = qrCodeGenerator.createQrCodeWithHints((getIntent()
                                .getStringExtra(EXTRA_ORDER_NUMBER)));
                        qrCodeView.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        // An encoding failure is only logged; the listener is still removed below,
                        // so no retry happens.
                        e.printStackTrace();
                    }

                    ViewTreeObserverUtils.removeOnGlobalLayoutListener(qrCodeView.getViewTreeObserver(), this);
                }
            }
        });
        TextView orderNumberView = (TextView) findViewById(R.id.tv_order_number);
        TextView payTimeView = (TextView) findViewById(R.id.tv_pay_time);
        TextView qrCodeTipsView = (TextView) findViewById(R.id.tv_tips);
        qrCodeTipsView.setText(Html.fromHtml(getString(R.string.casher_pay_suc_tips_above_qrcode)));
        Intent intent = getIntent();
        // setting order number
        if (intent.hasExtra(EXTRA_ORDER_NUMBER)) {
            orderNumberView.setText(intent.getStringExtra(EXTRA_ORDER_NUMBER));
        }
        // setting pay time
        if (intent.hasExtra(EXTRA_PAYMENT_TIME)) {
            String timeStr = intent.getStringExtra(EXTRA_PAYMENT_TIME);
            try {
                // The extra holds seconds, and appending three zeros turns it into milliseconds,
                // e.g. "1500000000" becomes 1500000000000; text that is not a number is shown as
                // it came.
                Date date = new Date(Long.parseLong(timeStr + "000"));
                // Formatted in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                payTimeView.setText(format.format(date));
            } catch (NumberFormatException e) {
                payTimeView.setText(timeStr);
            }
        }
        // False when the screen was opened through start.
        fromReceipts = intent.getBooleanExtra(EXTRA_FROM_RECEIPTS, false);
        if (fromReceipts) {
            ((Button) findViewById(R.id.go_detail_btn)).setText("查看小票");
        }
    }

    @Override
    public void onOrderComplete() {
        // Passes null because viewOrder does not use its View; it opens the detail screen and
        // finishes this activity.
        viewOrder(null);
        orderPullLooper = null;
    }

    public void saveImage(View view) {
        if (!imageSaved) {
            if (imageSaver == null) {
                imageSaver = new ImageSaver(this);
            }
            // The capture is asynchronous, and imageSaved only changes once the callback gets a
            // bitmap, so taps before that start another capture.
            imageSaver.captureWindowAsync(this, new ImageSaver.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        imageSaved = imageSaver.saveImage(bitmap, "二维码", "二维码");
                    }
                }
            });
        } else {
            ThToast.makeText(this, "已保存至相册", Toast.LENGTH_SHORT).show();
        }
    }

    public void viewOrder(View view) {
        if (fromReceipts) {
            // The receipt type falls back to 10 when the extra was not given.
            StoreReceiptsDetailActivity.start(this, getIntent().getStringExtra(EXTRA_ORDER_NUMBER), getIntent()
                    .getIntExtra(EXTRA_RECEIPTS_TYPE, 10));
        } else {
            ACasherOrderDetail.start(this, getIntent().getLongExtra(EXTRA_ORDER_ID, 0));
        }
        // Finishing removes this screen, so going back from the detail does not return here.
        finish();
    }


}
