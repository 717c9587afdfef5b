/*
 * Backs a RecyclerView that shows a shopping cart as a flat list. Each shop adds one title row
 * followed by one row per goods, so shop A with two goods and shop B with one map to position 0
 * (title A), 1 and 2 (A's goods), 3 (title B) and 4 (B's goods). Every position lookup walks the
 * shop list again and skips null shops and shops whose goods list is null. Check boxes, quantity
 * editors and swipes write straight into the shared Cart2 and goods objects, then refresh rows and
 * send delete or quantity-update requests built from the user id and token in preferences. The
 * adapter is the callback of those requests, and a DiffUtil callback compares two cart lists using
 * the same row layout.
 */
package cn.fenvonix.westore.daojia;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.Displayable;
import cn.fenvonix.westore.base.view.holder.SwipeDeleteViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.goods.Sku;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.daojia.cart.data.CartGoodsHolder;
import cn.fenvonix.westore.daojia.cart.request.CartItemUpdateRequest;
import cn.fenvonix.westore.daojia.cart.request.DeleteCartItemsRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.widget.NumberEditor;
import cn.fenvonix.westore.ui.widget.NumberFormatter;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.NumberFormat;
import java.util.List;

/**
 * <p>
 * 标题: CartListAdapter
 * </p>
 * <p>
 * 描述: 购物车列表的适配器
 * </p>
 */
public class CartListAdapter extends RecyclerView.Adapter<ToggleViewHolder> implements RequestCallback<EntityPresenter, BaseEntity> {

    /**
     * View type for a goods row; getItemViewType also returns it for any position that is not a
     * shop title, including positions past the end.
     */
    public static final int TYPE_GOODS = 2;

    /**
     * View type for the title row that opens each shop's block of rows.
     */
    public static final int TYPE_TITLE = 1;

    public static final String TAG = "CartListAdapter";

    /**
     * Used for inflating, preferences, toasts and navigation; requestGoodsUpdate casts it to
     * SharedTrolley.TrolleyListener, so it must implement that interface once quantities change.
     */
    private Context mContext;

    /**
     * One reporter reused for every removal: its goods, count, sku code and merchant id are
     * overwritten before each start, so a start reports whatever was configured last.
     */
    private CartReporter cartOperation;

    /**
     * Holds the state last set through any goods check box, not a value computed over all goods.
     */
    private boolean allChecked;

    /**
     * Set when a quantity editor gains focus; while true, binding a goods row moves focus to its
     * name text. Only resetIgnoreCheckChange clears it.
     */
    private boolean ignoreCheckChange;

    /**
     * The same list object the caller passed in; removals change it in place, so the caller sees
     * them.
     */
    private List<Cart2> cartList;

    private CartChangeListener cartChangeListener;

    private LayoutInflater mLayoutInflater;

    private CompoundButton.OnCheckedChangeListener shopCheckListener;

    private CompoundButton.OnCheckedChangeListener goodsCheckListener;

    private NumberEditor.ValueChangeListener numberChangeListener;

    private SwipeDeleteViewHolder.SwipeListener<Cart2.Goods> onItemClickListener;

    /**
     * The title holder created most recently by onCreateViewHolder; isShopChecked reads it.
     */
    private ShopTitleHolder shopTitleHolder;

    /**
     * Latest quantity update request; each quantity edit replaces it.
     */
    private CartItemUpdateRequest syncTask;

    /**
     * Whether the next successful delete request starts the reporter.
     */
    private boolean reportOnDelete;

    public CartListAdapter(Context context, List<Cart2> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.cartList = list;
        // The reporter is created once here; its goods and merchant fields are filled in before
        // each removal.
        cartOperation = new CartReporter(context, 1002);
    }

    @Override
    public int getItemCount() {
        // Counts one title row plus one row per goods for each shop with a non-null goods list; a
        // shop with an empty list still adds its title, so goods sizes 2, 0 and 1 give 3 + 1 + 2 =
        // 6.
        int itemCountTemp = 0;
        if (cartList != null) {
            for (Cart2 aList : cartList) {
                if (aList != null) {
                    List<Cart2.Goods> list = aList.getGoods();
                    if (list != null) {
                        itemCountTemp++;
                        itemCountTemp += list.size();
                    }
                }
            }
        }
        return itemCountTemp;
    }

    @Override
    public int getItemViewType(int position) {
        // The walk keeps p at the position of the current shop's title, and a position is a title
        // only when it equals one of these starts. With sizes 2 and 1 the starts are 0 and 3, so
        // position 3 is a title and position 4 is goods.
        int type = TYPE_GOODS;
        if (cartList != null) {
            int p = 0;
            for (int i = 0; i < cartList.size(); i++) {
                Cart2 cart = cartList.get(i);
                if (cart != null) {
                    List<Cart2.Goods> goods = cart.getGoods();
                    if (goods != null) {
                        if (position == p) {
                            type = TYPE_TITLE;
                            break;
                        }
                        p += 1 + goods.size();
                    }
                }
            }
        }

        return type;
    }

    public boolean isEmpty() {
        // True for a null or empty list, and also when every shop reports itself empty.
        boolean result = true;
        if (cartList == null) {
            result = true;
        } else if (!cartList.isEmpty()) {
            result = true;
            for (Cart2 cart2 : cartList) {
                if (!cart2.isEmpty()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Turns false as soon as any goods in any shop is unchecked; shops with null or empty goods
     * lists are ignored, so a cart with no goods gives true. The break leaves only the inner loop,
     * but the result stays false. cartList must not be null here.
     */
    public boolean isAllGoodsChecked() {
        boolean result = true;
        for (Cart2 aCartList : cartList) {
            if (aCartList != null) {
                List<Cart2.Goods> goodsList = aCartList.getGoods();
                if (goodsList != null && !goodsList.isEmpty()) {
                    for (Cart2.Goods goods : goodsList) {
                        if (!goods.isChecked()) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when every goods of the shop is checked, and also when its goods list is null or empty;
     * the goods check listener uses it to keep the shop's selected flag in step with its goods.
     */
    private static boolean isShopGoodsChecked(Cart2 cart) {
        List<Cart2.Goods> goodsList = cart.getGoods();
        if (goodsList != null) {
            for (Cart2.Goods goods : goodsList) {
                if (!goods.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes every checked goods from all shops and starts the reporter for each item as it is
     * removed. Then it refreshes the list, tells the change listener and sends one delete request
     * that names all removed items.
     */
    public void removeCheckedGoods() {
        if (cartList != null) {
            StringBuilder goodsJson = new StringBuilder();
            for (Cart2 cart2 : cartList) {
                if (cart2 != null) {
                    List<Cart2.Goods> goods = cart2.getGoods();
                    if (goods != null) {
                        // Walks backwards so that removing an item does not shift the indices
                        // still to be visited.
                        for (int i = goods.size() - 1; i >= 0; i--) {
                            Cart2.Goods theGoods = goods.get(i);
                            if (theGoods.isChecked()) {
                                // The reporter is configured before the removal and started only
                                // if the item was actually removed.
                                cartOperation.setGoods(theGoods);
                                cartOperation.setGoodsCount(theGoods.getQuantity());
                                cartOperation.setSkuCode(theGoods.getSelectedSkuCode());
                                cartOperation.setMerchantId(cart2.getMerchantId());
                                if (goods.remove(theGoods)) {
                                    cartOperation.start();
                                    // Each removed item adds goodsId_skuCode and a comma, so two
                                    // items build 12_A1,15_B2, with a trailing comma that is cut
                                    // below.
                                    goodsJson.append(theGoods.getGoodsId());
                                    goodsJson.append("_");
                                    goodsJson.append(theGoods.getSelectedSkuCode());
                                    goodsJson.append(",");
                                }
                            }
                        }
                    }
                }
            }

            notifyDataSetChanged();
            if (cartChangeListener != null) {
                cartChangeListener.onCartChanged(cartList);
            }
            // Cuts the final comma so that only separators between entries remain.
            if (goodsJson.toString().endsWith(",")) {
                goodsJson.delete(goodsJson.lastIndexOf(","), goodsJson.length());
            }
            // No request is sent when nothing was removed.
            if (!TextUtils.isEmpty(goodsJson.toString())) {
                // The reporter already ran for each item in the loop, so the delete success
                // callback must not start it again.
                reportOnDelete = false;
                syncCartToServer(goodsJson.toString());
            }
        }
    }

    @Override
    public void onBindViewHolder(ToggleViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload comes from CartDiffCallback. Only the first bundle is read, and its
        // quantity is only logged, so the row's views are not rebound; with no payload the full
        // bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle diffBundle = (Bundle) payloads.get(0);
            // getLong gives 0 when the key is absent, which is the case for the empty bundle
            // getChangePayload builds when the quantity did not change.
            long quantity = diffBundle.getLong(CartDiffCallback.quantityKey);
            Log.d(TAG, "new-quantity: " + quantity);
        }
    }

    @Override
    public ToggleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than the two defined; each new title holder
        // replaces the shopTitleHolder field.
        ToggleViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            holder = shopTitleHolder = new ShopTitleHolder(mLayoutInflater.inflate(R.layout.list_item_shop_title, parent, false));
        } else if (viewType == TYPE_GOODS) {
            holder = new GoodsContentHolder(mContext, parent);
        }
        return holder;
    }

    public void onBindViewHolder(ToggleViewHolder holder, int position) {
        // In a full bind, a title row gets the shop whose title sits at this position. A goods row
        // gets its goods and its shop: the goods records the position, bindGoods stores the tags
        // the listeners read, and bindGoodsHolder sets the view state.
        if (holder instanceof ShopTitleHolder) {
            Cart2 shopGroup = findShopByGoodsPosition(cartList, position);
            if (shopGroup != null) {
                ShopTitleHolder shopTitleHolder = (ShopTitleHolder) holder;
                shopTitleHolder.bindShop(shopGroup);
            }
        } else if (holder instanceof GoodsContentHolder) {
            // findGoods returns null for a non-goods position; the holder type was chosen from the
            // same row layout, so a goods holder here sits on a goods row.
            CartGoodsHolder goodsHolder = findGoods(cartList, position);
            goodsHolder.getGoods().setPosition(position);
            GoodsContentHolder groupContentHolder = (GoodsContentHolder) holder;
            groupContentHolder.bindGoods(goodsHolder, position);
            groupContentHolder.bindGoodsHolder(goodsHolder);
            // A new swipe listener is attached on every bind. It removes the goods only if its
            // shop still holds it, so a second swipe on a stale row does nothing.
            groupContentHolder.setSwipeListener(new SwipeDeleteViewHolder.SwipeListener() {
                public void onGoodsSwipe(View swipedView, CartGoodsHolder cgh, int position) {
                    Cart2.Goods g = cgh.getGoods();
                    Cart2 shop = cgh.getCart();
                    if (shop.getGoods().contains(g)) {
                        removeGoods(swipedView, g, position);
                    }
                }

                @Override
                public void onSwipe(View view, Object o, int p) {
                    // The untyped callback receives the CartGoodsHolder passed to bind and hands
                    // it to the typed handler.
                    onGoodsSwipe(view, (CartGoodsHolder) o, p);
                }
            });
        }
    }

    private void removeGoods(View view, Cart2.Goods goods, int position) {
        // Removes one goods after a swipe by trying the shops in order. The reporter is set up
        // with each shop's merchant id before the removal is tried, so on success it holds the id
        // of the shop that held the goods. After the notifications the outside swipe listener is
        // told, and a delete request for goodsId_skuCode is sent; the reporter starts only once
        // that request succeeds.
        if (cartList != null) {
            for (Cart2 cart : cartList) {
                if (cart != null && cart.getGoods() != null) {
                    cartOperation.setGoods(goods);
                    cartOperation.setGoodsCount(goods.getQuantity());
                    cartOperation.setSkuCode(goods.getSelectedSkuCode());
                    cartOperation.setMerchantId(cart.getMerchantId());
                    // The loop stops at the first shop that held the goods, so at most one removal
                    // and one request happen.
                    if (cart.getGoods().remove(goods)) {
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onSwipe(view, goods, position);
                        }
                        // Marks this delete so that onSuccess starts the reporter configured
                        // above.
                        reportOnDelete = true;
                        syncCartToServer(goods.getGoodsId() + "_" + goods.getSelectedSkuCode());
                        break;
                    }
                }
            }
        }
    }

    private void requestGoodsUpdate(Cart2.Goods g) {
        // Sends the goods' new quantity for its selected sku. The user id defaults to 0 and the
        // token to null when they are absent from preferences; the adapter handles the result and
        // the context receives trolley events.
        UserPreference userPreference = new UserPreference(mContext);
        long userId = userPreference.getLong("user_idv2", 0L);
        String accessToken = userPreference.getString("access_tokenv2", null);
        syncTask = new CartItemUpdateRequest(userId, accessToken, g.getGoodsId(), g.getSelectedSkuCode(), g.getQuantity(), this,
                (SharedTrolley.TrolleyListener) mContext);
        syncTask.buildRequest();
    }

    private void syncCartToServer(String goodsJson) {
        // Sends a delete request for a comma-separated goodsId_skuCode list, enabling the shared
        // trolley before the request is built.
        UserPreference userPreference = new UserPreference(mContext);
        long userId = userPreference.getLong("user_idv2", 0L);
        String accessToken = userPreference.getString("access_tokenv2", null);
        DeleteCartItemsRequest request = new DeleteCartItemsRequest(userId, accessToken, goodsJson, this);
        SharedTrolley.getInstance().setEnabled(true);
        request.buildRequest();
    }

    /**
     * 查找列表位置上商店标题对应的商店，该位置不是商店标题时返回 null
     */
    public static Cart2 findShopByGoodsPosition(List<Cart2> list, int position) {
        // Uses the same walk as getItemViewType: p steps onto each shop's title and then past its
        // goods. With sizes 2 and 1, position 0 gives the first shop and 3 the second, while 1, 2
        // or 4 give null.
        Cart2 g = null;
        if (list != null) {
            int p = -1;
            for (Cart2 cartGroup : list) {
                if (cartGroup != null) {
                    List<Cart2.Goods> goods = cartGroup.getGoods();
                    if (goods != null) {
                        p += 1;
                        if (p == position) {
                            g = cartGroup;
                            break;
                        } else {
                            for (int j = 0; j < goods.size(); j++) {
                                p++;
                            }
                        }
                    }
                }
            }
        }
        return g;
    }

    /**
     * 根据列表位置找到该位置所属的商店
     *
     * @param list     商店列表
     * @param position 列表位置
     * @return 该位置所属的商店
     */
    public static Cart2 findShopByIndex(List<Cart2> list, int position) {
        // pos sums goods counts and i adds one title per earlier list index, so pos + i + 1 is the
        // first position after shop i's block. With sizes 2 and 1, shop 0 covers positions below 3
        // and shop 1 those below 5, and a larger position returns null. List elements must be
        // non-null here.
        Cart2 cart = null;
        if (list != null) {
            int pos = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGoods() != null) {
                    pos += list.get(i).getGoods().size();
                    if (position < pos + i + 1) {
                        cart = list.get(i);
                        break;
                    }
                }
            }
        }

        return cart;
    }

    public static Cart2.Goods findGoodsItem(List<Cart2> list, int position) {
        // Returns the goods at a list position, or null for title rows and out-of-range positions.
        // p starts at -1, steps onto each title, then ++p moves through the goods; with sizes 2
        // and 1, position 2 gives the first shop's second goods and 4 gives the second shop's only
        // goods.
        Cart2.Goods g = null;
        if (list != null) {
            int p = -1;
            for (Cart2 cartGroup : list) {
                if (cartGroup != null) {
                    List<Cart2.Goods> goods = cartGroup.getGoods();
                    if (goods != null) {
                        p += 1;
                        for (int j = 0; j < goods.size(); j++) {
                            if (++p == position) {
                                return goods.get(j);
                            }
                        }
                    }
                }
            }
        }
        return g;
    }

    public static CartGoodsHolder findGoods(List<Cart2> list, int position) {
        // Same walk as findGoodsItem, but wraps the goods together with its shop so a row can
        // reach both; each match creates a new holder.
        CartGoodsHolder g = null;
        if (list != null) {
            int p = -1;
            for (Cart2 cartGroup : list) {
                if (cartGroup != null) {
                    List<Cart2.Goods> goods = cartGroup.getGoods();
                    if (goods != null) {
                        p += 1;
                        for (int j = 0; j < goods.size(); j++) {
                            if (++p == position) {
                                return new CartGoodsHolder(cartGroup, goods.get(j));
                            }
                        }
                    }
                }
            }
        }
        return g;
    }

    public void notifyCartChanged() {
    }

    public boolean isShopChecked() {
        // True only when a title holder has been created and its shop box is checked.
        return !(shopTitleHolder == null || !shopTitleHolder.isShopChecked());

    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public List<Cart2> getCartList() {
        return cartList;
    }

    /**
     * Replaces the list reference without notifying, so a notify call is needed afterwards for the
     * rows to match.
     */
    public void setCartList(List<Cart2> cartList) {
        this.cartList = cartList;
    }

    /**
     * Told after a shop check box has already updated its shop and goods.
     */
    public void setShopCheckListener(CompoundButton.OnCheckedChangeListener shopCheckListener) {
        this.shopCheckListener = shopCheckListener;
    }

    /**
     * Told after a goods check box has already updated its goods and its shop's flag.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.goodsCheckListener = listener;
    }

    /**
     * Only clears the goods' edit-selected flag; the position is not used.
     */
    public void setGoodsChecked(Cart2.Goods goods, int position) {
        goods.setEditSelected(false);
    }

    public void setNumberChangeListener(NumberEditor.ValueChangeListener listener) {
        this.numberChangeListener = listener;
    }

    /**
     * Receives swipe removals: removeGoods calls it with the removed goods and its former
     * position.
     */
    public void setOnItemClickListener(SwipeDeleteViewHolder.SwipeListener<Cart2.Goods> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Told by removeCheckedGoods, with the updated list, after checked goods have been removed.
     */
    public void setCartChangeListener(CartChangeListener listener) {
        this.cartChangeListener = listener;
    }

    public void clear() {
        // The removal is announced before clearing because getItemCount reads the list; the list
        // must not be null.
        notifyItemRangeRemoved(0, getItemCount());
        cartList.clear();
    }

    public void setAllShopsChecked(boolean checked) {
        if (cartList != null) {
            for (int i = 0; i < cartList.size(); i++) {
                if (cartList.get(i) != null) {
                    // Applies the flag to each shop's selected state and to all goods, then
                    // refreshes every row.
                    cartList.get(i).setSelected(checked);
                }
            }
            // checkAllItems also notifies from row 1, and the range notify below then covers every
            // row.
            checkAllItems(checked);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Changes only the shops' edit flags; title rows read them again when rebound.
     */
    public void setAllShopsEditMode(boolean checked) {
        if (cartList != null) {
            for (int i = 0; i < cartList.size(); i++) {
                if (cartList.get(i) != null) {
                    // Applies the flag to each shop's edit mode.
                    cartList.get(i).setEditMode(checked);
                }
            }
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    private void checkAllItems(boolean checked) {
        // Sets the checked flag on every goods of every non-null shop, so cartList must not be
        // null. The refresh starts at position 1, which leaves out the first title row.
        for (Cart2 cart : cartList) {
            if (cart != null) {
                List<Cart2.Goods> goodses = cart.getGoods();
                if (goodses != null && !goodses.isEmpty()) {
                    for (Cart2.Goods g : goodses) {
                        g.setChecked(checked);
                    }
                }
            }
        }
        if (getItemCount() > 0) {
            notifyItemRangeChanged(1, getItemCount());
        }
    }

    /**
     * Clears the flag that a focused quantity editor set, so later binds move focus to the name
     * text only for goods not marked as being edited.
     */
    public void resetIgnoreCheckChange() {
        this.ignoreCheckChange = false;
    }

    /**
     * <p>
     * 标题: ShopTitleHolder
     * </p>
     * <p>
     * 描述: 商店
     * </p>
     */
    public class ShopTitleHolder extends ToggleViewHolder implements Displayable {

        private CheckBox editCheckBox, shopCheckBox;

        private TextView mTvShopName;

        private ImageView shopLogo;

        /**
         * Set by check(false) and never cleared in this class; while it is set, any change of the
         * shop box forces the box back to unchecked.
         */
        private boolean checkedFlagDirty;

        /**
         * Turns the tagged shop's edit mode on or off and redraws the whole list; the tag is the
         * shop stored by bindShop.
         */
        private CompoundButton.OnCheckedChangeListener editCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Cart2 cartGroup = null;
                if (buttonView.getTag() != null) {
                    cartGroup = (Cart2) buttonView.getTag();
                }

                if (cartGroup != null) {
                    cartGroup.setEditMode(isChecked);
                }
                notifyDataSetChanged();
            }

        };

        /**
         * Applies the shop box state to the tagged shop and all of its goods, forwards the event
         * to the adapter's listener, then redraws every row. The tag must be a Cart2.
         */
        private CompoundButton.OnCheckedChangeListener shopCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Cart2 cartGroup = null;
                if (buttonView.getTag() != null) {
                    cartGroup = (Cart2) buttonView.getTag();
                    cartGroup.setSelected(isChecked);
                }
                if (cartGroup != null && cartGroup.getGoods() != null) {
                    for (Cart2.Goods goods : cartGroup.getGoods()) {
                        goods.setChecked(isChecked);
                    }
                }
                // With the flag set, a check is undone at once. Unchecking the box fires this
                // listener again with false, which unchecks the goods too, before the outer call
                // forwards its own event.
                if (checkedFlagDirty) {
                    shopCheckBox.setChecked(false);
                }
                if (CartListAdapter.this.shopCheckListener != null) {
                    CartListAdapter.this.shopCheckListener.onCheckedChanged(buttonView, isChecked);
                }
                notifyDataSetChanged();
            }
        };

        /**
         * Attaches both box listeners at creation; bindShop detaches them while it writes the
         * model's state into the boxes.
         */
        public ShopTitleHolder(View itemView) {
            super(itemView);
            shopCheckBox = (CheckBox) itemView.findViewById(R.id.cb_shop);
            shopCheckBox.setOnCheckedChangeListener(shopCheckListener);
            shopLogo = (ImageView) itemView.findViewById(R.id.iv_shop_logo);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            editCheckBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            editCheckBox.setOnCheckedChangeListener(editCheckListener);
        }

        private void unbindShopListeners() {
            if (shopCheckBox != null) {
                shopCheckBox.setOnCheckedChangeListener(null);
            }

            if (editCheckBox != null) {
                editCheckBox.setOnCheckedChangeListener(null);
            }
        }

        /**
         * Each box ends up with this holder's own listener again, so later user taps reach the
         * model.
         */
        private void bindShopListeners() {
            if (shopCheckBox != null) {
                shopCheckBox.setOnCheckedChangeListener(null);
                shopCheckBox.setOnCheckedChangeListener(shopCheckListener);
            }
            if (editCheckBox != null) {
                editCheckBox.setOnCheckedChangeListener(null);
                editCheckBox.setOnCheckedChangeListener(editCheckListener);
            }
        }

        /**
         * Reads the box itself, so the answer reflects the shop last bound to this holder.
         */
        public boolean isShopChecked() {
            return shopCheckBox.isChecked();
        }

        public void bindShop(Cart2 group) {
            // Writes the shop's selected and edit states into the boxes with the listeners
            // detached, so binding neither changes the model nor triggers a full redraw. group
            // must not be null, because its goods and name are read after the null check.
            unbindShopListeners();
            if (group != null) {
                if (shopCheckBox != null) {
                    shopCheckBox.setTag(group);
                    shopCheckBox.setChecked(group.isSelected());
                }
                if (editCheckBox != null) {
                    editCheckBox.setChecked(group.isInEditMode());
                    // The edit box shows the done label while in edit mode and the edit label
                    // otherwise.
                    editCheckBox.setText(mContext.getString(group.isInEditMode() ? R.string.done : R.string.edit));
                    editCheckBox.setTag(group);
                }
            }

            bindShopListeners();

            // The logo depends on the source of the shop's first goods: the two listed sources get
            // the shop icon and any other gets the second icon. With no goods the previous logo
            // stays, and the source must not be null.
            if (group.getGoods() != null && !group.getGoods().isEmpty()) {
                String source = group.getGoods().get(0).getSource();
                if (source.equals("client") || source.equals("bbc")) {
                    shopLogo.setImageResource(R.drawable.icon_details_shop);
                } else {
                    shopLogo.setImageResource(R.drawable.icon_tianhong);
                }
            }
            mTvShopName.setText(group.getMerchantName());
        }

        public void check(boolean checked) {
            // Sets the box with its listener attached, so the shop and its goods follow;
            // unchecking also sets the dirty flag.
            if (!checked) {
                checkedFlagDirty = true;
            }
            shopCheckBox.setChecked(checked);
        }

        @Override
        public void show(Object data) {
            // Displayable entry point; data must be a Cart2.
            bindShop((Cart2) data);
        }
    }

    /**
     * <p>
     * 标题: GoodsContentHolder
     * </p>
     * <p>
     * 描述: 商品
     * </p>
     */
    public class GoodsContentHolder extends SwipeDeleteViewHolder implements Displayable, NumberEditor.ValueChangeListener, NumberEditor.ValueRangeListener {

        CheckBox checkBox;

        SimpleDraweeView goodsImage;

        private TextView nameText;

        private TextView priceText;

        private TextView originPriceText;

        private TextView statusText;

        private View overlay;

        /**
         * Left margin of the overlay in pixels, 70dp converted for the screen, so at density 3 it
         * is 210.
         */
        private int overlayMargin;

        NumberEditor numberEditor;

        /**
         * goods check listener
         */
        private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            // Writes the box state into the tagged goods, recomputes the shop's selected flag from
            // all its goods and clears the goods' edit-selected flag. It then forwards the event
            // and redraws all rows; the tags come from bindGoods.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the last toggled state as the adapter-wide flag that isAllChecked
                // returns.
                allChecked = isChecked;
                Cart2.Goods theGoods = null;
                if (buttonView.getTag(R.id.goods_item) != null) {
                    theGoods = (Cart2.Goods) buttonView.getTag(R.id.goods_item);
                }
                Cart2 cartGroup = (Cart2) buttonView.getTag(R.id.thdj_cart);
                if (theGoods != null) {
                    theGoods.setChecked(isChecked);
                }
                if (cartGroup != null) {
                    // The shop's selected flag follows whether every goods in this shop is
                    // checked.
                    cartGroup.setSelected(isShopGoodsChecked(cartGroup));
                }
                int position = -1;
                if (buttonView.getTag(R.id.goods_position) != null) {
                    position = (int) buttonView.getTag(R.id.goods_position);
                }

                // setGoodsChecked reads theGoods, so bindGoods must have set the goods tag before
                // the box is tapped.
                setGoodsChecked(theGoods, position);
                if (buttonView != null) {
                    // Moves focus to the box, taking it away from a quantity editor being typed
                    // in.
                    buttonView.setFocusable(true);
                    buttonView.requestFocus();
                    buttonView.requestFocusFromTouch();
                }
                if (goodsCheckListener != null) {
                    goodsCheckListener.onCheckedChanged(buttonView, isChecked);
                }
                notifyItemRangeChanged(0, getItemCount());
            }
        };

        private boolean ignoreCheckEvents;

        /**
         * Opens the detail screen for the goods that bindGoods tagged on the image.
         */
        private View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Cart2.Goods goods = (Cart2.Goods) v.getTag();
                    GoodsDetailsActivity.start(mContext, goods.getGoodsId());
                }
            }
        };

        private Handler mHandler = new Handler();

        public GoodsContentHolder(Context context, ViewGroup parent) {
            // Wires the check box, the image and the quantity editor to this holder; the editor
            // shows whole numbers only.
            super(context, parent, LayoutInflater.from(context).inflate(R.layout.list_item_shopping_car, null));
            checkBox = (CheckBox) itemView.findViewById(R.id.rb_check);
            checkBox.setOnCheckedChangeListener(checkListener);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_image);
            goodsImage.setOnClickListener(imageClickListener);
            statusText = (TextView) itemView.findViewById(R.id.tv_goods_status);
            nameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
            originPriceText = (TextView) itemView.findViewById(R.id.tv_origin_price);
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            numberEditor = (NumberEditor) itemView.findViewById(R.id.number_editor);
            numberEditor.setOnValueReachRangeListener(this);
            numberEditor.setNumberConvertor(new NumberFormatter() {
                @Override
                public String format(double value) {
                    // Formats the editor value as a whole number with the default locale's
                    // grouping, rounding away any fraction.
                    return NumberFormat.getIntegerInstance().format(value);
                }
            });
            numberEditor.setOnValueChangeListener(this);
            overlay = itemView.findViewById(R.id.overlay);
            overlayMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                    overlay.getResources().getDisplayMetrics());
        }

        /**
         * Detaches listeners so that bindGoodsHolder can set the box and the editor from the model
         * without those changes being treated as user input.
         */
        private void unbindListeners() {
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(null);
            }

            if (numberEditor != null) {
                numberEditor.setOnValueReachRangeListener(null);
                numberEditor.setOnValueChangeListener(null);
                numberEditor.setNumberConvertor(null);
            }

            if (goodsImage != null) {
                goodsImage.setOnClickListener(null);
            }
        }

        /**
         * Reattaches the same listeners after binding; a new formatter is created each time.
         */
        private void bindListeners() {
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(checkListener);
            }

            if (numberEditor != null) {
                numberEditor.setOnValueReachRangeListener(this);
                numberEditor.setOnValueChangeListener(this);
                numberEditor.setNumberConvertor(new NumberFormatter() {
                    @Override
                    public String format(double value) {
                        return NumberFormat.getIntegerInstance().format(value);
                    }
                });
            }

            if (goodsImage != null) {
                goodsImage.setOnClickListener(imageClickListener);
            }
        }

        private void updateStatus(Cart2.Goods goods, Sku sku) {
            // The status text and overlay are shown and the editor disabled unless the sku is
            // fine. Checks run in order: deleted sku, goods not marketable, stock at or below
            // zero, and the first that holds picks the message. Only the not-marketable case
            // disables the image and moves the overlay to the left edge; otherwise it starts 70dp
            // in.
            statusText.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
            params.leftMargin = overlayMargin;
            goodsImage.setEnabled(true);
            numberEditor.setEnabled(false);
            if (sku.isDeleted()) {
                statusText.setText(R.string.trolley_stadus_cancel);
            } else if (!goods.isMarketable()) {
                // 商品下架
                goodsImage.setEnabled(false);
                statusText.setText(R.string.trolley_stadus_down);
                params.leftMargin = 0;
            } else if (sku.getSkuNum() <= 0) {
                statusText.setText(R.string.trolley_stadus_low);
            } else {
                statusText.setText("");
                statusText.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
                numberEditor.setEnabled(true);
            }
            // The edited params are set again so that the margin change takes effect.
            overlay.setLayoutParams(params);
        }

        /**
         * 绑定用户选择的商品
         *
         * @param holder 商品及其所属商店
         */
        public void bindGoodsHolder(CartGoodsHolder holder) {
            // Sets the row's state from the goods while the listeners are detached.
            Cart2.Goods goods = holder.getGoods();
            unbindListeners();

            ignoreCheckEvents = true;

            checkBox.setChecked(goods.isChecked());

            // For example, limits of 1 to 10 with sku stock 5 give a range of 1 to 5, and a limit
            // minimum of 0 is raised to 1 when a sku is selected; without a sku the limit values
            // are used as they are.
            int maxNumber = goods.getLimitBuyMaxNumber();
            int minNumber = goods.getLimitBuyMinNumber();
            if (goods.getSelectedSku() != null) {//将sku数量和限购数量的最小值作为显示性编辑器的最大数量
                maxNumber = Math.min(goods.getSelectedSku().getSkuNum(), goods.getLimitBuyMaxNumber());
                minNumber = Math.max(minNumber, 1);
            }
            numberEditor.setMaxValue(maxNumber);
            numberEditor.setMinValue(minNumber);

            numberEditor.setCurrentValue(goods.getQuantity());
            // Unless this goods is being edited, or an editor has focus adapter-wide, focus goes
            // to the name text and away from the editor.
            if (!goods.isEditSelected() || ignoreCheckChange) {
                nameText.setFocusable(true);
                nameText.requestFocus();
                nameText.requestFocusFromTouch();
            }

            ignoreCheckEvents = false;

            bindListeners();

            // Gaining focus marks this goods as being edited and sets the adapter-wide flag, while
            // losing focus changes neither. The listener is set after bindListeners and replaced
            // on each bind.
            numberEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ignoreCheckChange = hasFocus;
                        goods.setEditSelected(hasFocus);
                    }
                }
            });
            nameText.setText(goods.getGoodsName());

            // Image, status and prices need a selected sku; without one, the views keep what the
            // previous goods bound to this holder showed.
            Sku sku = goods.getSelectedSku();
            if (sku != null) {
                if (sku.getImages() != null && !sku.getImages().isEmpty()) {
                    // Only the first sku image is loaded.
                    ImageLoader.load(sku.getImages().get(0)).into(goodsImage);
                }

                updateStatus(goods, sku);
                priceText.setText(sku.getPriceDisplay());
                originPriceText.setText(sku.getOrinPriceDisplay());
                if (sku.invisibleOriginPrice()) {
                    originPriceText.setVisibility(View.GONE);
                } else {
                    originPriceText.setVisibility(View.VISIBLE);
                }
            }
        }

        public void bindGoods(CartGoodsHolder holder, int position) {
            // Stores the goods, its shop and the position as tags that the check, image and editor
            // listeners read later, so it must run before those listeners fire.
            super.bind(holder, position);
            goodsImage.setTag(holder.getGoods());

            checkBox.setTag(R.id.goods_item, holder.getGoods());
            Cart2 cart = holder.getCart();
            checkBox.setTag(R.id.thdj_cart, cart);
            checkBox.setTag(R.id.goods_position, position);

            numberEditor.setTag(R.id.goods_item, holder.getGoods());
            numberEditor.setTag(R.id.goods_position, position);
            // The plain tag is the one onValueChange reads; the keyed tags serve onReachMax and
            // the row position.
            numberEditor.setTag(holder.getGoods());
        }

        @Override
        public void onValueChange(NumberEditor editor, double value) {
            // Acts only when the value differs from the stored quantity, and then updates the
            // shared cart, the goods, the outside listener and the server, in that order.
            if (editor.getTag() != null) {
                Cart2.Goods goods = (Cart2.Goods) editor.getTag();
                int position = (int) numberEditor.getTag(R.id.goods_position);
                if (goods.getQuantity() != value) {
                    if (SharedTrolley.getInstance().getCart() != null) {//同时SharedTrolley也要更新
                        // The shared cart's goods are indexed by position - 1, which lines up with
                        // this row when a single title sits at position 0, so row 3 updates index
                        // 2; indexes outside that list are skipped.
                        if (position - 1 >= 0 && position - 1 < SharedTrolley.getInstance().getCart().getGoods().size()) {
                            List<Cart2.Goods> cartGoods = SharedTrolley.getInstance().getCart().getGoods();
                            cartGoods.get(position - 1).setQuantity((long) value);
                        }
                    }
                    // The cast to long drops any fraction of the editor value.
                    goods.setQuantity((long) value);
                    if (numberChangeListener != null) {
                        numberChangeListener.onValueChange(editor, value);
                    }
                    requestGoodsUpdate(goods);
                }
            }
        }

        @Override
        public void bind(Object data, int i) {
            bindGoods((CartGoodsHolder) data, i);
        }

        @Override
        public void onReachMax(double value, double max) {
            Cart2.Goods goods = null;
            if (numberEditor.getTag(R.id.goods_item) != null) {
                goods = (Cart2.Goods) numberEditor.getTag(R.id.goods_item);
            }

            if (goods != null && goods.getSelectedSku() != null && goods.getSelectedSku().getSkuNum() < goods.getLimitBuyMaxNumber()) {
                ThToast.makeTextById(mContext, R.string.trolley_sku_max_num, Toast.LENGTH_SHORT).show();
            } else {
                ThToast.makeText(mContext, "该宝贝限购喔，给其他小伙伴留点呗", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onReachMin(double value, double min) {

        }

        @Override
        public void show(Object data) {
            bindGoodsHolder((CartGoodsHolder) data);
        }
    }

    @Override
    public void onSuccess(EntityPresenter requestTemplate, BaseEntity entity) {
        // Only a successful swipe delete starts the reporter, which still holds the goods
        // configured last. Update results are not handled here.
        if (requestTemplate instanceof DeleteCartItemsRequest && reportOnDelete) {
            cartOperation.start();
        }
    }

    @Override
    public void onFailure(EntityPresenter requestTemplate, VolleyError error) {
    }

    @Override
    public void onStart(EntityPresenter template) {

    }

    /**
     * <p>
     * 标题: CartDiffCallback
     * </p>
     * <p>
     * 描述: 购物车改变比较的回调，决定是否刷新列表
     * </p>
     */
    public static class CartDiffCallback extends DiffUtil.Callback {

        /**
         * Bundle key under which getChangePayload stores a goods row's new quantity.
         */
        public static final String quantityKey = "KEY_GOODS_QUANTITY";

        private List<Cart2> oldList;

        private List<Cart2> newList;

        public CartDiffCallback(List<Cart2> oldList, List<Cart2> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return countRows(oldList);
        }

        @Override
        public int getNewListSize() {
            return countRows(newList);
        }

        /**
         * Same count as getItemCount; shops that are null or have a null goods list add no rows.
         */
        private static int countRows(List<Cart2> list) {
            int count = 0;
            if (list != null) {
                for (Cart2 cart : list) {
                    if (cart != null && cart.getGoods() != null) {
                        count += 1 + cart.getGoods().size();
                    }
                }
            }
            return count;
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            boolean isItemEquals = false;
            Cart2 oldCart = findShopByGoodsPosition(oldList, oldPosition);
            Cart2 newCart = findShopByGoodsPosition(newList, newPosition);
            if (oldCart != null && newCart != null) {
                isItemEquals = oldCart.getMerchantId().equals(newCart.getMerchantId());
            } else {
                Cart2.Goods oldGoods = CartListAdapter.findGoodsItem(oldList, oldPosition);
                Cart2.Goods newGoods = CartListAdapter.findGoodsItem(newList, newPosition);
                if (oldGoods != null && newGoods != null) {
                    isItemEquals = oldGoods.getGoodsId() == newGoods.getGoodsId();
                }
            }
            return isItemEquals;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            boolean isEquals = false;
            Cart2.Goods oldGoods = CartListAdapter.findGoodsItem(oldList, oldPosition);
            Cart2.Goods newGoods = CartListAdapter.findGoodsItem(newList, newPosition);
            if (oldGoods != null && newGoods != null) {
                isEquals = oldGoods.getQuantity() == newGoods.getQuantity();
            }

            return isEquals;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldPosition, int newPosition) {
            Bundle bundle = new Bundle();
            Cart2.Goods oldGoods = CartListAdapter.findGoodsItem(oldList, oldPosition);
            Cart2.Goods newGoods = CartListAdapter.findGoodsItem(newList, newPosition);
            if (oldGoods != null && newGoods != null) {
                if (newGoods.getQuantity() != oldGoods.getQuantity()) {
                    bundle.putLong(quantityKey, newGoods.getQuantity());
                }
            } else {
                return super.getChangePayload(oldPosition, newPosition);
            }
            return bundle;
        }
    }

    /**
     * Told with the whole updated list after checked goods have been removed.
     */
    interface CartChangeListener {

        void onCartChanged(List<Cart2> cartList);

    }
}
