/*
 * Binds one goods row in an expandable cart list and handles taps on it. bindView looks up and
 * caches the row's views once, then bindData fills them for each entity: promotion rows, prices
 * from the selected SKU, a greyed status for unavailable goods, the checkbox, edit mode, quantity
 * buttons and the group footer. Each clickable view is tagged with the entity and routed to
 * onClick. Quantity changes, deletes and SKU swaps go through the adapter's selector loaders, and
 * a successful result calls notifyDataSetChanged so the rows rebind. bindView must run before
 * bindData, because the view fields start out null.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.ui.dialog.FragmentNumberDialog;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.home.quickworld.goods.SelfDeliveryGoodsActivity;
import cn.fenvonix.westore.ui.home.quickworld.loader.QuickWorldLoaderBase;
import cn.fenvonix.westore.ui.home.quickworld.widget.QuickFragmentNumberDialog;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 购物车商品列表项视图持有者.
 */
public class TrolleyGoodsViewHolder implements View.OnClickListener, ItemBinder<TrolleyGoodsEntity> {

    /**
     * Used to read resources, show toasts and inflate views, and it is cast to Activity or
     * FragmentActivity to open screens and dialogs.
     */
    public Context mContext;

    /**
     * Holds the list data and the selector of loaders. Every state change here ends in its
     * notifyDataSetChanged so the rows redraw from the entities.
     */
    public TrolleyExpandableAdapter adapter;

    public SimpleDraweeView goodsImage;
    public TextView goodsTitle;
    public TextView salePrice;
    public TextView marketPrice;
    public TextView goodsDetail;
    public TextView detailHide;
    public TextView numberEdit;
    public ImageButton addButton;
    public ImageButton reduceButton;
    public ImageButton editButton;
    public TextView editDoneButton;
    public CheckBox checkBox;
    public TextView statusText;
    public ImageView greyLine1;
    public ImageView greyLine2;
    public View marketPriceLayout;
    public LinearLayout couponTipsLayout;
    public View topLine;
    public LinearLayout couponLayout;
    public View goodsLayout;
    public TextView taxText;
    public TextView deleteButton;
    public View titleLayout;
    /**
     * Recorded by both bindView and bindData. The delete handler copies groupPosition at click
     * time.
     */
    public int childPosition;
    public int groupPosition;
    public TextView goodsNumText;
    public TextView moneySumText;
    public TextView taxPointText;

    public TextView limitTaxText;
    /**
     * Replaced with a new popup each time showSkuDialog runs.
     */
    public SkuPopupWindow skuDialog;

    /**
     * Built once when the class loads. onClick wraps each call in a join point made from it, for
     * the click-tracking aspect.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        // The factory and the method signature only describe the tracked method for the aspect.
        // They do not change how clicks are handled.
        Factory factory = new Factory("ChildViewHolder.java", TrolleyGoodsViewHolder.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.quickworld.adapter.ChildViewHolder", "android.view.View", "v", "",
                        "void"), 549);
    }

    /**
     * Reuses the view's existing layout params when present and otherwise creates new ones. The
     * cast needs the parent container to supply MarginLayoutParams.
     */
    private void setMatchParent(ViewGroup parentView) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        } else {
            lp.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        }
        parentView.setLayoutParams(lp);
    }

    public TrolleyGoodsViewHolder(Context context, TrolleyExpandableAdapter adapter) {
        mContext = context;
        this.adapter = adapter;
    }

    /**
     * The position is ignored, so every child row inflates the same layout.
     */
    public static int getContentView(int position) {
        return R.layout.item_quick_trolley_goods;
    }

    /**
     * Called on each rebind, including after every notifyDataSetChanged. Listeners, tags and
     * visibility are set again each time, so a recycled row does not keep the previous entity's
     * state.
     */
    @Override
    public void bindData(final TrolleyGoodsEntity entity, int groupPosition, int position, Object targetGroup) {
        this.childPosition = position;
        this.groupPosition = groupPosition;
        // The group object is expected to be a TrolleyEntity. Its child list, price and red flag
        // drive the footer and the frame drawable.
        final TrolleyEntity tEntity = (TrolleyEntity) targetGroup;

        if (topLine != null) {
            topLine.setVisibility(View.GONE);
        }

        // The footer block appears only on a group's last child. For example, with 3 children only
        // position 2 shows it. bindFooter still fills it for every row.
        if (tEntity.getChild() != null && ((tEntity.getChild().size() - 1) == position)) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // This writes to the shared group entity, so the red flag is cleared for good once the
        // price falls below 2000. For example, 1999.5 clears it and the row gets the plain
        // background.
        if (tEntity.getHaiTaoPrice() < 2000.0) {
            tEntity.setRed(false);
        }

        if (tEntity.isRed()) {
            goodsLayout.setBackgroundResource(R.drawable.icon_frame_middle);
        } else {
            goodsLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
        }

        // Listeners are attached before setControlsClickable runs further down. Setting a click
        // listener on an Android view makes it clickable again, so the reverse order would undo
        // the disabling.
        detailHide.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editDoneButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        goodsImage.setOnClickListener(this);
        couponTipsLayout.setOnClickListener(this);

        goodsTitle.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // onClick reads the entity back from the tag, so every view routed there must be tagged
        // here.
        goodsImage.setTag(entity);
        goodsTitle.setTag(entity);
        couponTipsLayout.setTag(entity);

        detailHide.setTag(entity);
        addButton.setTag(entity);
        reduceButton.setTag(entity);
        editButton.setTag(entity);
        editDoneButton.setTag(entity);
        deleteButton.setTag(entity);

        Log.d("janedoe", "close sl layout");

        if (entity != null) {

            // The promotion container is cleared before refilling, which stops rows from piling up
            // when a recycled view is bound again.
            if (entity.getPromotion() != null && entity.getPromotion().size() > 0) {
                couponTipsLayout.setVisibility(View.VISIBLE);
                couponTipsLayout.removeAllViews();
                for (Promotion promotionItem : entity.getPromotion()) {
                    couponTipsLayout.addView(createPromotionView(promotionItem));
                }
            } else {
                couponTipsLayout.setVisibility(View.GONE);
            }

            // Stock stays 0 when no selected SKU is found, so such an entity takes the
            // out-of-stock branch below.
            long skuStock = 0;
            SKUEntity sku = CartUtils.findSelectedSku(entity);
            if (sku != null) {
                skuStock = sku.getSku_num();
                Object salePriceValue = sku.getSale_price();
                Object marketPriceValue = sku.getMarket_price();

                // Only Integer and Float prices are formatted. A price of any other type leaves
                // the text as it was.
                if (salePriceValue instanceof Integer) {
                    salePrice.setText(mContext.getResources().getString(R.string.trolley_price, (Integer) salePriceValue));
                } else if (salePriceValue instanceof Float) {
                    salePrice.setText(mContext.getResources().getString(R.string.trolley_price, (Float) salePriceValue));
                }

                // Converting through a string lets Integer and Float share one comparison, for
                // example Integer 12 becomes 12.0f. Both prices must be non-null numbers for the
                // parse to succeed.
                float floatSale = Float.parseFloat(salePriceValue + "");
                float floatMarket = Float.parseFloat(marketPriceValue + "");

                // With a market price of 99 and a sale price of 99, the market price is hidden as
                // INVISIBLE, so the layout keeps its space.
                if (floatMarket <= floatSale) {
                    marketPriceLayout.setVisibility(View.INVISIBLE);
                } else {
                    marketPriceLayout.setVisibility(View.VISIBLE);
                    if (marketPriceValue instanceof Integer) {
                        marketPrice.setText(mContext.getResources().getString(R.string.trolley_price, (Integer) marketPriceValue));
                    } else if (marketPriceValue instanceof Float) {
                        marketPrice.setText(mContext.getResources().getString(R.string.trolley_price, (Float) marketPriceValue));
                    }
                }

                // The same spec text goes into the normal detail line and the edit-mode detail.
                // The edit branch below checks this text to decide whether to show the edit-mode
                // detail.
                goodsDetail.setText(sku.getSkuspec_data());
                detailHide.setText(sku.getSkuspec_data());

                // Only the first SKU image is shown. When the list is empty, the image is left
                // untouched.
                if (sku.getImages() != null && sku.getImages().size() > 0) {
                    ImageEngine.getInstance().displayImage(sku.getImages().get(0), goodsImage);
                }

            }

            RichText.of(goodsTitle).text(entity.getGoods_name()).url(entity.getCountryImage());

            // refreshQuantityControls later parses this text, and it may correct the displayed
            // value without touching the entity.
            numberEdit.setText(entity.getQuantity() + "");

            // A new listener is made on each bind so it captures the current entity. The dialog
            // has two callbacks: a confirmed quantity only redraws, while a changed number first
            // runs the "update" loader and redraws on success.
            numberEdit.setOnClickListener(new View.OnClickListener() {

                // Built once per listener instance and used to make the join point handed to the
                // click aspect.
                private final JoinPoint.StaticPart joinPoint = initJoinPoint();

                private JoinPoint.StaticPart initJoinPoint() {

                    Factory factory = new Factory("ChildViewHolder.java", getClass());

                    String tag = "1";

                    return factory.makeSJP("method-execution",
                            factory.makeMethodSig(tag, "onClick", "cn.fenvonix.westore.ui.home.quickworld.adapter.ChildViewHolder$1", "android.view.View", "v", "",
                                    "void"), 213);

                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, v);

                    try {
                        // The dialog needs a support fragment manager. With any other kind of
                        // context, the tap only reaches the tracking aspect.
                        if (mContext instanceof FragmentActivity) {
                            FragmentActivity activity = (FragmentActivity) mContext;
                            QuickFragmentNumberDialog.showDialog(activity.getSupportFragmentManager(), entity, new FragmentNumberDialog.QuantityListener() {
                                @Override
                                public void onQuantityConfirmed(TrolleyGoodsEntity goods) {
                                    adapter.notifyDataSetChanged();
                                }
                            }, new QuickFragmentNumberDialog.OnNumberChangedListener() {
                                @Override
                                public void onNumberChanged(final TrolleyGoodsEntity goods) {
                                    adapter.getSelector().update(goods, "update", new QuickWorldLoaderBase.ResultCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            if (success) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } finally {
                        // Running in finally means the aspect is told about the click even when
                        // showing the dialog throws.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint1);
                    }
                }
            });

            // isDeleted stays 0 when there is no selected SKU, so only an explicit deleted flag of
            // 1 marks the goods as cancelled.
            SKUEntity skuEntity = CartUtils.findSelectedSku(entity);
            int isDeleted = 0;
            if (skuEntity != null) {
                isDeleted = skuEntity.getDeleted();
            }
            // The checks run in order: off-shelf first, then a deleted SKU, then stock of 0 or
            // less. Only the off-shelf case also disables the image. For example, a marketable,
            // undeleted item with stock 0 shows the low-stock text, with its controls disabled and
            // its image still tappable.
            if (entity.getMarketable() == 0) {
                greyLine1.setVisibility(View.VISIBLE);
                greyLine2.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trolley_stadus_down);
                setControlsClickable(false);
                setImageClickable(false);
            } else if (isDeleted == 1) {
                greyLine1.setVisibility(View.GONE);
                greyLine2.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trolley_stadus_cancel);
                setControlsClickable(false);
                setImageClickable(true);
            } else if (skuStock <= 0) {
                greyLine1.setVisibility(View.GONE);
                greyLine2.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trolley_stadus_low);
                setControlsClickable(false);
                setImageClickable(true);
            } else {
                greyLine1.setVisibility(View.GONE);
                greyLine2.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                setControlsClickable(true);
                setImageClickable(true);
            }

            // The listener is removed before setChecked. Otherwise a recycled row's old listener
            // would fire and write this bind's checked state into the previous entity.
            checkBox.setOnCheckedChangeListener(null);

            if (entity.isSelected()) {

                checkBox.setChecked(true);
            } else {

                checkBox.setChecked(false);
            }
            // The new listener captures this row's entity, so later toggles change only that
            // entity.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                private final JoinPoint.StaticPart joinPoint = initJoinPoint();

                private JoinPoint.StaticPart initJoinPoint() {

                    Factory factory = new Factory("ChildViewHolder.java", getClass());

                    String tag = "1";

                    return factory
                            .makeSJP("method-execution", factory.makeMethodSig(tag, "onCheckedChanged", "cn.fenvonix.westore.ui.home.quickworld.adapter.ChildViewHolder$2",
                                            "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"),
                                    284);

                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The checked flag is boxed into an object so it can be passed as an argument
                    // to the join point.
                    JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));

                    try {
                        // Selection lives on the entity, and the redraw lets the footer totals and
                        // other rows pick it up.
                        entity.setSelected(isChecked);

                        adapter.notifyDataSetChanged();
                    } finally {
                        CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(joinPoint1);
                    }
                }
            });

            // Edit mode swaps the title and normal detail for the tappable detail that opens the
            // SKU popup. The edit and done buttons switch places.
            if (entity.isEdit()) {
                editButton.setVisibility(View.GONE);
                editDoneButton.setVisibility(View.VISIBLE);
                goodsTitle.setVisibility(View.GONE);
                goodsDetail.setVisibility(View.GONE);

                // The text tested is whatever the spec line currently holds, set above from the
                // SKU. An empty or blank spec keeps the edit-mode detail hidden.
                if (!TextUtils.isEmpty(goodsDetail.getText().toString().trim())) {
                    detailHide.setVisibility(View.VISIBLE);
                } else {
                    detailHide.setVisibility(View.GONE);
                }

            } else {
                editButton.setVisibility(View.VISIBLE);
                editDoneButton.setVisibility(View.GONE);
                goodsTitle.setVisibility(View.VISIBLE);
                goodsDetail.setVisibility(View.VISIBLE);
                detailHide.setVisibility(View.GONE);
            }

            // Must run after numberEdit holds the entity's quantity, because it works from that
            // text.
            refreshQuantityControls(entity, childPosition);

            // The tax is rounded to two places before the test. For example, a tax of 0.004 rounds
            // to 0.0 and the tax line is hidden.
            double taxValue = MoneyUtils.round(entity.getTotalTax(), 2);

            if (taxValue > 0.0f) {
                taxText.setVisibility(View.VISIBLE);
                taxText.setText(mContext.getString(R.string.tax_per, MoneyUtils.format(taxValue)));
            } else {
                taxText.setVisibility(View.GONE);
            }

        }

        // 处理购物车底部
        bindFooter(tEntity, childPosition);
    }

    /**
     * Called once per inflated row to cache the views. bindData relies on every field here being
     * set.
     */
    @Override
    public void bindView(View view, int type, int groupPosition, int position) {
        // The top line is optional in the layout, hence the null check here and in bindData.
        topLine = view.findViewById(R.id.line_top);
        if (topLine != null) {
            topLine.setVisibility(View.GONE);
        }
        goodsLayout = view.findViewById(R.id.trolley_goods_lin);
        checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        goodsImage = (SimpleDraweeView) view.findViewById(R.id.trolley_goods_image);
        goodsTitle = (TextView) view.findViewById(R.id.trolley_goods_title);
        salePrice = (TextView) view.findViewById(R.id.trolley_goods_price_sale);
        marketPrice = (TextView) view.findViewById(R.id.trolley_goods_price_market);
        marketPriceLayout = view.findViewById(R.id.trolley_goods_price_market_fr);
        goodsDetail = (TextView) view.findViewById(R.id.trolley_goods_detail);
        detailHide = (TextView) view.findViewById(R.id.trolley_detail_hide);
        numberEdit = (TextView) view.findViewById(R.id.trolley_goods_num_edit);
        addButton = (ImageButton) view.findViewById(R.id.trolley_goods_num_add);
        reduceButton = (ImageButton) view.findViewById(R.id.trolley_goods_num_de);
        editButton = (ImageButton) view.findViewById(R.id.trolley_goods_edit_bu);
        editDoneButton = (TextView) view.findViewById(R.id.trolley_goods_edit_done);
        greyLine1 = (ImageView) view.findViewById(R.id.trolley_lin_grey_1);
        greyLine2 = (ImageView) view.findViewById(R.id.trolley_lin_grey_2);
        statusText = (TextView) view.findViewById(R.id.trolley_goods_stadus_text);
        couponTipsLayout = (LinearLayout) view.findViewById(R.id.coupon_tips_lin);
        couponLayout = (LinearLayout) view.findViewById(R.id.coupon_tips_lin);
        // The goods area and the footer both contain a view with the tv_tax id. Searching inside
        // goodsLayout and inside titleLayout picks the right one for each field.
        taxText = (TextView) goodsLayout.findViewById(R.id.tv_tax);
        deleteButton = (TextView) view.findViewById(R.id.list_item_de);
        titleLayout = view.findViewById(R.id.trolley_title_re);
        this.childPosition = position;
        // These footer views are searched inside titleLayout, so the layout must include that
        // container.
        moneySumText = (TextView) titleLayout.findViewById(R.id.trolley_money);
        goodsNumText = (TextView) titleLayout.findViewById(R.id.trolley_num);
        taxPointText = (TextView) titleLayout.findViewById(R.id.tv_tax);
        limitTaxText = (TextView) titleLayout.findViewById(R.id.tv_limit_tax);
        this.groupPosition = groupPosition;
    }

    /**
     * Only sets clickable flags, so it must run after the listeners are attached. The title, the
     * delete button and the promotion rows are not included and stay tappable on greyed rows.
     */
    public void setControlsClickable(boolean clickable) {
        goodsDetail.setClickable(clickable);
        numberEdit.setClickable(clickable);
        addButton.setClickable(clickable);
        reduceButton.setClickable(clickable);
        editButton.setClickable(clickable);
        editDoneButton.setClickable(clickable);
        detailHide.setClickable(clickable);
        greyLine1.setClickable(clickable);
    }

    /**
     * Kept separate from the other controls because deleted and out-of-stock rows still let the
     * image open the goods page.
     */
    public void setImageClickable(boolean clickable) {
        goodsImage.setClickable(clickable);
    }

    /**
     * Shared by every tagged view in the row. The view id picks the action, and the tag supplies
     * the entity bound to that row.
     */
    @Override
    public void onClick(View v) {

        // The join point is created before the switch, so the aspect in finally receives it even
        // if a case throws.
        JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, v);
        try {
            final int id = v.getId();
            // The entity comes from the tag, not from a field, so the action applies to whatever
            // entity was bound when the view was last tagged.
            final TrolleyGoodsEntity entity = (TrolleyGoodsEntity) v.getTag();
            switch (id) {
                // Toggles the entity's open flag and redraws.
                case R.id.coupon_tips_lin:
                    entity.setOpen(!entity.isOpen());
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.trolley_goods_num_de:

                    // Relies on the entity having a selected SKU whose stock bounds the new
                    // quantity.
                    long sku_num = CartUtils.findSelectedSku(entity).getSku_num();
                    // The entity's quantity is changed before the request, while the list redraws
                    // only when the loader reports success.
                    long quantity = entity.getQuantity() - 1;
                    // The new quantity must be positive, within stock and inside both buy limits.
                    // Example: quantity 1 with min limit 0 becomes 0, so nothing changes and the
                    // minimum-quantity message is shown.
                    if (quantity > 0 && quantity <= sku_num && (entity.getLimit_buy_max_number() == 0 || quantity <= entity.getLimit_buy_max_number()) && quantity >= entity.getLimit_buy_min_number()) {
                        entity.setQuantity(quantity);

                        if (adapter != null && adapter.getSelector() != null) {
                            adapter.getSelector().update(entity, "update", new QuickWorldLoaderBase.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    } else if (quantity < entity.getLimit_buy_min_number()) {
                        // The minimum-limit message takes priority over the general minimum. For
                        // example, quantity 2 with a minimum of 2 becomes 1, which is below the
                        // limit, so this message appears.
                        ThToast.showMessage(mContext, R.string.trolley_limit_min_num);
                    } else if (quantity <= 0) {
                        // Reached when no positive minimum applies, for example quantity 1 with a
                        // minimum of 0 becomes 0.
                        ThToast.showMessage(mContext, R.string.trolley_min_num);
                    }
                    break;
                case R.id.trolley_goods_num_add:

                    // Uses the same acceptance test as the decrement branch, only one step higher.
                    sku_num = CartUtils.findSelectedSku(entity).getSku_num();
                    quantity = entity.getQuantity() + 1;
                    if (quantity > 0 && quantity <= sku_num && (entity.getLimit_buy_max_number() == 0 || quantity <= entity.getLimit_buy_max_number()) && quantity >= entity.getLimit_buy_min_number()) {
                        entity.setQuantity(quantity);

                        if (adapter != null && adapter.getSelector() != null) {
                            adapter.getSelector().update(entity, "update", new QuickWorldLoaderBase.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    } else if (quantity > sku_num) {
                        // Stock is checked first. For example, stock 5 and quantity 5 give 6,
                        // which exceeds the stock, so this message appears even when a buy limit
                        // is also exceeded.
                        ThToast.showMessage(mContext, R.string.trolley_sku_max_num);
                    } else if (entity.getLimit_buy_max_number() > 0 && quantity > entity.getLimit_buy_max_number()) {
                        // A maximum of 0 means no limit. For example, a maximum of 3 with quantity
                        // 3 gives 4, which shows this message.
                        ThToast.showMessage(mContext, R.string.trolley_limit_max_num);
                    }
                    break;
                // Turns on edit mode for the entity and redraws.
                case R.id.trolley_goods_edit_bu:
                    entity.setEdit(true);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.trolley_goods_edit_done:
                    // Hides the done button at once, before the redraw sets the edit-off
                    // visibility.
                    v.setVisibility(View.GONE);
                    entity.setEdit(false);
                    adapter.notifyDataSetChanged();
                    break;
                // Opens the SKU popup for choosing another spec or count.
                case R.id.trolley_detail_hide:
                    showSkuDialog(entity);
                    break;
                case R.id.list_item_de:
                    // The position is copied before the asynchronous call, because the holder may
                    // be rebound to another group by the time the callback runs.
                    final int delGroupPosition = groupPosition;
                    if (adapter.getSelector() != null) {
                        adapter.getSelector().update(entity, "del", new QuickWorldLoaderBase.ResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                // The group position is taken from the holder at click time,
                                // and it is checked against the list size before use.
                                if (success && adapter.getList() != null
                                        && delGroupPosition < adapter.getList().size()
                                        && adapter.getList().get(delGroupPosition).getChild() != null) {
                                    // Removes the entity from its group's child list. If the group
                                    // is then empty, the group is removed from the adapter list
                                    // before the redraw.
                                    adapter.getList().get(delGroupPosition).getChild().remove(entity);
                                    if (adapter.getList().get(delGroupPosition).getChild().size() <= 0) {
                                        adapter.getList().remove(delGroupPosition);
                                        if (adapter.getList().size() <= 0) {
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    break;

                // The image and the title both open the goods page for this entity's id.
                case R.id.trolley_goods_image:
                case R.id.trolley_goods_title:
                    long goodsId = entity.getGoods_id();
                    if (mContext instanceof Activity) {
                        final Activity activity = (Activity) mContext;
                        // The store code and the cart count come from the hosting activity's
                        // intent extras and are passed on to the next screen.
                        String storeCode = activity.getIntent().getStringExtra("store_code");
                        String CartNum = activity.getIntent().getStringExtra("CartNum");
                        long cartNum = 0;
                        // A missing or non-numeric count throws inside the parse, is caught, and
                        // leaves cartNum at 0.
                        try {
                            cartNum = Long.parseLong(CartNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SelfDeliveryGoodsActivity.startWithGoodsId(activity, goodsId, storeCode, cartNum);
                    }
                    break;

            }
        } finally {
            // Always reports the click to the tracking aspect, whichever case ran.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint1);
        }
    }

    /**
     * Builds one promotion row: an optional type label plus the promotion name. It is called once
     * per promotion in bindData.
     */
    public View createPromotionView(Promotion entity) {
        // Inflated with no parent, so the root layout parameters from XML are not applied until
        // the row is added to the container.
        View promotionView = LayoutInflater.from(mContext).inflate(R.layout.i_promotion, null);
        TextView tvTagTip = (TextView) promotionView.findViewById(R.id.tvTagTip);
        TextView tvCouponTips = (TextView) promotionView.findViewById(R.id.tvCouponTips);
        // An empty label from CartUtils hides the tag view, and the name is shown either way.
        String promotionTipStr = CartUtils.getPromotionLabel(entity.getType());
        if (TextUtils.isEmpty(promotionTipStr)) {
            tvTagTip.setVisibility(View.GONE);
        } else {
            tvTagTip.setVisibility(View.VISIBLE);
            tvTagTip.setText(promotionTipStr);
        }
        tvCouponTips.setText(entity.getName());
        return promotionView;
    }

    /**
     * 按库存和限购数校正数量, 并刷新加减按钮图标.
     */
    private void refreshQuantityControls(TrolleyGoodsEntity entity, int pos) {
        // Reads and writes the cached views directly. The pos argument is not used.
        final TextView viewNum = numberEdit;
        final ImageButton viewAdd = addButton;
        final ImageButton viewMinus = reduceButton;
        boolean enable;
        long quantity;
        long skuNum;
        int limitBuyMaxNum;
        int limitBuyMin;

        // Works from the displayed text rather than the entity. A non-numeric text skips all
        // correction and leaves the icons unchanged.
        String result = viewNum.getText().toString();

        if (SignUtils.isNumeric(result)) {

            quantity = Long.parseLong(viewNum.getText().toString());

            SKUEntity sku = CartUtils.findSelectedSku(entity);

            if (sku != null) {
                skuNum = sku.getSku_num();
                limitBuyMaxNum = entity.getLimit_buy_max_number();
                limitBuyMin = entity.getLimit_buy_min_number();
                // With a stock of 0, neither the text nor the icons are touched, so the icons keep
                // whatever state the recycled row last had.
                if (skuNum != 0) {

                    // Because of the else-if, the buy limit is checked only when stock did not cap
                    // the value. For example, quantity 8 with stock 5 and a maximum of 3 becomes
                    // 5, and no limit message appears. Only the text changes, not the entity.
                    if (skuNum > 0 && (quantity > skuNum)) {
                        quantity = skuNum;
                        viewNum.setText(quantity + "");

                    } else if (limitBuyMaxNum > 0 && (quantity > limitBuyMaxNum)) {
                        // Caps the shown quantity at the buy limit and tells the user.
                        quantity = limitBuyMaxNum;
                        viewNum.setText(quantity + "");
                        ThToast.showMessage(mContext, R.string.trolley_limit_max_num);
                    }

                    // The floor of 1 is applied first, then a positive minimum limit. For example,
                    // quantity 0 becomes 1, while quantity 1 with a minimum of 2 becomes 2.
                    if ((quantity < 1)) {
                        quantity = 1;
                        viewNum.setText(1 + "");
                    } else if (limitBuyMin > 0 && (quantity < limitBuyMin)) {
                        quantity = limitBuyMin;
                        viewNum.setText(quantity + "");

                    }

                    // The plus icon looks enabled only when the quantity is below the stock and
                    // below any non-zero maximum. For example, quantity 3 with stock 5 and a
                    // maximum of 3 gets the default icon.
                    enable = !(quantity >= skuNum);
                    if (!enable) {
                        viewAdd.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    } else if (limitBuyMaxNum == 0 || !(quantity >= limitBuyMaxNum)) {
                        viewAdd.setImageResource(R.drawable.icon_shopping_eidtright_selected);

                    } else {
                        viewAdd.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    }

                    // The minus icon looks enabled only above 1 and above a non-zero minimum. For
                    // example, 2 with a minimum of 2 gets the default icon, while 3 gets the
                    // selected icon. Only the images change; onClick applies its own limits.
                    enable = !(quantity <= 1);
                    if (!enable) {
                        viewMinus.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    } else if (limitBuyMin != 0 && (quantity <= limitBuyMin)) {
                        viewMinus.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    } else {
                        viewMinus.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    }
                }
            }

        }

    }

    /**
     * Opens a SKU popup bound to the goods. A chosen spec either changes the SKU through the
     * "delAndAdd" loader or updates the same SKU's count through the "update" loader.
     */
    private void showSkuDialog(final TrolleyGoodsEntity goods) {

        // The context must be a FragmentActivity, both here and when anchoring the popup below.
        skuDialog = new SkuPopupWindow((FragmentActivity) mContext);
        skuDialog.setButtonsEnabled(false);

        skuDialog.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String sku, long count) {

                // A null SKU from the popup is ignored.
                if (sku != null) {
                    String oldSku = goods.getSelected_sku_code();
                    // A real SKU change is recognised only when the old code is non-empty and
                    // differs. Otherwise the goods are treated as the same SKU and simply updated.
                    if (!TextUtils.isEmpty(oldSku) && !oldSku.equals(sku)) {

                        // 更新数据列表中的对应数据对象(使用新的Sku代码)
                        goods.setNewSkuCode(sku);

                        if (adapter != null && adapter.getSelector() != null) {
                            // The loader is looked up by key and cast, so the selector must
                            // register a QuickWorldLoaderBase under "delAndAdd".
                            QuickWorldLoaderBase loader = (QuickWorldLoaderBase) adapter.getSelector().findByKey("delAndAdd");
                            loader.execute(goods, new QuickWorldLoaderBase.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        // The new code is staged in newSkuCode and becomes the
                                        // selected code only after the loader succeeds. On
                                        // failure, the old selection stays.
                                        goods.setSelected_sku_code(goods.getNewSkuCode());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        if (adapter != null && adapter.getSelector() != null) {
                            adapter.getSelector().update(goods, "update", new QuickWorldLoaderBase.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }

            }

            // Buy-now from this popup does nothing in the cart.
            @Override
            public void onBuyNow(long goodsId, String sku, long count) {

            }
        });

        // The goods are bound before showing so the popup opens with this entity's data. A popup
        // that is already showing is not shown again.
        skuDialog.bindTrolleyGoods(goods);
        if (!skuDialog.isShowing()) {
            skuDialog.showAt(((FragmentActivity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        }

    }

    /**
     * Fills the group footer from all the group's goods. bindData calls it on every row, though
     * the footer is visible only on the last child.
     */
    public void bindFooter(TrolleyEntity entity, final int position) {
        // Applies the same red-flag rule as bindData, since either one may run first for a group.
        if (entity.getHaiTaoPrice() < 2000.0) {
            entity.setRed(false);
        }

        if (entity.isRed()) {
            titleLayout.setBackgroundResource(R.drawable.icon_frame_down);

        } else {
            titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
        }
        if (entity != null) {

            // The totals are a nested pair. first.first is the goods count, first.second is
            // compared with 2000 for the limit notice, second.first is the shown sum, and
            // second.second is the tax point.
            Pair<Pair<Long, Double>, Pair<Double, Double>> total = CartUtils.calculateTotals(entity.getGoods());

            goodsNumText.setText(mContext.getString(R.string.trolley_sum_goods, (total.first.first) + ""));

            // For example, a first.second total of 2000 or more shows the limit notice, while 1999
            // hides it.
            if (total.first.second >= 2000) {
                limitTaxText.setVisibility(View.VISIBLE);
            } else {
                limitTaxText.setVisibility(View.GONE);
            }

            if (total.second.second > 0.0f) {
                taxPointText.setVisibility(View.VISIBLE);
                taxPointText.setText(mContext.getString(R.string.tax_point_per, MoneyUtils.format(total.second.second)));
            } else {
                taxPointText.setVisibility(View.GONE);

            }

            String text = "";

            // Groups containing goods that match hasHtTrolleyGoods use the tax-inclusive sum
            // string. Other groups join the sum label, a fixed currency symbol and the formatted
            // amount.
            if(CartUtils.hasHtTrolleyGoods(entity.getGoods())){
                text = mContext.getString(R.string.trolley_tax_sum, MoneyUtils.format(total.second.first)) ;
            }else{
                text = mContext.getString(R.string.trolley_sum_and) + "\uffe5" + MoneyUtils.format(total.second.first) ;
            }



            int color = mContext.getResources().getColor(R.color.text_th_red);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            SpannableString spanText;

            spanText = new SpannableString(text);
            // Colours from index 3 to the end, so the first three characters of the label keep the
            // default colour. The text must be at least three characters long. For a 10-character
            // text, characters 3 through 9 turn red.
            spanText.setSpan(span, 3, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            moneySumText.setText(spanText);
        }
    }
}
