/*
 * Shows a receipt's details, all filled from constant strings in the code rather than from any
 * input. start opens the screen with an Intent that carries no extras. The layout comes from
 * getContentView. doInitView binds the view fields; doSetListener and fillReceiptInfo dereference
 * them, so both need doInitView to have run first. fillReceiptInfo also renders a square QR code
 * bitmap into qrCodeView.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

/**
 * <p>
 * 功能描述：
 * 发票详细信息界面
 */
public class ReceiptsDetailActivity extends UserAuthenticationActivity implements View.OnClickListener {
    
    public TextView titleText;
    public TextView stateText;
    public TextView storeText;
    public TextView moreStoreText;
    public SimpleDraweeView qrCodeView;
    public TextView codeText;
    public TextView typeText;
    public TextView companyText;
    public TextView ratepayerText;
    public TextView descText;
    public TextView moneyText;
    public TextView countText;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ReceiptsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_receipts_detail;
    }

    /**
     * Every field stays null until this runs; later hooks call methods on moreStoreText and the
     * other views directly.
     */
    @Override
    public void doInitView() {
        super.doInitView();
        titleText = (TextView) findViewById(R.id.titlebar_center_title);
        stateText = (TextView) findViewById(R.id.receipts_state);
        storeText = (TextView) findViewById(R.id.get_receipts_store);
        moreStoreText = (TextView) findViewById(R.id.see_more_store);
        qrCodeView = (SimpleDraweeView) findViewById(R.id.iv_qrcode);
        codeText = (TextView) findViewById(R.id.tv_code);
        typeText = (TextView) findViewById(R.id.receipts_type_content);
        companyText = (TextView) findViewById(R.id.receipts_company_content);
        ratepayerText = (TextView) findViewById(R.id.receipts_ratepayer_content);
        descText = (TextView) findViewById(R.id.receipts_desc_content);
        moneyText = (TextView) findViewById(R.id.receipts_monney_content);
        countText = (TextView) findViewById(R.id.receipts_count_tv);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        moreStoreText.setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The title view is shared with the base layout's title bar, so it is set here rather than
        // in fillReceiptInfo.
        titleText.setText(R.string.detail_receipts_title);

        fillReceiptInfo();
    }

    private void fillReceiptInfo() {
        stateText.setText(R.string.detail_receipts_state);
        storeText.setText("君尚3019  后海天虹  沙河天虹  常兴天虹  前海天虹  保安购物中心  保安购物中心  保安购物中心  保安购物中心  保安购物中心 " +
                " 保安购物中心  保安购物中心  保安购物中心  保安购物中心  保安购物中心  保安购物中心  保安购物中心");

        // Converts 165dp to pixels for the current screen density, giving the QR bitmap's width
        // and height; at density 2.0 this is 330 px, and the cast truncates any fraction.
        int dimen = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                165,
                getResources().getDisplayMetrics());
        QrCodeGenerator generator = new QrCodeGenerator(dimen, dimen);
        // If encoding throws, the trace is printed and qrCodeView keeps whatever visibility the
        // layout gave it; the catch does not return, so the text fields below are still filled.
        try {
            String content = "8615865420";
            Bitmap bitmap = generator.createQrCodeWithHints(content);
            qrCodeView.setImageBitmap(bitmap);
            // The view is made visible only after a bitmap has been set on it.
            qrCodeView.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Shows the same digits as the QR content, grouped with spaces as 4, 4 and 2 digits.
        codeText.setText("8615 8654 20");
        typeText.setText("门店领取纸质发票");
        companyText.setText("天虹股份有限公司");
        ratepayerText.setText("440301618842912");
        descText.setText("办公用品");
        moneyText.setText("180元");
        countText.setText("发票含2张小票");
    }

    /**
     * 监听返回事件
     */
    @Override
    public void onClick(View v) {
        // Only the back button's id closes the screen; every other id, including moreStoreText's,
        // reaches the default branch and does nothing.
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
