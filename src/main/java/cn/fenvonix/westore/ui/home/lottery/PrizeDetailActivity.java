/*
 * Shows one lottery prize to the signed-in user. onCreate builds the views, reads the prize id
 * from the intent and, unless isGoToLogin is set, sends a detail request while a loading dialog is
 * shown. onSuccess checks the response code and that the answering model is the current request.
 * It then stores the entity and passes it to showDetail, which shows either an unclaimed layout
 * with a QR code or a claimed layout with the claim time and place. Sharing through
 * ShareImageManager is off while an unclaimed code is on screen and is turned back on in
 * onDestroy.
 */
package cn.fenvonix.westore.ui.home.lottery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.lottery.LotteryDetailEntity;
import cn.fenvonix.westore.models.lottery.LotteryDetailRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

public class PrizeDetailActivity extends UserAuthenticationActivity {

    /**
     * Intent key under which callers pass the prize id; onCreate reads it with a default of 0.
     */
    public static String prizeIdExtra = "prize_id";
    public int prizeId;
    public TextView prizeTitle;
    public TextView prizeTime;
    public TextView prizeStatus;
    public TextView prizeCodeNum;
    public ImageView prizeCodeImage;
    public TextView prizeGetTime;
    public TextView prizeGetAre;
    public View codeLayout;
    public View getLayout;
    public View lookView;
    public SimpleDraweeView prizeImage;
    public LotteryDetailRequest request;
    /**
     * Stays null until a successful response to the current request arrives; the prize item click
     * handler reads it through getDetailEntity and ignores clicks while it is null.
     */
    public LotteryDetailEntity detailEntity;

    private void showDetail(LotteryDetailEntity detailEntity) {
        String title = detailEntity.getAward_goods();
        String time = detailEntity.getLottery_time();
        String imageUrl = detailEntity.getImg();
        String getTime = detailEntity.getGet_time();
        String getAre = detailEntity.getGet_address();
        prizeTitle.setText(title);
        prizeTime.setText(time);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageEngine.getInstance().displayImageWithPlaceholders(imageUrl, prizeImage, R.drawable.image_default_120x120, R.drawable.image_default_120x120);
        }
        // A getGet value of 1 takes the unclaimed branch, which shows the code section and hides
        // the claim section; any other value, 0 included, shows the claimed layout.
        if (detailEntity.getGet() == 1) {
            prizeStatus.setText(R.string.lottery_stadus_not_get);
            prizeStatus.setTextColor(getResources().getColor(R.color.text_th_red));
            getLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            // Sharing stays disabled while the award code is visible, until a response with
            // another status or onDestroy turns it back on.
            ShareImageManager.getInstance().setShareEnabled(false);
            try {
                // If encoding throws WriterException, only the stack trace is printed and the
                // image view keeps its previous content, but the code text below is still set.
                Bitmap bitmap = new QrCodeGenerator().createQrCode(detailEntity.getAward_code());
                prizeCodeImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            prizeCodeNum.setText(detailEntity.getAward_code());
        } else {
            prizeStatus.setText(R.string.lottery_stadus_has_get);
            prizeStatus.setTextColor(getResources().getColor(R.color.text_th_balck));
            getLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            ShareImageManager.getInstance().setShareEnabled(true);
            // Each row is hidden when its value is null or empty, so a bare label is never shown;
            // otherwise the text is the label string followed directly by the value.
            if (TextUtils.isEmpty(getTime)) {
                prizeGetTime.setVisibility(View.GONE);
            } else {
                prizeGetTime.setVisibility(View.VISIBLE);
                prizeGetTime.setText(getString(R.string.lottery_get_time) + getTime);
            }
            if (TextUtils.isEmpty(getAre)) {
                prizeGetAre.setVisibility(View.GONE);
            } else {
                prizeGetAre.setVisibility(View.VISIBLE);
                prizeGetAre.setText(getString(R.string.lottery_get_are) + getAre);
            }
        }
    }

    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.titlebar_center_title);
        tv_title.setText(R.string.lottery_detail_title);
        prizeTitle = (TextView) findViewById(R.id.prize_title);
        prizeTime = (TextView) findViewById(R.id.prize_time);
        prizeStatus = (TextView) findViewById(R.id.prize_stadus);
        prizeCodeNum = (TextView) findViewById(R.id.prize_code_num);
        prizeGetTime = (TextView) findViewById(R.id.prize_get_time);
        prizeGetAre = (TextView) findViewById(R.id.prize_get_are);
        codeLayout = findViewById(R.id.prize_code_lin);
        getLayout = findViewById(R.id.prize_get_lin);
        lookView = findViewById(R.id.prize_item_look);
        prizeImage = (SimpleDraweeView) findViewById(R.id.prize_image);
        prizeCodeImage = (ImageView) findViewById(R.id.prize_code_image);
        // The dialog must exist before sendRequest shows it and before the callbacks dismiss it,
        // so initView has to run before sendRequest in onCreate.
        mTHProgressDialog = LoadingDialog.create(this);
        lookView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This screen finishes before LotteryActivity opens, so going back from the
                // lottery screen does not return here.
                finish();
                startActivity(new Intent(PrizeDetailActivity.this, LotteryActivity.class));
            }
        });
        findViewById(R.id.prize_item_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Details not loaded yet
                if (null == getDetailEntity(PrizeDetailActivity.this)) {
                    return;
                }
                // coupon_id stays 0 unless SignUtils.isNumeric accepts cp_id. For example, "42"
                // parses to 42 and opens coupon details, while an id that is rejected or parses to
                // 0 leaves coupon_id not above 0, and the click does nothing.
                long coupon_id = 0;
                String couponID = getDetailEntity(PrizeDetailActivity.this).getCp_id();
                String couponCode = getDetailEntity(PrizeDetailActivity.this).getCp_code();
                String coupon_source = getDetailEntity(PrizeDetailActivity.this).getCoupon_source();
                if (SignUtils.isNumeric(couponID)) {
                    coupon_id = Long.parseLong(couponID);
                }
                if (null != getDetailEntity(PrizeDetailActivity.this) && coupon_id > 0) {
                    Intent intent = new Intent(PrizeDetailActivity.this, CouponDetailActivity.class);
                    if (SignUtils.isNumeric(couponID)) {
                        intent.putExtra("id", coupon_id);
                    }
                    intent.putExtra("cp_code", couponCode);
                    // A coupon source of exactly "offline" sends is_store as true; any other value
                    // sends false.
                    if (coupon_source.compareTo("offline") == 0) {
                        intent.putExtra("is_store", true);
                    } else {
                        intent.putExtra("is_store", false);
                    }
                    // The type extra is always 1 for launches from this screen.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void sendRequest(int prizeId) {
        // The request is kept in a field so onSuccess can match the callback by identity and
        // ignore responses belonging to other models.
        request = new LotteryDetailRequest(this, mUserId, mAccessToken, prizeId);
        request.buildRequest();
        mTHProgressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_detail);
        initView();
        // A missing extra gives 0, and that id is still sent.
        prizeId = getIntent().getIntExtra(PrizeDetailActivity.prizeIdExtra, 0);
        // No request is sent when the base class has set isGoToLogin.
        if (!isGoToLogin) {
            sendRequest(prizeId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }
        // Re-enables sharing so that a disabled state set by showDetail does not outlast this
        // screen.
        ShareImageManager.getInstance().setShareEnabled(true);
        super.onDestroy();
    }

    @Override
    public void onFailure(SecureModel callback, VolleyError error) {
        // The base class handles the failure first; this screen then only hides the dialog and
        // logs the error message, so nothing is shown to the user here.
        super.onFailure(callback, error);
        mTHProgressDialog.dismiss();
        RainbowLogger.error(error.getMessage());
    }

    @Override
    public void onSuccess(SecureModel callback, Object response) {
        mTHProgressDialog.dismiss();
        // Every response is read as a BaseEntity for its code; it is cast to LotteryDetailEntity
        // only when the code is 200 and the callback is the current request.
        BaseEntity data = (BaseEntity) response;
        if (data.getCode() == 200) {
            if (request == callback) {
                detailEntity = (LotteryDetailEntity) response;
                showDetail(detailEntity);
            }
        } else {
            // A non-200 message appears as an error toast only when isGoToLogin is not set.
            if (!isGoToLogin) {
                ThToast.showError(this, data.getMessage());
            }
        }
    }

    /**
     * Returns the given activity's detailEntity field as it stands, so the result is null before a
     * detail response has been stored.
     */
    public static LotteryDetailEntity getDetailEntity(PrizeDetailActivity activity) {
        return activity.detailEntity;
    }
}
