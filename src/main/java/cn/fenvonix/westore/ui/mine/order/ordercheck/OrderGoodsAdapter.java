/*
 * Binds the goods lines of an order into list rows showing title, attributes, quantity, price,
 * promotion tips, store-promotion price and VIP price. Callers fill the adapter through setData
 * and may first pass store promotions with setStoragePromotion, which getView then looks up per
 * row by goods id and SKU. Fields such as orderType, orderStatus, showStatus and clickEnabled are
 * read on every bind, so a change shows only after the next redraw. Clicks either open the goods
 * detail page or expand a row's promotion tips, and each click also reports to an analytics
 * aspect.
 */
package cn.fenvonix.westore.ui.mine.order.ordercheck;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The adapter is its own click listener for both row taps and promotion-tip taps, told apart by
 * view id, with the row position carried in each view's plain tag.
 */
public class OrderGoodsAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {

    /**
     * Used to inflate rows, read resources and start the detail page; when it is an
     * OrderCheckActivity, row taps are turned off.
     */
    public Activity mContext;

    /**
     * Owned by the adapter: setData copies the caller's elements in, so later edits to the
     * caller's list show only after another setData.
     */
    public List<OrderGoodsItemEntity> goodsList;

    /**
     * Passed to ViewHolder.updateOrderStatus on each bind; when false, the status strip is hidden.
     */
    public boolean showStatus = false;

    /**
     * Read by updateOrderStatus to choose the status text; values outside 1 to 6 clear the text.
     */
    public int orderStatus = -1;

    /**
     * Value 3 marks a points order: the price shows as an integral amount with an icon, and the
     * detail page opens with mode 2 instead of 1.
     */
    public int orderType = -1;

    /**
     * Key for the ViewHolder tag, kept apart from the plain tag that holds the row position.
     */
    public static final int itemLayoutId = R.layout.listview_order_goods_item;

    /**
     * Null means no store promotion, so findGoodsBean returns null and every row takes the
     * plain-price branch.
     */
    public StoragePromotionEntity storagePromotionEntity;// 门店促销信息

    public boolean clickEnabled = true;

    public OrderGoodsAdapter(Activity context) {
        this.mContext = context;
        goodsList = new ArrayList<>();
    }

    /**
     * 设置门店促销信息
     */
    public void setStoragePromotion(StoragePromotionEntity storagePromotionEntity) {
        // Does not redraw; rows pick up the new promotions only on their next bind.
        this.storagePromotionEntity = storagePromotionEntity;
    }

    /**
     * 根据商品ID 获取门店促销信息
     */
    public StoragePromotionEntity.ResultBean.GoodsBean findGoodsBean(String goodsId, String skuId) {
        // Linear scan where the first bean matching both goods id and SKU wins; for example goods
        // "101" with SKU "A" skips a bean for goods "101" with SKU "B". A null goodsId or skuId
        // throws NullPointerException.
        if (storagePromotionEntity != null) {
            for (StoragePromotionEntity.ResultBean.GoodsBean goodsBean : storagePromotionEntity.getResult().getGoods()) {
                if (goodsId.equals(goodsBean.getGoods_id()) && skuId.equals(goodsBean.getSku_id())) {
                    return goodsBean;
                }
            }
        }
        return null;
    }

    public void setClickEnabled(boolean flag){
        clickEnabled = flag;
        // The redraw makes every visible row re-apply or clear its click listener in getView.
        notifyDataSetChanged();
    }

    public void clearData() {
        if (goodsList != null)
            goodsList.clear();
        notifyDataSetChanged();
    }

    public void setData(List<OrderGoodsItemEntity> entity) {
        // Clearing first makes this a replace, not an append; a null argument leaves the list
        // empty.
        goodsList.clear();
        if (entity != null) {
            goodsList.addAll(entity);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (goodsList != null) {
            return goodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, which getView checks before binding the entity
        // fields.
        if (goodsList != null && position < goodsList.size()) {
            return goodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already has its holder under the itemLayoutId tag, set in the ViewHolder
        // constructor.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag(itemLayoutId);
        }
        OrderGoodsItemEntity entity = (OrderGoodsItemEntity) this.getItem(position);
        if (entity != null) {
            // The position tag lets onClick find which entity's open flag to flip.
            holder.couponTipsLayout.setTag(position);
            holder.couponTipsLayout.setOnClickListener(this);
            if (entity.getPromotion() != null && entity.getPromotion().size() > 0) {
                holder.couponTipsLayout.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous item's promotion views, so they are
                // removed before new ones are added.
                holder.promotionLayout.removeAllViews();
                for (Promotion promotion : entity.getPromotion()) {
                    holder.promotionLayout.addView(createPromotionView(promotion));
                    // Closed tips show only the first promotion; a tap on them opens the rest.
                    if (!entity.isOpen()) {
                        break;
                    }
                }
                // Only the first promotion's amount is shown, prefixed with "-￥"; zero or a
                // negative amount clears the text so a recycled row keeps no stale value.
                if (entity.getPromotion().get(0).getPromotionAmount() > 0) {
                    holder.couponCutPriceText.setText("-￥" + entity.getPromotion().get(0).getPromotionAmount());
                } else {
                    holder.couponCutPriceText.setText("");
                }
            } else {
                holder.couponTipsLayout.setVisibility(View.GONE);
            }
            RichText.of(holder.tvTitle).text(entity.getProduct_name()).url(entity.getCountryImage());
           String name = entity.getAttribute();
            // Attribute segments split by ";" go on separate lines, for example "Red;XL" becomes
            // "Red" and "XL" on two lines.
            if (!TextUtils.isEmpty(name)) {
                name = name.replace(";", "\n");
            }
            if (entity.getSkuHtTaxPrice() > 0){
                 // Tax is added right after the attribute text with no separator; a null attribute
                 // becomes empty first so the text never starts with "null".
                 name = (name == null ? "" : name) + "税费￥" + entity.getSkuHtTaxPrice();
            }
            holder.updateOrderStatus(showStatus);
            holder.detailText.setText(name);
            // Fresh goods show product_num as given; other goods show the quantity label followed
            // by getQuantity.
            if (entity.getIs_fresh() != null && entity.getIs_fresh() == 1) {
                holder.countText.setText(entity.getProduct_num());
            } else {
                holder.countText.setText(mContext.getResources().getString(R.string.order_goods_account) + entity.getQuantity());
            }
            // Except for points orders (type 3), text set here is replaced by the store-promotion
            // or plain-price branch below. The compound drawable set or cleared here always stays.
            double priceCutText = MoneyUtils.round(entity.getSale_price(), 2);
            // Not the final text: the branches below set the price again.
            holder.priceText.setText("￥" + MoneyUtils.format(priceCutText));
            if (orderType == 3){
                holder.priceText.setText(MoneyUtils.formatIntegral(entity.getSale_integral()));
                Drawable drawable= mContext.getResources().getDrawable(cn.fenvonix.westore.R.drawable.icon_integral);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.priceText.setCompoundDrawables(drawable, null, null, null);
            }else{
                holder.priceText.setText("￥"+ MoneyUtils.formatPrice(entity.getSale_price()));
                holder.priceText.setCompoundDrawables(null, null, null, null);
            }
            ImageEngine.getInstance().displayImage(entity.getProduct_image(), holder.goodsImage);
        }
        convertView.setTag(position);
        // Inside OrderCheckActivity, or while clicks are disabled, this bind clears the row listener.
        if (!(mContext instanceof OrderCheckActivity) && clickEnabled){
            convertView.setOnClickListener(this);
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        // 设置门店促销信息
        StoragePromotionEntity.ResultBean.GoodsBean goodsBean = findGoodsBean(entity.getGoods_id() + "", entity.getSelected_sku_code());
        // Member discounts are left out here and shown later in the VIP strip.
        if (null != goodsBean && !goodsBean.getPromotion_type().equals("MemberDisc")) {   // 如果门店促销不为空且不是会员折扣则显示
            // 显示活动名称
            if (!TextUtils.isEmpty(goodsBean.getPromotion_name())) {
                holder.discountMsgText.setVisibility(View.VISIBLE);
                holder.discountMsgText.setText(goodsBean.getPromotion_name());
            } else {
                holder.discountMsgText.setVisibility(View.GONE);
            }
            // Market price becomes the struck-through original price, and the promotion price is
            // parsed from a string, so a non-numeric value throws NumberFormatException.
            double MarketPrice = MoneyUtils.round(entity.getMarket_price(), 2);
            double SalePrice = MoneyUtils.round(Double.valueOf(goodsBean.getPromotion_price()), 2);
            // 显示价格和原价
            holder.priceText.setTextColor(mContext.getResources().getColor(R.color.line_red));
            // Points orders keep the integral text set above; only the color changes.
            if (orderType != 3) {
                holder.priceText.setText("￥" + MoneyUtils.format(SalePrice));
            }
            holder.priceCutText.setText("￥" + MoneyUtils.format(MarketPrice));
            holder.priceCutText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceCutText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {  // 门店促销为空或为会员折扣时显示为之前的价格
            holder.discountMsgText.setVisibility(View.GONE);
            double sale_price = MoneyUtils.round(entity.getSale_price(),2);
            double priceCutText = MoneyUtils.round(entity.getMarket_price(),2);
            // Resetting the color matters because a recycled row may still carry the red set by
            // the store-promotion branch.
            holder.priceText.setTextColor(mContext.getResources().getColor(R.color.titlebar_balck_bg));
            if (orderType != 3) {
                holder.priceText.setText("￥" + MoneyUtils.format(sale_price));
            }
            holder.priceCutText.setText("￥" + MoneyUtils.format(priceCutText));
            // 中划线的添加方式
            holder.priceCutText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceCutText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // 如果会员有会员特价优惠
        if (entity.getVip_promotion().size() != 0) {   // 如果不为0,则表示享受会员特价优惠
            holder.vipLayout.setVisibility(View.VISIBLE);
            holder.discountMsgText.setVisibility(View.GONE);
            OrderGoodsItemEntity.VipPromotionBean vipPromotionBean = entity.getVip_promotion().get(0);
            holder.vipPreText.setText(vipPromotionBean.getName() + ":");
            double money = Double.valueOf(vipPromotionBean.getPromotionPrice());
            holder.vipMoneyText.setText("￥" + MoneyUtils.format(money));
        } else {
            holder.vipLayout.setVisibility(View.GONE);
        }

        // 设置原价显示及会员折扣
        if (null != goodsBean) {
            holder.priceCutText.setVisibility(View.VISIBLE);
            if (goodsBean.getPromotion_type().equals("MemberDisc")) {
                holder.vipLayout.setVisibility(View.VISIBLE);
                holder.discountMsgText.setVisibility(View.GONE);
                holder.vipPreText.setText(goodsBean.getPromotion_name() + ":");
                double money = Double.valueOf(goodsBean.getPromotion_price());
                holder.vipMoneyText.setText("￥" + MoneyUtils.format(money));
            }
        } else {
            holder.priceCutText.setVisibility(View.GONE);
        }

        // A pay_card of 0 shows the noHbImage badge; any other value hides it.
        if (entity.getPay_card() == 0) {
            holder.noHbImage.setVisibility(View.VISIBLE);
        } else {
            holder.noHbImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Static join point describing onClick, built once in the static initializer and passed to the
     * analytics aspect on every click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    static { preClinit(); }

    private static void preClinit() { Factory factory = new Factory("GoodsDetailAdatper.java", OrderGoodsAdapter.class); onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.ordercheck.GoodsDetailAdatper", "android.view.View", "v", "", "void"), 305); }

    @Override
    public void onClick(View v) {
        // The join point is built before handling, and the finally block reports it even when the
        // handler throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // Both clickable views carry their position as an Integer tag, set in getView.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.order_goods_lin:
                    // The goods id string is parsed as a long, so a non-numeric id throws
                    // NumberFormatException after the aspect has run.
                    long sid = Long.parseLong(goodsList.get(position).getGoods_id());
                    if (orderType == 3){
                        GoodsDetailsActivity.start(mContext, sid, 2);
                    }else {
                        GoodsDetailsActivity.start(mContext, sid, 1);
                    }

                    break;

                case R.id.coupon_tips_lin:
                    int pos = (int) v.getTag();
                    OrderGoodsItemEntity entity = goodsList.get(pos);
                    // Flipping the open flag and redrawing makes getView show either all
                    // promotions or only the first.
                    entity.setOpen(!entity.isOpen());
                    notifyDataSetChanged();
                default:
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * An inner class, so updateOrderStatus can read the adapter's orderStatus directly.
     */
    public class ViewHolder {

        public SimpleDraweeView goodsImage;

        public TextView tvTitle;

        public TextView detailText;

        public TextView countText;

        public TextView priceText;

        public TextView priceCutText;

        public View orderStatusLayout;

        public TextView orderStatusText;

        public View couponTipsLayout;

        public TextView couponCutPriceText;

        public LinearLayout promotionLayout;

        public TextView  discountMsgText;

        //vip
        public RelativeLayout vipLayout;
        public TextView vipPreText;
        public TextView vipMoneyText;
        public ImageView noHbImage;

        public ViewHolder(View view) {
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.order_goods_image);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            detailText = (TextView) view.findViewById(R.id.tvDetail);
            discountMsgText = (TextView) view.findViewById(R.id.tvDiscountMsg);
            countText = (TextView) view.findViewById(R.id.tvCount);
            priceText = (TextView) view.findViewById(R.id.tvPrice);
            priceCutText = (TextView) view.findViewById(R.id.tvPriceCut);
            orderStatusLayout = view.findViewById(R.id.order_stadus_re);
            orderStatusText = (TextView) view.findViewById(R.id.order_stadus);
            couponTipsLayout = view.findViewById(R.id.coupon_tips_lin);
            promotionLayout = (LinearLayout) view.findViewById(R.id.linearPromotion);
            noHbImage = (ImageView) view.findViewById(R.id.ivNoSupporthb);

            //优惠券减价
            couponCutPriceText = (TextView) view.findViewById(R.id.coupon_tips_cut_price);
            // vip
            vipLayout = (RelativeLayout) view.findViewById(R.id.rltVip);
            vipPreText = (TextView) view.findViewById(R.id.tvVipPre);
            vipMoneyText = (TextView) view.findViewById(R.id.tvVipMoney);

            // Storing itself under the itemLayoutId key lets getView get the holder back from a
            // recycled view.
            view.setTag(itemLayoutId, this);
        }

        public void updateOrderStatus(boolean isShow) {
            // Called on every bind, so the strip's visibility and text always follow showStatus
            // and orderStatus.
            if (isShow) {
                orderStatusLayout.setVisibility(View.VISIBLE);
                if (orderStatus == 1) {
                    orderStatusText.setText(R.string.order_not_pay_title);
                } else if (orderStatus == 2) {
                } else if (orderStatus == 3) {
                    orderStatusText.setText(R.string.order_sended_title);
                } else if (orderStatus == 4) {
                    orderStatusText.setText(R.string.order_feedback_title);
                } else if (orderStatus == 5) {
                    orderStatusText.setText(R.string.order_cancel_title);
                } else if (orderStatus == 6) {
                    orderStatusText.setText(R.string.order_finish_title);
                } else {
                    orderStatusText.setText("");
                }
            } else {
                orderStatusLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(SecureModel model, Object data) {
        // A data object that is not a BaseEntity throws ClassCastException.
        BaseEntity result = (BaseEntity) (data);
        if (result.getCode() == 200) {
        } else {
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Failures are only logged through RainbowLogger using the Volley error message.
        RainbowLogger.e(error.getMessage());
    }

    /**
     * 创建促销视图
     */
    public View createPromotionView(Promotion promotion) {
        // A fresh view is inflated for every promotion on each bind; the label comes from
        // CartUtils by promotion type, and an empty label hides the tag view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.i_promotion, null);
        TextView tvTagTip = (TextView) view.findViewById(R.id.tvTagTip);
        TextView tvCouponTips = (TextView) view.findViewById(R.id.tvCouponTips);
        String promotionLabel = CartUtils.getPromotionLabel(promotion.getPromotionType());//优惠类型
        if (TextUtils.isEmpty(promotionLabel)) { // 优惠卷无标签
            tvTagTip.setVisibility(View.GONE);
        } else {
            tvTagTip.setVisibility(View.VISIBLE);
            tvTagTip.setText(promotionLabel);
        }
        tvCouponTips.setText(promotion.getName());
        return view;
    }
}
