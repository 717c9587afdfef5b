/*
 * Adapts an order's goods list for a ListView that shows at most four rows. With up to four goods
 * each one gets a full goods row; with more, the fourth row becomes a strip of thumbnails for the
 * fourth to sixth goods plus the total count. The owner sets the order id, order type, pay mode
 * and delivery flag through setters, then calls setData, which redraws the list; every row reads
 * that shared state while it is built. Tapping the thumbnail strip opens an order detail screen,
 * and tapping a promotion line flips that item's open flag and redraws, which expands or collapses
 * its promotion text.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Acts as the click listener for goods rows and promotion lines and as the callback for network
 * results, as well as the list adapter.
 */
public class OrderGoodsAdapter2 extends BaseAdapter implements View.OnClickListener, ResultCallback {

    private List<OrderGoodsItemEntity> goodsList;

    /**
     * Caps the row count; when there are more goods than this, the last row slot holds the
     * thumbnail strip instead.
     */
    private final static int maxShownCount = 4;

    public final static int goodsItemLayout = R.layout.listview_order_goods_item;
    private Activity mContext;
    private boolean clickable = true;
    /**
     * Compared only against 1; any other value, including the default 0, lets the overdue-payment
     * label appear.
     */
    private int over_delivery_time;
    private int payMode = -1;
    private long orderId = -1;
    /**
     * The default -1 matches no branch; only 1 (cashier) and 3 (integral) change how rows are
     * drawn.
     */
    private int orderType = -1;

    public final static int TYPE_GOODS = 0;
    public final static int TYPE_IMAGE = 1;

    public OrderGoodsAdapter2(Activity context) {
        mContext = context;
    }

    public void bindImage(OrderGoodsItemEntity item, SimpleDraweeView mImageView) {
        // Passing a null price view skips all icon handling, so only the image is loaded and, for
        // cashier orders, hidden.
        bindImageAndPrice(item, mImageView, null);
    }

    public void bindImageAndPrice(OrderGoodsItemEntity item, SimpleDraweeView mImageView, TextView mPriceView) {
        mImageView.setVisibility(View.VISIBLE);
        // The image is loaded before the type check, so for cashier orders it still loads into a
        // view that is then hidden; the same default drawable is given for both placeholder
        // arguments.
        ImageEngine.getInstance().displayImageWithRatio(item.getProduct_image(), mImageView,
                R.drawable.image_default_120x120, R.drawable.image_default_120x120, 1.0f);
        // order type 1 (cashier order) shows no product image
        if (orderType == 1) {
            mImageView.setVisibility(View.GONE);
        }
        // order type 3 is priced in integral and shows the integral icon
        if (orderType == 3) {
            if (mPriceView != null) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_integral);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPriceView.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (mPriceView != null) {
            // Clears an integral icon that a recycled row may still carry from an earlier bind.
            mPriceView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        // For example, 7 goods give 4 rows, 3 goods give 3 rows, and a null list gives 0.
        int count = 0;
        if (goodsList != null) {
            count = goodsList.size();
        }
        if (count > maxShownCount) {
            count = maxShownCount;
        }
        return count;
    }

    public List<OrderGoodsItemEntity> getData() {
        return goodsList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is past its end.
        if (goodsList != null && position < goodsList.size()) {
            return goodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For 5 goods, positions 0 to 2 are goods rows and position 3 is the strip; for exactly 4
        // goods, all four are goods rows.
        if (goodsList.size() > maxShownCount && position == 3) {
            return TYPE_IMAGE;
        } else {
            return TYPE_GOODS;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Each type inflates its own layout, and with getViewTypeCount returning 2 the list only
        // hands back a recycled view of the same type.
        if (getItemViewType(position) == TYPE_IMAGE) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_order_goods_image_item,
                        null);
            }
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.order_goods_image);
            SimpleDraweeView image2 = (SimpleDraweeView) view.findViewById(R.id.order_goods_image2);
            SimpleDraweeView image3 = (SimpleDraweeView) view.findViewById(R.id.order_goods_image3);
            // Tags record which goods index each thumbnail shows.
            image.setTag(Integer.valueOf(3));
            image2.setTag(Integer.valueOf(4));
            image3.setTag(Integer.valueOf(5));

            // This is the full list size, not the row count: 5 hides the third frame and the
            // leave-out mark, 6 shows three thumbnails, and 7 or more also shows the leave-out
            // mark.
            int count = goodsList.size();
            if (count == 5) {
                view.findViewById(R.id.order_goods_image_fr3).setVisibility(View.GONE);
                view.findViewById(R.id.image_leave_out).setVisibility(View.GONE);
                bindImage(goodsList.get(3), image);
                bindImage(goodsList.get(4), image2);
            } else if (count == 6) {
                view.findViewById(R.id.order_goods_image_fr3).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_leave_out).setVisibility(View.GONE);
                bindImage(goodsList.get(3), image);
                bindImage(goodsList.get(4), image2);
                bindImage(goodsList.get(5), image3);
            } else {
                view.findViewById(R.id.order_goods_image_fr3).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_leave_out).setVisibility(View.VISIBLE);
                bindImage(goodsList.get(3), image);
                bindImage(goodsList.get(4), image2);
                bindImage(goodsList.get(5), image3);
            }
            // Cashier orders always show the leave-out mark, overriding the choice made from the
            // count.
            if (orderType == 1) {
                view.findViewById(R.id.image_leave_out).setVisibility(View.VISIBLE);
            }
            TextView orderImgAllNumTV = (TextView) view.findViewById(R.id.order_goods_num);
            // The total shown is the full list size, for example 7 when there are seven goods.
            orderImgAllNumTV.setText(mContext.getString(R.string.order_image_all_num, "" + count));
            TextView state = (TextView) view.findViewById(R.id.order_stadus);
            TextView state2 = (TextView) view.findViewById(R.id.order_stadus2);
            TextView state3 = (TextView) view.findViewById(R.id.order_stadus3);
            // The status comes from the item at position 3, the first thumbnail, and is applied to
            // all three labels.
            String source = goodsList.get(position).getSource();
            if (source != null && source.equals("store")) {
                if (over_delivery_time != 1 && payMode == 1) {
                    state.setVisibility(View.VISIBLE);
                    state2.setVisibility(View.VISIBLE);
                    state3.setVisibility(View.VISIBLE);
                    state.setText(R.string.order_over_pay_time);
                    state2.setText(R.string.order_over_pay_time);
                    state3.setText(R.string.order_over_pay_time);
                } else {
                    state.setVisibility(View.GONE);
                    state2.setVisibility(View.GONE);
                    state3.setVisibility(View.GONE);
                }
            } else {
                state.setVisibility(View.GONE);
                state2.setVisibility(View.GONE);
                state3.setVisibility(View.GONE);
            }

            // The listener is set on every bind so it uses the current orderId and orderType;
            // cashier orders open the cashier detail screen, while the others start the detail
            // screen for a result.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderType == 1) {
                        ACasherOrderDetail.start(mContext, orderId);
                    } else {
                        OrderDetailActivity.startForResult(mContext, orderId, orderType);
                    }
                }
            });
        } else {
            final GoodsViewHolder holder;
            // The holder is stored under the layout id as a keyed tag, so the plain tag set to the
            // position further down does not overwrite it.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_order_goods_item,
                        null);
                holder = new GoodsViewHolder();
                holder.imageView = (SimpleDraweeView) view.findViewById(R.id.order_goods_image);
                holder.titleView = (TextView) view.findViewById(R.id.order_goods_title);
                holder.detailView = (TextView) view.findViewById(R.id.order_goods_detail);
                holder.accountView = (TextView) view.findViewById(R.id.order_goods_account);
                holder.priceView = (TextView) view.findViewById(R.id.price_money_text);
                holder.statusLayout = (RelativeLayout) view.findViewById(R.id.order_stadus_re);
                holder.statusView = (TextView) view.findViewById(R.id.order_stadus);

                holder.couponTipsLayout = view.findViewById(R.id.coupon_tips_lin);
                holder.couponTipsView = (TextView) view.findViewById(R.id.coupon_tips);
                holder.couponCutPriceView = (TextView) view.findViewById(R.id.coupon_tips_cut_price);
                holder.couponImageView = (ImageView) view.findViewById(R.id.coupon_tips_image);
                view.setTag(R.layout.listview_order_goods_item, holder);
            } else {
                holder = (GoodsViewHolder) view.getTag(R.layout.listview_order_goods_item);
            }
            String source = goodsList.get(position).getSource();
            if (source != null && source.equals("store")) {
                // The overdue-payment label shows only for goods whose source is "store", when
                // payMode is 1 and over_delivery_time is not 1.
                if (over_delivery_time != 1 && payMode == 1) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusView.setText(R.string.order_over_pay_time);
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
            } else {
                holder.statusLayout.setVisibility(View.GONE);
            }
            OrderGoodsItemEntity item = (OrderGoodsItemEntity) getItem(position);
            if (item != null) {
                // The position tag lets onClick find the item whose promotion line was tapped.
                holder.couponTipsLayout.setTag(position);
                holder.couponTipsLayout.setOnClickListener(this);
                if (item.getPromotion() != null && item.getPromotion().size() > 0) {
                    holder.couponTipsLayout.setVisibility(View.VISIBLE);
                    String promotionText = getPromotionText(item);
                    holder.couponTipsView.setText(promotionText);
                    // The arrow image appears only when there is more than one promotion to
                    // expand.
                    if (item.getPromotion().size() > 1) {
                        holder.couponImageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.couponImageView.setVisibility(View.GONE);
                    }
                    // Only the first promotion's amount is shown; a zero amount clears the text so
                    // a recycled row keeps no old value.
                    if (item.getPromotion().get(0).getPromotionAmount() > 0.0f) {
                        holder.couponCutPriceView.setText("-￥" + MoneyUtils.formatPrice(item.getPromotion().get(0).getPromotionAmount()));
                    } else {
                        holder.couponCutPriceView.setText("");
                    }
                } else {
                    holder.couponTipsLayout.setVisibility(View.GONE);
                }
                // Fresh goods (is_fresh equal to 1) show product_num as it is; other goods show
                // the localized label followed by the quantity.
                if (item.getIs_fresh() != null && item.getIs_fresh() == 1) {
                    holder.accountView.setText(item.getProduct_num());
                } else {
                    holder.accountView.setText(mContext.getResources().getString(
                            R.string.order_goods_account)
                            + item.getQuantity());

                }
                RichText.of(holder.titleView).text(item.getProduct_name()).url(item.getCountryImage());
                String attrs = item.getAttribute();
                if (!TextUtils.isEmpty(attrs)) {
                    // Puts each semicolon-separated attribute on its own line, so
                    // "Color:red;Size:L" becomes two lines.
                    attrs = attrs.replace(";", "\n");
                    holder.detailView.setText(attrs);
                } else {
                    holder.detailView.setText("");
                }
                // Integral orders show sale_integral; all other orders show sale_price with a ￥
                // prefix.
                if (orderType == 3) {
                    holder.priceView.setText(MoneyUtils.formatIntegral(item.getSale_integral()));
                } else {
                    holder.priceView.setText("￥" + MoneyUtils.formatPrice(item.getSale_price()));
                }
                bindImageAndPrice(item, holder.imageView, holder.priceView);
            }
            view.setTag(position);
            // The row click listener is attached only while clickable is true.
            if (clickable) {
                view.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOver_delivery_time(int over_delivery_time) {
        this.over_delivery_time = over_delivery_time;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; views with any other id do nothing.
        switch (view.getId()) {
            case R.id.order_goods_lin:
                OrderDetailActivity.start(mContext, orderId, orderType);
                break;
            case R.id.coupon_tips_lin:
                // The tag was set in getView; flipping the open flag and redrawing makes
                // getPromotionText rebuild the text expanded or collapsed.
                int position = (int) view.getTag();
                OrderGoodsItemEntity goodsItemEntity = goodsList.get(position);
                goodsItemEntity.setOpen(!goodsItemEntity.isOpen());
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the item or its promotion list is missing or empty.
     */
    private String getPromotionText(OrderGoodsItemEntity goodsItemEntity) {
        String promotionText = null;
        if (goodsItemEntity == null || goodsItemEntity.getPromotion() == null
                || goodsItemEntity.getPromotion().size() == 0) {
            return null;
        }

        boolean isOpen = goodsItemEntity.isOpen();
        List<Promotion> promotionList = goodsItemEntity.getPromotion();

        // For example, an open item with promotions "A" and "B" builds "A\nB\n", which the trim
        // below turns into "A\nB"; a closed item or one with a single promotion shows only "A".
        if (isOpen && promotionList.size() > 1) {
            String text = "";
            for (Promotion item : promotionList) {
                text = text + item.getName() + "\n";
            }
            // drop the trailing line break
            promotionText = text.substring(0, text.length() - 1);
        } else {
            promotionText = promotionList.get(0).getName();
        }
        return promotionText;
    }

    /**
     * Caches the goods row's child views so a recycled row skips the findViewById lookups.
     */
    class GoodsViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView detailView;
        TextView priceView;
        TextView accountView;
        RelativeLayout statusLayout;
        TextView statusView;
        TextView couponTipsView;
        TextView couponCutPriceView;
        View couponTipsLayout;
        ImageView couponImageView;
    }

    @Override
    public void onSuccess(SecureModel model, Object result) {
        BaseEntity tmpEntity = (BaseEntity) result;
        // A response with any code other than 200 returns early.
        if (tmpEntity.getCode() != 200) {
            return;
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // Network failures are only logged, and the list is left as it is.
        RainbowLogger.error(error.getMessage());
    }

    public void setData(List<OrderGoodsItemEntity> goodsList) {
        // Keeps a reference to the given list, which getCount, getItem and getView all read
        // directly, then redraws.
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }
}
