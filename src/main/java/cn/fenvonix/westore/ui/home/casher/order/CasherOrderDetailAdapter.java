/*
 * Turns one cashier order detail into a flat list of rows for a RecyclerView, each row wrapped in
 * a CasherSelection whose selectedType picks one of four holder layouts. fillItems rebuilds the
 * list, and until it runs the adapter reports zero rows. getItemViewType reads a row's type back,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the row to initData,
 * which each holder forwards to its bindData. The holders read mContext from the outer adapter,
 * and the copy button in the summary row uses the shared handler to re-enable itself after a
 * pause.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.utils.BannerNavigator;
import cn.fenvonix.westore.models.entity.casher.CasherGoodsDetailEntity;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class CasherOrderDetailAdapter extends RecyclerView.Adapter<BaseViewHolder<CasherSelection>> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in display order: the index in this list is the adapter position, and each row's
     * selectedType is its view type.
     */
    private List<CasherSelection> mList;
    /**
     * Created on the thread that builds the adapter, so the delayed re-enable in
     * disableClickTemporarily runs on that thread's looper.
     */
    private Handler handler;

    public CasherOrderDetailAdapter(Context context) {
        mList = new ArrayList<>();
        handler = new Handler();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Rebuilds every row from one order: a main row only when the order status is 2, then one
     * title row, one content row per order item, and one summary row. For example, a status-2
     * order with three items gives 1 + 1 + 3 + 1 = 6 rows, and any other status gives 5. A null
     * argument keeps the current rows and skips the refresh.
     */
    public void fillItems(CasherGoodsDetailEntity goodsDetail) {
        if (goodsDetail != null){
            mList.clear();

            if (goodsDetail.getOrderInfo().getOrder_status() == 2) {
                CasherSelection casherMain = new CasherSelection();
                casherMain.setMainGoods(goodsDetail);
                mList.add(casherMain);
            }

            CasherSelection casherSubTitle = new CasherSelection();
            // The numbers 0, 1 and 2 passed here are the same values that onCreateViewHolder maps
            // to the title, content and summary layouts.
            casherSubTitle.setSubGoods(goodsDetail, 0);
            mList.add(casherSubTitle);

            for (CasherGoodsDetailEntity.OrderItem orderItem : goodsDetail.getList()) {
                CasherSelection casherContent = new CasherSelection();
                casherContent.setOrderItem(orderItem, 1);
                mList.add(casherContent);
            }

            CasherSelection casherLow = new CasherSelection();
            casherLow.setExtraGoods(goodsDetail, 2);
            mList.add(casherLow);

            // A full refresh is used because both the row count and the row types can change
            // between orders.
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder<CasherSelection> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder<CasherSelection> viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderTitle(mInflater.inflate(R.layout.i_casher_detail_title, viewGroup, false));
                break;
            case 1:
                viewHolder = new ViewHolderContent(mInflater.inflate(R.layout.i_casher_detail_content, viewGroup, false));
                break;
            case 2:
                viewHolder = new ViewHolderLow(mInflater.inflate(R.layout.i_casher_detail_low, viewGroup, false));
                break;
            case 3:
                viewHolder = new ViewHolderQrCode(mInflater.inflate(R.layout.i_qr_code, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<CasherSelection> holder, int position) {
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).selectedType;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ViewHolderTitle extends BaseViewHolder<CasherSelection> {

        private TextView tvShopName;
        private TextView tvTotalNumber;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvTotalNumber = (TextView) itemView.findViewById(R.id.tv_total_number);
        }

        /**
         * Puts the store name after a one-character prefix. The span, built from a drawable
         * resource, covers only index 0 (the colon), so the name itself stays plain text.
         */
        public void bindData(CasherSelection item) {
            //店名
            BannerNavigator.CountryFlagSpan flag = new BannerNavigator.CountryFlagSpan(mContext, R.drawable.icon_tianhong);
            SpannableString spanStr = new SpannableString(": " + item.subGoods.getOrderInfo().getStore_name());
            spanStr.setSpan(flag, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvShopName.setText(spanStr);
            //商品量 先不用了
            tvTotalNumber.setText(mContext.getString(R.string.order_sum_goods, item.subGoods.getOrderInfo().getOrder_total_num()));

            tvTotalNumber.setVisibility(View.GONE);
        }

        @Override
        public void initData(CasherSelection data) {
            bindData(data);
        }
    }

    private class ViewHolderContent extends BaseViewHolder<CasherSelection> {

        private TextView tvTitle;
        private TextView tvSalePrice;
        private TextView tvNumber;
        private TextView tvSmallDiscount;
        private TextView tvSmallTotal;

        public ViewHolderContent(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSalePrice = (TextView) itemView.findViewById(R.id.tv_sale_price);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvSmallDiscount = (TextView) itemView.findViewById(R.id.tv_samll_discout);
            tvSmallTotal = (TextView) itemView.findViewById(R.id.tv_small_totall);
        }

        /**
         * Fills one order line. Every branch either writes or hides each view, because a recycled
         * holder keeps the text and visibility of its previous row.
         */
        public void bindData(CasherSelection item) {
            tvTitle.setText(item.orderItem.getProduct_name());
            tvSalePrice.setText(mContext.getString(R.string.trolley_price, item.orderItem.getSale_price()));

            // Items flagged fresh show product_num as given. Other items show the quantity with an
            // x prefix, so a quantity of 3 reads x3.
            if (item.orderItem.getIs_fresh() == 1) {
                tvNumber.setText(item.orderItem.getProduct_num());
            } else {
                tvNumber.setText("x" + item.orderItem.getQuantity());
            }

            // A null subtotal clears the text so that a previous row's value does not remain.
            if (item.orderItem.getSmall_total() != null){
                String smallTotall = CartUtils.formatMoney(item.orderItem.getSmall_total());
                tvSmallTotal.setText(mContext.getString(R.string.samll_total_money, smallTotall));
            } else {
                tvSmallTotal.setText("");
            }

            // The discount line appears only when a discount is present and above zero. A null,
            // zero or negative discount hides it.
            if (null != item.orderItem.getDiscount()) {
                if (item.orderItem.getDiscount() > 0.0){
                    String discount = CartUtils.formatMoney(item.orderItem.getDiscount());
                    tvSmallDiscount.setText(mContext.getString(R.string.discount_all, discount));
                    tvSmallDiscount.setVisibility(View.VISIBLE);
                }else{
                    tvSmallDiscount.setVisibility(View.GONE);
                }
            } else {
                tvSmallDiscount.setVisibility(View.GONE);
            }

        }

        @Override
        public void initData(CasherSelection data) {
            bindData(data);
        }

    }

    private class ViewHolderLow extends BaseViewHolder<CasherSelection> {

        private TextView tvDiscountPre;
        private TextView tvDiscount;
        private TextView tvRealPrice;
        private TextView tvOrderNumber;
        private TextView tvOrderDealNum;
        private TextView tvCreateTime;
        private TextView tvCopy;
        private RelativeLayout rltCoupon;
        private TextView tvCoupon;
        private TextView tvRealPricePre;
        private TextView tv_deal_time;
        private RelativeLayout rltCredit;
        private TextView tvCredit;
        private CharSequence realPricePreDefault;

        public ViewHolderLow(View itemView) {
            super(itemView);
            tvDiscountPre = (TextView) itemView.findViewById(R.id.tv_discount_pre);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvRealPrice = (TextView) itemView.findViewById(R.id.tv_real_price);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderDealNum = (TextView) itemView.findViewById(R.id.tv_order_deal_num);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tv_deal_time = (TextView) itemView.findViewById(R.id.tv_deal_time);
            tvCopy = (TextView) itemView.findViewById(R.id.tvCopy);
            rltCoupon = (RelativeLayout) itemView.findViewById(R.id.rltCoupon);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            tvRealPricePre = (TextView) itemView.findViewById(R.id.tv_real_price_pre);
            // Keeps the layout's own label text. A holder last bound to a status-1 order has this
            // label replaced with need_pay, and this copy lets it be restored.
            realPricePreDefault = tvRealPricePre.getText();

            rltCredit = (RelativeLayout)itemView.findViewById(R.id.rltCreit);
            tvCredit = (TextView)itemView.findViewById(R.id.tvCredit);
        }

        /**
         * Fills the summary row with the amount paid, the discounts, the order and transaction
         * numbers, the times and the copy button. Total discount, coupon and points amounts arrive
         * as strings and are parsed with Double.valueOf. The total discount is parsed without an
         * empty check, so it must be numeric text, because null or non-numeric text throws.
         */
        public void bindData(final CasherSelection item) {
            tvRealPrice.setText(mContext.getString(R.string.trolley_price, item.extraGoods.getOrderInfo().getTotal_pay_amount()));
            //折扣币
            if (Double.valueOf(item.extraGoods.getOrderInfo().getTotal_discount()) > 0) {
                // The label and the value show together only when the parsed total discount is
                // above zero, and the value gets a leading minus sign.
                tvDiscount.setVisibility((View.VISIBLE));
                tvDiscountPre.setVisibility(View.VISIBLE);
                tvDiscount.setText("-" + mContext.getString(R.string.trolley_price, item.extraGoods.getOrderInfo().getTotal_discount()));
            } else {
                tvDiscountPre.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
            }
            tvOrderNumber.setText(mContext.getString(R.string.order_detail_num) + "  " + item.extraGoods.getOrderInfo().getSub_order_no());

            // The transaction number line is shown only when out_trade_no is non-empty.
            if (!TextUtils.isEmpty(item.extraGoods.getOrderInfo().getOut_trade_no())) {
                tvOrderDealNum.setVisibility(View.VISIBLE);
                tvOrderDealNum.setText(mContext.getString(R.string.order_detail_deal_num) + "  " + item.extraGoods.getOrderInfo().getOut_trade_no());
            } else {
                tvOrderDealNum.setVisibility(View.GONE);
            }

            tvCreateTime.setText(mContext.getString(R.string.order_detail_time) + "  " + item.extraGoods.getOrderInfo().getCreated_at());

            // Status 1 swaps the price label to need_pay and hides the deal time. Any other status
            // restores the default label and shows the deal time only when a payment time exists.
            if (item.extraGoods.getOrderInfo().getOrder_status() != 1) {
                tvRealPricePre.setText(realPricePreDefault);
                tv_deal_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.extraGoods.getOrderInfo().getPayment_time())) {
                    tv_deal_time.setText(mContext.getString(R.string.order_detail_deal_time) + "  " + item.extraGoods.getOrderInfo().getPayment_time());
                } else {
                    tv_deal_time.setVisibility(View.GONE);
                }

            } else {
                tvRealPricePre.setText(R.string.need_pay);
                tv_deal_time.setVisibility(View.GONE);
            }

            // Clickability is reset on every bind, so a holder recycled during a copy pause is
            // usable for its new row. The listener is also replaced each time, so it copies the
            // current row's number.
            tvCopy.setClickable(true);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The sub order number serves as both the clip label and the clip text.
                    cmb.setPrimaryClip(ClipData.newPlainText(item.extraGoods.getOrderInfo().getSub_order_no(), item.extraGoods.getOrderInfo().getSub_order_no()));
                    Toast.makeText(mContext, "拷贝成功", Toast.LENGTH_LONG).show();
                    // Blocks repeated copies and toasts for three seconds.
                    disableClickTemporarily(tvCopy);
                }
            });

            //优惠卷
            String couponDiscount = item.extraGoods.getOrderInfo().getTotal_coupon_discount();
            // The coupon row hides for empty text or for text that parses to zero. Otherwise the
            // raw string goes into the price format with a leading minus.
            if (TextUtils.isEmpty(couponDiscount)) {
                rltCoupon.setVisibility(View.GONE);
            } else {
                double dicount = Double.valueOf(couponDiscount);
                if (dicount == 0) {
                    rltCoupon.setVisibility(View.GONE);
                } else {
                    rltCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText("-" + mContext.getString(R.string.trolley_price, couponDiscount));
                }
            }


            if (TextUtils.isEmpty(item.extraGoods.getOrderInfo().getScore_pay_amount())) {
                rltCredit.setVisibility(View.GONE);
            } else {
                // The points deduction follows the same hide rule. A shown value is formatted
                // through MoneyUtils with a -￥ prefix.
                double credit = Double.valueOf(item.extraGoods.getOrderInfo().getScore_pay_amount());
                if (credit == 0) {
                    rltCredit.setVisibility(View.GONE);
                } else {
                    rltCredit.setVisibility(View.VISIBLE);
                    tvCredit.setText("-￥" + MoneyUtils.formatMoney(Double.valueOf(credit)));
                }
            }
        }

        @Override
        public void initData(CasherSelection data) {
            bindData(data);
        }

    }

    private class ViewHolderQrCode extends BaseViewHolder<CasherSelection> {

        private ImageView ivQrCode;
        private TextView tvOrderNumber;
        private TextView tvPayTime;
        private TextView tvSpecial;

        public ViewHolderQrCode(View itemView) {
            super(itemView);
            ivQrCode = (ImageView) itemView.findViewById(R.id.iv_qrcode);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvPayTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            tvSpecial = (TextView) itemView.findViewById(R.id.tv_special);
        }

        /**
         * Shows the order number, the payment time and a QR code of the sub order number, all read
         * from the row's main goods.
         */
        public void bindData(CasherSelection item) {
            CasherGoodsDetailEntity goodsDetail = item.mainGoods;

            tvSpecial.setText(Html.fromHtml(mContext.getString(R.string.qrcode_hint_html)));
            tvOrderNumber.setText(goodsDetail.getOrderInfo().getSub_order_no());
            tvPayTime.setText(goodsDetail.getOrderInfo().getPayment_time());

            float density = mContext.getResources().getDisplayMetrics().density;

            // The 156 dp size is converted to pixels; for example, a density of 3.0 gives a 468 by
            // 468 bitmap, and the int cast drops any fraction.
            QrCodeGenerator QrCodeGeneratorHints = new QrCodeGenerator((int) (density * 156), (int) (density * 156));
            try {
                Bitmap bitmapHints = QrCodeGeneratorHints.createQrCodeWithHints(goodsDetail.getOrderInfo().getSub_order_no());
                ivQrCode.setImageBitmap(bitmapHints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void initData(CasherSelection data) {
            bindData(data);
        }

    }


    /**
     * Makes the view unclickable, then posts a task that restores clickability 3000 ms later. Each
     * call within that window posts its own restore.
     */
    public void disableClickTemporarily(final TextView textView) {
        textView.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setClickable(true);
            }
        }, 3000);
    }
}
