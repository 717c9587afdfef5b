/*
 * Keeps one mall's cashier cart in step with a server cart request by acting as that request's
 * interceptor. The first handleHeaders call applies the pending plus or minus change to a stored
 * cart entry, serialises the carts into the "c" header, then reverses the change. handleResponse
 * applies the change again to newly queried carts and records any failure in the request data and
 * the message. It then merges server items, invalid items and bags into the local lists, writes
 * them back through CasherCartManager, and fills the entity. prepareChange sets mAction, mType and
 * mIndex, and both hooks read them.
 */
package cn.fenvonix.westore.models.casher;

import android.text.TextUtils;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.EncryptedRequest;
import cn.fenvonix.thbase.network.ResponseInterceptor;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.thbase.utils.HashUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity.BagItem;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.home.casher.provider.CasherCartManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CasherCartModel implements ResponseInterceptor<CasherCartGoodsEntity> {
    /**
     * Rebuilt in handleHeaders for the header and emptied there, then rebuilt by syncCart, and
     * handed to the entity as its goods.
     */
    public List<Cart> mDataList = new ArrayList<Cart>();

    public final int TYPE_ADD = 1;
    public final int TYPE_REDUCE = 2;

    // 0: 无操作, TYPE_ADD: 加, TYPE_REDUCE: 减
    public int mAction = 0;

    /**
     * Only checked for null in handleHeaders, where a null value stops header building after the
     * once-only flag is already set.
     */
    public UserPreference mHelper = new UserPreference(null);

    public String mMallId = null;

    /**
     * A value of -1 or below means no target: the count helpers then return false, and
     * handleResponse runs deleteBefore against the server timestamp.
     */
    public int mIndex = -1;

    /**
     * Picks the list that mIndex points into. handleHeaders and processResponse both use all carts
     * when this is 3 and selected carts otherwise.
     */
    public int mType = 3;

    /**
     * Set by the first handleHeaders call and cleared nowhere in this class, so every later call
     * returns at once.
     */
    public boolean isRequest = false;

    public String mMallName = null;

    /**
     * The next handleHeaders call clears the mall's stored carts when this is set, and resets it
     * whether or not the clear succeeded.
     */
    public boolean mNeedRefresh = false;

    public void markNeedRefresh() {
        this.mNeedRefresh = true;
    }

    public Cart mSelectedCart = null;

    /**
     * Checked once in handleHeaders: if storage no longer holds it, the request data becomes
     * false; it is dropped either way.
     */
    public Cart mPendingCart = null;

    public CasherCartModel(String mallId, String mallName) {
        this.mMallId = mallId;
        this.mMallName = mallName;
    }

    /**
     * 设置待处理的商品
     */
    public void setPendingCart(Cart cart) {
        // A null argument leaves any earlier pending cart in place.
        if (cart != null)
            this.mPendingCart = cart;
    }

    /**
     * 设置下次请求时要加或减的商品位置
     */
    public void prepareChange(int goods_id, int index, boolean isIncrease) {
        this.mIndex = index;
        // The first argument becomes mType, so 3 targets the list of all carts and any other value
        // targets the selected carts.
        this.mType = goods_id;
        if (isIncrease) {
            mAction = TYPE_ADD;
        } else {
            mAction = TYPE_REDUCE;
        }
        // Dropping the pending cart means this change does not also trigger the existence check in
        // handleHeaders.
        this.mPendingCart = null;
    }

    /**
     * 同步购物车
     */
    private void syncCart(String mallId, List<Cart> serverItems, List<Cart> items,
            List<Cart> invalid_items, List<Cart> bags, List<CasherCartGoodsEntity.BagItem> serverBags) {

        // 移除失效的item
        removeDisabledItems(items, invalid_items, bags, serverBags);

        // 用服务端数据更新items
        mergeCartFields(serverItems, items);

        // 更新bag
        mergeBags(mallId, serverBags, serverItems, bags);

        // By now items has lost its invalid entries and taken the server fields, and bags has been
        // merged with the server bags. For example, bags [A enabled count 2, B disabled count 1, C
        // enabled count 0] with items [X, Y] gives [A, X, Y].
        mDataList.clear();

        for (int i = 0; i < bags.size(); i++) {
            if (bags.get(i).isBagEnable() && bags.get(i).getCount() > 0)
                mDataList.add(bags.get(i));
        }

        mDataList.addAll(items);

        // handleResponse passes its selected carts as bags, so those entries are deleted from
        // storage while items are written back with their merged fields.
        CasherCartManager.getInstance(WestoreApplication.getWestoreApplication()).deleteAll(bags);

        CasherCartManager.getInstance(WestoreApplication.getWestoreApplication()).updateAll(items);
    }

    /**
     * 标记或移除失效商品
     */
    private boolean removeDisabledItems(List<Cart> items, List<Cart> invalid_items,
            List<Cart> bags, List<CasherCartGoodsEntity.BagItem> serverBags) {
        boolean isValid = false;
        // Each invalid entry is matched by case-insensitive barcode against all three lists.
        // Matching bag entries, local or server, are only flagged disabled, while matching items
        // are deleted from storage and from the list.
        if (invalid_items != null) {
            for (int i = 0; i < invalid_items.size(); i++) {

                if (bags != null) {
                    for (int j = 0; j < bags.size(); j++) {
                        if (invalid_items.get(i).getBarcode()
                                .compareToIgnoreCase(bags.get(j).getBarcode()) == 0) {
                            bags.get(j).setBagEnable(false);
                        }
                    }
                }

                if (serverBags != null) {
                    for (int j = 0; j < serverBags.size(); j++) {
                        if (invalid_items.get(i).getBarcode()
                                .compareToIgnoreCase(serverBags.get(j).getBarcode()) == 0) {
                            serverBags.get(j).setBagEnable(false);
                        }
                    }
                }

                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        if (invalid_items.get(i).getBarcode()
                                .compareToIgnoreCase(items.get(j).getBarcode()) == 0) {
                            // With no ids on the invalid entry, the barcode match alone removes
                            // the item; otherwise ids must match too, so other entries with the
                            // same barcode stay.
                            if (TextUtils.isEmpty(invalid_items.get(i).getIds())) {
                                // 直接删除
                                CasherCartManager.getInstance(
                                        WestoreApplication.getWestoreApplication()
                                        ).deleteAll(Collections.singletonList(items.get(j)));
                                items.remove(j);
                                // Stepping j back keeps the element that shifted into slot j from
                                // being skipped: removing index 1 of [a, b, c] puts c at 1, and
                                // the loop increment brings j back to 1.
                                j = j - 1;
                            } else {
                                if (invalid_items.get(i).getIds()
                                        .compareToIgnoreCase(items.get(j).getIds()) == 0) {
                                    CasherCartManager.getInstance(
                                            WestoreApplication.getWestoreApplication()
                                            ).deleteAll(Collections.singletonList(items.get(j)));
                                    items.remove(j);
                                    j = j - 1;
                                }
                            }
                        }
                    }

                }
            }
        }

        return isValid;
    }

    /**
     * Copies name, freshness, price, discount, subtotal and product_num from entries of one into
     * the first entry of two with the same barcode. When the source has ids, the copy only happens
     * if ids match too. The search stops at the first entry that receives the copy.
     */
    private void mergeCartFields(List<Cart> one, List<Cart> two) {
        if (one != null) {
            for (int i = 0; i < one.size(); i++) {
                if (two != null) {

                    for (int j = 0; j < two.size(); j++) {
                        if (one.get(i).getBarcode().compareToIgnoreCase(two.get(j).getBarcode()) == 0) {
                            if (TextUtils.isEmpty(one.get(i).getIds())) {
                                two.get(j).setGoods_name(one.get(i).getGoods_name());
                                two.get(j).setIs_fresh(one.get(i).getIs_fresh());
                                two.get(j).setPrice(one.get(i).getPrice());
                                two.get(j).setSubdiscount(one.get(i).getSubdiscount());
                                two.get(j).setSubtotal(one.get(i).getSubtotal());
                                two.get(j).setProduct_num(one.get(i).getProduct_num());
                                break;
                            } else {
                                // An entry in two with the same barcode but different ids is
                                // passed over, and the search goes on.
                                if (one.get(i).getIds().compareToIgnoreCase(two.get(j).getIds()) == 0) {
                                    two.get(j).setGoods_name(one.get(i).getGoods_name());
                                    two.get(j).setIs_fresh(one.get(i).getIs_fresh());
                                    two.get(j).setPrice(one.get(i).getPrice());
                                    two.get(j).setSubdiscount(one.get(i).getSubdiscount());
                                    two.get(j).setSubtotal(one.get(i).getSubtotal());
                                    two.get(j).setProduct_num(one.get(i).getProduct_num());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * First copies server item fields (to) into the local bag list. Then, for each server bag
     * (from), it updates every local entry with that barcode, or builds a new Cart when none
     * matches. New carts are appended only after the loop.
     */
    private void mergeBags(String malId, List<CasherCartGoodsEntity.BagItem> from,
            List<Cart> to, List<Cart> bags) {
        if (from != null && bags != null) {
            List<Cart> list = null;
            mergeCartFields(to, bags);
            for (int i = 0; i < from.size(); i++) {
                boolean isCart = false;
                Cart selectCart = null;
                for (int j = 0; j < bags.size(); j++) {
                    // Entries with a null or empty barcode cannot match any server bag.
                    if (TextUtils.isEmpty(bags.get(j).getBarcode()))
                        continue;
                    if (from.get(i).getBarcode().compareToIgnoreCase(bags.get(j).getBarcode()) == 0) {
                        selectCart = bags.get(j);
                        // All matching local entries are updated, not only the first; isCart
                        // records that at least one matched.
                        bags.get(j).setSize(from.get(i).getSize());
                        bags.get(j).setBagEnable(from.get(i).isBagEnable());
                        bags.get(j).setGoods_name(from.get(i).getName());
                        bags.get(j).setPrice(from.get(i).getPrice());
                        isCart = true;
                    }
                }
                // 其他购物车 重新添加商品
                if (isCart != true) {
                    if (list == null)
                        list = new ArrayList<Cart>();
                    Cart crt = createCartFromBag(malId, from.get(i), selectCart);
                    if (crt != null)
                        list.add(crt);
                }
            }

            if (list != null && list.size() > 0) {
                // Appending after the outer loop keeps later server bags from matching entries
                // created in this same pass.
                bags.addAll(list);
            }
        }
    }

    /**
     * Returns null only for a null item. ids comes from hashing the mall id joined with the
     * barcode, and subtotal, discount and selection are copied only when selectCart is given.
     */
    private Cart createCartFromBag(String malId, CasherCartGoodsEntity.BagItem item,
            Cart selectCart) {
        Cart cart = null;
        if (item != null) {
            cart = new Cart();
            cart.setIds(HashUtils.hash(malId + item.getBarcode()));
            cart.setMall_id(malId);
            cart.setPrice(item.getPrice());
            cart.setGoods_name(item.getName());
            if (selectCart != null) {
                cart.setSubtotal(selectCart.getSubtotal());
                cart.setSubdiscount(selectCart.getSubdiscount());
                cart.setSelected(selectCart.getSelected());
            }

            cart.setBarcode(item.getBarcode());
            cart.setCount(item.getNum());
            cart.setSize(item.getSize());
            cart.setBagEnable(item.isBagEnable());
        }
        return cart;
    }

    /**
     * Returns false for an index out of range, for a null list, entry or count, or for a fresh
     * item; goodsId is not read.
     */
    private boolean increaseNumAt(List<Cart> list, int goodsId, int index) {
        boolean isOk = false;
        if (index == -1 || list == null || index < 0 || index >= list.size())
            return isOk;

        Cart crt = list.get(index);
        if (crt != null && crt.getCount() != null) {
            // 生鲜不能感加
            if (crt.getIs_fresh() == 1)
                return false;
            crt.setCount(crt.getCount() + 1);
            isOk = true;
        }
        return isOk;
    }

    // 商品判断是否是生鲜
    private boolean isFreshAt(List<Cart> list, int goodsId, int index) {
        boolean isOk = false;
        // An index out of range gives false, so the fresh-item message in handleResponse needs a
        // real target entry.
        if (index == -1 || list == null || index < 0 || index >= list.size())
            return isOk;

        Cart crt = list.get(index);
        if (crt != null && crt.getIs_fresh() == 1)
            return true;
        return false;
    }

    /**
     * Refuses when the count is already zero, so this method does not take a count below zero;
     * otherwise it has the same false cases as increaseNumAt.
     */
    private boolean decreaseNumAt(List<Cart> list, int goodsId, int index) {
        boolean isOk = false;
        if (index == -1 || list == null || index < 0 || index >= list.size())
            return isOk;

        Cart crt = list.get(index);
        if (crt != null && crt.getCount() != null && crt.getCount() > 0) {
            // 生鲜不能减
            if (crt.getIs_fresh() == 1)
                return false;
            crt.setCount(crt.getCount() - 1);
            isOk = true;
        }

        return isOk;
    }

    /**
     * handleHeaders reversed its change, so the change is applied again here to newly queried
     * carts, and this time syncCart writes the result back to storage.
     */
    @Override
    public CasherCartGoodsEntity handleResponse(EncryptedRequest<CasherCartGoodsEntity> request,
            CasherCartGoodsEntity entity) {
        if (entity != null) {
            List<Cart> clist = entity.getItems();
            String malId = mMallId;
            String malName = mMallName;

            // 没有指定修改位置
            if (mIndex < 0) {
                // With no target index, stored entries older than the server timestamp are removed
                // for this mall; when deleteBefore returns true, the three totals are zeroed.
                if (CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                        .deleteBefore(malId, DateUtils2.parse(entity.getTimestamp()))) {
                    entity.setTotal_sale_discount(0.0);
                    entity.setTotal_sale_price(0.0);
                    entity.setTotal_unit_price(0.0);
                }
            }

            List<Cart> carts = CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                    .queryAll(malId);
            List<Cart> selectedCarts = CasherCartManager.getInstance(
                    WestoreApplication.getWestoreApplication()).querySelected(malId);
            List<Cart> modifyCarts = null;
            // 要修改的购物车列表
            if (mType != 3) {
                modifyCarts = selectedCarts;
            } else {
                modifyCarts = carts;
            }

            if (mAction == TYPE_ADD) {
                if (!increaseNumAt(modifyCarts, mType, mIndex)) {
                    // This overwrites the true that the first handleHeaders call put in the
                    // request data.
                    request.setData(new Boolean(false));
                }
            } else if (mAction == TYPE_REDUCE) {
                if (!decreaseNumAt(modifyCarts, mType, mIndex)) {
                    request.setData(new Boolean(false));
                }

            }

            // Within this class the data is false if the change failed here, or if handleHeaders
            // found the pending cart missing or the refresh clear failed.
            if (request.getData() instanceof Boolean) {
                boolean isOk = ((Boolean) request.getData()).booleanValue();
                if (isOk == false)
                    entity.setMessage("亲，操作失败！");
            }

            // Adding to a fresh item replaces the generic failure message with a specific one.
            if (isFreshAt(modifyCarts, mType, mIndex) && mAction == TYPE_ADD) {
                request.setData(false);
                entity.setMessage("亲，此商品不能增加！");
            }

            List<Cart> invalid_items = entity.getInvalid_items();
            List<BagItem> bags = entity.getBags();

            // A null selection becomes an empty list, because mergeBags appends to it and syncCart
            // deletes it.
            if (selectedCarts == null) {
                selectedCarts = new ArrayList<Cart>();
            }

            // The selected carts are passed as the local bag list, and the server items are merged
            // into carts.
            syncCart(malId, clist, carts, invalid_items, selectedCarts, bags);
            // The server's item list is emptied after merging; setItems below puts the local carts
            // in its place.
            if (clist != null)
                clist.clear();

            long count = CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                    .countByUser(malId);

            // Returned bags come from the merged selected list, so server bags added by mergeBags
            // appear with their size, name and count.
            entity.setBags(toBagItems(selectedCarts));
            entity.setTotalCount(count);
            entity.setMallid(malId);
            entity.setMallName(malName);
            entity.setItems(carts);
            entity.setGoods(mDataList);
        }
        return entity;
    }

    /**
     * Copies name, price, enabled flag, size, barcode and count into a BagItem for each cart; a
     * null or empty input gives an empty list, never null.
     */
    private List<BagItem> toBagItems(List<Cart> crts) {
        List<BagItem> bags = new ArrayList<BagItem>();
        if (crts != null && crts.size() > 0) {
            for (int i = 0; i < crts.size(); i++) {
                BagItem bagItem = new BagItem();
                bagItem.setName(crts.get(i).getGoodsName());
                bagItem.setPrice(crts.get(i).getPrice());
                bagItem.setBagEnable(crts.get(i).isBagEnable());
                bagItem.setSize(crts.get(i).getSize());
                bagItem.setBarcode(crts.get(i).getBarcode());
                bagItem.setNum(crts.get(i).getCount());
                bags.add(bagItem);
            }
        }
        return bags;
    }

    @Override
    public boolean shouldRetry(EncryptedRequest<CasherCartGoodsEntity> request) {
        // Returns true for every request.
        return true;
    }

    @Override
    public void handleHeaders(Map<String, String> headers,
            EncryptedRequest<CasherCartGoodsEntity> req) {
        // 只请求一次
        if (isRequest == false) {
            // True marks success until one of the checks below or handleResponse sets it to false.
            req.setData(new Boolean(true));
            isRequest = true;
        } else {
            return;
        }

        if (headers == null || mHelper == null)
            return;
        String mallId = mMallId;

        mDataList.clear();

        if (mPendingCart != null) {
            if (!CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                    .exists(mPendingCart)) {
                req.setData(new Boolean(false));
            }
        }

        mPendingCart = null;

        if (mNeedRefresh) {
            boolean isClear = CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                    .clearUser(mallId);
            if (!isClear) {
                req.setData(new Boolean(false));
            }
        }
        mNeedRefresh = false;
        // 获取商户的所有购物车数据
        List<Cart> carts = CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                .queryAll(
                        mallId);
        List<Cart> selectedCarts = CasherCartManager.getInstance(WestoreApplication.getWestoreApplication())
                .querySelected(mallId);

        // The change is applied only so the serialised header shows the new count; it is reversed
        // after the json string is built.
        if (mAction == TYPE_ADD) {
            if (mType == 3) {
                increaseNumAt(carts, mType, mIndex);
            } else {
                increaseNumAt(selectedCarts, mType, mIndex);
            }
        } else if (mAction == TYPE_REDUCE) {
            if (mType == 3) {
                decreaseNumAt(carts, mType, mIndex);
            } else {
                decreaseNumAt(selectedCarts, mType, mIndex);
            }
        }

        // 选中数组
        if (selectedCarts != null) {
            for (int i = 0; i < selectedCarts.size(); i++) {
                // Selected entries with a count of zero are left out of the header.
                if (selectedCarts.get(i).getCount() > 0)
                mDataList.add(selectedCarts.get(i));

            }
        }

        // 未选中数组
        mDataList.addAll(carts);

        String json = null;
        // With nothing to send, json stays null and no header is added.
        if (mDataList != null && mDataList.size() > 0) {
            json = new Gson().toJson(mDataList);
        }

        RainbowLogger.i(CasherCartGoodsRequest.class.getSimpleName(), "c=" + json);

        if (headers != null && !TextUtils.isEmpty(json))
            headers.put("c", json);

        // 还原本地数量
        if (mAction == TYPE_ADD) {
            // Reversal uses the opposite helper: for example, an add that took a count from 2 to 3
            // is brought back to 2 by decreaseNumAt.
            if (mType == 3) {
                decreaseNumAt(carts, mType, mIndex);
            } else {
                decreaseNumAt(selectedCarts, mType, mIndex);
            }
        } else if (mAction == TYPE_REDUCE) {
            if (mType == 3) {
                increaseNumAt(carts, mType, mIndex);
            } else {
                increaseNumAt(selectedCarts, mType, mIndex);
            }
        }

        
        // The lists built for the header are emptied once the json string exists.
        carts.clear();
        mDataList.clear();

    }

    // 示例数据
    private CasherCartGoodsEntity parseSampleEntity() {
        String json = "{    \"cart_num\": 0,    \"cart_num_store\": 0,    \"cart_num_mall\": 0,    \"code\": 200,    \"message\": \"success\",    \"free_shipping_amount\": 30,    \"timestamp\": \"2016-11-04 14:33:34\",    \"bags\": [        {            \"size\": \"M\",            \"barcode\": \"6942536511084\",            \"name\": \"4e2d53f78d2d7269888b\",            \"price\": 0.3        },        {            \"size\": \"L\",            \"barcode\": \"6942536511077\",            \"name\": \"592753f78d2d7269888b\",            \"price\": 0.4        }    ],    \"total_sale_discount\": 0,    \"total_sale_price\": 46.5,    \"items\": [        {            \"product_name\": \"m592759349c7c\",            \"sale_price\": 23.8,            \"subtotal\": 36.6,            \"subdiscount\": 0,            \"is_fresh\": 1,            \"product_num\": \"1.538kg\",            \"barcode\": \"2403124136606\",            \"is_select\": 0,            \"ids\": \"7f0ef47430f280a77b674a82135a9f2e\"        }    ],    \"invalid_items\": [        {            \"product_name\": \"70ab8fc865e07cd659395fc353e399997cd6(53cc91cd858483775473)\",            \"sale_price\": 9.9,            \"subtotal\": 9.9,            \"subdiscount\": 0,            \"is_fresh\": 0,            \"product_num\": \"\",            \"barcode\": \"6954432710720\",            \"is_select\": 0,            \"ids\": \"5811404f52a42bbe2f5a0e7b59e250c1\"        },        {            \"size\": \"M\",                  \"is_select\": 1,     \"barcode\": \"6942536511084\",            \"name\": \"4e2d53f78d2d7269888b\",            \"price\": 0.3        }    ]}";
        // Parses a fixed JSON sample with Gson into the same entity type that handleResponse
        // receives.
        return new Gson().fromJson(json, CasherCartGoodsEntity.class);
    }
}
