/*
 * Shows a payment-success page with the order number as a QR code, and polls the order in the
 * background. start packs the order number, order id and payment time into the intent.
 * doSetListener fills the QR code, order number, time and tip text from it. doInitData starts an
 * OrderPullLooper2 on the order id. When the looper completes, onComplete opens the order detail
 * and finishes; the detail screen can also close this page through onActivityResult. The checker
 * is cancelled in onPause and handed back control in onResume.
 */
package cn.fenvonix.westore.ui.mine.order.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.LayoutUtils;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ImageSaver;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.casher.OrderPullLooper2;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.zxing.WriterException;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HtztPaySuccessActivity extends BaseActivity implements OrderPullLooper2.OnCompleteListener {

    /**
     * Keys of the three string extras that start writes; the methods below use the same literal
     * strings rather than these constants, so both must change together.
     */
    public static final String ORDER_NUMBER_KEY = "ORDER_NUMBER";
    public static final String ORDER_ID_KEY = "ORDER_ID";
    public static final String PAYMENT_TIME_KEY = "PAYMENT_TIME";
    public ImageSaver imageSaver;
    /**
     * Holds the generated QR code after layout, and is overwritten by the whole-screen capture
     * when saveImage runs.
     */
    public Bitmap qrBitmap;

    public HtztPaySuccessActivity() {
        super();
        InstantFixClassMap.get(4794, 35357);
    }

    /**
     * paymentTime is expected as a string of whole seconds; any other text is shown unchanged on
     * the page.
     */
    public static void start(Context context, String orderNumber, String orderId, String paymentTime) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35358);
        if (change != null) {
            change._access$dispatch(35358, new Object[]{context, orderNumber, orderId, paymentTime});
        }
        else {
            Intent intent = new Intent(context, HtztPaySuccessActivity.class);
            intent.putExtra("ORDER_NUMBER", orderNumber);
            intent.putExtra("ORDER_ID", orderId);
            intent.putExtra("PAYMENT_TIME", paymentTime);
            context.startActivity(intent);
        }
    }

    public int getContentView() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35359);
        return change != null ? ((Number)change._access$dispatch(35359, this)).intValue() : R.layout.pay_success_speic;
    }

    public TextView tvTitle;

    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35360);
        if (change != null) {
            change._access$dispatch(35360, this);
        }
        else {
            super.doInitView();
            tvTitle = (TextView) findViewById(R.id.titlebar_center_title);
        }
    }

    public void doSetListener() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35361);
        if (change != null) {
            change._access$dispatch(35361, this);
        }
        else {
            super.doSetListener();
            // Anonymous back listener: it builds a join point per click, finishes the activity,
            // and reports the click in finally even if finish throws.
            this.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                {
                    InstantFixClassMap.get(4792, 35351);
                }

                private static void ajc$preClinit() {
                    IncrementalChange change = InstantFixClassMap.get(4792, 35354);
                    if (change != null) {
                        change._access$dispatch(35354);
                    }
                    else {
                        Factory factory = new Factory("HtztPaySuccessActivity.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.paysuccess.HtztPaySuccessActivity$1", "android.view.View", "v", "", "void"), 82);
                    }
                }

                public void onClick(View view) {
                    IncrementalChange change = InstantFixClassMap.get(4792, 35352);
                    if (change != null) {
                        change._access$dispatch(35352, this, view);
                    }
                    else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

                        try {
                            HtztPaySuccessActivity.this.finish();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }

                    }
                }
            });
            // Declared final so the layout listener below can read the view's size.
            final ImageView qrImageView = (ImageView)this.findViewById(R.id.iv_qrcode);
            // the QR code is drawn once the view has been laid out and has a size
            qrImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                {
                    InstantFixClassMap.get(4793, 35355);
                }

                public void onGlobalLayout() {
                    IncrementalChange change = InstantFixClassMap.get(4793, 35356);
                    if (change != null) {
                        change._access$dispatch(35356, this);
                    }
                    else if (HtztPaySuccessActivity.this.getIntent().hasExtra("ORDER_NUMBER") && qrImageView.getWidth() > 0) {
                        // The code is sized from the view's laid-out width and height.
                        QrCodeGenerator generator = new QrCodeGenerator(qrImageView.getWidth(), qrImageView.getHeight());

                        try {
                            HtztPaySuccessActivity.setQrBitmap(HtztPaySuccessActivity.this, generator.createQrCodeWithHints(HtztPaySuccessActivity.this.getIntent().getStringExtra("ORDER_NUMBER")));
                            qrImageView.setImageBitmap(HtztPaySuccessActivity.getQrBitmap(HtztPaySuccessActivity.this));
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                        // Removal sits after the catch, so the listener is detached even when
                        // encoding throws a WriterException and no image is set.
                        LayoutUtils.removeGlobalLayoutListener(qrImageView.getViewTreeObserver(), this);
                    }
                }
            });
            TextView orderNumberView = (TextView)this.findViewById(R.id.tv_order_number);
            TextView payTimeView = (TextView)this.findViewById(R.id.tv_pay_time);
            TextView tipsView = (TextView)this.findViewById(R.id.tv_tips);
            // The tip is an HTML string resource, rendered through Html.fromHtml so its markup
            // shows as styling rather than as tags.
            tipsView.setText(Html.fromHtml(this.getString(R.string.qrcode_hintht_html)));
            Intent intent = this.getIntent();
            if (intent.hasExtra("ORDER_NUMBER")) {
                orderNumberView.setText(intent.getStringExtra("ORDER_NUMBER"));
            }

            if (intent.hasExtra("PAYMENT_TIME")) {
                String paymentTime = intent.getStringExtra("PAYMENT_TIME");

                // the payment time is given in seconds
                try {
                    // Appending three zeros turns seconds into milliseconds without arithmetic:
                    // "1500000000" becomes 1500000000000. A value that is not plain digits fails
                    // to parse and is shown as given.
                    Date date = new Date(Long.parseLong(paymentTime + "000"));
                    // With only a pattern given, SimpleDateFormat uses the device's default locale
                    // and time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    payTimeView.setText(format.format(date));
                } catch (NumberFormatException e) {
                    payTimeView.setText(paymentTime);
                }
            }

        }
    }

    public void doInitData() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35362);
        if (change != null) {
            change._access$dispatch(35362, this);
        }
        else {
            super.doInitData();
            OrderListActivityNew.markNeedRefresh();
            // ORDER_ID must be a decimal string, or Long.valueOf throws here. It is parsed and
            // then turned back into a string, so "0042" reaches the looper as "42".
            long orderId = Long.valueOf(this.getIntent().getStringExtra("ORDER_ID"));
            // The looper is built once and reused, so a repeated doInitData only restarts it. It
            // is given the check path and told which state code means keep waiting and which means
            // done.
            if (this.orderChecker == null) {
                this.orderChecker = new OrderPullLooper2(String.valueOf(orderId), this, "/quickworld/order/check");
                this.orderChecker.setContinueState(7);
                this.orderChecker.setCompleteState(8);
            }

            this.orderChecker.start();
            // Uses tvTitle, so doInitView must have run before this method.
            tvTitle.setText(R.string.order_pay_success);
        }
    }

    /**
     * Grabs the window's current drawing through the decor view's drawing cache and crops it at
     * the top edge of the visible frame.
     */
    public Bitmap captureScreen() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35366);
        if (change != null) {
            return (Bitmap)change._access$dispatch(35366, this);
        }
        else {
            View decorView = this.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap drawingCache = decorView.getDrawingCache();
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int top = frame.top;
            // Example: on a 1080 x 1920 display with frame.top 72, the copy starts at row 72 and
            // is 1080 x 1848, dropping the strip above the visible frame.
            Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, top, this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight() - top);
            return bitmap;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It saves a capture of the whole page, not
     * just the QR image, through a lazily created ImageSaver, and saves nothing when the capture
     * is null.
     */
    public void saveImage(View view) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35363);
        if (change != null) {
            change._access$dispatch(35363, this, view);
        }
        else {
            this.qrBitmap = this.captureScreen();
            if (this.qrBitmap != null) {
                if (this.imageSaver == null) {
                    this.imageSaver = new ImageSaver(this);
                }

                this.imageSaver.saveImage(this.qrBitmap, "二维码", "二维码");
            }

        }
    }

    /**
     * Opens the order detail for ORDER_ID with request code 2; the reply is handled in
     * onActivityResult.
     */
    public void viewOrder(View view) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35367);
        if (change != null) {
            change._access$dispatch(35367, this, view);
        }
        else {
            OrderDetailActivity.startForResult(this, Long.valueOf(this.getIntent().getStringExtra("ORDER_ID")), 2);
        }
    }

    public OrderPullLooper2 orderChecker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35369);
        if (change != null) {
            change._access$dispatch(35369, this, requestCode, resultCode, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK reply whose orderstatus extra equals 8, the same value given to the
            // looper as its complete state, closes this page.
            if (resultCode == RESULT_OK && data.getIntExtra("orderstatus", -1) == 8) {
                finish();
            }
        }
    }

    public void onPause() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35365);
        if (change != null) {
            change._access$dispatch(35365, this);
        }
        else {
            super.onPause();
            // Stops the checker while the page is not in front; onResume hands control back
            // through the checker's own onResume.
            if (this.orderChecker != null) {
                this.orderChecker.cancel();
            }

        }
    }

    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(4794, 35364);
        if (change != null) {
            change._access$dispatch(35364, this);
        }
        else {
            super.onResume();
            if (this.orderChecker != null) {
                this.orderChecker.onResume();
            }

        }
    }

    public void onComplete(String result) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35368);
        if (change != null) {
            change._access$dispatch(35368, this, result);
        }
        else {
            // The result string is not used; completion always opens the order detail and then
            // closes this page.
            this.viewOrder((View)null);
            this.finish();
        }
    }

    /**
     * Static setter used by the layout listener; the assignment expression also returns the stored
     * bitmap.
     */
    public static Bitmap setQrBitmap(HtztPaySuccessActivity activity, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35370);
        return change != null ? (Bitmap)change._access$dispatch(35370, new Object[]{activity, bitmap}) : (activity.qrBitmap = bitmap);
    }

    /**
     * Static getter paired with setQrBitmap; the layout listener reads the bitmap back through it.
     */
    public static Bitmap getQrBitmap(HtztPaySuccessActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4794, 35371);
        return change != null ? (Bitmap)change._access$dispatch(35371, new Object[]{activity}) : activity.qrBitmap;
    }
}
