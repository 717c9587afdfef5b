/*
 * Looks up a product by barcode for the current mall and lets the user add it to a remote cart. A
 * barcode can come from the camera (handleDecode), from a gallery image decoded on a worker thread
 * (onActivityResult) or from the text field (findGoods). Each path ends in searchGoods, which
 * stores the query in the condition field and sends a GoodsInfoRequest with this activity as its
 * callback. onSuccess passes a code-200 entity to onGoodsLoaded, which opens a quantity dialog;
 * confirming plays a fly-to-cart animation, and addGoodsToCart runs only when that animation ends.
 * The animation needs the window positions captured in onWindowFocusChanged, and the camera
 * preview is restarted after each dialog or failure so scanning can go on.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.IdUtils;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.utils.BadgeUtils;
import cn.fenvonix.westore.cart.CartContract;
import cn.fenvonix.westore.models.casher.GoodsInfoRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.casher.Condition;
import cn.fenvonix.westore.models.entity.casher.GoodsInfoEntity;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.home.casher.provider.CartDataSource;
import cn.fenvonix.westore.ui.home.casher.provider.CartRemoteProvider;
import cn.fenvonix.westore.ui.home.casher.provider.ResultListener;
import cn.fenvonix.westore.ui.home.casher.trolley.presenter.CartEventTracker;
import cn.fenvonix.westore.zxing.ImagePathResolver;

import com.android.volley.VolleyError;
import com.tallalix.zxing.ImageDecode;
import com.tallalix.zxing.ZXingCaptureActivity;
import com.google.zxing.Result;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener and as the RequestCallback for goods lookups, so onStart,
 * onSuccess and onFailure all belong to the request built in searchGoods.
 */
public class ScanActivity extends ZXingCaptureActivity implements View.OnClickListener, RequestCallback {
    /**
     * Intent extra keys written by start and read back in onCreate and initView.
     */
    public static final String mallIdKey = "MALL_ID";
    public static final String mallNameKey = "MALL_NAME";
    public static final String trolleyCountKey = "TROLLEY_COUNT";
    public static final String extraCountKey = "EXTRA_COUNT";

    public String mMallName;
    public String mallId;
    /**
     * Filled from the EXTRA_COUNT extra in onCreate, default 0; it is the base that every badge
     * value adds to.
     */
    public int trolleyCount; // 购物车商品数量
    public TextView cartBadgeView; // 购物车数量view
    public EditText barcodeEdit;   // barcode输入view
    public AddToTrolleyDialog scanResultDialog;    // 扫码结果
    public LoadingDialog mTHProgressDialog;    // progress对话框
    public CommonDialog errorDialog;
    /**
     * Built on the first cart animation and then reused, so the flight distance is measured only
     * once.
     */
    public PathMeasure pathMeasure;

    /**
     * Holds the barcode of the most recent search; addGoodsToCart reads it to build the cart
     * item's ids, and each new search replaces it.
     */
    public Condition condition;
    
    public RelativeLayout rootContainer;   // 根布局
    public View cartAnimView;	// 购物车动画View
    public View cropView;	// 扫描框
    public View cartIndicator;	// 购物车指示

    /**
     * Window coordinates, each filled once in onWindowFocusChanged; playCartAnimation needs all
     * three before it first runs.
     */
    public int[] rootLocation;	// 根布局位置
    public int[] cartLocation;	// 购物车指示位置
    public int[] cropLocation;	// 扫描框位置
    public float[] pathPoint = new float[2];

    public CartContract.CartTable cartHolder;

    /**
     * The two counts are stored only when positive, so a missing key means zero. For example,
     * start(ctx, 3, 2, ...) gives trolleyCount 2 in onCreate and a badge of 2 + 3 = 5 in initView.
     * A non-empty trace_number on the calling activity is passed on, where the cart tracker later
     * reads it.
     */
    public static void start(Context context, long trolleyCount, int extraCount, String mallId, String mallName) {
        Intent intent = new Intent(context, ScanActivity.class);
        if (trolleyCount > 0) {
            intent.putExtra(trolleyCountKey, trolleyCount);
        }
        if (extraCount > 0) {
            intent.putExtra(extraCountKey, extraCount);
        }
        intent.putExtra(mallIdKey, mallId);
        intent.putExtra(mallNameKey, mallName);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_cash_scan;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        super.handleDecode(result, barcode, scaleFactor);
        handleResult(result);
    }

    /**
     * 处理二维码结果
     *
     */
    private void handleResult(Result result) {
        if (result != null) {
            String code= result.getText().trim();
            if(!TextUtils.isEmpty(code)) {
                searchBarcode(code);
            } else {
                restartPreviewAfterDelay(1L);
            }
        } else {
            showErrorDialog(getString(R.string.scan_no_result_prompt));
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        cartBadgeView = (TextView) findViewById(R.id.tv_cart_badge);
        barcodeEdit = (EditText) findViewById(R.id.et_barcode);

        findViewById(R.id.iv_title_right).setOnClickListener(this);

        // The trolley count was stored as a long in start, so it is read back with getLongExtra
        // and added to the extra count.
        if(getIntent().hasExtra(trolleyCountKey)) {
            setCartCount(trolleyCount + getIntent().getLongExtra(trolleyCountKey, 0));
        } else {
            setCartCount(trolleyCount);
        }


        rootContainer = (RelativeLayout) findViewById(R.id.root_container);

        cropView = findViewById(R.id.capture_crop_view);
        cartIndicator = findViewById(R.id.cart_indicator);
        if (cartIndicator != null) {
            cartIndicator.setOnClickListener(this);
        }

        cartAnimView = findViewById(R.id.iv_anim_cart);

    }

    /**
     * BadgeUtils decides how the count is drawn on the badge view.
     */
    public void setCartCount(long count) {
        BadgeUtils.setBadge(cartBadgeView, count);
    }

    /**
     * The response is assumed to be a GoodsInfoEntity. A new dialog is built for each result, and
     * dismissing it restarts the preview after 200 ms, however it was closed.
     */
    public void onGoodsLoaded(BaseEntity response) {
        final GoodsInfoEntity gi = (GoodsInfoEntity) response;

        scanResultDialog = new AddToTrolleyDialog(this, R.style.AppBase_Dialog);
        scanResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                restartPreviewAfterDelay(200L);
            }
        });

        scanResultDialog.setListener(new AddToTrolleyDialog.OnConfirmListener() {
            @Override
            public void onQuantityConfirmed(View view, final GoodsInfoEntity gi, final long number) {
                // Adding to the cart waits for the animation's end callback, using the goods and
                // quantity confirmed in the dialog.
                playCartAnimation(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        addGoodsToCart(gi, number);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
            }
        });

        scanResultDialog.setGoodsInfo(gi);
        scanResultDialog.show();
    }

    @Override
    public void onStart(EntityPresenter entityPresenter) {
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.create(this);
        }
        mTHProgressDialog.show();
    }

    /**
     * @param request HTTP请求
     * @param error   异常
     */
    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        mTHProgressDialog.dismiss();
        if (error instanceof ResponseError) {
            ThToast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            ThToast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
        }
        restartPreviewAfterDelay(1L);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object entity) {
        mTHProgressDialog.dismiss();
        if(((BaseEntity) entity).getCode() != 200) {
            onFailure(request, new VolleyError(((BaseEntity) entity).getMessage()));
        } else
            onGoodsLoaded((BaseEntity) entity);
    }

    /**
     * 购物车动画，结束时回调 listener
     *
     * @param listener
     */
    public void playCartAnimation(final Animator.AnimatorListener listener) {
        cartAnimView.setVisibility(View.VISIBLE);
        if (pathMeasure == null) {
            int rx = cropLocation[0] - rootLocation[0] + cropView.getWidth() / 2;
            int ry = cropLocation[1] - rootLocation[1] + cropView.getHeight() / 2;
            int cx = cartLocation[0] - rootLocation[0] + cartIndicator.getWidth() / 2;
            int cy = cartLocation[1] - rootLocation[1] + cartIndicator.getHeight() / 2;
            Path path = new Path();
            path.moveTo(rx, ry);
            path.lineTo(cx, cy);
            pathMeasure = new PathMeasure(path, false);
        }
        ValueAnimator animator = ObjectAnimator
                .ofFloat(
                        cartAnimView, "translationY",
                        new float[]{0.0f, pathMeasure.getLength()});
        animator.setDuration(800L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Hides the flying view and passes on only the end event; start, repeat and cancel
                // are not forwarded.
                cartAnimView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(arg0);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

    /**
     * Returns without a message when the lookup has no items, and uses only the first item. The
     * ids come from mallId joined with the queried barcode, so "M1" and "690" give
     * IdUtils.toIds("M1690"). The barcode is set again from the item further down, and that later
     * value is the one the cart item keeps.
     */
    private void addGoodsToCart(final GoodsInfoEntity goodsInfoEntity, final long count) {
        if (goodsInfoEntity.getItems() == null || goodsInfoEntity.getItems().isEmpty()) {
            return;
        }

        final GoodsInfoEntity.Item item = goodsInfoEntity.getItems().get(0);

        CartDataSource dataSource = new CartRemoteProvider();
        Cart cartItem = new Cart();
        cartItem.setBarcode(condition.getBarcode());
        cartItem.setIds(IdUtils.toIds(mallId+condition.getBarcode()));
        cartItem.setMall_id(mallId);
        cartItem.setGoods_name(item.getGoodsName());
        cartItem.setBarcode(item.getBarcode());
        cartItem.setSale_price(Double.valueOf(item.getSalePrice()));
        cartItem.setIs_fresh(item.getIsFresh());
        cartItem.setIs_select(item.getIsSelect());
        cartItem.setSubdiscount(item.getSubdiscount());
        cartItem.setSubtotal(item.getSubtotal());
        cartItem.setProduct_num(item.getmProductNum());
        cartItem.setNum(count);
        cartItem.setDate(DateUtils2.parse(goodsInfoEntity.getTimestamp()));

        final CartEventTracker.CartAddTracker cartAddTracker = new CartEventTracker.CartAddTracker(this);
        // The tracker takes the quantity as an int, so the long count is narrowed here.
        cartAddTracker.setGoodsCount((int) count);
        cartAddTracker.setGoods(cartItem);
        cartAddTracker.setTraceNumber(getIntent().getStringExtra("trace_number"));
        // Codes 0 and 1 count as success; any other code shows the weight tip toast. On success
        // the badge becomes trolleyCount plus the count passed to onResult, and the add is tracked
        // only in that case.
        dataSource.addItem(mallId, mMallName, cartItem, new ResultListener() {
            @Override
            public void onResult(int code, long count) {
                if (code != 0 && code != 1) {
                    ThToast.makeText(ScanActivity.this, getString(R.string.casher_weight_tips), Toast.LENGTH_SHORT).show();
                } else {
                    setCartCount(trolleyCount + count);
                    cartAddTracker.start();
                }

            }
        });

    }

    /**
     * 搜索barcode
     *
     */
    public void searchBarcode(String barcode) {
        searchGoods(barcode);
    }

    /**
     * 按barcode查询商品
     *
     */
    public void searchGoods(String barcode) {
        List<Condition> conditions = new ArrayList<Condition>();
        condition = new Condition(barcode);
        conditions.add(condition);

        GoodsInfoRequest request = new GoodsInfoRequest(mallId, conditions, this);
        request.buildRequest();
    }

    /**
     * 输入框搜索
     *
     */
    public void findGoods(View v) {
        if (!TextUtils.isEmpty(barcodeEdit.getText().toString())) {
            searchGoods(barcodeEdit.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mallId = getIntent().getStringExtra(mallIdKey);
        if (TextUtils.isEmpty(mallId)) {
            mallId = "00128";
        }

        mMallName = getIntent().getStringExtra(mallNameKey);
        trolleyCount = getIntent().getIntExtra(extraCountKey, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (rootLocation == null) {
                rootLocation = new int[2];
                rootContainer.getLocationInWindow(rootLocation);
            }

            if (cartLocation == null && cartIndicator != null) {
                cartLocation = new int[2];
                cartIndicator.getLocationInWindow(cartLocation);
            }

            if (cropLocation == null && cropView != null) {
                cropLocation = new int[2];
                cropView.getLocationInWindow(cropLocation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1140:
                    String[] datas = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(data.getData(), datas, null, null, null);
                    if (cursor == null) {
                        Toast.makeText(ScanActivity.this, "获取不到图片！", Toast.LENGTH_SHORT).show();
                    } else {
                        String path = null;
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = cursor.getString(index);

                            if (path == null) {
                                path = new ImagePathResolver().getPath(getApplicationContext(), data.getData());
                            }
                        }

                        cursor.close();

                        if (path != null) {
                            if (mTHProgressDialog != null && !mTHProgressDialog.isShowing()) {
                                mTHProgressDialog.show();
                            }

                            final String imagePath = path;
                            // Decoding a full image runs on a new thread, and its outcome is
                            // posted back to the UI thread, since dialogs and handleResult touch
                            // views.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Result result = decodeBarcodeImage(imagePath);

                                    if (result == null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
                                                    mTHProgressDialog.dismiss();
                                                }
                                                showErrorDialog(getString(R.string.picture_parse_error));
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
                                                    mTHProgressDialog.dismiss();
                                                }

                                                handleResult(result);
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A null return is treated by the caller as no code found in the image.
     */
    private Result decodeBarcodeImage(String path) {
        return ImageDecode.Decode(path);
    }

    @Override
    public void displayFrameworkBugMessageAndExit() {
        // open failure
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
     * The dialog is built once and reused, with only its text changed on each call. Its OK button
     * dismisses it and restarts the preview after 200 ms.
     */
    private void showErrorDialog(String content) {
        if (errorDialog == null) {
            errorDialog = new CommonDialog(this);
            errorDialog.setIconResource(R.drawable.icon_wrong);
            errorDialog.setOkTextRes(R.string.ok);
            errorDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    restartPreviewAfterDelay(200L);
                }
            });
        }
        errorDialog.setContent(content);
        errorDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.cart_indicator:
                finish();
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1140);
                break;
        }
    }

    @Override
    public void playAnimator(View storeNameLoadingView) {
        int move = (int) (getResources().getDisplayMetrics().density * 200.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(storeNameLoadingView, "translationY", -move, move / 2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2500L);
        animator.setRepeatCount(Integer.MAX_VALUE);
        animator.reverse();
        animator.start();
    }
}
