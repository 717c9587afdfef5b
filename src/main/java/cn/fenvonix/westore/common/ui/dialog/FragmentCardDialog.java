/*
 * Shows a dialog with a membership card's QR code and a caption built from the card type and
 * number. The static showCardDialog creates the instance, stores the type and number through
 * setCardInfo and shows it. The dialog's hooks then inflate the layout, look up the views in
 * initView, fill them in initData and wire the close button in setListener. initData reads the
 * views found by initView, so initView must have run first.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;

import com.google.zxing.WriterException;

public class FragmentCardDialog extends FragmentBaseDialog {

    public String cardType = "";
    public String cardNo = "";
    public TextView tvCardNo;
    public ImageView ivQrcode;

    public FragmentCardDialog() {
    }

    /**
     * Any exception from show is swallowed. If show fails, for example after the host's state is
     * saved, the dialog simply does not appear.
     */
    public static void showCardDialog(FragmentManager fragmentManager, String cardType, String cardNo) {
        FragmentCardDialog fragmentCardDialog = new FragmentCardDialog();
        fragmentCardDialog.setCardInfo(cardType, cardNo);
        try {
            fragmentCardDialog.show(fragmentManager, FragmentCardDialog.class.getName());
        } catch (Exception e) {
        }
    }

    public void setCardInfo(String cardType, String cardNo) {
        this.cardType = cardType;
        this.cardNo = cardNo;
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.dialog_my_card);
    }

    @Override
    public void initData() {
        super.initData();
        getDialog().setCanceledOnTouchOutside(true);
        try {
            float density = getResources().getDisplayMetrics().density;
            // The QR bitmap is 106 density-independent pixels square: at density 2.0 it is
            // (int)(2.0*106) = 212 px, and at 1.5 it is 159 px.
            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator((int) (density * 106), (int) (density * 106));
            Bitmap bitmap = qrCodeGenerator.createQrCodeWithHints(cardNo);
            ivQrcode.setImageBitmap(bitmap);
            StringBuilder cardNoStr = new StringBuilder();
            // Only the codes 1 to 4 map to a label. Code 2 with card 123 gives the silver label
            // followed by " NO.123". An empty or unknown code adds nothing, so the caption becomes
            // " NO.123" with a leading space.
            if (!TextUtils.isEmpty(cardType)) {
                if (cardType.equals("1")) {
                    cardNoStr.append(getString(R.string.coupon_card_micro));
                } else if (cardType.equals("2")) {
                    cardNoStr.append(getString(R.string.coupon_card_silver));
                } else if (cardType.equals("3")) {
                    cardNoStr.append(getString(R.string.coupon_card_gold));
                } else if (cardType.equals("4")) {
                    cardNoStr.append(getString(R.string.coupon_card_pt));
                }
            }
            cardNoStr.append(" ").append("NO.").append(cardNo);
            tvCardNo.setText(cardNoStr.toString());
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        // setLayerType exists only from API 11, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.linear_bg).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvCardNo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved, instead of throwing.
                dismissAllowingStateLoss();
            }
        });
    }
}
