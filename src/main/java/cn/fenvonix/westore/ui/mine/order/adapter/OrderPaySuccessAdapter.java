/*
 * Builds the list shown after an order is paid: a header row for the paid order, then ad rows and
 * rows of suggested goods, two to a row, each kept as an OrderItemSelector in mList. Callers fill
 * the list through setPaidOrder, addAds and addLoveGoods, and rows follow in the order those calls
 * are made, except that setPaidOrder always inserts at the front. RecyclerView asks
 * getItemViewType for a row's selectionType, createHolder picks a holder class by that type, and
 * bindHolder hands the selector to that holder's initData. The holders share the adapter's
 * mContext, totalPrice and orderType, and their clicks open the order list, goods details, the
 * shop screen or a routed link.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.richtext.TagTextHelper;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;
import cn.fenvonix.westore.models.entity.element.OrderDetailItemEntity;
import cn.fenvonix.westore.models.entity.order.OrderDetailEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.orderselect.OrderItemSelector;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderPaySuccessAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows in display order; positions given by RecyclerView index straight into this
     * list, so it must only change through the add methods, which each call notifyDataSetChanged.
     */
    public List<OrderItemSelector> mList = new ArrayList<>();
    /**
     * Amount shown in the order header, set by setPaidOrder rather than read from the order
     * entity.
     */
    public double totalPrice;
    public Activity mContext;
    /**
     * Stays -1 until setPaidOrder runs, and is passed unchanged to OrderListActivityNew.launch
     * from the header's button.
     */
    public int orderType = -1;
    public LayoutInflater mInflater;

    static {
        // Registers the native methods of this class with the hot-fix runtime.
        fixHelper.fixfunc(new int[]{5065, 5066, 5067, 5068, 5069, 5070, 5071, 5072, 5073, 5074});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public OrderPaySuccessAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /** The paid order heads the list; the amount shown is the one paid. */
    public void setPaidOrder(OrderDetailEntity orderDetailEntity, double price, int orderType) {
        // Stored on the adapter, not on the row, so the header binds whatever price was last
        // passed here.
        totalPrice = price;
        this.orderType = orderType;
        // Inserts rather than replaces, so a second call puts another order row at position 0 and
        // shifts every other row down by one.
        mList.add(0, new OrderItemSelector().setOrderDetail(orderDetailEntity));
        notifyDataSetChanged();
    }

    /** The goods the member may like, two a row under a blank row; the last row may hold one. */
    public void addLoveGoods(LoveGoodsEntity loveGoods) {
        List<PriceUtils.Item2> goods = loveGoods.getGoodses();
        // A null or empty goods list adds nothing, not even the blank separator row.
        if (goods == null || goods.size() == 0) {
            return;
        }
        // Separator row ahead of the goods rows; createHolder sends any view type other than its
        // three named ones to BlankViewHolder.
        mList.add(new OrderItemSelector().reset());
        // Steps two goods at a time; with 5 goods i takes 0, 2, 4, giving rows (g0, g1), (g2, g3)
        // and (g4, null), so 4 rows in all with the separator.
        for (int i = 0; i < goods.size(); i += 2) {
            PriceUtils.Item2 second = i + 1 < goods.size() ? goods.get(i + 1) : null;
            mList.add(new OrderItemSelector().setCallbacks(goods.get(i), second));
        }
        notifyDataSetChanged();
    }

    /** The ads of the pay-result page, one row each. */
    public void addAds(AdEntity adEntity) {
        // Returns without refreshing when there is no entity or no pay-success ad list; an empty
        // list reaches the loop and only refreshes.
        if (adEntity == null || adEntity.getPay_success() == null) {
            return;
        }
        for (AdEntity.InfoBean info : adEntity.getPay_success()) {
            mList.add(new OrderItemSelector().setAdInfo(info));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The selector's selectionType doubles as the RecyclerView view type, so createHolder and
        // this method must agree on the same constants.
        return mList.get(position).selectionType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns BaseViewHolder subclasses.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // Each holder's initData casts the row back to OrderItemSelector and binds from the fields
        // its type fills.
        holder.initData(mList.get(position));
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == OrderItemSelector.TYPE_ORDER_DETAIL) {
            return new OrderViewHolder(mInflater.inflate(R.layout.item_pay_success_order, parent, false));
        } else if (viewType == OrderItemSelector.TYPE_AD_INFO) {
            return new AdViewHolder(mInflater.inflate(R.layout.item_pay_success_ad, parent, false));
        } else if (viewType == OrderItemSelector.TYPE_CALLBACKS) {
            return new LoveGoodsViewHolder(mInflater.inflate(R.layout.item_two_goods, parent, false));
        }
        return new BlankViewHolder(mInflater.inflate(R.layout.item_pay_success_blank, parent, false));
    }


    public class OrderViewHolder extends BaseViewHolder {
        public TextView hintText;
        public TextView scoreText;
        public RelativeLayout detailLayout;
        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;
        public TextView realMoneyText;

        public Button watchOrderButton;
        public Button buyNowButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            hintText = (TextView) findViewById(R.id.tvHint);
            scoreText = (TextView) findViewById(R.id.tvScore);


            detailLayout = (RelativeLayout) findViewById(R.id.rltDetail);

            nameText = (TextView) findViewById(R.id.tvName);
            phoneText = (TextView) findViewById(R.id.tvPhone);
            addressText = (TextView) findViewById(R.id.tvAddres);
            realMoneyText = (TextView) findViewById(R.id.tvRealMoney);

            watchOrderButton = (Button) findViewById(R.id.btnWatchOrder);
            buyNowButton = (Button) findViewById(R.id.btnBuyNoew);

            // Registered once per holder since it uses nothing from the bound row.
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the pay-result screen before launching the next one; if the app is in
                    // the foreground SendHomeActivity opens, otherwise MainActivityNew starts with
                    // the class name of ShopFragmentNew under the "cls" extra.
                    mContext.finish();
                    if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                        mContext.startActivity(new Intent(mContext, SendHomeActivity.class));
                    } else {
                        Intent intent = new Intent(mContext, MainActivityNew.class);
                        intent.putExtra("cls", ShopFragmentNew.class.getName());
                        mContext.startActivity(intent);
                    }

                }
            });
        }

        public void bind(OrderItemSelector orderItemSelector) {
            // With no order entity the header keeps only its buttons: the details block is hidden
            // and the order-list button always opens tab 2.
            if (orderItemSelector.orderDetail.getOrder() == null) {
                detailLayout.setVisibility(View.GONE);


                watchOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderListActivityNew.launch(mContext, 2, orderType);
                    }
                });
            } else {
                final OrderDetailItemEntity orderItem = orderItemSelector.orderDetail.getOrder();
                nameText.setText(orderItem.getConsignee_name());
                // Delivery way 0 or 52 shows the delivery address and 1 shows the take-delivery
                // address; any other value leaves addressText with whatever text it already held.
                switch (orderItem.getDelivery_way()){
                    case 0:
                    case 52:
                        addressText.setText(orderItem.getDelivery_address());
                        break;
                    case 1:
                        addressText.setText(orderItem.getTake_delivery_address());
                        break;
                }
                phoneText.setText(orderItem.getMobile_phone_number());

                // Formats the adapter's totalPrice through MoneyUtils.format, so the figure here
                // is the paid amount passed to setPaidOrder.
                realMoneyText.setText("￥" + MoneyUtils.format(totalPrice));
                // Details show only when both consignee name and phone are non-empty; either
                // missing hides the whole block even though the address and amount were already
                // set.
                if (TextUtils.isEmpty(orderItem.getConsignee_name()) || TextUtils.isEmpty(orderItem.getMobile_phone_number())) {
                    detailLayout.setVisibility(View.GONE);
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                }

                // Replaced on every bind because the order captured in the listener changes with
                // the row.
                watchOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order type 5 opens the order list at tab 0, any other type at tab 2;
                        // orderType from the adapter rides along in both cases.
                        if (orderItem.getOrder_type() == 5) {
                            OrderListActivityNew.launch(mContext, 0, orderType);
                        } else {
                            OrderListActivityNew.launch(mContext, 2, orderType);
                        }
                    }
                });
            }

        }

        @Override
        public void initData(Object data) {
            bind((OrderItemSelector) data);
        }
    }

    public class AdViewHolder extends BaseViewHolder {
        public SimpleDraweeView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The ad layout's root view is itself the image view, so no child lookup is needed.
            adImage = (SimpleDraweeView) itemView;
        }

        public void bind(OrderItemSelector orderItemSelector) {
            AdEntity.InfoBean info = orderItemSelector.adInfo;
            // The aspect ratio passed in is the picture width divided by its height as the entity
            // reports them; the same default drawable serves as placeholder and error image.
            ImageEngine.getInstance().displayImageWithRatio(
                    info.getPic(),
                    adImage,
                    R.drawable.image_default_328x328,
                    R.drawable.image_default_328x328,
                    info.getPic_width() / info.getPic_height());
            bindLink(info.getPic_link(), adImage);
        }

        public void bindLink(final String url, View view) {

            // Clearing the listener on an empty link matters because holders are reused, and an
            // old listener would otherwise open the previous ad's link.
            if (TextUtils.isEmpty(url)) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(url);
                    }
                });
            }
        }

        @Override
        public void initData(Object data) {
            bind((OrderItemSelector) data);
        }
    }

    public void openLink(String url) {
        // Routing is skipped when the router cannot be obtained for this context; the instance is
        // fetched a second time for the parse call.
        if (UrlRouter.getInstance(mContext) != null) {
            UrlRouter.getInstance(mContext).parse(url);
        }
    }



    /**
     * Binds one row of two goods cells; the first cell always has data, because addLoveGoods only
     * leaves the second slot null.
     */
    public class LoveGoodsViewHolder extends BaseViewHolder {
        public LinearLayout firstLayout;
        public SimpleDraweeView firstImage;
        public TextView firstTitle;
        public TextView firstPrice;
        public TextView firstTags;
        public TextView firstOriginPrice;
        public BadgeViewHolder firstBadges;

        public LinearLayout secondLayout;
        public SimpleDraweeView secondImage;
        public TextView secondTitle;
        public TextView secondPrice;
        public TextView secondTags;
        public TextView secondOriginPrice;
        public BadgeViewHolder secondBadges;

        public LoveGoodsViewHolder(View itemView) {
            super(itemView);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.linear1);

            firstImage = (SimpleDraweeView) itemView.findViewById(R.id.img1);
            firstTitle = (TextView) itemView.findViewById(R.id.title1);
            firstPrice = (TextView) itemView.findViewById(R.id.goodsPrice1);
            firstTags = (TextView) itemView.findViewById(R.id.goodsTags1);
            firstOriginPrice = (TextView) itemView.findViewById(R.id.goodsOriginPrice1);
            firstBadges = new BadgeViewHolder(itemView.findViewById(R.id.float_badges));

            secondLayout = (LinearLayout) itemView.findViewById(R.id.linear2);

            secondImage = (SimpleDraweeView) itemView.findViewById(R.id.img2);
            secondTitle = (TextView) itemView.findViewById(R.id.title2);
            secondPrice = (TextView) itemView.findViewById(R.id.goodsPrice2);
            secondTags = (TextView) itemView.findViewById(R.id.goodsTags2);
            secondOriginPrice = (TextView) itemView.findViewById(R.id.goodsOriginPrice2);
            secondBadges = new BadgeViewHolder(itemView.findViewById(R.id.float_badges2));
        }

        public void bind(OrderItemSelector orderItemSelector) {
            bindFirstItem(orderItemSelector.firstCallback);
            bindSecondItem(orderItemSelector.secondCallback);
        }

        public void bindFirstItem(final PriceUtils.Item2 firstCallback) {
            // Goods images are requested at a 1:1 ratio, unlike ads, which use the ratio from the
            // entity.
            ImageEngine.getInstance().displayImageWithRatio(firstCallback.getGoodsImg(), firstImage,
                    R.drawable.image_default_328x328, R.drawable.image_default_328x328, 1.0f);

            BadgeViewHolder.bindBadges(firstCallback.getBadges(), firstBadges);
            String title = firstCallback.getGoodsName();
            // An empty name skips RichText entirely, so the title view keeps its previous text; a
            // country image is added to the title only when its URL is non-empty.
            if (!TextUtils.isEmpty(title)) {
                RichText richText = RichText.of(firstTitle)
                        .text(title);
                if (!TextUtils.isEmpty(firstCallback.getCountryImage())) {
                    richText.url(firstCallback.getCountryImage());
                }
            }
            firstPrice.setText(firstCallback.getSalePrice());
            TagTextHelper.showTags(firstTags, firstCallback);
            final String originPriceString = firstCallback.getMarketPrice();
            // The struck-through market price shows only when both prices are non-empty and differ
            // as strings, e.g. sale "59" and market "79" show it, while "59" and "59" hide it.
            boolean showOriginPrice = !TextUtils.isEmpty(firstCallback.getSalePrice())
                    && !TextUtils.isEmpty(firstCallback.getMarketPrice())
                    && !firstCallback.getSalePrice().equals(firstCallback.getMarketPrice());
            if (showOriginPrice) {
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is turned back on in the next line.
                firstOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                firstOriginPrice.getPaint().setAntiAlias(true);
                firstOriginPrice.setVisibility(View.VISIBLE);
                firstOriginPrice.setText(originPriceString);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the cell's
                // height stays the same whether or not the old price appears.
                firstOriginPrice.setVisibility(View.INVISIBLE);
            }
            firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailsActivity.start(mContext,
                            firstCallback.getGoodsId());
                }
            });
        }

        public void bindSecondItem(final PriceUtils.Item2 secondCallback) {

            // A null second item marks the odd last row; the cell is made INVISIBLE so it keeps
            // its space, and none of its views or its click listener are rebound.
            if (secondCallback == null) {
                secondLayout.setVisibility(View.INVISIBLE);
            } else {
                // Made visible again here because a reused holder may have hidden this cell on an
                // earlier odd row.
                secondLayout.setVisibility(View.VISIBLE);
                ImageEngine.getInstance().displayImageWithRatio(secondCallback.getGoodsImg(), secondImage,
                        R.drawable.image_default_328x328, R.drawable.image_default_328x328, 1.0f);

                BadgeViewHolder.bindBadges(secondCallback.getBadges(), secondBadges);
                String title = secondCallback.getGoodsName();
                if (!TextUtils.isEmpty(title)) {
                    RichText richText = RichText.of(secondTitle)
                            .text(title);
                    if (!TextUtils.isEmpty(secondCallback.getCountryImage())) {
                        richText.url(secondCallback.getCountryImage());
                    }
                }
                secondPrice.setText(secondCallback.getSalePrice());
                TagTextHelper.showTags(secondTags, secondCallback);


                final String originPriceString = secondCallback.getMarketPrice();
                // Same rule as the first cell: the struck-through price appears only when both
                // price strings are present and different.
                boolean showOriginPrice = !TextUtils.isEmpty(secondCallback.getSalePrice())
                        && !TextUtils.isEmpty(secondCallback.getMarketPrice())
                        && !secondCallback.getSalePrice().equals(secondCallback.getMarketPrice());
                if (showOriginPrice) {
                    secondOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    secondOriginPrice.getPaint().setAntiAlias(true);
                    secondOriginPrice.setVisibility(View.VISIBLE);
                    secondOriginPrice.setText(originPriceString);
                } else {
                    secondOriginPrice.setVisibility(View.INVISIBLE);
                }
                secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailsActivity.start(mContext,
                                secondCallback.getGoodsId());
                    }
                });
            }
        }

        @Override
        public void initData(Object data) {
            bind((OrderItemSelector) data);
        }
    }

    /**
     * Separator row with no data; initData ignores its argument, and the layout alone sets the
     * gap.
     */
    public class BlankViewHolder extends BaseViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initData(Object data) {
        }
    }
}
