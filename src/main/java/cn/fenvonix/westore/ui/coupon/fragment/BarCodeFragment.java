/*
 * Shows a coupon's code as text, a QR image of that code, and a status badge (used, expired,
 * failed, refunding or refunded). The badge is chosen from the hosting activity's intent extras
 * and from a CouponEntity. initView finds the views and hides the QR image and the badge. initData
 * sets a first badge from the intent's use and timeout counts. setData then recomputes the badge
 * from the coupon and draws the QR code locally from the intent's "cp_code" extra. sendRequest can
 * also fetch a QR image from the server with this fragment as the callback; onSuccess handles only
 * the response to the stored request, and onFailure shows a toast.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.entity.THBaseStringEntity;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.coupon.ContentCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

public class BarCodeFragment extends AbstractFragment implements ResponseCallback {

    public SimpleDraweeView qrCodeView;

    public ImageView statusIcon;

    public TextView codeText;

    /**
     * Holds the last request sendRequest built. onSuccess compares responses against it by
     * reference, so responses to any other request are ignored.
     */
    public ContentCouponRequest qrCodeRequest;

    public int qrState = 0;
    /**
     * Both counts are first read from the intent in initData and then replaced by bindCoupon from
     * the coupon's fields. For the badge, only zero versus nonzero matters.
     */
    public int useCount = 0; // 'is_used': 0,
    public int timeoutCount = 0; //'is_timeout': 0,

    @Override
    public int getLayoutId2() {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21630);
        if (change != null) {
            return ((Number) change._access$dispatch(21630, this)).intValue();
        }
        return R.layout.fragment_coupon_detail_barcode;
    }

    @Override
    public void initView() {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21631);
        if (change != null) {
            change._access$dispatch(21631, this);
            return;
        }
        qrCodeView = (SimpleDraweeView) getView().findViewById(R.id.iv_qrcode);
        statusIcon = (ImageView) getView().findViewById(R.id.iv_invalid);
        codeText = (TextView) getView().findViewById(R.id.tv_code);
        // Both views stay invisible until a code or a status gives them content, yet they keep
        // their space in the layout.
        qrCodeView.setVisibility(View.INVISIBLE);
        statusIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21632);
        if (change != null) {
            change._access$dispatch(21632, this);
            return;
        }

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing extra reads as 0, meaning not used and not timed out.
            useCount = intent.getIntExtra("is_use_cnt", 0);
            timeoutCount = intent.getIntExtra("is_timeout_cnt", 0);
        }
        // Used takes priority over timed out: with both counts at 1, the used icon is shown.
        if (useCount != 0) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.icon_coupon_detail_use);
        } else if (timeoutCount != 0) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.icon_coupon_detail_invalid);
        } else {
            statusIcon.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setData(Object data) {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21633);
        if (change != null) {
            change._access$dispatch(21633, this, data);
            return;
        }
        super.setData(data);
        // Anything other than a CouponEntity fails this cast; null passes through, and bindCoupon
        // then does nothing.
        bindCoupon((CouponEntity) data);
    }

    private void bindCoupon(CouponEntity coupon) {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21634);
        if (change != null) {
            change._access$dispatch(21634, this, coupon);
            return;
        }
        // A null coupon or a detached fragment changes nothing, because the intent and the
        // resources both come from the activity.
        if (coupon != null && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // A null timeout keeps the count initData read from the intent.
            timeoutCount = coupon.getTimeout() != null ? coupon.getTimeout() : timeoutCount;
            // Falls back from is_used to cp_status and then to 0. For example, is_used null with
            // cp_status 2 gives a useCount of 2.
            useCount = coupon.getIs_used() != null ? coupon.getIs_used() : coupon.getCp_status() != 0 ? coupon.getCp_status() : 0;
            // First badge pass: lost comes first, then timed out, then the use icon when useCount
            // is 0; a nonzero useCount hides the badge.
            if (coupon.getIsLose() == 1) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_coupon_detail_fail);
            } else if (timeoutCount != 0) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_coupon_detail_invalid);
            } else {
                if (useCount == 0) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.icon_coupon_detail_use);
                } else {
                    statusIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Refund codes "1011" and "1014" select the refunding and refunded icons; any other
            // non-empty value keeps the first pass's choice.
            if (!TextUtils.isEmpty(coupon.getRefund_status())) {
                if (coupon.getRefund_status().compareTo("1011") == 0) {
                    if (null != statusIcon) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.icon_coupon_detail_refunding);
                    }
                } else if (coupon.getRefund_status().compareTo("1014") == 0) {
                    if (null != statusIcon) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.icon_coupon_detail_refund);
                    }
                }
            }
            // The final pass sets the icon and visibility in every branch, so its result is what
            // the badge ends up showing. The order is refund status, then cp_status 1, then lost,
            // then timeout 1; otherwise the badge is removed with GONE. For example, refund status
            // "1014" with cp_status 1 shows the refunded icon.
            if (coupon.getRefund_status() != null && coupon.getRefund_status().compareTo("1011") == 0) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_coupon_detail_refunding);
            } else if (coupon.getRefund_status() != null && coupon.getRefund_status().compareTo("1014") == 0) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_coupon_detail_refund);
            } else {
                if (coupon.getCp_status() == 1) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.icon_coupon_detail_use);
                } else if (coupon.getIsLose() == 1) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.icon_coupon_detail_fail);
                } else if (coupon.getTimeout() != null && coupon.getTimeout() == 1) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.icon_coupon_detail_invalid);
                } else {
                    statusIcon.setVisibility(View.GONE);
                }
            }
            if (intent != null) {
                // The code comes from the intent, not from the coupon. With no extra, both the
                // text and the QR image keep their earlier state.
                String code = intent.getStringExtra("cp_code");
                if (!TextUtils.isEmpty(code)) {
                    if (codeText != null) {
                        codeText.setText(code);
                    }
                    // Converts 165dp to pixels: at a display density of 3.0 this is 495, giving a
                    // square 495x495 bitmap.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, getResources().getDisplayMetrics());
                    QrCodeGenerator generator = new QrCodeGenerator(width, width);
                    try {
                        Bitmap bitmap = generator.createQrCodeWithHints(code);
                        qrCodeView.setImageBitmap(bitmap);
                        qrCodeView.setVisibility(View.VISIBLE);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21636);
        if (change != null) {
            change._access$dispatch(21636, this, request, result);
            return;
        }

        // A null result is dropped without changing any view.
        if (result == null)
            return;

        // Reference comparison ties the response to the request built in sendRequest.
        if (qrCodeRequest == request) {
            THBaseStringEntity entity = (THBaseStringEntity) result;

            if (!TextUtils.isEmpty(entity.getBody())) {
                qrCodeView.setVisibility(View.VISIBLE);
                // The response body is a path that is appended to the assets host. The
                // icon_card_qrcode drawable is passed for both placeholder images of the load.
                String src = ApiEndpoints.getAssetsHost() + entity.getBody();
                if (!TextUtils.isEmpty(src)) {
                    ImageEngine.getInstance().displayImageWithPlaceholders(ApiEndpoints.getAssetsHost() + entity.getBody(), qrCodeView, R.drawable.icon_card_qrcode, R.drawable.icon_card_qrcode);
                }
            }
        }
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21637);
        if (change != null) {
            change._access$dispatch(21637, this, request, error);
            return;
        }
        // Skips the toast when the fragment is detached or its activity is finishing, since the
        // toast is built from that activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        ThToast.makeTextById(getActivity(),
                R.string.coupon_detail_get_qcode_fail, Toast.LENGTH_SHORT).show();

    }

    private void sendRequest(String cpId) {
        final IncrementalChange change = InstantFixClassMap.get(2813, 21635);
        if (change != null) {
            change._access$dispatch(21635, this, cpId);
            return;
        }

        // A null id builds no request and shows a failure toast instead. Otherwise the new request
        // replaces qrCodeRequest, so onSuccess then ignores any response to an earlier request.
        if (cpId != null) {
            qrCodeRequest = new ContentCouponRequest(this, cpId);
            qrCodeRequest.buildRequest();
        } else {
            ThToast.makeTextById(getActivity(),
                    R.string.coupon_detail_qrcode_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
