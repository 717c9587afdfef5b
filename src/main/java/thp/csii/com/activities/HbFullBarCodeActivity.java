/*
 * Shows a CODE_128 barcode for a payment code at full brightness and refreshes the code from the
 * server every minute while the screen is in the foreground. start passes an initial code in the
 * intent, and doInitData reads it and waits for the first layout so the ImageView's size is known.
 * setImage draws only once both a non-empty code and a nonzero size exist, so whichever of layout
 * or network response comes last does the drawing. onResume sets pollActive and fetches, every
 * response (success or error) calls looper to queue the next fetch one minute later through
 * handler, and onPause clears the flag and the pending message.
 */
package thp.csii.com.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.csii.mobile.http.HttpControl;
import cn.com.csii.mobile.http.ResultInterface;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.http.Constant;
import thp.csii.com.http.HttpUrls;
import thp.csii.com.utils.SharePreferencesUtils;
import thp.csii.com.utils.ToastUtil;

public class HbFullBarCodeActivity extends BaseActivity {
    /**
     * 1*60*1000 = 60,000 ms, the delay between one response and the next fetch.
     */
    private static final long LOOPER_BARCODE_TIEM = 1*60*1000;
    /**
     * Bound to the Looper of the thread that constructs the activity; a GET_UNDER_LINE_CODE
     * message starts the next fetch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==GET_UNDER_LINE_CODE){
                GetUnderLineCode();
            }
        }
    };
    private ImageView iv;
    private TextView tvNumber;
    /**
     * True between onResume and onPause; responses arriving outside that window schedule no refresh.
     */
    private boolean pollActive = false;

    /**
     * 从上一个界面跳转过来的条形码
     */
    private String fromMotid = "";

    /**
     * Pixel size of iv, 0 until the first layout pass; setImage does nothing while either is 0.
     */
    private int contentHeight = 0;
    private int contentWidth = 0;
    /**
     * With a null or empty motid no activity is started at all.
     */
    public static void start(Context context, String motid) {
        Intent intent = new Intent(context, HbFullBarCodeActivity.class);
        if (!TextUtils.isEmpty(motid)) {
            intent.putExtra("motid", motid);
            context.startActivity(intent);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        fromMotid = getIntent().getStringExtra("motid");
        SetBrightNess(1f);
        // The view has no size before layout, so the listener records it once, draws, and removes
        // itself so later layouts do not redraw.
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = iv.getHeight();
                contentWidth = iv.getWidth();
                setImage();
                iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void doInitView() {
        super.doInitView();
        iv = (ImageView) findViewById(R.id.iv);
        tvNumber = (TextView) findViewById(R.id.tvNumber);

    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.ctl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.hb_barcode;
    }

    /**
     * screenBrightness affects only this window; 1f is the maximum of the 0 to 1 range.
     */
    public void SetBrightNess(float value) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = value;
        window.setAttributes(layoutParams);
    }

    /**
     * 生成条形码
     */
    public Bitmap CreateOneDCode(String contents, int width, int height) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        // The matrix may differ from the requested width and height, so the loops below use the
        // matrix's own dimensions.
        BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128, width, height);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Cells left unset stay 0, a fully transparent pixel in ARGB_8888, so only bars are
        // painted black.
        int[] pixels = new int[matrixWidth * matrixHeight];
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with matrixWidth = 300, cell (5, 2) goes to 2*300+5 = 605.
                    pixels[y * matrixWidth + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * 将字符串转成条形码
     */
    private void createTXImage(String code, int width, int height) {
        // Any character in 0x4E00 to 0x9EAE stops encoding with a toast and leaves the previous
        // image in place.
        for (int i = 0; i < code.length(); i++) {
            char word = code.charAt(i);
            if (0x4e00 <= word && word < 0x9eaf) {
                ToastUtil.shortNToast(this, "生成条形码的时刻不能是中文");
                return;
            }
        }

        Bitmap bitmap = null;
        if (code != null && !"".equals(code)) {
            try {
                bitmap = CreateOneDCode(code, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before removing messages so a response still in flight cannot reschedule through
        // looper.
        pollActive = false;
        if(handler.hasMessages(GET_UNDER_LINE_CODE))
            handler.removeMessages(GET_UNDER_LINE_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        pollActive = true;
        GetUnderLineCode();
    }

    private static final int GET_UNDER_LINE_CODE = 2;

    /**
     * 获取条形码
     */
    final void GetUnderLineCode() {
        // A new client with fresh headers is built for every request.
        HttpControl httpControl = getBaseHttpControl();
        Map<String, Object> params = new HashMap<String, Object>();

        String url = Constant.SERVERHOST + Constant.AppName + HttpUrls.GetUnderLineQrCode;
        httpControl.HttpExcute(url, HttpControl.RequestGet, params, new ResultInterface() {
            @Override
            public void onSuccess(Object result) {
                // Scheduled before parsing, so the next refresh is already queued even if the body
                // below fails to parse.
                looper();

                JSONObject data = com.alibaba.fastjson.JSON.parseObject((String) result);
                JSONObject res = data.getJSONObject("res");
                if (res != null && TianHongPayMentUtil.STATUS_OK.equals(res.getString("status"))) {
                    JSONObject dataInfo = res.getJSONObject("dataMap");
                    // The server's otid replaces the code received through the intent and is drawn
                    // immediately if layout is done.
                    fromMotid = dataInfo.getString("otid");
                    setImage();
                } else {
                    ToastUtil.shortNToast(HbFullBarCodeActivity.this, "请求付款码失败");
                }
            }

            @Override
            public void onError(Object errorMsg) {
                looper();
                ToastUtil.shortToast(TianHongPayMentUtil.CurrentContext, "网络异常");
            }
        });

    }

    public void setImage(){
        // Called both from layout and from a successful response; it renders only when the second
        // of the two has arrived.
        if (TextUtils.isEmpty(fromMotid) || contentHeight == 0 || contentWidth == 0) {
            return;
        }

        String number = fromMotid;
        createTXImage(fromMotid, contentWidth, contentHeight);

        // Inserts two spaces after every run of four digits that is not at the end, e.g.
        // "12345678" becomes "1234  5678".
        String formatted = number.replaceAll("\\d{4}(?!$)", "$0  ");
        String endNumber = formatted.substring(formatted.length() - 4);
        endNumber = endNumber.substring(2);
        String startNumber = formatted.substring(0, formatted.length() - 4);
        formatted = startNumber + endNumber;
        tvNumber.setText(formatted);
    }


    private HttpControl getBaseHttpControl() {
        Map<String, String> headers = new HashMap<String, String>();
        HttpControl httpControl = new HttpControl(this);
        // TimeOut is set through the class, so the 20 s value applies to every HttpControl, not
        // only this instance.
        HttpControl.TimeOut = 20 * 1000;
        headers.put("Accept-Language", "zh-CN,zh;q=0.8");
        headers.put("Accept", "application/json");
        headers.put("Connection", "Keep-Alive");
        // The saved session is sent as the Cookie so the server can identify the user.
        headers.put("Cookie", SharePreferencesUtils.getSession(TianHongPayMentUtil.CurrentContext));
        httpControl.setHeaders(headers);
        return httpControl;
    }

    /**
     * Does nothing after onPause; removing before sending keeps at most one refresh pending.
     */
    private void looper() {
        if (!pollActive) {
            return;
        }
        handler.removeMessages(GET_UNDER_LINE_CODE);
        handler.sendEmptyMessageDelayed(GET_UNDER_LINE_CODE, LOOPER_BARCODE_TIEM);
    }
}
