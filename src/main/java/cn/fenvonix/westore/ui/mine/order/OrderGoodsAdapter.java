/*
 * Binds order goods entities to list rows, one row per item, showing the title with a country
 * image, attributes, quantity or fresh text, a money or integral price, and any promotions. The
 * adapter is its own click listener: a tap on a row opens goods details in a way chosen by
 * orderType, and a tap on the promotion strip flips the item's open flag and rebinds. getView
 * reads orderType, status, detailMode and clickDisabled on every call, so callers set them before
 * data is shown. setData refills the adapter's own list from the one passed in.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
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
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 订单商品列表 Adapter
 *
 */
public class OrderGoodsAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {

    /**
     * Used for inflation, resources and as the launch context for details; getView also checks
     * whether it is an OrderCheckActivity to decide if rows are clickable.
     */
    public Activity mContext;

    /**
     * Created empty in the constructor and refilled by setData.
     */
    public List<OrderGoodsItemEntity> items;

    /**
     * Read on each bind through ViewHolder.showStatusRow; true shows the goods status row.
     */
    public boolean detailMode = false;

    /**
     * Also the tag key under which each row stores its ViewHolder, leaving the row's plain tag
     * free for the position.
     */
    public static final int ITEM_LAYOUT = R.layout.listview_order_goods_item;

    /**
     * Read only in getView: with orderType 7 the no-support icon is hidden unless status is 1.
     */
    public int status = -1;

    /**
     * Stays -1 until setOrderType; 4, 6 and 7 pick different detail launches in onClick, and 6
     * switches the price to integral.
     */
    public int orderType = -1;

    // 是否禁用点击，默认不禁用
    public boolean clickDisabled = false;

    /**
     * 订单商品列表 Adapter构造
     *
     * @param context Activity
     */
    public OrderGoodsAdapter(Activity context) {
        mContext = context;
        items = new ArrayList<>();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 创建促销视图
     *
     * @param promotion 促销信息
     * @return 促销视图
     */
    public View createPromotionView(Promotion promotion) {
        // Inflated with no parent; the view gets its layout params when getView adds it to
        // promotionLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.i_promotion, null);
        TextView tagTip = (TextView) view.findViewById(R.id.tvTagTip);
        TextView couponTips = (TextView) view.findViewById(R.id.tvCouponTips);

        // An empty label hides the tag, so only the promotion name shows.
        String label = CartUtils.getPromotionLabel(promotion.getPromotionType());
        if (TextUtils.isEmpty(label)) {
            tagTip.setVisibility(View.GONE);
        } else {
            tagTip.setVisibility(View.VISIBLE);
            tagTip.setText(label);
        }
        couponTips.setText(promotion.getName());
        return view;
    }

    public void setDetailMode(boolean detailMode) {
        // Does not notify; the mode applies from the next getView call.
        this.detailMode = detailMode;
    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // A position at or past the end gives null instead of throwing.
        if (items != null && position < items.size()) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A recycled row reuses the holder that the ViewHolder constructor stored under the
        // ITEM_LAYOUT tag key.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(ITEM_LAYOUT, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag(ITEM_LAYOUT);
        }
        holder.showStatusRow(detailMode);
        OrderGoodsItemEntity entity = (OrderGoodsItemEntity) getItem(position);
        if (entity != null) {
            // The position on the strip tells onClick which item's open flag to flip.
            holder.couponLayout.setTag(position);
            holder.couponLayout.setOnClickListener(this);
            // 有促销，展示控件
            if (entity.getPromotion() != null && entity.getPromotion().size() > 0) {
                holder.couponLayout.setVisibility(View.VISIBLE);
                // A recycled row may still hold another item's promotion views, so they are
                // removed before adding.
                holder.promotionLayout.removeAllViews();
                for (Promotion p : entity.getPromotion()) {
                    holder.promotionLayout.addView(createPromotionView(p));
                    // Closed tips show only the first promotion; a tap on them opens the rest.
                    if (!entity.isOpen()) {
                        break;
                    }
                }
                // The cut amount always comes from the first promotion, whether the list is open
                // or closed.
                if (entity.getPromotion().get(0).getPromotionAmount() > 0) {
                    holder.couponCutText.setText("-￥" + entity.getPromotion().get(0).getPromotionAmount());
                } else {
                    holder.couponCutText.setText("");
                }
            } else {
                holder.couponLayout.setVisibility(View.GONE);
            }

            RichText.of(holder.titleText)
                    .text(entity.getProduct_name())
                    .url(entity.getCountryImage());

            String attr = entity.getAttribute();
            if (!TextUtils.isEmpty(attr)) {
                // Semicolon-separated attributes go on separate lines, so "color:red;size:M" shows
                // as two lines.
                attr = attr.replace(";", "\n");
            }
            if (entity.getSkuHtTaxPrice() > 0) {
                // The tax is appended right after the last attribute with no separator; a null
                // attribute starts from an empty string, so the text is just 税费￥ and the tax.
                attr = (attr == null ? "" : attr) + "税费￥" + entity.getSkuHtTaxPrice();
            }
            holder.detailText.setText(attr);
            // is_fresh 为 1 时展示 product_num 文案，否则展示数量
            if (entity.getIs_fresh() != null && entity.getIs_fresh() == 1) {
                // product_num is shown as given, in place of the localized quantity label.
                holder.accountText.setText(entity.getProduct_num());
            } else {
                holder.accountText.setText(mContext.getResources().getString(R.string.order_goods_account) + entity.getQuantity());
            }

            double price = MoneyUtils.round(entity.getSale_price(), 2);
            holder.priceText.setText("￥" + MoneyUtils.formatMoney(price));

            // Type 6 shows the integral amount with a leading integral icon; every other type
            // shows the money price and clears any icon a recycled row still carried.
            if (orderType == 6) {
                holder.priceText.setText(MoneyUtils.formatIntegral(entity.getSale_integral()));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_integral);
                // A compound drawable draws only with bounds set, here its minimum width and
                // height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.priceText.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.priceText.setText("￥" + MoneyUtils.formatPrice(entity.getSale_price()));
                holder.priceText.setCompoundDrawables(null, null, null, null);
            }

            ImageEngine.getInstance().displayImage(entity.getProduct_image(), holder.productImage);
        }
        // The plain tag holds the position for onClick; the holder sits under a keyed tag, so the
        // two do not clash.
        view.setTag(position);
        if (!(mContext instanceof OrderCheckActivity)) {
            view.setOnClickListener(this);
        }

        // 禁用View点击事件
        if (clickDisabled) {
            // Applied after the listener assignment above, so clickDisabled overrides it.
            view.setOnClickListener(null);
        }

        // A pay_card of 0 shows the no-support icon.
        if (entity.getPay_card() == 0) {
            holder.noSupportIcon.setVisibility(View.VISIBLE);
        } else {
            holder.noSupportIcon.setVisibility(View.GONE);
        }
        // For order type 7 the icon can show only when status is 1, overriding the pay_card
        // result.
        if (orderType == 7 && status != 1) {
            holder.noSupportIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the row and the promotion strip carry the Integer position set in getView; the view
        // id decides which action runs.
        int position = (Integer) v.getTag();
        switch (id) {
            case R.id.order_goods_lin: {
                // goods_id is a string; a non-numeric value makes parseLong throw
                // NumberFormatException.
                long goodsId = Long.parseLong(items.get(position).getGoods_id());
                // Type 4 launches details with a true flag, 6 with mode 2, 7 opens nothing, and
                // every other type uses mode 1.
                switch (orderType) {
                    case 4:
                        GoodsDetailsActivity.start(mContext, goodsId, true);
                        break;
                    case 6:
                        GoodsDetailsActivity.start(mContext, goodsId, 2);
                        break;
                    case 7:
                        break;
                    default:
                        GoodsDetailsActivity.start(mContext, goodsId, 1);
                        break;
                }
                break;
            }
            case R.id.coupon_tips_lin: {
                // 切换促销信息的展开状态
                OrderGoodsItemEntity entity = items.get(position);
                // After the flip, rebinding makes getView add every promotion when open or only
                // the first when closed.
                entity.setOpen(!entity.isOpen());
                notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // A failed request is only logged; no view changes.
        RainbowLogger.error(error.getMessage());
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        if (((BaseEntity) response).getCode() != 200) {

        }

    }

    /**
     * Caches a row's child views so recycled rows skip the lookups; the constructor tags the row
     * with itself.
     */
    public class ViewHolder {

        public SimpleDraweeView productImage;
        public TextView titleText;
        public TextView detailText;
        public TextView accountText;
        public TextView priceText;
        public View statusLayout;
        public TextView statusText;
        public ImageView noSupportIcon;

        public View couponLayout;
        public LinearLayout promotionLayout;
        public TextView couponCutText;

        public ViewHolder(View view) {
            productImage = (SimpleDraweeView) view.findViewById(R.id.order_goods_image);
            titleText = (TextView) view.findViewById(R.id.order_goods_title);
            detailText = (TextView) view.findViewById(R.id.order_goods_detail);
            accountText = (TextView) view.findViewById(R.id.order_goods_account);
            priceText = (TextView) view.findViewById(R.id.price_money_text);
            // Cast to RelativeLayout but kept as a View, since only its visibility is changed.
            statusLayout = (RelativeLayout) view.findViewById(R.id.order_stadus_re);
            statusText = (TextView) view.findViewById(R.id.order_stadus);

            couponLayout = view.findViewById(R.id.coupon_tips_lin);
            promotionLayout = (LinearLayout) view.findViewById(R.id.linearPromotion);
            couponCutText = (TextView) view.findViewById(R.id.coupon_tips_cut_price);
            noSupportIcon = (ImageView) view.findViewById(R.id.ivNoSupporthb);

            // The key equals ITEM_LAYOUT, which getView uses to read the holder back.
            view.setTag(R.layout.listview_order_goods_item, this);
        }

        /** The goods' own status row shows only in detail mode. */
        public void showStatusRow(boolean detailMode) {
            statusLayout.setVisibility(detailMode ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(List<OrderGoodsItemEntity> list) {
        // Clears, then adds all entries, so the adapter keeps its own list; a null list leaves it
        // empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOrderType(int type) {
        // Does not notify; takes effect on the next bind or click.
        this.orderType = type;
    }
}
