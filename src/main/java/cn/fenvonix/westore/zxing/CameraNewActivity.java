/*
 * Scanning screen that takes a decoded code from the live camera via handleDecode, or from a
 * gallery picture decoded on a worker thread, and routes it through handleScanResult. RFID cart
 * codes open the order check screen. Pay links go to the sign presenter, whose outcomes come back
 * through the PayView callbacks. Web and download links go to UrlRouter, other non-barcode text is
 * shown as an escaped HTML page, and linear barcodes or /sc links start a ScanBuyRequest whose
 * reply arrives in onSuccess or onFailure. State shared between these steps lives in scanResult,
 * payUrl, loginPending and goodsRequest, and the handlers rely on initView having created the
 * presenter and loading dialog.
 */
package cn.fenvonix.westore.zxing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.database.ScanHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.goods.ScanBuyRequest;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivity;
import cn.fenvonix.westore.zxing.history.ScanHistoryListActivity;

import com.android.volley.VolleyError;
import com.tallalix.zxing.ImageDecode;
import com.tallalix.zxing.ZXingCaptureActivity;
import com.google.zxing.Result;
import com.nineoldandroids.animation.ObjectAnimator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用摄像头扫描，获取二维码内容。
 */
public class CameraNewActivity extends ZXingCaptureActivity implements View.OnClickListener, ResultCallback, PayContract.PayView {

    public TextView titleText;
    public ImageView backButton;
    /**
     * Created in initView; shown while a picture decodes or a request is in flight, and dismissed
     * by the result callbacks, onStop and dismissAndFinish.
     */
    public LoadingDialog loadingDialog;

    /**
     * 从相册选择图片时activity 的请求码
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    /**
     * File path of the picked gallery image, reset to null for each pick and read by the decode
     * thread.
     */
    public String picturePath;

    public ImageView recordButton;
    public ImageView pictureButton;
    public Bitmap bitmap;
    /**
     * Built on the first showErrorDialog call and reused after that; its OK button dismisses it
     * and restarts the camera preview.
     */
    public CommonDialog messageDialog;
    public ErrorHandler errorHandler = new ErrorHandler();

    /**
     * 页面跳转 本地扫码界面
     */
    public static final String MALL_ID = "mallId";

    /**
     * Loaded from preferences in initData, 0 when nothing is stored; sent with goods requests and
     * used as the owner key of history rows.
     */
    public long userId;
    /**
     * Comes from the MALL_ID extra, else from the stored merchant code; empty selects the
     * ScanBuyRequest constructor without a mall.
     */
    public String mallId;
    /**
     * Raw scan text saved into scan history when a goods reply arrives; set to empty when the text
     * holds a=, c= and &.
     */
    public String scanResult;
    public UserPreference mSharedPreferencesUtil;
    /**
     * Latest goods lookup; onSuccess compares its callback argument with this by reference to
     * recognise the reply.
     */
    public ScanBuyRequest goodsRequest;
    public SignPresenterImpl presenter;

    /**
     * Last scanned pay link, kept so onRestart can resend it after login.
     */
    public String payUrl = "";
    /**
     * Set per result: 1 for any format not listed below (linear barcodes), 2 for QR_CODE, 3 for
     * DATA_MATRIX, AZTEC, MAXICODE or PDF_417.
     */
    public int scanType = -1; // 从条码或二维码
    /**
     * These strings are compared with the barcode format's enum name.
     */
    public final String FORMAT_QR_CODE = "QR_CODE";
    public final String FORMAT_DATA_MATRIX = "DATA_MATRIX";
    public final String FORMAT_AZTEC = "AZTEC";
    public final String FORMAT_MAXICODE = "MAXICODE";
    public final String FORMAT_PDF_417 = "PDF_417";

    @Override
    public int getContentView() {
        return R.layout.activity_camera_new;
    }

    /**
     * Hides the loading dialog so it is not left showing while another screen, such as login, is
     * on top.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returning from the login screen opened by onNeedLogin: the flag is cleared before retrying,
     * so a later restart does not send the same pay request again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (loginPending && !TextUtils.isEmpty(payUrl)) {
            loginPending = false;
            presenter.fetchCardSign(payUrl);
        }
    }

    /**
     * 用户登录
     */
    public boolean loginPending = false;

    /**
     * Finds the title, back, history and picture views, sends their clicks to onClick and creates
     * the loading dialog before loading data.
     */
    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        loadingDialog = LoadingDialog.create(this);
        recordButton = (ImageView) findViewById(R.id.ic_2scan_record);
        pictureButton = (ImageView) findViewById(R.id.ic_2scan_nav_picture);
        recordButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Must come after the view lookup, because initData writes to titleText.
        initData();
    }

    /**
     * Reads the user id and mall, sets the title, builds the sign presenter with this activity and
     * hands it the shared UserSession instance.
     */
    public void initData() {
        mSharedPreferencesUtil = new UserPreference(this);
        userId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mallId = getIntent().getStringExtra(MALL_ID);
        // The stored merchant code is used only when no mall came in the intent and the app is
        // running in the foreground; otherwise mallId can stay null or empty.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground() && TextUtils.isEmpty(mallId)) {
            mallId = mSharedPreferencesUtil.getString("user_select_merchant_code", "");
        }
        titleText.setText(R.string.sao);
        presenter = new SignPresenterImpl(this, this);
        presenter.setTokenInfo(UserSession.getInstance());
    }

    /**
     * Camera path: the base class handles the decode first, then the result is routed the same way
     * as a gallery pick.
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        super.handleDecode(result, barcode, scaleFactor);
        handleScanResult(result);
    }

    /**
     * Moves the scan line along Y between -200 dp and +100 dp at constant speed over 2.5 s,
     * repeating; with density 2.0, delta is 400 px, so the range is -400 to 200 px.
     */
    @Override
    public void playAnimator(View targetView) {
        int delta = (int) (this.getResources().getDisplayMetrics().density * 200);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationY", new float[]{-delta, delta / 2});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2500L);
        objectAnimator.setRepeatCount(Integer.MAX_VALUE);
        objectAnimator.reverse();
        objectAnimator.start();
    }

    /**
     * Shown when the camera cannot be opened; both the OK button and cancelling the dialog close
     * the screen, so it never stays open without a camera.
     */
    @Override
    public void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("错误信息");
        builder.setMessage("相机打开出错，请开启相机权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Only successful results for REQUEST_PICK_IMAGE are handled; any other request code or result
     * code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asks the media provider for the DATA column, which holds the file path of
                    // the chosen image.
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor == null) {
                        Toast.makeText(this, "获取不到图片！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    picturePath = null;
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        picturePath = cursor.getString(column_index);
                        // When the provider gives no path in that column, ImagePathResolver
                        // resolves the URI instead.
                        if (picturePath == null) {
                            picturePath = new ImagePathResolver().getPath(getApplicationContext(), data.getData());
                        }
                    }
                    // The cursor is closed before decoding, whether or not a row was found.
                    cursor.close();
                    // With no path, no decode is started.
                    if (picturePath != null) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // Decoding a whole image file runs off the UI thread; both outcomes post
                        // back to it because dialogs and routing need the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Result result = decodePicture(picturePath);
                                if (result == null) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            loadingDialog.dismiss();
                                            showErrorDialog(getString(R.string.picture_no_match_result));
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            loadingDialog.dismiss();
                                            handleScanResult(result);
                                        }
                                    });

                                }
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    private void showErrorDialog(String msg) {
        if (messageDialog == null) {
            messageDialog = new CommonDialog(this);
            messageDialog.setIconResource(R.drawable.icon_wrong);
            messageDialog.setOkTextRes(R.string.ok);
            messageDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                    restartPreviewAfterDelay(200);
                }
            });
        }
        messageDialog.setContent(msg);
        messageDialog.show();
    }

    /**
     * A null result means no code was found in the image; the caller then shows the no-match
     * dialog.
     */
    private Result decodePicture(String picturepath) {
        return ImageDecode.Decode(picturepath);
    }

    /**
     * The picture button starts a pick with REQUEST_PICK_IMAGE, so the chosen image arrives in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ic_2scan_record:
                startActivity(new Intent(this, ScanHistoryListActivity.class));
                break;

            case R.id.ic_2scan_nav_picture:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Failure of a request made with this callback: hides loading, lets ErrorHandler report it and
     * restarts the preview after 200 ms so the user can scan again.
     */
    @Override
    public void onFailure(SecureModel url, VolleyError error) {
        loadingDialog.dismiss();
        errorHandler.handleError(this, url, error);
        restartPreviewAfterDelay(200);
        RainbowLogger.error(error.getMessage());
    }

    /**
     * A reply whose code is not 200 is shown as a toast and scanning restarts; a 200 reply is used
     * only when it comes from goodsRequest.
     */
    @Override
    public void onSuccess(SecureModel callBack, Object result) {
        loadingDialog.dismiss();
        if (((BaseEntity) result).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) result).getMessage());
            restartPreviewAfterDelay(200);
        } else if (goodsRequest == callBack) {
            GoodsDetailEntity goodsDetails = (GoodsDetailEntity) result;
            if (goodsDetails != null && goodsDetails.getGoods() != null) {
                String skuImgUrl = "";

                // The history thumbnail is the first image of the first SKU, left empty when
                // either list is null or empty.
                if (goodsDetails.getGoods().getSku() != null && goodsDetails.getGoods().getSku().size() > 0 &&
                        goodsDetails.getGoods().getSku().get(0).getImages() != null && goodsDetails.getGoods().getSku().get(0).getImages().size() > 0) {

                    skuImgUrl = goodsDetails.getGoods().getSku().get(0).getImages().get(0);

                }
                // The history row is keyed by userId as text, for example "0" for a user with no
                // stored id, and stores the raw scanResult.
                ScanHistoryDao.getInstance(this).insert(userId + "", goodsDetails.getGoods().getGoods_id(),
                        goodsDetails.getGoods().getGoods_name(), scanResult, skuImgUrl, goodsDetails.getTimestamp());

                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                intent.putExtra("goodsDetail", goodsDetails);
                intent.putExtra("goodsId", goodsDetails.getGoods().getGoods_id());
                startActivity(intent);
            } else {
                // A 200 reply without goods data gets an error dialog, and its OK button restarts
                // the preview.
                showErrorDialog(getString(R.string.not_valid_goods_info));
            }
        }
    }

    /**
     * 获取商品详细信息
     *
     * @param goodId 商品编号
     */
    private void requestGoodsDetail(String goodId) {
        UserPreference userPreference = new UserPreference(WestoreApplication.getWestoreApplication());
        // Stored coordinates go with the request and are null if they were never saved.
        String longitude = userPreference.getString("longitude", null);
        String latitude = userPreference.getString("latitude", null);
        if (TextUtils.isEmpty(mallId)) {
            goodsRequest = new ScanBuyRequest(this, latitude, longitude, goodId, userId);
        } else {
            goodsRequest = new ScanBuyRequest(this, mallId, latitude, longitude, goodId, userId);
        }
        // The reply comes later through onSuccess or onFailure, because this activity is the
        // callback.
        goodsRequest.buildRequest();
    }

    /**
     * Wraps the scanned text in a small mobile page with no-cache headers for ShowTextActivity.
     */
    private String buildHtmlPage(String text) {
        String html = new StringBuffer()
                .append("<html>")
                .append("<head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html\"; charset=\"UTF-8\"/>")
                .append("<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">")
                .append("<meta HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache, must-revalidate\">")
                .append("<meta HTTP-EQUIV=\"expires\" CONTENT=\"0\">")
                .append("<meta HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">")
                .append("<title>扫描结果</title>")
                .append("</head>")
                .append("<body>")
                .append("<div style=\"font-size:14px;color:#666666;\">")
                .append("<div style=\"background-color:#FAFAFA;text-align:center;border-radius:10px;padding:10px 10px;margin:10px auto;word-wrap:break-word;\">")
                // scanned text is shown as plain text, not markup
                .append(TextUtils.htmlEncode(text))
                .append("</div>")
                .append("</div>")
                .append("</body>")
                .append("</html>").toString();
        return html;
    }

    /**
     * The presenter needs a logged-in user: the pending flag lets onRestart retry payUrl once the
     * login screen closes.
     */
    @Override
    public void onNeedLogin() {
        loginPending = true;
        UserLoginActivity.start(this);
    }

    /**
     * Failure, success and cancel of a payment all end the same way: loading hidden and scanner
     * closed.
     */
    @Override
    public void onPayFailed() {
        dismissAndFinish();
    }

    @Override
    public void paySuccess() {
        dismissAndFinish();
    }

    @Override
    public void onPayCancelled() {
        dismissAndFinish();
    }

    private void dismissAndFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Routes a decoded result by its format and text; the checks run in order, and the first match
     * wins.
     */
    public void handleScanResult(Result result) {
        if (!TextUtils.isEmpty(result.getBarcodeFormat().toString())) {
            String format = result.getBarcodeFormat().toString();
            if (format.equals(FORMAT_DATA_MATRIX) || format.equals(FORMAT_AZTEC) || format.equals(FORMAT_MAXICODE) || format.equals(FORMAT_PDF_417)) {
                scanType = 3;
            } else if (format.equals(FORMAT_QR_CODE)) {
                scanType = 2; // 指定为二维码
            } else {
                scanType = 1;
            }
        }
        // Leading and trailing spaces are removed before any matching below.
        final String scanStr = result.getText().trim();
        if (scanStr != null) {
            try {
                RainbowLogger.error("ScanStr", scanStr);
                // RFID cart code: the text is split on & and then on =, and pieces that are not
                // exactly key=value are skipped; "t=rfidcart&k=12&sid=7" gives k=12 and sid=7 and
                // opens the order check with id 12.
                if (scanStr.contains("t=rfidcart")) {
                    //拆分内容，获取参数
                    String[] loginParm = scanStr.split("&");
                    String id = "";
                    String shopId = "";
                    Map<String, String> loginMap = new HashMap<String, String>();

                    // With fewer than three pieces, the text falls through to the general
                    // handling; with three or more, the method returns here even when k or sid is
                    // missing.
                    if (loginParm.length >= 3) {
                        for (int i = 0; i < loginParm.length; i++) {
                            String[] parm = loginParm[i].split("=");
                            if (parm.length == 2) {
                                loginMap.put(parm[0], parm[1]);
                            }
                        }
                        if (loginMap.containsKey("k") && loginMap.containsKey("sid")) {
                            id = loginMap.get("k");
                            shopId = loginMap.get("sid");
                        }

                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(shopId)) {
                            OrderCheckRFIDActivity.start(this, id);
                        }
                        return;
                    }
                }

                // 解析二维码
                if (!scanStr.contains("a=") || !scanStr.contains("c=") || !scanStr.contains("&")) {
                    scanResult = scanStr;
                } else {
                    scanResult = "";
                }
                try {
                    // Parsed as a URI only to get its path; text that is not a valid URI is shown
                    // as plain text in the catch.
                    URI uri = new URI(scanStr);
                    String path = uri.getPath();
                    // Pay link: the text is kept in payUrl so that a retry after login can resend
                    // it.
                    if (scanStr.contains("type=TH_PAY" + "&" + "otid=")) {
                        payUrl = scanStr;
                        presenter.fetchCardSign(payUrl);
                        loadingDialog.show();
                    } else if (scanStr.contains("downloadPage/view/download.html") && path != null && path.compareToIgnoreCase("/sc") != 0) {
                        if (!UrlRouter.getInstance(this).parse(scanStr)) {
                            showErrorDialog(getString(R.string.scan_no_result_prompt));
                        }
                    } else {
                        // 扫码类型不是条形码 && 链接路径不等于 sc
                        if (!"/sc".equals(path) && scanType != 1) {
                            if (scanStr.startsWith("http://") || scanStr.startsWith("https://")) {
                                if (!UrlRouter.getInstance(this).parse(scanStr)) {
                                    showErrorDialog(getString(R.string.scan_no_result_prompt));
                                }
                            } else {
                                ShowTextActivity.start(this, 256, buildHtmlPage(scanStr));
                            }
                        } else {
                            requestGoodsDetail(scanStr);
                            loadingDialog.show();
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    ShowTextActivity.start(this, 256, buildHtmlPage(scanStr));
                }
            } catch (Exception e) {
                showErrorDialog(getString(R.string.picture_parse_error));
                e.printStackTrace();
            }
        } else {
            restartPreviewAfterDelay(200);
        }

    }

}
