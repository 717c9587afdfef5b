/*
 * Renders one store receipt as a RecyclerView list: a header row, an optional payment QR row, one
 * row per purchased item, a payment summary row, and, when coupons were handed out, a coupon
 * header, one row per coupon and a footer. setReceiptsDetail stores the receipt and computes the
 * row boundaries goodsStartPos, goodsEndPos, couponStartPos and footerPos. getItemCount and
 * getItemViewType read only those boundaries, and each holder's bind maps its adapter position
 * back into the receipt's lists using the same offsets. Coupon rows open a coupon detail screen,
 * cancel and discount taps go to the caller's OnActionListener, and the copy tap writes the order
 * number to the clipboard.
 */
package cn.fenvonix.westore.ui.mine.receipts.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.QrCodeEncoder;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.DecimalUtils;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;
import cn.fenvonix.westore.models.entity.mine.ereceipts.StoreReceiptsDetailEntity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.TextAutoSizer;

import com.google.zxing.WriterException;

import java.util.List;
import java.util.Locale;

/**
 * Holds one receipt at a time, and nothing is shown until setReceiptsDetail runs, because
 * getItemCount returns zero while couponStartPos is still 0. The holders are inner classes, so
 * they read detailEntity and the position fields directly.
 */
public class ReceiptsAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public OnActionListener actionListener;

    /**
     * Set only by setReceiptsDetail, and only with a non-null value. Every bind dereferences it,
     * which works because no rows exist before it is set.
     */
    public StoreReceiptsDetailEntity detailEntity;
    /**
     * These codes are compared with equals against getStatus_code. statusToCheck also decides
     * whether the QR row exists, and statusSucceed alone enables the device and cashier fields and
     * the points section. statusPayment only picks the header icon, and statusDeposit and
     * statusRefund only affect the pay info title.
     */
    public String statusSucceed = "0180";
    public String statusToCheck = "0130"; // 待审核
    public String statusPayment = "0110";
    public String statusDeposit = "0153";
    public String statusRefund = "0530";
    /**
     * goodsStartPos is the first goods row: 1, or 2 when a QR row sits at position 1. goodsEndPos
     * is one past the last goods row and is also the position of the pay info row.
     */
    public int goodsStartPos, goodsEndPos;
    // Coupons; 0 until data is set, -1 when there are no coupons
    public int couponStartPos, footerPos;
    /**
     * Built once in the constructor and reused by every PresentedCouponHolder bind to fit the
     * coupon amount text.
     */
    public TextAutoSizer textAutoSizer;

    public ReceiptsAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        // The three limits are given in dp and converted to pixels for the current display
        // density, so the sizer receives pixel values. At a density of 2 they become 164, 60 and
        // 24 px. Only the height is truncated to an int.
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, mContext.getResources()
                .getDisplayMetrics());
        float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources()
                .getDisplayMetrics());
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources()
                .getDisplayMetrics());

        textAutoSizer = new TextAutoSizer(heightPx, base, min);
    }

    /**
     * Recomputes every row boundary from the receipt and refreshes the whole list. A null detail
     * is ignored and the previous receipt stays shown. getGoods must be non-null because its size
     * is taken, while a null coupon list counts as empty.
     */
    public void setReceiptsDetail(StoreReceiptsDetailEntity detail) {
        if (detail == null) {
            return;
        }
        detailEntity = detail;
        // status
        if (detailEntity.getStatus_code().equals(statusToCheck)) {
            // The to-check status reserves position 1 for the QR row, which pushes the goods down
            // by one.
            goodsStartPos = 2;
        } else {
            goodsStartPos = 1;
        }
        // Example: the to-check status with 3 goods gives goodsStartPos 2 and goodsEndPos 5, so
        // the goods fill positions 2 to 4 and the pay info row is at 5. With no goods, goodsEndPos
        // equals goodsStartPos and the pay info row follows the header or QR row directly.
        goodsEndPos = goodsStartPos + detail.getGoods().size();
        int couponsSize = detail.getCoupons_giveout() == null ? 0 : detail.getCoupons_giveout()
                .size();
        if (couponsSize > 0) {
            // skip the pay info row and the coupon header row
            couponStartPos = goodsEndPos + 1 + 1;
            // Continuing the example with 2 coupons: the header is at 6, couponStartPos is 7, the
            // coupons sit at 7 and 8, and footerPos is 9. Because goodsEndPos is at least 1,
            // couponStartPos is at least 3 here and never equals the unset value 0.
            footerPos = couponStartPos + couponsSize;
        } else {
            // With -1 in both fields, getItemCount and getItemViewType produce no coupon rows at
            // all, including no header and no footer.
            couponStartPos = -1;
            footerPos = -1;
        }
        // A full refresh is used because the row count and any row's view type may have changed.
        notifyDataSetChanged();
    }

    public void setActionListener(OnActionListener onActionListener) {
        actionListener = onActionListener;
    }

    /**
     * Skips binding when the holder is null, which is what buildViewHolder returns for a view type
     * it does not handle.
     */
    public void bindHolder(BaseHolder holder, int pos) {
        if (holder != null) {
            holder.bind(pos);
        }
    }

    /**
     * A couponStartPos of 0 means setReceiptsDetail has not run yet, so the list is empty.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (couponStartPos == 0) {
            count = 0;
        } else if (couponStartPos == -1) {
            // Without coupons the rows run from 0 to goodsEndPos, which gives goodsEndPos + 1
            // rows. The example with a QR row and 3 goods gives 6 rows.
            count = goodsEndPos + 2 - 1;
        } else {
            // With coupons the footer is the last row, so the count is footerPos + 1, which is 10
            // in the example.
            count = footerPos + 1;
        }
        return count;
    }

    /**
     * Positions are tested in order. The goods range is half-open, so goodsEndPos itself is
     * matched as the pay info row, never as a goods row.
     */
    @Override
    public int getItemViewType(int position) {
        // The returned numbers are the keys buildViewHolder switches on: 1 header, 2 QR, 3 goods,
        // 4 pay info, 5 coupon header, 6 coupon, 7 coupon footer.
        if (position == 0) {
            return 1; // top
        } else {
            // check show check QR code
            if (goodsStartPos == 2 && position == 1) {
                return 2; // QR code
            } else if (position == goodsEndPos) {
                return 4; // pay info
            } else if (position >= goodsStartPos && position < goodsEndPos) {
                return 3; // goods
            } else if (couponStartPos != -1) {
                if ((couponStartPos - 1) == position) {
                    return 5; // Coupon Header
                } else if (footerPos == position) {
                    return 7; // Coupon Footer
                } else {
                    return 6; // Coupon
                }
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built by buildViewHolder extends BaseHolder, so the cast holds, and binding
        // is delegated to the holder's own bind with the adapter position.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Inflates the layout for a view type and wraps it in the matching holder. Views are inflated
     * against parent without being attached, so they get its layout params. An unknown type leaves
     * holder null.
     */
    public BaseHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = mLayoutInflater.inflate(R.layout.item_receipts_top, parent, false);
                holder = new TopHolder(view);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.item_receipts_qrcode, parent, false);
                holder = new QrCodeHolder(view);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.item_receipts_goods, parent, false);
                holder = new GoodsHolder(view);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.item_receipts_payinfo, parent, false);
                holder = new PayInfoHolder(view);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.item_presented_header, parent, false);
                holder = new PresentedHeaderHolder(view);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.item_presented_coupon, parent, false);
                // The coupon click listener is attached once per created view, not in bind. The
                // clicked position reaches the listener through the view tag that bind sets.
                holder = new PresentedCouponHolder(view);
                ((PresentedCouponHolder) holder).itemView.setOnClickListener(couponClickListener);
                break;
            case 7:
                view = mLayoutInflater.inflate(R.layout.item_presented_footer, parent, false);
                holder = new PresentedFooterHolder(view);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Callback for actions the adapter leaves to its owner. actionClickListener sends the type
     * "cancel" or "discounts", and in both cases data is null.
     */
    public interface OnActionListener {
        void onAction(String type, Object data);
    }

    /**
     * Common base that lets onBindViewHolder call bind without knowing the row type. pos is the
     * adapter position, and subclasses that need a list index subtract their own start offset from
     * it.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        private BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int pos);
    }

    /**
     * Header row showing the mall name, the order time, a status icon and up to three detail
     * fields whose labels depend on the order type.
     */
    public class TopHolder extends BaseHolder {
        public TextView storeNameTv, // 门店名称
                receiptsDatetimeTv,// 单据时间
                leftTv,
                rightTv,
                middleTv; // 收银员
        public ImageView receiptsState;

        private TopHolder(View itemView) {
            super(itemView);
            storeNameTv = itemView.findViewById(R.id.store_name_tv);
            receiptsDatetimeTv = itemView.findViewById(R.id.receipts_datetime_tv);
            leftTv = itemView.findViewById(R.id.left_tv);
            rightTv = itemView.findViewById(R.id.right_tv);
            middleTv = itemView.findViewById(R.id.middle_tv);
            receiptsState = itemView.findViewById(R.id.receipts_state);
        }

        @Override
        public void bind(int pos) {
            // isMachine stays true only for statusSucceed. Every other status clears it, which
            // hides the device number and cashier fields below.
            boolean isMachine = true;
            // mall name
            storeNameTv.setText(detailEntity.getMall_name());
            // receipts datetime
            receiptsDatetimeTv.setText(detailEntity.getOrder_time());
            // receipts state;
            if (detailEntity.getStatus_code().equals(statusSucceed)) {
                // 成功
                receiptsState.setImageResource(R.drawable.icon_receipts_succeed);
            } else if (detailEntity.getStatus_code().equals(statusToCheck)) {
                // 待审核
                receiptsState.setImageResource(R.drawable.icon_receipts_tocheck);
                isMachine = false;
            } else if (detailEntity.getStatus_code().equals(statusPayment)) {
                // 待付款
                receiptsState.setImageResource(R.drawable.icon_receipts_payment);
                isMachine = false;
            } else {
                // 关闭
                receiptsState.setImageResource(R.drawable.icon_receipts_close);
                isMachine = false;
            }
            // left, right, middle item
            if (detailEntity.getOrder_type() == 5) {
                if (TextUtils.isEmpty(detailEntity.getCounter_name())) {
                    leftTv.setText("");
                } else {
                    leftTv.setText("柜台：" + detailEntity.getCounter_name());
                }

                if (TextUtils.isEmpty(detailEntity.getAssistant_name())) {
                    rightTv.setText("");
                } else {
                    rightTv.setText("营业员：" + detailEntity.getAssistant_name());
                }

            } else if (detailEntity.getOrder_type() == 10) {
                if (TextUtils.isEmpty(detailEntity.getStore_code())) {
                    leftTv.setText("");
                } else {
                    leftTv.setText("店号：" + detailEntity.getStore_code());
                }

                if (isMachine) {
                    if (TextUtils.isEmpty(detailEntity.getDevice_number())) {
                        rightTv.setText("");
                    } else {
                        rightTv.setText("设备号：" + detailEntity.getDevice_number());
                    }
                } else {
                    rightTv.setText("");
                }

            } else {
                // common
                if (TextUtils.isEmpty(detailEntity.getStore_code())) {
                    leftTv.setText("");
                } else {
                    leftTv.setText("店号：" + detailEntity.getStore_code());
                }

                // 机号、收银员
                if (isMachine) {
                    if (TextUtils.isEmpty(detailEntity.getDevice_number())) {
                        rightTv.setText("");
                    } else {
                        rightTv.setText("机号：" + detailEntity.getDevice_number());
                    }

                    if (TextUtils.isEmpty(detailEntity.getClerk_code())) {
                        middleTv.setText("");
                    } else {
                        middleTv.setText("收银员：" + detailEntity.getClerk_code());
                    }
                } else {
                    rightTv.setText("");
                    middleTv.setText("");
                }
            }
        }
    }

    /**
     * Shown only for the to-check status. It encodes the order number as a QR image, shows the
     * number with a tips text, and offers a cancel button.
     */
    public class QrCodeHolder extends BaseHolder {
        public ImageView qrcodeImg;
        public TextView numTv,  // 单据号码
        selfTips; // 请自助付款提示语
        public Button cancelBtn;// 取消付款按钮

        private QrCodeHolder(View itemView) {
            super(itemView);
            qrcodeImg = itemView.findViewById(R.id.qrcode_img);
            numTv = itemView.findViewById(R.id.num_tv);
            selfTips = itemView.findViewById(R.id.self_tips);
            cancelBtn = itemView.findViewById(R.id.cancel_btn);
        }

        @Override
        public void bind(int pos) {
            // The bitmap is 110dp square converted to pixels. A new encoder and bitmap are created
            // on every bind.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                    mContext.getResources().getDisplayMetrics());
            QrCodeEncoder zxing = new QrCodeEncoder(size, size);
            numTv.setText(detailEntity.getOrder_no());
            selfTips.setText(Html.fromHtml(mContext.getString(R.string.receipts_qrcode_tips)));
            Bitmap bitmap = null;
            try {
                bitmap = zxing.createQrCode(detailEntity.getOrder_no());
                qrcodeImg.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // actionClickListener matches the cancel_btn id and forwards "cancel" to
            // actionListener when one is set.
            cancelBtn.setOnClickListener(actionClickListener);
        }
    }

    public class GoodsHolder extends BaseHolder {
        public TextView goodsName, //名称
                goodsPrice, //单价
                goodsQuality,//数量
                goodsTotalPrice,//小计
                goodsDiscountsPrice;//优惠

        private GoodsHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            goodsQuality = itemView.findViewById(R.id.goods_quality);
            goodsTotalPrice = itemView.findViewById(R.id.goods_total_price);
            goodsDiscountsPrice = itemView.findViewById(R.id.goods_discounts_price);
        }

        @Override
        public void bind(int pos) {
            // pos - goodsStartPos turns the adapter position into a goods index. With
            // goodsStartPos 2, position 2 is the first item. A null item leaves the row's previous
            // text in place.
            EReceiptsListEntity.GoodsItem item = detailEntity.getGoods().get(pos - goodsStartPos);
            if (item != null) {
                goodsName.setText(item.getGoods_name());
                // Prices arrive as strings, and Double.parseDouble throws on null or non-numeric
                // text. So sale_price, small_total and total_discount must each hold a number.
                goodsPrice.setText(mContext.getString(R.string.num_yuan,
                        DecimalUtils.formatDecimal(Double.parseDouble(item.getSale_price()))));
                // goods_type "0" shows a count, such as x3. Any other type shows the weight with a
                // kg suffix.
                if (item.getGoods_type().equals("0")) {
                    goodsQuality.setText("x" + item.getQuantity());
                } else {
                    goodsQuality.setText(item.getGoods_weight() + "kg");
                }
                goodsTotalPrice.setText(DecimalUtils.formatDecimal(Double.parseDouble(item.getSmall_total())));

                // The discount line is blank when the formatted discount is exactly the string
                // "0". Otherwise the formatted amount is shown through the total_discounts string.
                if (DecimalUtils.formatDecimal(Double.parseDouble(item.getTotal_discount())).compareTo("0") == 0) {
                    goodsDiscountsPrice.setText("");
                } else {
                    goodsDiscountsPrice.setText(mContext.getString(R.string.total_discounts,
                            DecimalUtils.formatDecimal(Double.parseDouble(item.getTotal_discount()))));
                }
            }
        }
    }

    /**
     * Summary row holding the order number with a copy action, the amounts, the discount and
     * rounding lines, the list of payments, the member card and the points.
     */
    public class PayInfoHolder extends BaseHolder {
        public TextView orderNumTv,//销售单号
                copyTv,//复制
                needPayTitle,//需付款
                needPayTv,//需付款值
                saleDiscountsTitle,//优惠
                saleDiscountsTv,//优惠值
                moLingTitle,//抹零
                moLingTv,//抹零值
                realPayTitle,//实付款
                realPayTv,//实付款值
                payDetail;//付款明细

        public View divider3,
                dividerArrow;
        public LinearLayout paymentLayout;//支付信息
        public ImageView discountsDetailImg;//优惠明细
        //积分与会员信息
        public TextView gainIntegralTitle,//积分获取情况
                vipCardName,//会员卡
                vipCardNum,//会员卡号
                gainIntegralTv,//本单获取积分
                gainIntegralTotal,//累计获取积分
                totalIntegralTv;//累计获取积分值

        private PayInfoHolder(View itemView) {
            super(itemView);
            orderNumTv = itemView.findViewById(R.id.order_num_tv);
            copyTv = itemView.findViewById(R.id.copy_tv);
            needPayTitle = itemView.findViewById(R.id.need_pay_title);
            needPayTv = itemView.findViewById(R.id.need_pay_tv);
            saleDiscountsTitle = itemView.findViewById(R.id.sale_discounts_title);
            saleDiscountsTv = itemView.findViewById(R.id.sale_discounts_tv);
            discountsDetailImg = itemView.findViewById(R.id.discounts_detail_img);
            moLingTitle = itemView.findViewById(R.id.mo_ling_title);
            moLingTv = itemView.findViewById(R.id.mo_ling_tv);
            realPayTitle = itemView.findViewById(R.id.real_pay_title);
            realPayTv = itemView.findViewById(R.id.real_pay_tv);
            divider3 = itemView.findViewById(R.id.divider3);
            dividerArrow = itemView.findViewById(R.id.divider_arrow);
            payDetail = itemView.findViewById(R.id.pay_detail);

            gainIntegralTitle = itemView.findViewById(R.id.gain_integral_title);
            vipCardName = itemView.findViewById(R.id.vip_card_name);
            vipCardNum = itemView.findViewById(R.id.vip_card_num);
            gainIntegralTv = itemView.findViewById(R.id.gain_integral_tv);
            gainIntegralTotal = itemView.findViewById(R.id.gain_integral_total);
            totalIntegralTv = itemView.findViewById(R.id.total_integral_tv);

            paymentLayout = itemView.findViewById(R.id.payment_layout);

            // Both listeners are set once, at creation. The shared listener tells the copy tap and
            // the discount-detail tap apart by view id.
            copyTv.setOnClickListener(actionClickListener);
            discountsDetailImg.setOnClickListener(actionClickListener);
        }

        @Override
        public void bind(int pos) {

            String orderNumStr = "销售单号：%s";

            orderNumTv.setText(String.format(Locale.CHINA, orderNumStr, detailEntity.getOrder_no()));

            needPayTv.setText(mContext.getString(R.string.num_yuan, DecimalUtils.formatDecimal(Double
                    .parseDouble(detailEntity.getTotal_product_price()))));

            // Zero is recognised only by the exact strings "", "0", "0.0" and "0.00". Any other
            // text, such as "0.000", takes the default branch and goes through Double.valueOf,
            // which throws when the text is not numeric. In the zero case the detail arrow is
            // hidden and the value is fixed at 0.
            switch (detailEntity.getTotal_discount()) {
                case "":
                case "0":
                case "0.0":
                case "0.00":
                    discountsDetailImg.setVisibility(View.GONE);
                    saleDiscountsTv.setText(mContext.getString(R.string.num_yuan, "0"));
                    break;
                default:
                    discountsDetailImg.setVisibility(View.VISIBLE);
                    String discountsDetailStr = mContext.getString(R.string.coupon_count,
                            DecimalUtils.formatDecimal(Double.valueOf(detailEntity.getTotal_discount())));
                    saleDiscountsTv.setText(discountsDetailStr);
                    break;
            }

            // The rounding amount uses the same zero strings. On zero both its title and its value
            // are hidden, and otherwise both are shown with the formatted amount.
            switch (detailEntity.getPay_amount_residues()) {
                case "":
                case "0":
                case "0.0":
                case "0.00":
                    moLingTitle.setVisibility(View.GONE);
                    moLingTv.setVisibility(View.GONE);
                    break;
                default:
                    moLingTitle.setVisibility(View.VISIBLE);
                    moLingTv.setVisibility(View.VISIBLE);
                    String mLingDetailStr = mContext.getString(R.string.coupon_count, DecimalUtils.formatDecimal(Double.valueOf
                            (detailEntity.getPay_amount_residues())));
                    moLingTv.setText(mLingDetailStr);
                    break;
            }

            // The four flags choose the amount title: 实付款 for statusSucceed, statusDeposit,
            // statusToCheck and statusRefund, and 需付款 for any other status. paid alone also
            // controls the points section.
            boolean paid = detailEntity.getStatus_code().equals(statusSucceed);
            boolean needPayment = detailEntity.getStatus_code().equals(statusDeposit);
            boolean orderPaying = detailEntity.getStatus_code().equals(statusToCheck);
            boolean orderRefund = detailEntity.getStatus_code().equals(statusRefund);

            if (paid || needPayment || orderPaying || orderRefund) {
                realPayTitle.setText("实付款");
            } else {
                realPayTitle.setText("需付款");
            }
            realPayTv.setText(mContext.getString(R.string.num_yuan, DecimalUtils
                    .formatDecimal(Double.parseDouble(detailEntity
                            .getTotal_pay_amount()))));
            // payments
            int count = detailEntity.getPayments().size();
            // getPayments must be non-null. With no payments, the dividers, the detail label and
            // the payment container are all hidden.
            payDetail.setVisibility(View.VISIBLE);
            if (count == 0) {
                divider3.setVisibility(View.GONE);
                dividerArrow.setVisibility(View.GONE);
                payDetail.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
            } else {
                divider3.setVisibility(View.VISIBLE);
                dividerArrow.setVisibility(View.VISIBLE);
                payDetail.setVisibility(View.VISIBLE);
                paymentLayout.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                // Earlier payment rows are removed before new ones are added, so rebinding the
                // same holder does not stack duplicates. One inflated row is added per payment, in
                // list order.
                paymentLayout.removeAllViews();
                for (int i = 0; i < count; i++) {
                    View paymentView = createPaymentView(detailEntity.getPayments().get(i)
                            .getPay_way(), detailEntity.getPayments().get(i).getPay_amount());
                    paymentLayout.addView(paymentView);
                }
            }

            //会员
            String cardLetter = "会员卡（%s）";
            vipCardName.setText(String.format(Locale.CHINA, cardLetter, detailEntity.getVip_level_name()));
            vipCardNum.setText(detailEntity.getVip_card_no());

            // Points earned and total points are shown only for a paid receipt. Both values go
            // through Double.valueOf and must be numeric strings.
            if (paid) {
                //积分
                gainIntegralTitle.setVisibility(View.VISIBLE);
                gainIntegralTv.setVisibility(View.VISIBLE);
                gainIntegralTotal.setVisibility(View.VISIBLE);
                totalIntegralTv.setVisibility(View.VISIBLE);

                gainIntegralTv.setText(DecimalUtils.formatDecimal(Double.valueOf(detailEntity.getTotal_give_points())));
                totalIntegralTv.setText(DecimalUtils.formatDecimal(Double.valueOf(detailEntity.getTotal_points())));
            } else {
                gainIntegralTitle.setVisibility(View.GONE);
                gainIntegralTv.setVisibility(View.GONE);
                gainIntegralTotal.setVisibility(View.GONE);
                totalIntegralTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static row placed just before the coupon rows. bind sets nothing, so the row shows only what
     * its layout holds.
     */
    public class PresentedHeaderHolder extends BaseHolder {

        private PresentedHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int pos) {

        }
    }

    /**
     * One handed-out coupon, showing its value with a unit, a description, a title, the validity
     * dates and a usage status. The row is drawn in grey when the status marks the coupon as used,
     * invalid, refunded or expired.
     */
    public class PresentedCouponHolder extends BaseHolder {

        public View leftLayout, rightLayout, couponLimitLayout;
        public TextView couponValue,
                couponUnitL,
                couponUnitR,
                couponDesc,
                couponTitle,
                couponDuration,//有效期
                couponLimit,
                cpStatus; // 已使用、已过期、已退款、已失效
        private float unitTextSize;
        private PresentedCouponHolder(View itemView) {
            super(itemView);

            leftLayout = itemView.findViewById(R.id.coupon_left_layout);
            rightLayout = itemView.findViewById(R.id.coupon_right_layout);

            couponValue = itemView.findViewById(R.id.coupon_value);
            couponUnitL = itemView.findViewById(R.id.coupon_unitL);
            couponUnitR = itemView.findViewById(R.id.coupon_unitR);
            couponDesc = itemView.findViewById(R.id.coupon_desc);
            couponTitle = itemView.findViewById(R.id.coupon_title);
            couponDuration = itemView.findViewById(R.id.coupon_duration);
            couponLimit = itemView.findViewById(R.id.coupon_limit);
            cpStatus = itemView.findViewById(R.id.cp_status);
            couponLimitLayout = itemView.findViewById(R.id.coupon_limit_layout);
            // The unit size is read once from the freshly inflated layout. bind later shrinks the
            // unit views, and comparing against this saved original keeps repeated binds of a
            // recycled holder from shrinking them further.
            unitTextSize = couponUnitL.getTextSize();
        }

        @Override
        public void bind(int pos) {
            boolean usedCoupon = false;
            List<CouponEntity> coupons = detailEntity.getCoupons_giveout();
            int totalCoupons = coupons == null ? 0 : coupons.size();

            // The tag stores the adapter position for couponClickListener, which subtracts
            // couponStartPos again to find the same coupon. A position outside the coupon list
            // leaves the row untouched.
            int dataPos = pos - couponStartPos;
            itemView.setTag(pos);

            if (dataPos >= 0 && dataPos < totalCoupons) {
                CouponEntity couponEntity = coupons.get(dataPos);

                int usageStatus = couponEntity.getCp_status();
                // Statuses 1 to 5 all mark the coupon as used, each with its own label. Any other
                // status leaves the cpStatus text as it was, hides it, and draws the coupon in the
                // red active style.
                switch (usageStatus) {
                    case 1:
                    case 2:
                        // 已使用
                        cpStatus.setText(R.string.coupon_mine_used);
                        usedCoupon = true;
                        break;
                    case 3:    // 失效
                        cpStatus.setText(R.string.coupon_mine_invalid);
                        usedCoupon = true;
                        break;
                    case 4:  // 退款
                        cpStatus.setText(R.string.coupon_mine_refunded);
                        usedCoupon = true;
                        break;
                    case 5: // 过期
                        cpStatus.setText(R.string.coupon_mine_expired);
                        usedCoupon = true;
                        break;
                }
                // colorRef ends up as the grey colour for a used coupon and the color323232
                // resource otherwise. It is applied to the description, title and duration after
                // the branch, while the value, units and limit get grey or red inside it.
                int colorRef = 0;
                if (usedCoupon) {
                    colorRef = mContext.getResources().getColor(R.color.color999999);
                    couponLimit.setTextColor(colorRef);
                    couponValue.setTextColor(colorRef);
                    couponUnitL.setTextColor(colorRef);
                    couponUnitR.setTextColor(colorRef);

                    cpStatus.setVisibility(View.VISIBLE);
                    leftLayout.setBackgroundResource(R.drawable.image_coupon_receipt_bg_gray02);
                    rightLayout.setBackgroundResource(R.drawable.image_coupon_receipt_bg_gray01);
                } else {
                    colorRef = mContext.getResources().getColor(R.color.color323232);
                    cpStatus.setVisibility(View.GONE);

                    int redColor = mContext.getResources().getColor(R.color.th_red);
                    couponValue.setTextColor(redColor);
                    couponUnitL.setTextColor(redColor);
                    couponUnitR.setTextColor(redColor);
                    couponLimit.setTextColor(redColor);

                    leftLayout.setBackgroundResource(R.drawable.image_coupon_receipt_bg02);
                    rightLayout.setBackgroundResource(R.drawable.image_coupon_receipt_bg01);

                }
                couponDesc.setTextColor(colorRef);
                couponTitle.setTextColor(colorRef);
                couponDuration.setTextColor(colorRef);

                // Cash and fullred show the left unit, and change and discount show the right unit
                // with their own text. Any other non-empty type shows the right unit with whatever
                // text it already had. An empty type leaves the visibility of both units
                // unchanged.
                if (!TextUtils.isEmpty(couponEntity.getCp_type())) {
                    // couponType
                    if (couponEntity.getCp_type().compareToIgnoreCase("cash") == 0) {
                        couponUnitL.setVisibility(View.VISIBLE);
                        couponUnitR.setVisibility(View.GONE);
                    } else {
                        couponUnitL.setVisibility(View.GONE);
                        couponUnitR.setVisibility(View.VISIBLE);
                        if (couponEntity.getCp_type().compareToIgnoreCase("change") == 0) {
                            couponUnitR.setText(R.string.coupon_unit_times);
                        } else if (couponEntity.getCp_type().compareToIgnoreCase("discount") == 0) {// 折
                            couponUnitR.setText(R.string.coupon_unit_off);
                        } else if (couponEntity.getCp_type().compareToIgnoreCase("fullred") == 0) {// 满减
                            couponUnitR.setVisibility(View.GONE);
                            couponUnitL.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // An empty amount leaves the value text and unit sizes from the previous bind.
                // Otherwise the value is formatted and fitted by textAutoSizer, and the units are
                // then resized from the value's new size.
                if (!TextUtils.isEmpty(couponEntity.getAmount())) {
                    // couponValue
                    couponValue.setText(DecimalUtils.formatDecimal(Double.parseDouble(couponEntity.getAmount())));
                    textAutoSizer.autoSize(couponValue);
                    float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
                            .getDisplayMetrics());
                    // This keeps each unit at least one gap smaller than the value. When the value
                    // size minus 4dp is not above the unit's original size, both units get the
                    // value size minus the gap; otherwise they keep their original size. Example:
                    // with an 8px gap, a 40px value and a 38px unit, both units become 32px.
                    float sL = couponValue.getTextSize();
                    float sR = unitTextSize;
                    float target = sL - gap <= sR ? sL - gap : sR;
                    couponUnitL.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
                    couponUnitR.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
                    couponValue.getPaint().setFakeBoldText(true);
                }
                // An empty amount_detail hides the description instead of showing an empty line.
                if (TextUtils.isEmpty(couponEntity.getAmount_detail())) {
                    couponDesc.setVisibility(View.GONE);
                } else {
                    // couponDesc
                    couponDesc.setVisibility(View.VISIBLE);
                    couponDesc.setText(couponEntity.getAmount_detail());
                }

                // Only the text before the first space is kept, so a value holding a date and a
                // time shows the date. A value with no space, or one that starts with a space, is
                // used whole. A missing start time shows as empty; a null end time throws.
                String startTime = TextUtils.isEmpty(couponEntity.getCp_use_start_time()) ? "" : couponEntity.getCp_use_start_time();
                int startpos = startTime.indexOf(" ");
                startTime = startpos > 0 ? startTime.substring(0, startpos) : startTime;
                // The end time gets the same cut at the first space as the start time. The
                // coupon_time_limit_tip format receives the start date, and the end date is
                // appended after the formatted text.
                int endpos = couponEntity.getCp_use_end_time().indexOf(" ");
                String endTime = couponEntity.getCp_use_end_time();
                endTime = endpos > 0 ? couponEntity.getCp_use_end_time().substring(0, endpos) : endTime;

                // couponTitle
                couponTitle.setText(couponEntity.getCp_title());
                // couponDuration
                couponDuration.setText(String.format(mContext.getString(R.string.coupon_time_limit_tip), startTime) + endTime);
            }
        }
    }

    /**
     * Shared by every coupon row. It reads the position that PresentedCouponHolder.bind stored in
     * the tag and indexes getCoupons_giveout with pos - couponStartPos, the same mapping bind
     * used.
     */
    public View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailEntity != null) {
                int pos = (Integer) v.getTag();
                CouponEntity entity = detailEntity.getCoupons_giveout().get(pos - couponStartPos);
                if (entity != null) {
                    // is_store is false only when the coupon's source equals "shanghu". The extras
                    // pass that flag, the coupon id and code, the order id, and the used and
                    // timeout values to CouponDetailActivity, with type fixed at 1.
                    boolean is_store = !(entity.getSource().equals("shanghu"));
                    Intent intent = new Intent(mContext, CouponDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("is_store", is_store);
                    intent.putExtra("id", entity.getCp_id());
                    intent.putExtra("cp_code", entity.getCp_code());
                    intent.putExtra("order_id", entity.getOrder_id());
                    intent.putExtra("is_use_cnt", entity.getIs_used());
                    intent.putExtra("is_timeout_cnt", entity.getTimeout());
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Closing row at footerPos, after the last coupon. bind sets nothing.
     */
    public class PresentedFooterHolder extends BaseHolder {

        private PresentedFooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int pos) {

        }
    }

    /**
     * Shared by the QR cancel button, the copy text and the discount-detail arrow, which are told
     * apart by view id. Ids that match no case are ignored.
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn:
                    //取消支付
                    if (actionListener != null) {
                        actionListener.onAction("cancel", null);
                    }
                    break;
                case R.id.copy_tv:
                    // 复制
                    ClipboardManager clipboardManager = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copy branch does not use actionListener. It writes the order number to
                    // the system clipboard through the ClipboardManager text API and shows a
                    // success toast.
                    clipboardManager.setText(detailEntity.getOrder_no());
                    ThToast.showSuccessMessage(mContext, R.string.copy_success);
                    break;
                case R.id.discounts_detail_img:
                    // 优惠明细
                    if (actionListener != null) {
                        actionListener.onAction("discounts", null);
                    }
                    break;
            }
        }
    };

    /**
     * Builds one payment line with the payment way and the amount in yuan format. value must be a
     * numeric string for Double.parseDouble. The row is inflated with a null parent, so it gets
     * default layout params when added to paymentLayout. It returns null when mLayoutInflater is
     * null.
     */
    private View createPaymentView(String key, String value) {
        View view = null;
        if (mLayoutInflater != null) {
            view = mLayoutInflater.inflate(R.layout.item_receipts_payment, null, false);
            TextView textView = view.findViewById(R.id.pay_type_tv);
            textView.setText(key);
            textView = view.findViewById(R.id.pay_amount_tv);
            textView.setText(mContext.getString(R.string.num_yuan, DecimalUtils.formatDecimal(Double.parseDouble(value))));
        }
        return view;
    }
}
