/*
 * Backs the shopping-cart list by turning a list of shops (TrolleyEntity, each holding goods) into
 * the flat row list mList. Each shop becomes a title row, one row per goods item and a closing
 * summary row, and recommended goods can follow in rows of two. setData rebuilds those rows,
 * clamps quantities to stock and limits, and marks every goods item selected. getView picks a
 * binder by each row's state, and clicks return through the adapter's own onClick using the
 * TrolleyItemState stored as the view tag. notifyDataSetChanged is overridden to recompute totals,
 * so every refresh also pushes new totals to TotalListener.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.ui.dialog.FragmentNumberDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog;
import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.base.CallbackHolder;
import cn.fenvonix.westore.ui.base.CallbackRegistry;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A single adapter instance is the click listener for many row widgets; onClick tells them apart
 * by view id and finds the row through the view's tag, so every widget given this listener must
 * also carry a TrolleyItemState tag.
 */
public class TrolleyGoodsAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * 到手价2000元的购物车阈值
     */
    public static final double HAI_TAO_THRESHOLD = 2000.0;
    /**
     * 合计金额变化时的回调
     */
    public interface TotalListener {
        /**
         * Called from updateTotals. totalPrice is the selected sale total plus selected tax,
         * rounded to two decimals. saving sums only positive market-minus-sale gaps.
         * totalMySelection counts selected units, and total counts units of every goods item.
         */
        void onTotalChanged(String totalPrice, String saving, String totalTax, long totalMySelection,
                            long total);
    }

    /**
     * Fired by setData when there are no shops but there are recommendations, just before
     * onlyRecommend is set to true.
     */
    public interface OnlyRecommendListener {
        void onOnlyRecommend();
    }

    public OnlyRecommendListener emptyListener;
    public FragmentActivity activity;
    public LayoutInflater mInflater;
    public TotalListener totalListener;
    /**
     * Keyed callback registry used for cart changes: "update" after quantity edits, and the
     * "select" and "delAndAdd" entries looked up by key.
     */
    public CallbackRegistry<TrolleyItemState, String> selector;
    /**
     * Flattened rows shown by the list. Every position passed to getView, getItemAt or
     * updateQuantityControls indexes into it, and setData and setRed clear and rebuild it.
     */
    public List<TrolleyItemState> mList;
    /**
     * Held by reference: setData stores the caller's list as is, so removeListener and
     * removeEmptyEntities change that same list.
     */
    public List<TrolleyEntity> entities;
    public boolean editMode = false;
    public SkuPopupWindow skuPopup;
    /**
     * Set by setData: true only when both the shop list and the recommendation list were empty.
     */
    public boolean empty = true;
    public boolean onlyRecommend = false;
    public List<PriceUtils.Item2> recommendGoods = new ArrayList<>();


    public TrolleyGoodsAdapter(FragmentActivity a) {
        super();
        // Every notifyListeners call also refreshes the list, and through the overridden
        // notifyDataSetChanged it also recomputes totals. Callers such as the quantity buttons
        // need no separate refresh.
        selector = new CallbackRegistry<TrolleyItemState, String>() {
            @Override
            public void notifyListeners(TrolleyItemState a_, String s) {
                super.notifyListeners(a_, s);
                notifyDataSetChanged();
            }
        };
        // mList must exist before setData runs below, because setData clears it first.
        mList = new ArrayList<>();
        activity = a;
        entities = new ArrayList<>();
        mInflater = LayoutInflater.from(a);
        // Starts with empty data. setData returns early with empty = true, and totals are not
        // reported because totalListener is still null.
        setData(new ArrayList<TrolleyEntity>(), new ArrayList<PriceUtils.Item2>(), false);
    }

    /**
     * Creates a fresh popup on each call, bound to the tapped goods item. The result comes back
     * through onAddTrollay.
     */
    private void showSkuPopup(final TrolleyItemState item) {
        skuPopup = new SkuPopupWindow(activity);
        skuPopup.setButtonsEnabled(false);
        skuPopup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long quantity, String skuCode, long skuId) {
                // A null SKU code ends the choice with no change.
                if (skuCode != null) {
                    String oldSkuCode = item.goodsEntity.getSelected_sku_code();
                    // Picking a different SKU from a non-empty old code stores the new code and
                    // hands the row to the "delAndAdd" callback. That path does not go through
                    // notifyListeners, so the adapter does not refresh itself here. Picking the
                    // same code, or having no old code, sends a plain "update".
                    if (!TextUtils.isEmpty(oldSkuCode) && !oldSkuCode.equals(skuCode)) {
                        item.goodsEntity.setNewSkuCode(skuCode);
                        selector.findByKey("delAndAdd").setData(item);
                    } else {
                        selector.notifyListeners(item, "update");
                    }
                }
            }

            @Override
            public void onBuyNow(long quantity, String skuCode, long skuId) {

            }
        });
        skuPopup.bindTrolleyGoods(item.goodsEntity);
        if (!skuPopup.isShowing()) {
            skuPopup.showAt(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        }

    }

    /**
     * Clamps the number shown in the quantity text and sets the add and minus icons. Only the text
     * changes; the entity's quantity is not written back. Example: stock 10, max limit 3, text
     * "7": 7 is not above 10, so the max branch sets 3 and shows a toast; 3 ≥ 1 passes; the add
     * icon is greyed since 3 is not below the limit, and the minus icon is active since 3 > 1 with
     * no minimum.
     */
    private void updateQuantityControls(GoodsHolder holder, int position) {
        TrolleyGoodsEntity goodsEntity = mList.get(position).goodsEntity;
        TextView numberEdit = holder.numberEdit;
        ImageButton addButton = holder.addButton;
        ImageButton minusButton = holder.minusButton;

        long number;
        // Text that is not numeric, such as an empty field, leaves the text and both icons as they
        // were.
        if (SignUtils.isNumeric(numberEdit.getText().toString())) {
            number = Long.parseLong(numberEdit.getText().toString());
            SKUEntity selectedSku = CartUtils.findSelectedSku(goodsEntity);
            if (selectedSku != null) {
                long sku_num = selectedSku.getSku_num();
                int limit_buy_max_number = goodsEntity.getLimit_buy_max_number();
                int limit_buy_min_number = goodsEntity.getLimit_buy_min_number();

                // A stock of 0 skips all clamping and icon updates, so the icons keep whatever
                // image the reused row last had.
                if (sku_num != 0) {
                    // The stock cap applies only to a positive stock. The max limit is checked
                    // only when the stock cap did not fire.
                    if (sku_num > 0 && number > sku_num) {
                        numberEdit.setText(sku_num + "");
                        number = sku_num;
                    } else if (limit_buy_max_number > 0 && number > limit_buy_max_number) {
                        number = limit_buy_max_number;
                        numberEdit.setText(number + "");
                        ThToast.showMessage(activity, R.string.trolley_limit_max_num);
                    }

                    // The floor of 1 wins over the minimum limit. The minimum limit is applied
                    // only when the number is at least 1.
                    if (number < 1) {
                        numberEdit.setText(1 + "");
                        number = 1;
                    } else if (limit_buy_min_number > 0 && number < limit_buy_min_number) {
                        number = limit_buy_min_number;
                        numberEdit.setText(number + "");
                    }

                    // The add icon greys out at or above stock, or at the max limit. A max limit
                    // of 0 means no limit.
                    if (number >= sku_num) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    } else if (limit_buy_max_number == 0 || number < limit_buy_max_number) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    } else {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    }
                    
                    // The minus icon greys out at 1 or at the minimum limit. A minimum limit of 0
                    // means no minimum.
                    if (number <= 1) {
                        minusButton.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    } else if (limit_buy_min_number == 0 || number > limit_buy_min_number) {
                        minusButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    } else {
                        minusButton.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    }
                }
            }
        }
    }

    /**
     * Row shown when only recommendations exist. Its button opens MainActivityNew, telling it
     * through the "cls" extra which fragment class to show.
     */
    public View getEmptyView(View v) {
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_no_data, null);
        }

        // Attached on every bind, not only on inflate, so a reused view always gets the listener.
        v.findViewById(R.id.trolley_not_bu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivityNew.class);
                intent.putExtra("cls", ShopFragmentNew.class.getName());
                activity.startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Returns false for a null shop or a null goods list. For an empty goods list the loop finds
     * nothing unselected, so it returns true.
     */
    private boolean isAllSelected(TrolleyEntity entity) {
        if (entity == null || entity.getGoods() == null) {
            return false;
        }
        for (TrolleyGoodsEntity goods : entity.getGoods()) {
            if (!goods.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds a shop header: red or plain frame, the select-all checkbox, a merchant link, the
     * source icon, the o2o tip and the coupon button.
     */
    public View getTitleView(View v, final int position) {
        final TrolleyItemState holder = mList.get(position);
        final TrolleyEntity trolleyEntity = holder.trolleyEntity;
        TitleHolder tHolder;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.listview_trolley_title_item_coupon_first, null);
            tHolder = new TitleHolder(v, position);
            v.setTag(tHolder);
        } else {
            tHolder = (TitleHolder) v.getTag();
        }

        // isRed is only ever cleared here. Once the shop's amount is below the threshold the frame
        // goes back to plain, and only setRed can turn it on.
        if (trolleyEntity.getHaiTaoPrice() < HAI_TAO_THRESHOLD) {
            holder.isRed = false;
        }
        if (holder.isRed) {
            tHolder.contentLayout.setBackgroundResource(R.drawable.icon_frame_up);
        } else {
            tHolder.contentLayout.setBackgroundColor(activity.getResources().getColor(R.color.page_bg_wirte));
        }

        tHolder.couponButton.setOnClickListener(this);
        tHolder.couponButton.setTag(holder);

        // The old listener is removed before setChecked. Otherwise the state restored from the
        // data would fire the handler and overwrite every goods item's selection.
        tHolder.checkBox.setOnCheckedChangeListener(null);
        if (isAllSelected(trolleyEntity)) {
            tHolder.checkBox.setChecked(true);
        } else {
            tHolder.checkBox.setChecked(false);
        }
        tHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Selects or clears every goods item of this shop, unavailable ones included, then
                // refreshes so goods checkboxes and totals follow.
                for (TrolleyGoodsEntity goods : trolleyEntity.getGoods()) {
                    goods.setSelected(b);
                }
                notifyDataSetChanged();
            }
        });

        tHolder.tvTitle.setTag(holder);
        // Cleared first because views are reused. The arrow drawable is added back only when the
        // shop has a non-empty merchant id, matching the condition the click handler checks.
        tHolder.tvTitle.setCompoundDrawables(null, null, null, null);
        if (holder!=null&&holder.trolleyEntity!=null&&holder.trolleyEntity.getMerchant_info()!=null && !TextUtils.isEmpty(holder.trolleyEntity.getMerchant_info().getMerchantId())) {
            Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.icon_extension);
            // 这一步必须要做,否则不会显示.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

            tHolder.tvTitle.setCompoundDrawables(null, null, rightDrawable, null);

        }
        tHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrolleyItemState item = (TrolleyItemState) view.getTag();
                if(item!=null&&item.trolleyEntity!=null&&item.trolleyEntity.getMerchant_info()!=null){
                    String merchantId=item.trolleyEntity.getMerchant_info().getMerchantId();
                    if(!TextUtils.isEmpty(merchantId)){
                        BrandDetailActivity.start(activity
                                ,item.trolleyEntity.getMerchant_info().getMerchantId()
                                ,item.trolleyEntity.getMerchant_info().getMerchantName()
                                ,item.trolleyEntity.getMerchant_info().getMerchantCode());
                    }
                }
            }
        });
        if (trolleyEntity.getGoods() != null && trolleyEntity.getGoods().size() > 0) {
            String title = trolleyEntity.getShop_name();
            // The icon comes from the first goods item's source, so the check above that goods is
            // non-empty protects get(0).
            String goodsSource=trolleyEntity.getGoods().get(0).getSource();
            if (TextUtils.isEmpty(title)) {
                tHolder.tvTitle.setVisibility(View.GONE);
            } else {
                tHolder.tvTitle.setVisibility(View.VISIBLE);
                int iconId = CartUtils.getSourceIcon(goodsSource);
                tHolder.icon.setImageResource(iconId);

            tHolder.tvTitle.setText(title);
            // The storage tip is shown only for merchant type "o2o"; for all other shops it is
            // hidden.
            if(trolleyEntity!=null&& !TextUtils.isEmpty(trolleyEntity.getMerchant_type())&&trolleyEntity.getMerchant_type().equals("o2o")){
                tHolder.tipText.setVisibility(View.VISIBLE);
                tHolder.tipText.setText(trolleyEntity.getStorage_tip());
            }else{
                tHolder.tipText.setVisibility(View.GONE);
            }

            }
        } else {
            tHolder.tvTitle.setVisibility(View.GONE);
        }

        // The coupon button is visible only when the shop has online coupons. Tapping it reaches
        // onClick as tv_get_coupon.
        if (trolleyEntity.onlineCoupons.size() == 0) {
            tHolder.couponButton.setVisibility(View.GONE);
        } else {
            tHolder.couponButton.setVisibility(View.VISIBLE);
            tHolder.couponButton.setOnClickListener(TrolleyGoodsAdapter.this);
        }


        return v;
    }

    /**
     * Handles taps on every widget that was given this adapter as its listener. The tag cast
     * assumes the binder set a TrolleyItemState tag on that widget.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        TrolleyItemState holder = (TrolleyItemState) view.getTag();
        switch (id) {
            case R.id.tv_get_coupon:
                TrolleyEntity trolleyEntity = holder.trolleyEntity;
                FragmentReceiveCouponsDialog receiveCouponsDialog = new FragmentReceiveCouponsDialog();
                receiveCouponsDialog.setData(trolleyEntity.onlineCoupons);
                // The dialog shows the shop's online coupon list.
                receiveCouponsDialog.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.trolley_goods_image:
            case R.id.trolley_goods_title:
                TrolleyGoodsEntity entity = holder.goodsEntity;
                long goods_id = entity.getGoods_id();
                Intent intent = new Intent(activity, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", goods_id);
                activity.startActivity(intent);
                break;
            // Decrease: the new quantity must be positive, no higher than stock, within the max
            // limit when one is set, and at least the minimum. Example: quantity 3 with minimum 3
            // gives 2, which is below 3, so the minimum-limit toast appears. Quantity 1 with no
            // minimum gives 0, which shows the minimum-quantity toast. Nothing happens when no SKU
            // is selected.
            case R.id.trolley_goods_num_de:
                SKUEntity curSku = CartUtils.findSelectedSku(holder.goodsEntity);
                long curLimitMaxNum = curSku != null ? curSku.getSku_num() : 0;
                long num = holder.goodsEntity.getQuantity() - 1;
                if (curSku != null) {
                    if ((num > 0 && num <= curLimitMaxNum && (holder.goodsEntity.getLimit_buy_max_number() == 0 || num <= holder.goodsEntity.getLimit_buy_max_number()) && num >= holder.goodsEntity.getLimit_buy_min_number())) {
                        holder.goodsEntity.setQuantity(num);
                        selector.notifyListeners(holder, "update");
                    } else if (num < holder.goodsEntity.getLimit_buy_min_number()) {
                        ThToast.showMessage(activity, R.string.trolley_limit_min_num);
                    } else if (num <= 0) {
                        ThToast.showMessage(activity, R.string.trolley_min_num);
                    }
                }
                break;
            // Increase, with the same rules as decrease. Example: quantity 5 and stock 5 give 6 >
            // 5, so the stock toast appears. Stock 10 with max limit 5 gives 6, which fails the
            // limit and shows the limit toast. A change that passes is saved and reported as
            // "update", which refreshes the list.
            case R.id.trolley_goods_num_add:
                // 不允许大于sku数量
                SKUEntity cSku = CartUtils.findSelectedSku(holder.goodsEntity);
                long limitMaxNum = cSku != null ? cSku.getSku_num() : 0;
                long n = holder.goodsEntity.getQuantity() + 1;
                if (cSku != null) {
                    if ((n > 0 && n <= limitMaxNum && (holder.goodsEntity.getLimit_buy_max_number() == 0 || n <= holder.goodsEntity.getLimit_buy_max_number()) && n >= holder.goodsEntity.getLimit_buy_min_number())) {
                        holder.goodsEntity.setQuantity(n);
                        selector.notifyListeners(holder, "update");
                    } else if (n > limitMaxNum) {
                        ThToast.showMessage(activity, R.string.trolley_sku_max_num);
                    } else if (holder.goodsEntity.getLimit_buy_max_number() > 0 && n > holder.goodsEntity.getLimit_buy_max_number()) {
                        ThToast.showMessage(activity, R.string.trolley_limit_max_num);
                    }
                }
                break;
            // Switches only this item to edit mode; the global editMode flag is unchanged.
            case R.id.trolley_goods_edit_bu:
                holder.goodsEntity.setEdit(true);
                notifyDataSetChanged();
                break;
            case R.id.trolley_goods_edit_done:
                // Hides the tapped done button at once; the refresh then rebinds the row as not in
                // edit mode.
                view.setVisibility(View.GONE);
                holder.goodsEntity.setEdit(false);
                notifyDataSetChanged();
                break;
            case R.id.coupon_tips_lin:
                // Toggles the item's open flag and refreshes.
                holder.goodsEntity.setOpen(!holder.goodsEntity.isOpen());
                notifyDataSetChanged();
                break;
            case R.id.trolley_detail_hide:
                showSkuPopup(holder);
                break;
        }
    }

    /**
     * Rebuilds rows from the given shops, keeping the current recommendations and edit mode. Like
     * every setData call it re-selects all goods.
     */
    public boolean refreshData(List<TrolleyEntity> entities) {
        return setData(entities, recommendGoods, editMode);
    }

    /**
     * Deletes one goods row's item from its shop, drops the shop when it has no goods left, then
     * rebuilds the rows.
     */
    public void removeListener(TrolleyItemState holder) {
        TrolleyEntity entity = holder.trolleyEntity;
        entity.getGoods().remove(holder.goodsEntity);
        if (entity.getGoods().size() == 0) {
            entities.remove(entity);
        }
        refreshData(entities);
    }

    /**
     * Rebuilds from the current data with the given edit mode.
     */
    public void reload(boolean isEdit) {
        setData(entities, recommendGoods, isEdit);
    }

    public void addListener(CallbackHolder selection) {
        selector.addListener(selection);
    }

    public void setOnEmptyListener(OnlyRecommendListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setTotalListener(TotalListener totalListener) {
        this.totalListener = totalListener;
    }

    /**
     * Rebuilds mList in this order: an optional empty placeholder, then for each shop a title, its
     * goods and a summary, then an optional hint row and recommendation pairs. Quantities are
     * clamped and every goods item is marked selected. Returns the empty flag.
     */
    public boolean setData(List<TrolleyEntity> entities, List<PriceUtils.Item2> recommendGoods, boolean isEdit) {
        empty = false;
        onlyRecommend = false;
        this.entities = entities;
        mList.clear();
        this.recommendGoods = recommendGoods;
        // With nothing at all, the rows stay cleared and the method returns true without touching
        // edit mode.
        if (this.entities.size() == 0 && recommendGoods.size() == 0) {
            empty = true;
            notifyDataSetChanged();
            return empty;
        } else {
            empty = false;
        }

        // With recommendations but no shops, the placeholder row comes first and edit mode is
        // forced off, so the recommendations below are always shown.
        if (this.entities.size() == 0 && recommendGoods.size() != 0) {
            TrolleyItemState state = new TrolleyItemState();
            state.setEmpty();
            mList.add(state);
            isEdit = false;
            if (emptyListener != null) {
                emptyListener.onOnlyRecommend();
            }
            onlyRecommend = true;
        }

        for (TrolleyEntity item : this.entities) {
            TrolleyItemState titleState = new TrolleyItemState();
            titleState.setTrolleyEntity(item);
            mList.add(titleState);
            for (TrolleyGoodsEntity goodsItem : item.getGoods()) {
                // Clamps a stored quantity to stock first, then to the max limit. The minimum is
                // not applied. Example: quantity 8 with stock 5 becomes 5; quantity 8 with stock
                // 20 and max 6 becomes 6. A stock of 0, or no selected SKU, leaves the quantity as
                // it is.
                SKUEntity sku = CartUtils.findSelectedSku(goodsItem);
                if (sku != null) {
                    long quantity = goodsItem.getQuantity();
                    long sku_num = sku.getSku_num();
                    int limit_buy_max_number = goodsItem.getLimit_buy_max_number();
                    int limit_buy_min_number = goodsItem.getLimit_buy_min_number();

                    if (sku_num != 0) {
                        if (sku_num > 0 && quantity > sku_num) {
                            quantity = sku_num;
                        } else if (limit_buy_max_number > 0 && quantity > limit_buy_max_number) {
                            quantity = limit_buy_max_number;
                        }
                        goodsItem.setQuantity(quantity);
                    }

                }

                TrolleyItemState goods = new TrolleyItemState();
                goods.setContent(item, goodsItem);
                mList.add(goods);

                // Every rebuild marks every goods item selected, so earlier checkbox choices do
                // not survive setData, refreshData or reload.
                goodsItem.setSelected(true);
            }

            // The shop's closing row, bound by getLowStockView from pendingEntity.
            TrolleyItemState status = new TrolleyItemState();
            status.setPendingEntity(item);
            mList.add(status);
        }

        // Recommendations are left out in edit mode. The row with the error state is bound by
        // getLogHintView as the header above them.
        if (recommendGoods.size() != 0 && !isEdit) {
            TrolleyItemState state = new TrolleyItemState();
            state.setErrorState();
            mList.add(state);

            // Rows = ceil(n / 2). Example: 5 goods give 2 + 1 = 3 rows, paired (0,1), (2,3) and
            // (4, none).
            int rows = recommendGoods.size() / 2;
            if (recommendGoods.size() % 2 != 0) {
                rows++;
            }

            for (int i = 0; i < rows; i++) {
                PriceUtils.Item2 leftItem = recommendGoods.get(2 * i);
                PriceUtils.Item2 rightItem = null;
                // Only the last row can be missing its right item, which happens exactly when the
                // count is odd.
                if (i == (rows - 1)) {
                    if ((2 * i + 1) > recommendGoods.size() - 1) {
                        rightItem = null;
                    } else {
                        rightItem = recommendGoods.get(2 * i + 1);
                    }
                } else {
                    rightItem = recommendGoods.get(2 * i + 1);
                }

                TrolleyItemState goods = new TrolleyItemState();
                goods.setItems(leftItem, rightItem);
                mList.add(goods);
            }
        }

        // Setting edit mode also triggers the refresh, and with it the totals, for the new rows.
        setEditMode(isEdit);
        return empty;
    }

    public List<TrolleyEntity> getEntities() {
        return entities;
    }

    /**
     * Stores the global flag and applies it only to goods whose selected SKU exists, is not
     * deleted (deleted != 1), whose marketable flag is non-zero and whose stock is above 0. Other
     * goods keep their current edit flag.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                TrolleyEntity item = entities.get(i);
                if (item != null && item.getGoods() != null) {
                    for (TrolleyGoodsEntity goodsItem : item.getGoods()) {
                        int isDelete = 0;
                        SKUEntity sku = CartUtils.findSelectedSku(goodsItem);
                        if (sku != null) {
                            isDelete = sku.getDeleted();
                        }
                        //将已下架的不置于编辑模式
                        int marketable = 0;
                        marketable = goodsItem.getMarketable();
                        SKUEntity se;
                        long num = 0;
                        se = CartUtils.findSelectedSku(goodsItem);
                        if (isDelete != 1 && marketable != 0 && se != null && se.getSku_num() > num) {
                            goodsItem.setEdit(mode);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 选择全部商品
     * @param isSelected
     */
    public void selectAllAvailable(boolean isSelected) {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                TrolleyEntity item = entities.get(i);
                if (item != null && item.getGoods() != null) {
                    for (TrolleyGoodsEntity goodsItem : item.getGoods()) {
                        int isDelete = 0;
                        SKUEntity sku = CartUtils.findSelectedSku(goodsItem);
                        if (sku != null) {
                            isDelete = sku.getDeleted();
                        }
                        int marketable = 0;
                        marketable = goodsItem.getMarketable();
                        SKUEntity se;
                        long num = 0;
                        se = CartUtils.findSelectedSku(goodsItem);
                        if (isDelete != 1 && marketable != 0 && se != null && se.getSku_num() > num) {
                            goodsItem.setSelected(isSelected);
                        } else {
                            goodsItem.setSelected(false);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


     /**
     * 选择全部商品
     * @param isSelected
     */
    public void selectAll(boolean isSelected) {

        if (entities != null) {
            for (TrolleyEntity trolleyEntity : entities) {
                if (trolleyEntity != null && trolleyEntity.getGoods() != null) {
                    for (TrolleyGoodsEntity goods : trolleyEntity.getGoods()) {
                        goods.setSelected(isSelected);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Removes the selected goods: each shop keeps only its unselected goods, and shops left with
     * none are dropped. The final rebuild then marks all remaining goods selected.
     */
    public void removeEmptyEntities(){
        List<TrolleyEntity> removeList = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            if(item!=null&&item.getGoods()!=null){
                // Builds a new list and replaces the shop's goods, so the list being walked is
                // never changed during the loop.
                ArrayList<TrolleyGoodsEntity> TrolleyGoodsEntities = new ArrayList<TrolleyGoodsEntity>();
                for(TrolleyGoodsEntity goodsEntity : item.getGoods()){
                    if(!goodsEntity.isSelected()){
                        TrolleyGoodsEntities.add(goodsEntity);
                    }
                }
                item.setGoods(TrolleyGoodsEntities);
            }
            if(item.getGoods().size()==0){
                removeList.add(item);
            }
        }
        // Shops are removed after the scan, so entities is not changed while it is being indexed.
        for(int i=0;i<removeList.size();i++){
            TrolleyEntity removeItem = removeList.get(i);
            entities.remove(removeItem);
        }

        refreshData(entities);
    }

    /**
     * 返回选中的商品
     */
    public Vector<TrolleyGoodsEntity> getSelectedGoods(){
        Vector<TrolleyGoodsEntity> selectedGoodsEntity=new Vector<TrolleyGoodsEntity>();
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            if(item!=null&&item.getGoods()!=null){
                for(TrolleyGoodsEntity goodsEntity : item.getGoods()){
                    if(goodsEntity.isSelected()){
                        selectedGoodsEntity.add(goodsEntity);
                    }
                }
            }
        }
        return selectedGoodsEntity;
    }

    /**
     * Each key joins goods id and selected SKU code with "_". Example: goods 12 with code "A1"
     * gives "12_A1". Selected goods without a matching SKU are left out.
     */
    public List<String> getSelectedGoodsKeys() {
        List<String> selectedKeys=new ArrayList<String>();
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            if(item!=null&&item.getGoods()!=null){
                for(TrolleyGoodsEntity goodsEntity : item.getGoods()){
                    if(goodsEntity.isSelected()){
                        SKUEntity selectedSku = CartUtils.findSelectedSku(goodsEntity);
                        if (selectedSku != null) {
                            String key = goodsEntity.getGoods_id() + "_" + goodsEntity.getSelected_sku_code();
                            selectedKeys.add(key);
                        }
                    }
                }
            }
        }
        return selectedKeys;
    }


    /**
     * Maps each shop to its selected goods. Shops with nothing selected get no entry, and HashMap
     * does not keep display order.
     */
    public Map<TrolleyEntity, List<TrolleyGoodsEntity>> getSelectedGoodsByEntity(){
        Map<TrolleyEntity, List<TrolleyGoodsEntity>> selectedGoodsEntity = new HashMap<TrolleyEntity, List<TrolleyGoodsEntity>>();
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            List<TrolleyGoodsEntity> goodsItems = new ArrayList<>();
            if(item!=null&&item.getGoods()!=null){
                for(TrolleyGoodsEntity goodsEntity : item.getGoods()){
                    if(goodsEntity.isSelected()){
                        goodsItems.add(goodsEntity);
                    }
                }
            }

            if (goodsItems.size() != 0){
                selectedGoodsEntity.put(item, goodsItems);
            }
        }
        return selectedGoodsEntity;
    }

    public TrolleyItemState getItemAt(int position) {
        return mList.get(position);
    }

    /**
     * 返回第一个海淘金额达到阈值的店铺标题位置，没有则返回-1
     */
    public int findOverLimitPosition() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).state == TrolleyItemState.TITLE && mList.get(i).trolleyEntity.getHaiTaoPrice() >= HAI_TAO_THRESHOLD) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds only shop rows (title, goods, summary), with no placeholder or recommendations and
     * no clamping or reselecting. A shop is framed red when its title would land at the given
     * position. Example: shop A with 2 goods takes rows 0 to 3, so position 4 marks shop B. A
     * position that is not a title row marks no shop.
     */
    public void setRed(int position) {
        mList.clear();
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            boolean isRed;
            if (mList.size() == position) {
                isRed = true;
            } else {
                isRed = false;
            }
            TrolleyItemState titleState = new TrolleyItemState(isRed);
            titleState.setTrolleyEntity(item);
            mList.add(titleState);
            for (TrolleyGoodsEntity goodsItem : item.getGoods()) {
                TrolleyItemState goods = new TrolleyItemState(isRed);
                goods.setContent(item, goodsItem);
                mList.add(goods);
            }
            TrolleyItemState status = new TrolleyItemState(isRed);
            status.setPendingEntity(item);
            mList.add(status);
        }
        notifyDataSetChanged();
    }

    /**
     * Totals over selected goods only, except allQuantity, which counts every goods item. Example:
     * sale 80, market 100, quantity 2 add 160 to money and 40 to savings. A market price below the
     * sale price adds no saving.
     */
    public void updateTotals() {
        double money = 0;
        double tMoney = 0.0;
        double sMoney = 0;
        long selectedQuantity = 0;
        long allQuantity = 0;
        for (int i = 0; i < entities.size(); i++) {
            TrolleyEntity item = entities.get(i);
            if (item != null && item.getGoods() != null) {
                double htMoney = 0;
                for (TrolleyGoodsEntity goodsItem : item.getGoods()) {
                    if (goodsItem.isSelected()) {
                        SKUEntity sku = CartUtils.findSelectedSku(goodsItem);
                        if (sku != null) {
                            long quantity = goodsItem.getQuantity();
                            // The price objects are turned into strings and parsed as floats, so
                            // both Integer and Float values work.
                            Float rPrice = Float.parseFloat(sku.getSale_price() + "");
                            Float mPrice = Float.parseFloat(sku.getMarket_price() + "");
                            money += rPrice * quantity;
                            float saving = mPrice - rPrice < 0 ? 0 : mPrice - rPrice;
                            sMoney += saving * quantity;
                            if (CartUtils.isHtSource(goodsItem.getSource())) {
                                htMoney += rPrice * quantity;
                            }
                        }
                        // Tax and selected quantity are added even when the goods item has no
                        // matching SKU, although its price is then skipped.
                        tMoney += goodsItem.getTotalTax();
                        selectedQuantity += goodsItem.getQuantity();
                    }
                    // Every goods item counts here, selected or not. It is passed as the total
                    // argument.
                    allQuantity += goodsItem.getQuantity();
                }
            }
        }
        if (totalListener != null) {
            // The total price sent out includes tax, which is also reported on its own.
            double _money = MoneyUtils.round(money + tMoney, 2);
            double _sMoney = MoneyUtils.round(sMoney, 2);
            double _tMoney = MoneyUtils.round(tMoney, 2);

            totalListener.
                    onTotalChanged(MoneyUtils.format(_money), MoneyUtils.format(_sMoney), MoneyUtils.format(_tMoney), selectedQuantity, allQuantity);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position, not the row; use getItemAt for the TrolleyItemState.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside mList give -1, which matches no case in getView.
        if (mList.size() == 0 || (mList.size() - 1) < position) {
            return -1;
        }
        return mList.get(position).state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row state with no matching case returns convertView unchanged.
        int viewType = getItemViewType(position);
        View view = convertView;
        switch (viewType) {
            case TrolleyItemState.TITLE:
                view = getTitleView(convertView, position);
                break;
            case TrolleyItemState.CONTENT:
                view = getGoodsView(convertView, position);
                break;
            case TrolleyItemState.LOADING:
                view = getLowStockView(convertView, position);
                break;
            case TrolleyItemState.EMPTY:
                view = getEmptyView(convertView);
                break;
            case TrolleyItemState.ERROR:
                view = getLogHintView(convertView);
                break;
            case TrolleyItemState.DUAL_ITEMS:
                view = getTwoGoodsView(convertView, position);
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // The count of row kinds handled in getView.
        return 6;
    }

    /**
     * Every refresh, whether from selection handlers, the selector registry or setData, also
     * recomputes the totals and sends them to the listener.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTotals();
    }

    /**
     * Binds a shop's closing row from pendingEntity: item count, an over-threshold note, tax, and
     * a money line colored red after its first three characters.
     */
    public View getLowStockView(View v, int position) {
        TrolleyEntity pe = mList.get(position).pendingEntity;
        LowStockHolder holder;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.listview_trolley_low_item, null);
            holder = new LowStockHolder(v, position);
            v.setTag(holder);
        } else {
            holder = (LowStockHolder) v.getTag();
        }

        if (((TrolleyItemState) mList.get(position)).pendingEntity.getHaiTaoPrice() < HAI_TAO_THRESHOLD) {
            mList.get(position).isRed = false;
        }
        if (mList.get(position).isRed) {
            v.setBackgroundResource(R.drawable.icon_frame_down);
        } else {
            v.setBackgroundColor(activity.getResources().getColor(R.color.page_bg_wirte));
        }

        if (pe != null) {
            // Only the shape of the result is used here: first.first is shown as the count,
            // first.second is compared with the threshold, second.first is shown as money and
            // second.second as tax.
            Pair<Pair<Long, Double>, Pair<Double, Double>> calculateTotals =
                    CartUtils.calculateTotals(pe.getGoods());
            holder.numText.setText(activity.getString(R.string.trolley_sum_goods, calculateTotals.first.first + ""));

            if (calculateTotals.first.second >= HAI_TAO_THRESHOLD) {
                holder.limitTaxText.setVisibility(View.VISIBLE);
            } else {
                holder.limitTaxText.setVisibility(View.GONE);
            }

            if (calculateTotals.second.second > 0) {
                holder.taxText.setVisibility(View.VISIBLE);
                holder.taxText.setText(activity.getString(R.string.tax_point_per, MoneyUtils.format(calculateTotals.second.second)));
            } else {
                holder.taxText.setVisibility(View.GONE);
            }
            String moneyText;
            // The money text differs depending on whether the shop holds goods for which
            // CartUtils.hasHtTrolleyGoods returns true.
            if (CartUtils.hasHtTrolleyGoods(pe.getGoods())) {
                moneyText = activity.getString(R.string.trolley_tax_sum, MoneyUtils.format(calculateTotals.second.first));
            } else {
                moneyText = activity.getString(R.string.trolley_sum_and) + "￥" +
                        MoneyUtils.format(calculateTotals.second.first);
            }
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_th_red));
            SpannableString ss = new SpannableString(moneyText);
            // The red color spans from character index 3 to the end, so the first three characters
            // keep the default color.
            ss.setSpan(span, 3, moneyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.moneyText.setText(ss);
        }
        return v;
    }

    public View getTwoGoodsView(View convertView, int position) {
        TwoGoodsHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_two_goods, null);
            holder = new TwoGoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TwoGoodsHolder) convertView.getTag();
        }
        // All binding, including hiding an absent right item, happens in the holder.
        holder.bind(mList.get(position));

        return convertView;
    }

    /**
     * Binds one goods row: frame, click targets, promotions, prices, SKU spec and image, title,
     * quantity, status, checkbox, edit state and tax.
     */
    public View getGoodsView(View v, final int position) {
        final TrolleyItemState holder = mList.get(position);
        final TrolleyGoodsEntity goodsEntity = holder.goodsEntity;
        GoodsHolder goodsHolder;
        if (v == null) {
            v = mInflater.inflate(R.layout.listview_trolley_goods_item, null);
            goodsHolder = new GoodsHolder(v, position);
            v.setTag(goodsHolder);
        } else {
            goodsHolder = (GoodsHolder) v.getTag();
        }
        if (mList.get(position).trolleyEntity.getHaiTaoPrice() < HAI_TAO_THRESHOLD) {
            mList.get(position).isRed = false;
        }
        if (mList.get(position).isRed) {
            v.setBackgroundResource(R.drawable.icon_frame_middle);
        } else {
            v.setBackgroundColor(activity.getResources().getColor(R.color.page_bg_wirte));
        }
        // Listeners and tags are set on every bind, since a reused view may now show a different
        // goods item and onClick reads the row from the tag.
        goodsHolder.hideDetailText.setOnClickListener(this);
        goodsHolder.editButton.setOnClickListener(this);
        goodsHolder.editDoneText.setOnClickListener(this);
        goodsHolder.addButton.setOnClickListener(this);
        goodsHolder.minusButton.setOnClickListener(this);
        goodsHolder.goodsImage.setOnClickListener(this);
        goodsHolder.couponTipsLayout.setOnClickListener(this);
        goodsHolder.titleText.setOnClickListener(this);
        goodsHolder.goodsImage.setTag(mList.get(position));
        goodsHolder.titleText.setTag(mList.get(position));
        goodsHolder.couponTipsLayout.setTag(mList.get(position));
        goodsHolder.hideDetailText.setTag(mList.get(position));
        goodsHolder.addButton.setTag(mList.get(position));
        goodsHolder.minusButton.setTag(mList.get(position));
        goodsHolder.editButton.setTag(mList.get(position));
        goodsHolder.editDoneText.setTag(mList.get(position));
        if (goodsEntity != null) {
            // 绑定商品信息
            if (goodsEntity.getPromotion() != null && goodsEntity.getPromotion().size() > 0) {
                goodsHolder.couponTipsLayout.setVisibility(View.VISIBLE);
                // Old promotion views are removed first so a reused row does not pile them up.
                goodsHolder.couponTipsLayout.removeAllViews();
                for (Promotion item : goodsEntity.getPromotion()) {
                    goodsHolder.couponTipsLayout.addView(createPromotionView(item));
                }
            } else {
                goodsHolder.couponTipsLayout.setVisibility(View.GONE);
            }

            //商品售价
            //商品市场价

            int isDelete = 0;
            long quantity = 0;
            // Here quantity holds the SKU's stock, not the cart quantity; it drives the
            // out-of-stock status below.
            SKUEntity selSku = CartUtils.findSelectedSku(goodsEntity);
            if (selSku != null) {
                quantity = selSku.getSku_num();
                Object salePrice = selSku.getSale_price();
                Object mPrice = selSku.getMarket_price();
                Float salePriceF,mPriceF;
                // Only Integer or Float prices are written; any other type leaves the previous
                // text.
                if (salePrice instanceof Integer) {
                    goodsHolder.salePriceText.setText(activity.getResources().getString(R.string.trolley_price, (Integer) salePrice));
                } else if (salePrice instanceof Float) {
                    goodsHolder.salePriceText.setText(activity.getResources().getString(R.string.trolley_price, (Float) salePrice));
                }
                salePriceF = Float.parseFloat(""+salePrice);
                mPriceF = Float.parseFloat(""+mPrice);

                // INVISIBLE rather than GONE keeps the space when the market price is not above
                // the sale price.
                if (mPriceF<=salePriceF) {
                    goodsHolder.marketPriceLayout.setVisibility(View.INVISIBLE);
                } else {
                    goodsHolder.marketPriceLayout.setVisibility(View.VISIBLE);
                    if (mPrice instanceof Integer) {
                        goodsHolder.marketPriceText.setText(activity.getResources().getString(R.string.trolley_price, (Integer) mPrice));
                    } else if (mPrice instanceof Float) {
                        goodsHolder.marketPriceText.setText(activity.getResources().getString(R.string.trolley_price, (Float) mPrice));
                    }
                }

                String skuspec_data = selSku.getSkuspec_data();
                goodsHolder.detailText.setText(skuspec_data);
                goodsHolder.hideDetailText.setText(skuspec_data);
                List<String> images = selSku.getImages();
                if (images != null && images.size() > 0) {
                    ImageEngine.getInstance().displayImage(images.get(0), goodsHolder.goodsImage);
                } else {
                    // With no SKU images the image is cleared so a reused row does not show an old
                    // picture.
                    goodsHolder.goodsImage.setImageURI((Uri) null);
                }
            }

            String name = goodsEntity.getGoods_name();
            String countryImage = goodsEntity.getCountryImage();
            RichText.of(goodsHolder.titleText).text(name).url(countryImage);

            // Shows the cart quantity. This must happen before updateQuantityControls, which reads
            // this text.
            String qStr = goodsEntity.getQuantity() + "";
            goodsHolder.numberEdit.setText(qStr);
            goodsHolder.numberEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog edits the goods item directly; confirming only refreshes the list
                    // and totals.
                    FragmentNumberDialog.showNumberDialog(
                            activity.getSupportFragmentManager(), goodsEntity,
                            new FragmentNumberDialog.QuantityListener() {
                                @Override
                                public void onQuantityConfirmed(TrolleyGoodsEntity goodsEntity) {
                                    notifyDataSetChanged();
                                }
                            }
                    );
                }
            });

            // 绑定状态信息
            isDelete = 0;                                //1是已删除，0是可用         这个要从sku里面判断
            int isDown = goodsEntity.getMarketable();    //0是已下架，1是可用

            SKUEntity curSku = CartUtils.findSelectedSku(goodsEntity);
            if (curSku != null) {
                isDelete = curSku.getDeleted();
            }
            // Status priority: off-shelf, then deleted SKU, then stock at or below 0, then normal.
            // Off-shelf also disables minus, while deleted and out-of-stock rows can still
            // decrease.
            if (isDown == 0) {
                goodsHolder.greyLeft.setVisibility(View.VISIBLE);
                goodsHolder.greyRight.setVisibility(View.GONE);
                goodsHolder.statusText.setVisibility(View.VISIBLE);
                goodsHolder.statusText.setText(R.string.trolley_stadus_down);
                goodsHolder.setEditable(false);
                goodsHolder.setMinusEnabled(false);
            } else if (isDelete == 1) {
                goodsHolder.greyLeft.setVisibility(View.GONE);
                goodsHolder.greyRight.setVisibility(View.VISIBLE);
                goodsHolder.statusText.setVisibility(View.VISIBLE);
                goodsHolder.statusText.setText(R.string.trolley_stadus_cancel);
                goodsHolder.setEditable(false);
                goodsHolder.setMinusEnabled(true);
            } else if (quantity <= 0) {
                goodsHolder.greyLeft.setVisibility(View.GONE);
                goodsHolder.greyRight.setVisibility(View.VISIBLE);
                goodsHolder.statusText.setVisibility(View.VISIBLE);
                goodsHolder.statusText.setText(R.string.trolley_stadus_low);
                goodsHolder.setEditable(false);
                goodsHolder.setMinusEnabled(true);

            } else {
                goodsHolder.greyLeft.setVisibility(View.GONE);
                goodsHolder.greyRight.setVisibility(View.GONE);
                goodsHolder.statusText.setVisibility(View.GONE);
                goodsHolder.setEditable(true);
                goodsHolder.setMinusEnabled(true);
            }



            // 绑定选择事件
            goodsHolder.checkBox.setOnCheckedChangeListener(null);
            if (goodsEntity.isSelected()) {
                goodsHolder.checkBox.setChecked(true);
            } else {
                goodsHolder.checkBox.setChecked(false);
            }
            goodsHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    goodsEntity.setSelected(isChecked);
                    // Goes through the "select" callback rather than notifyListeners, so the
                    // adapter does not refresh itself here.
                    selector.findByKey("select").setData(holder);
                }
            });

            // 绑定编辑事件
            if (goodsEntity.isEdit()) {
                goodsHolder.editButton.setVisibility(View.GONE);
                if (!editMode) {
                    goodsHolder.editDoneText.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.editDoneText.setVisibility(View.GONE);
                }
                goodsHolder.titleText.setVisibility(View.GONE);
                goodsHolder.detailText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(goodsHolder.detailText.getText().toString().trim())) {
                    goodsHolder.hideDetailText.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.hideDetailText.setVisibility(View.GONE);
                }

            } else {
                goodsHolder.editButton.setVisibility(View.VISIBLE);
                goodsHolder.editDoneText.setVisibility(View.GONE);
                goodsHolder.titleText.setVisibility(View.VISIBLE);
                goodsHolder.detailText.setVisibility(View.VISIBLE);
                goodsHolder.hideDetailText.setVisibility(View.GONE);

            }
            updateQuantityControls(goodsHolder, position);
            // Tax is rounded to two decimals before the positive check, so tiny values that round
            // to 0 hide the label.
            double tax = MoneyUtils.round(goodsEntity.getTotalTax(), 2);
            if (tax > 0) {
                goodsHolder.taxText.setVisibility(View.VISIBLE);
                goodsHolder.taxText.setText(activity.getString(R.string.tax_per, MoneyUtils.format(tax)));
            } else {
                goodsHolder.taxText.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * The click listener is attached only on inflate; a reused view already has it.
     */
    public View getLogHintView(View v) {
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_view_log_hint, null);
            v.findViewById(R.id.tvRecentlyViewed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecentlyViewedGoodsActivity.start(activity);
                }
            });
        }
        return v;
    }

    /**
     * The promotion label comes from CartUtils by promotion type and is hidden when it is empty;
     * the name is always shown.
     */
    public View createPromotionView(Promotion item) {
        View view = LayoutInflater.from(activity).inflate(R.layout.i_promotion, null);
        TextView tagTip = (TextView) view.findViewById(R.id.tvTagTip);
        TextView tvCouponTips = (TextView) view.findViewById(R.id.tvCouponTips);

        String tip = CartUtils.getPromotionLabel(item.getType());
        if (TextUtils.isEmpty(tip)) {
            tagTip.setVisibility(View.GONE);
        } else {
            tagTip.setVisibility(View.VISIBLE);
            tagTip.setText(tip);
        }
        tvCouponTips.setText(item.getName());
        return view;
    }


    public class TitleHolder {
        /**
         * Stored when the holder is created and not updated when the view is reused for another
         * position.
         */
        public int position;
        public View checkLayout;
        public CheckBox checkBox;
        public TextView tvTitle;
        public ImageView icon;
        public TextView tipText;
        public TextView couponButton;
        public RelativeLayout contentLayout;

        public TitleHolder(View v, int position) {
            this.position = position;

            checkLayout = v.findViewById(R.id.trolley_check_lin);
            checkBox = (CheckBox) v.findViewById(R.id.trolley_check);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            icon = (ImageView) v.findViewById(R.id.ivIcon);
            tipText = (TextView) v.findViewById(R.id.tvTitleHint);
            couponButton = (TextView) v.findViewById(R.id.tv_get_coupon);
            contentLayout = (RelativeLayout) v.findViewById(R.id.rlt_content);
        }
    }

    public class GoodsHolder {
        public CheckBox checkBox;

        public SimpleDraweeView goodsImage;

        public TextView titleText;

        public TextView salePriceText;

        public View marketPriceLayout;

        public TextView marketPriceText;

        public TextView detailText;

        public TextView hideDetailText;

        public TextView numberEdit;

        public ImageButton addButton;

        public ImageButton minusButton;

        public ImageButton editButton;

        public TextView editDoneText;

        public ImageView greyLeft;

        public ImageView greyRight;

        public TextView statusText;

        public TextView taxText;

        public LinearLayout couponTipsLayout;


        public GoodsHolder(View v, int position) {
            checkBox = (CheckBox) v.findViewById(R.id.cb_check);

            goodsImage = (SimpleDraweeView) v.findViewById(R.id.trolley_goods_image);

            titleText = (TextView) v.findViewById(R.id.trolley_goods_title);

            salePriceText = (TextView) v.findViewById(R.id.trolley_goods_price_sale);

            marketPriceText = (TextView) v.findViewById(R.id.trolley_goods_price_market);

            marketPriceLayout = v.findViewById(R.id.trolley_goods_price_market_fr);

            detailText = (TextView) v.findViewById(R.id.trolley_goods_detail);

            hideDetailText = (TextView) v.findViewById(R.id.trolley_detail_hide);

            numberEdit = (TextView) v.findViewById(R.id.trolley_goods_num_edit);

            addButton = (ImageButton) v.findViewById(R.id.trolley_goods_num_add);

            minusButton = (ImageButton) v.findViewById(R.id.trolley_goods_num_de);

            editButton = (ImageButton) v.findViewById(R.id.trolley_goods_edit_bu);

            editDoneText = (TextView) v.findViewById(R.id.trolley_goods_edit_done);

            greyLeft = (ImageView) v.findViewById(R.id.trolley_lin_grey_1);

            greyRight = (ImageView) v.findViewById(R.id.trolley_lin_grey_2);

            statusText = (TextView) v.findViewById(R.id.trolley_goods_stadus_text);

            couponTipsLayout = (LinearLayout) v.findViewById(R.id.coupon_tips_lin);

            taxText = (TextView) v.findViewById(R.id.tv_tax);
        }


        /**
         * Kept apart from setEditable so deleted or out-of-stock rows can still decrease while add
         * stays disabled.
         */
        public void setMinusEnabled(boolean canMinus) {
            minusButton.setEnabled(canMinus);
        }

        /**
         * Leaves the minus button to setMinusEnabled.
         */
        public void setEditable(boolean canEdit) {
            taxText.setEnabled(canEdit);
            salePriceText.setEnabled(canEdit);
            detailText.setEnabled(canEdit);

            addButton.setEnabled(canEdit);

            numberEdit.setEnabled(canEdit);
        }
    }

    public class LowStockHolder {
        public int position;
        public TextView moneyText;
        public TextView numText;
        public TextView limitTaxText;
        public TextView taxText;

        public LowStockHolder(View v, int position) {
            this.position = position;
            moneyText = (TextView) v.findViewById(R.id.trolley_money);
            numText = (TextView) v.findViewById(R.id.trolley_num);
            taxText = (TextView) v.findViewById(R.id.tv_tax);
            limitTaxText = (TextView) v.findViewById(R.id.tv_limit_tax);
        }
    }


    public class TwoGoodsHolder {

        public BadgeViewHolder badgesLeft;
        public BadgeViewHolder badgesRight;
        public LinearLayout layoutLeft;
        public SimpleDraweeView imageLeft;
        public TextView titleLeft;
        public TextView priceLeft;
        public TextView tagsLeft;
        public TextView originPriceLeft;

        public LinearLayout layoutRight;
        public SimpleDraweeView imageRight;
        public TextView titleRight;
        public TextView priceRight;
        public TextView tagsRight;
        public TextView originPriceRight;

        public TwoGoodsHolder(View v) {
            layoutLeft = (LinearLayout) v.findViewById(R.id.linear1);
            imageLeft = (SimpleDraweeView) v.findViewById(R.id.img1);
            titleLeft = (TextView) v.findViewById(R.id.title1);
            priceLeft = (TextView) v.findViewById(R.id.goodsPrice1);
            tagsLeft = (TextView) v.findViewById(R.id.goodsTags1);
            originPriceLeft = (TextView) v.findViewById(R.id.goodsOriginPrice1);
            badgesLeft = new BadgeViewHolder(v.findViewById(R.id.float_badges));


            layoutRight = (LinearLayout) v.findViewById(R.id.linear2);
            imageRight = (SimpleDraweeView) v.findViewById(R.id.img2);
            titleRight = (TextView) v.findViewById(R.id.title2);
            priceRight = (TextView) v.findViewById(R.id.goodsPrice2);
            tagsRight = (TextView) v.findViewById(R.id.goodsTags2);
            originPriceRight = (TextView) v.findViewById(R.id.goodsOriginPrice2);
            badgesRight = new BadgeViewHolder(v.findViewById(R.id.float_badges2));
        }

        /**
         * A missing item is made INVISIBLE rather than GONE, so a lone left item keeps half the
         * row's width.
         */
        public void bind(final TrolleyItemState state) {
            final PriceUtils.Item2 leftItem = state.firstItem;
            final PriceUtils.Item2 rightItem = state.secondItem;
            if (leftItem != null) {
                titleLeft.setText(leftItem.getGoodsName());
                imageLeft.setImageURI(Uri.parse(leftItem.getGoodsImg()));
                bindLeftPrice(leftItem);

                BadgeViewHolder.bindBadges(leftItem.getBadges(), badgesLeft);

                layoutLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GoodsDetailsActivity.start(activity, leftItem.getGoodsId());
                    }
                });
                layoutLeft.setVisibility(View.VISIBLE);
            } else {
                layoutLeft.setVisibility(View.INVISIBLE);
            }


            if (rightItem != null) {
                BadgeViewHolder.bindBadges(rightItem.getBadges(), badgesRight);
                bindRightPrice(rightItem);
                layoutRight.setVisibility(View.VISIBLE);
                titleRight.setText(rightItem.getGoodsName());
                imageRight.setImageURI(Uri.parse(rightItem.getGoodsImg()));
                layoutRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailsActivity.start(activity, rightItem.getGoodsId());
                    }
                });
            } else {
                layoutRight.setVisibility(View.INVISIBLE);
            }


        }

        /**
         * A null sale or market price hides that field. The market price gets a strike-through
         * added with OR, so rebinding keeps the other paint flags.
         */
        public void bindLeftPrice(PriceUtils.Item2 goodsData) {
            if (goodsData != null) {
                String price = goodsData.getSalePrice();
                if (price != null) {
                    priceLeft.setVisibility(View.VISIBLE);
                    priceLeft.setText(activity.getString(R.string.home_brand_hot_sale_price, price));
                } else {
                    priceLeft.setVisibility(View.INVISIBLE);
                }

                String marketPrice = goodsData.getMarketPrice();
                if (marketPrice != null) {
                    originPriceLeft.setVisibility(View.VISIBLE);
                    originPriceLeft.setText(activity.getString(R.string.home_brand_hot_sale_origin_price, marketPrice));
                    originPriceLeft.getPaint().setFlags(originPriceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originPriceLeft.setVisibility(View.INVISIBLE);
                }


                // Tags are joined with a full-width comma "，" and no trailing separator; a null or
                // empty list hides the tag text.
                List<String> tags = goodsData.mTag;
                StringBuilder sb = new StringBuilder();
                if (tags != null && tags.size() != 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        sb.append(tags.get(i));
                        if (i < tags.size() - 1) {
                            sb.append("，");
                        }
                    }
                    tagsLeft.setVisibility(View.VISIBLE);
                    tagsLeft.setText(sb.toString());
                } else {
                    tagsLeft.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Same as bindLeftPrice, but fills the right-hand views.
         */
        public void bindRightPrice(PriceUtils.Item2 goodsData) {
            if (goodsData != null) {
                String price = goodsData.getSalePrice();
                if (price != null) {
                    priceRight.setVisibility(View.VISIBLE);
                    priceRight.setText(activity.getString(R.string.home_brand_hot_sale_price, price));
                } else {
                    priceRight.setVisibility(View.INVISIBLE);
                }

                String marketPrice = goodsData.getMarketPrice();
                if (marketPrice != null) {
                    originPriceRight.setVisibility(View.VISIBLE);
                    originPriceRight.setText(activity.getString(R.string.home_brand_hot_sale_origin_price, marketPrice));
                    originPriceRight.getPaint().setFlags(originPriceRight.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originPriceRight.setVisibility(View.INVISIBLE);
                }


                List<String> tags = goodsData.mTag;
                StringBuilder sb = new StringBuilder();
                if (tags != null && tags.size() != 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        sb.append(tags.get(i));
                        if (i < tags.size() - 1) {
                            sb.append("，");
                        }
                    }
                    tagsRight.setVisibility(View.VISIBLE);
                    tagsRight.setText(sb.toString());
                } else {
                    tagsRight.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
