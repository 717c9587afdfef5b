/*
 * Shows the game result and its coupons for the play time passed in EXTRA_TIME_LEN. getData picks
 * one of two requests by login state: a signed-in user gets the receive request with member id and
 * token, and anyone else gets the get request. Both requests show the loading dialog and answer
 * through onSuccess or onFailure, which match the reply by comparing the SecureModel with the
 * stored request. Each reply type fills its own entity field and button state: the get result
 * offers the receive button, which leads to login, and the receive result offers buy and share.
 * onRestart resends the request whose entity is still missing, so coming back from login reloads
 * with the new login state.
 */
package cn.fenvonix.westore.ui.game.noodles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageDownLoader.IDownloadStatus;
import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloaderFactory;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.share.ShareButtonListener;
import cn.fenvonix.westore.common.share.ShareItem;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameGetCouponsEntity;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameReceiveCouponsEntity;
import cn.fenvonix.westore.models.noodles.NoodlesGameGetCouponsRequest;
import cn.fenvonix.westore.models.noodles.NoodlesGameReceiveCouponsRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.game.noodles.widgets.CouponsAdapter;
import cn.fenvonix.westore.ui.game.noodles.widgets.OnCouponClickListener;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.volley.VolleyError;

import java.util.List;

public class NoodlesGameResultActivity extends UserAuthenticationActivity
        implements View.OnClickListener, ResultCallback {

    /**
     * Intent extra key for the play time, sent unchanged as the "noo_time" parameter of both
     * requests.
     */
    public static final String EXTRA_TIME_LEN = "timeLen";

    public TextView timeLengthText;
    public TextView beatPercentText;
    public View goBuyView;
    public View shareView;
    public View receiveView;
    public LoadingDialog loadingDialog;
    public RecyclerView couponsList;
    /**
     * Read once from the intent in getData; it is null if the extra is absent.
     */
    public String timeLength;

    /**
     * Each request field is set when its request is sent and cleared in onSuccess after a code-200
     * reply; onSuccess routes replies by identity against it.
     */
    public NoodlesGameGetCouponsRequest getCouponsRequest;
    /**
     * A non-null entity marks a finished load, so onRestart does not reload it.
     */
    public NoodlesGameGetCouponsEntity getCouponsEntity;
    public NoodlesGameReceiveCouponsRequest receiveCouponsRequest;
    public NoodlesGameReceiveCouponsEntity receiveCouponsEntity;

    public OnCouponClickListener couponListener = new OnCouponClickListener() {

        @Override
        public void onItemClick(int position) {
            // A signed-in user opens the coupon list only when the receive reply held at least one
            // coupon; otherwise the tap does nothing. A user who is not signed in goes to the
            // login screen.
            if (isAuth()) {
                if (receiveCouponsEntity != null
                        && receiveCouponsEntity.getCouponList() != null
                        && receiveCouponsEntity.getCouponList().size() > 0) {
                    openCouponList();
                }
            } else {
                startActivity(new Intent(NoodlesGameResultActivity.this, UserLoginActivity.class));
            }
        }
    };

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        title.setText("吃面啦");
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noodles_game_result);
        // RESULT_OK is the default; onClick switches it to RESULT_CANCELED when the buy link
        // routes successfully.
        setResult(Activity.RESULT_OK);
        initTitleBar();
        initView();
        // getData must run after initView, because both requests show loadingDialog, which
        // initView creates.
        getData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isAuth()) {
            // Only the request for the current login state is resent, and only while its entity is
            // null. For example, after logging in from the receive button, isAuth is true and
            // receiveCouponsEntity is null, so the receive request goes out.
            if (receiveCouponsEntity == null) {
                requestReceiveCoupons();
            }
        } else {
            if (getCouponsEntity == null) {
                requestGetCoupons();
            }
        }
    }

    private void requestGetCoupons() {
        getCouponsRequest = new NoodlesGameGetCouponsRequest(this);
        getCouponsRequest.addParam("noo_time", timeLength);
        getCouponsRequest.buildRequest();
        // The dialog stays up until onSuccess or onFailure dismisses it.
        loadingDialog.show();
    }

    private void requestReceiveCoupons() {
        receiveCouponsRequest = new NoodlesGameReceiveCouponsRequest(this);
        // Prefixing with an empty string turns mUserId into its text form.
        receiveCouponsRequest.addParam("member_id", "" + mUserId);
        receiveCouponsRequest.addParam("access_token", mAccessToken);
        receiveCouponsRequest.addParam("noo_time", timeLength);
        receiveCouponsRequest.buildRequest();
        loadingDialog.show();
    }

    private void adjustCouponsPadding() {
        // Posting defers the width read until the list has been laid out; before that, getWidth()
        // returns 0.
        couponsList.post(new Runnable() {

            @Override
            public void run() {
                int listWidth = couponsList.getWidth();
                int ITEM_ITEM = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        208, getResources().getDisplayMetrics());
                // Centers a single 208dp item by padding each side with half the leftover width.
                // For example, a 1080px list at density 3 has a 624px item, giving (1080 - 624) /
                // 2 = 228px on each side.
                couponsList.setPadding((listWidth - ITEM_ITEM) / 2, 0,
                        (listWidth - ITEM_ITEM) / 2, 0);
            }
        });
    }

    private void initView() {
        timeLengthText = (TextView) findViewById(R.id.timeLenText);
        beatPercentText = (TextView) findViewById(R.id.beatPercent);
        goBuyView = findViewById(R.id.go_buy);
        shareView = findViewById(R.id.fahongbao);
        receiveView = findViewById(R.id.linghongbao);
        goBuyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        receiveView.setOnClickListener(this);

        couponsList = (RecyclerView) findViewById(R.id.coupons);
        couponsList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Coupons scroll horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponsList.setLayoutManager(linearLayoutManager);

        loadingDialog = LoadingDialog.create(this);
    }

    private void getData() {
        timeLength = getIntent().getStringExtra(EXTRA_TIME_LEN);
        if (isAuth()) {
            requestReceiveCoupons();
        } else {
            requestGetCoupons();
        }
    }

    private void showGetCouponsResult(NoodlesGameGetCouponsEntity result) {
        timeLengthText.setText("" + result.getNoo_length());
        String showText = "打败了虹领巾" + result.getBeatof() + "%的对手，获得以下优惠券";
        beatPercentText.setText(showText);
        List<NoodlesGameGetCouponsEntity.Coupon> coupons = result.getCouponList();
        // With a null coupon list no adapter is set, and the list keeps whatever it showed before.
        if (coupons != null) {
            CouponsAdapter couponAdapter = new CouponsAdapter(this, coupons, couponListener);
            couponsList.setAdapter(couponAdapter);

            // Only a one-item list is centered; longer lists keep their layout padding.
            if (couponAdapter.getItemCount() == 1) {
                adjustCouponsPadding();
            }
        }

        // Get-result state: only the receive button shows.
        goBuyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        receiveView.setVisibility(View.VISIBLE);
    }

    private void showReceiveCouponsResult(NoodlesGameReceiveCouponsEntity result) {
        timeLengthText.setText("" + result.getNoo_length());
        String showText = "打败了虹领巾" + result.getBeatof() + "%的对手，获得以下优惠券";
        beatPercentText.setText(showText);
        List<NoodlesGameReceiveCouponsEntity.Coupon> coupons = result.getCouponList();
        if (coupons != null) {
            CouponsAdapter couponAdapter = new CouponsAdapter(this, coupons, couponListener);
            couponsList.setAdapter(couponAdapter);

            if (couponAdapter.getItemCount() == 1) {
                adjustCouponsPadding();
            }
        }

        // Receive-result state: buy and share appear, and both read receiveCouponsEntity in
        // onClick.
        goBuyView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        receiveView.setVisibility(View.GONE);
    }

    private void openCouponList() {
        CouponMyListActivity.start(this);
    }

    @Override
    public void onClick(View view) {
        //点击去下单
        if (goBuyView == view) {
            // UrlRouter reports whether it handled the shopping link; only then does the screen
            // close with RESULT_CANCELED, otherwise it stays open.
            boolean status = UrlRouter.getInstance(this).parse(receiveCouponsEntity.getShopping_link());
            if (status) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else if (shareView == view) {//点击分享
            NoodlesGameReceiveCouponsEntity.ShareInfo share = receiveCouponsEntity.getShare();
            ShareItem shareItem = new ShareItem();
            // 分享图片
            String imageUrl = share.getShare_icon();
            // The cached bitmap is tried first. While it is missing, up to 5 rounds each start a
            // download and wait 300 ms before checking the cache again, so the share can go out
            // with a null bitmap after about 1.5 s. Passing 2 allows one attempt per round,
            // because the failure callback calls again with 3, which downloadShareIcon ignores.
            Bitmap bitmap = ImageDownloaderFactory.getInstance().getBitmap(imageUrl);
            int retry = 0;
            while (bitmap == null && retry < 5) {
                retry++;
                //下载图片
                downloadShareIcon(2);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bitmap = ImageDownloaderFactory.getInstance().getBitmap(imageUrl);
            }
            shareItem.setImageUrl(imageUrl);
            shareItem.setBitmap(bitmap);
            shareItem.setShareUrl(share.getShare_url());
            shareItem.setTitle(share.getShare_title());

            // The share content fills both the description and the content.
            shareItem.setDesc(share.getShare_content());
            shareItem.setContent(share.getShare_content());

            new ShareDialog(this, new ShareButtonListener(this, shareItem)).show();
        } else if (receiveView == view) {//点击去领取
            // 跳到登录
            Intent loginIntent = new Intent(this, UserLoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * Retries recursively from the failure callback: starting at 0 allows up to three attempts (0,
     * 1, 2), and a call with 3 or more does nothing. Exceptions thrown while starting the
     * download, for example when there is no share info, are printed and dropped.
     */
    private void downloadShareIcon(final int retryCount) {
        if (retryCount <= 2) {
            try {
                final String imageUrl = receiveCouponsEntity.getShare().getShare_icon();
                ImageDownloaderFactory.getInstance().download(imageUrl, new IDownloadStatus() {

                    @Override
                    public void onDownloadStatus(String url, Bitmap bitmap,
                                                 ENUM_STATUS status) {
                        if (status == ENUM_STATUS.STATUS_FAILED) {
                            downloadShareIcon(retryCount + 1);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object object) {
        // The dialog is dismissed on every reply, before the code check.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A code other than 200 shows the server message and leaves the entity and request fields
        // unchanged, so a later onRestart sends the request again.
        if (((BaseEntity) object).getCode() != 200) {
            ThToast.showError(this, ((BaseEntity) object).getMessage());
        } else {
            // Replies are matched by reference against the stored request; a reply whose request
            // was replaced by a newer one matches neither branch and is dropped.
            if (getCouponsRequest == secureModel) {
                getCouponsEntity = (NoodlesGameGetCouponsEntity) object;
                showGetCouponsResult((NoodlesGameGetCouponsEntity) object);
                getCouponsRequest = null;
            } else if (receiveCouponsRequest == secureModel) {
                receiveCouponsEntity = (NoodlesGameReceiveCouponsEntity)
                        object;
                // The share icon download starts as soon as the receive reply arrives, so the
                // cache may already hold it when share is tapped.
                downloadShareIcon(0);
                showReceiveCouponsResult(receiveCouponsEntity);
                receiveCouponsRequest = null;
            }
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        new ErrorHandler().handleError(NoodlesGameResultActivity.this, secureModel, volleyError);
    }

    @Override
    public boolean isNeedAuth() {
        // Opening the screen does not require login; isAuth only decides which request is sent.
        return false;
    }

}
