/*
 * Runs a code scanner screen for one mall's cart. It reads the mall id and cart count from its
 * launching intent, shows the count as a title badge and hides the manual barcode entry. Each
 * scanned code either opens the RFID order check or goes to ScanBuyRequest, whose loaded goods
 * open SelfDeliveryGoodsActivity. rfidMode, set when the scanned text begins with "rfid", picks
 * which start variant is used. A result for request 1439 either updates the badge or closes the
 * screen.
 */
package cn.fenvonix.westore.ui.home.quickworld;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.utils.BadgeUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.home.casher.ScanActivity;
import cn.fenvonix.westore.ui.home.quickworld.goods.ScanBuyRequest;
import cn.fenvonix.westore.ui.home.quickworld.goods.SelfDeliveryGoodsActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckRFIDActivity;

import java.util.HashMap;
import java.util.Map;

public class CaptureActivity extends ScanActivity implements RequestCallback {
    public static final String EXTRA_MALL_ID = "MALL_ID";
    public static final String EXTRA_CART_NUMBER = "CART_NUMBER";
    public String mallId;
    public long cartNumber;
    public boolean rfidMode;

    /**
     * initView reads these extras back under the same keys. cartNumber is put as a long, so
     * getLongExtra with default 0 finds it.
     */
    public static void start(Context context, String mallId, long cartNumber) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(EXTRA_MALL_ID, mallId);
        intent.putExtra(EXTRA_CART_NUMBER, cartNumber);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_htzt_scan;
    }

    @Override
    public void initView() {
        super.initView();
        TextView mTitleFragment = (TextView) findViewById(R.id.tv_title);
        mTitleFragment.setText(R.string.qr_code);

        Intent intent = getIntent();
        mallId = intent.getStringExtra(EXTRA_MALL_ID);
        cartNumber = intent.getLongExtra(EXTRA_CART_NUMBER, 0);
        setCartCount(cartNumber);
        // The parent of the barcode field is hidden, not the field itself, so the whole row
        // containing it disappears.
        View mSearchGoods = findViewById(R.id.et_barcode);
        ((View) mSearchGoods.getParent()).setVisibility(View.GONE);
    }

    @Override
    public void setCartCount(long cartCount) {
        TextView mCartCount = (TextView) findViewById(R.id.tv_title_right_badge);
        BadgeUtils.setBadge(mCartCount, cartCount);
    }

    @Override
    public void searchBarcode(String s) {
        super.searchBarcode(s);
        // Stored for onGoodsLoaded, which runs once the request answers and uses it to choose the
        // goods screen variant.
        rfidMode = s.startsWith("rfid");
    }

    @Override
    public void searchGoods(String code) {
        // RFID cart codes carry "k" and "sid" parameters and open the RFID order check
        if (code.contains("t=rfidcart")) {
            String k = "";
            String sid = "";
            String[] detail = code.split("&");
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Codes with fewer than three &-separated parts fall through to the normal goods
            // lookup below. Example: "x?t=rfidcart&k=A&sid=B" gives three parts, and "k=A" and
            // "sid=B" become map entries.
            if (detail.length >= 3) {
                for (int i = 0; i < detail.length; i++) {
                    String[] result = detail[i].split("=");
                    // Pieces that do not split into exactly two on "=" are dropped, such as "a" or
                    // "a=b=c". A repeated key keeps its last value.
                    if (result.length == 2) {
                        paramsMap.put(result[0], result[1]);
                    }
                }

                if (paramsMap.containsKey("k") && paramsMap.containsKey("sid")) {
                    k = paramsMap.get("k");
                    sid = paramsMap.get("sid");
                }

                // Only k is passed on, while sid only has to be present and non-empty. The method
                // returns either way, so an RFID code with three or more parts never reaches
                // ScanBuyRequest.
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(sid)) {
                    OrderCheckRFIDActivity.start(this, k);
                }
                return;
            }
        }
        // The mall id is read again from the launching intent rather than from the field.
        String mallId = getIntent().getStringExtra(EXTRA_MALL_ID);
        new ScanBuyRequest(code, mallId, this).buildRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both the back arrow and the title-right icon close the scanner.
        case R.id.iv_back:
        case R.id.iv_title_right:
            finish();
            break;
        }
    }

    @Override
    public void onGoodsLoaded(BaseEntity result) {
        // The result is cast straight to GoodsDetailEntity. A null goods object leaves the scanner
        // open and starts nothing.
        GoodsDetailEntity entity = (GoodsDetailEntity) result;
        GoodsDetailEntity.GoodsDetail goods = entity.getGoods();
        if (goods != null) {
            if (rfidMode) {
                SelfDeliveryGoodsActivity.start(this, goods);
            } else {
                SelfDeliveryGoodsActivity.startWithDetail(this, goods, mallId, cartNumber);
            }
        }
    }

    @Override
    public void onStart(EntityPresenter presenter) {
        // The loading dialog is created on the first request and reused on later ones.
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.create(this);
        }
        mTHProgressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1439) {
            if (resultCode == RESULT_OK) {
                // If the count extra is missing, the badge resets to 0.
                cartNumber = data.getLongExtra(EXTRA_CART_NUMBER, 0);
                setCartCount(cartNumber);
            } else if (resultCode == 1721) {
                finish();
            }
        }
    }
}
