/*
 * Shows a card QR dialog with the holder's avatar and name, and hides the host activity's
 * share-task pager while the dialog is open. showCardDialog stores the card type, number, avatar
 * URL and name on a new instance and shows it. Only if show does not throw does it turn sharing
 * off in ShareImageManager. The pager is hidden in onCreate and made visible again in
 * onDestroyView and in dismiss, each time only when the dialog has no parent fragment. The
 * activity must therefore contain that view.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ShareImageManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

public class FragmentCardDialogSecond extends FragmentBaseDialogNew {

    public String cardType = "";
    public String cardNo = "";
    public String imageUrl;
    public String name;
    public TextView tvCardNo;
    public ImageView ivQrcode;
    public SimpleDraweeView sdvAvatar;
    public TextView tvName;

    public FragmentCardDialogSecond() {
    }

    public static void showCardDialog(FragmentManager fragmentManager, String avatar,
                                      String name, String cardType, String cardNo) {
        FragmentCardDialogSecond fragmentCardDialog = new FragmentCardDialogSecond();
        fragmentCardDialog.setCardInfo(cardType, cardNo);
        fragmentCardDialog.imageUrl = avatar;
        fragmentCardDialog.name = name;
        try {
            fragmentCardDialog.show(fragmentManager, FragmentCardDialogSecond.class.getName());
            ShareImageManager.getInstance().setShareEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog shown from a child fragment manager has a parent fragment, so it leaves the
        // activity's pager untouched.
        if (getParentFragment() == null) {
            getActivity().findViewById(R.id.pager_share_task).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getParentFragment() == null) {
            getActivity().findViewById(R.id.pager_share_task).setVisibility(View.VISIBLE);
        }
    }

    public void setCardInfo(String cardType, String cardNo) {
        this.cardType = cardType;
        this.cardNo = cardNo;
    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.dialog_my_card_second);
    }

    @Override
    public void initData() {
        super.initData();
        tvName.setText(name);
        // imageUrl may be null here, and Uri.parse does not accept null.
        if (imageUrl != null) {
            sdvAvatar.setImageURI(Uri.parse(imageUrl));
        }
        getDialog().setCanceledOnTouchOutside(true);
        try {
            float density = getResources().getDisplayMetrics().density;
            // Uses the same 106 dp square size as the other card dialog, so density 3.0 gives 318
            // px.
            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator((int) (106 * density), (int) (106 * density));
            Bitmap bitmap = qrCodeGenerator.createQrCodeWithHints(cardNo);
            ivQrcode.setImageBitmap(bitmap);
            StringBuilder cardNoStr = new StringBuilder();
            if (!TextUtils.isEmpty(cardType)) {
                // The type is matched against four card-name strings rather than numeric codes. An
                // empty or unmatched name adds no label, which leaves a leading space before NO.
                if ("点米卡".equals(cardType)) {
                    cardNoStr.append(getString(R.string.coupon_card_micro));
                } else if ("普银卡".equals(cardType)) {
                    cardNoStr.append(getString(R.string.coupon_card_silver));
                } else if ("普金卡".equals(cardType)) {
                    cardNoStr.append(getString(R.string.coupon_card_gold));
                } else if ("铂金卡".equals(cardType)) {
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
        sdvAvatar = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Only the number text switches to software rendering here. The check is needed because
        // setLayerType arrived in API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tvCardNo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not pass through the dismiss override below. On
                // this path, only onDestroyView restores the pager.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (getParentFragment() == null) {
            getActivity().findViewById(R.id.pager_share_task).setVisibility(View.VISIBLE);
        }
    }
}
