/*
 * Holds one page of the shopping cart: the cart entries, the free-shipping amount, a tips string
 * and an Item2 goods list. It plugs into the ListPageEntity paging base by returning the cart list
 * from getDataList, so generic list code and getCart both see the same list object. Every accessor
 * hands off to a dispatched IncrementalChange when InstantFixClassMap.get returns one.
 */
package cn.fenvonix.westore.models.entity.trolley;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.ListPageEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class TrolleyListEntity extends ListPageEntity<TrolleyEntity> {

    /**
     * Starts as an empty ArrayList, so getCart and getDataList return a non-null list until
     * setCart replaces it, possibly with null.
     */
    public List<TrolleyEntity> cart = new ArrayList<>();
    public int free_shipping_amount;
    public List<PriceUtils.Item2> goodsList;
    public String tips;

    public TrolleyListEntity() {
        InstantFixClassMap.get(2454, 19368);
    }

    public List<TrolleyEntity> getCart() {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19373);
        return $change != null ? (List) $change._access$dispatch(19373, this) : this.cart;
    }

    @Override
    public List<TrolleyEntity> getDataList() {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19376);
        return $change != null ? (List) $change._access$dispatch(19376, this) : this.cart;
    }

    public int getFree_shipping_amount() {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19369);
        // The dispatched value comes back boxed and is unboxed through Number.intValue; the setter
        // wraps its int in an Integer the same way before dispatching.
        return $change != null ? ((Number) $change._access$dispatch(19369, this)).intValue() : this.free_shipping_amount;
    }

    /**
     * goodsList has no setter here, so it is only filled by direct field assignment.
     */
    public List<PriceUtils.Item2> getGoodsList() {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19375);
        return $change != null ? (List) $change._access$dispatch(19375, this) : this.goodsList;
    }

    public String getTips() {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19371);
        return $change != null ? (String) $change._access$dispatch(19371, this) : this.tips;
    }

    public void setCart(List<TrolleyEntity> cart) {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19374);
        if ($change != null) {
            $change._access$dispatch(19374, this, cart);
        } else {
            this.cart = cart;
        }
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19370);
        if ($change != null) {
            $change._access$dispatch(19370, this, new Integer(free_shipping_amount));
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    public void setTips(String tips) {
        IncrementalChange $change = InstantFixClassMap.get(2454, 19372);
        if ($change != null) {
            $change._access$dispatch(19372, this, tips);
        } else {
            this.tips = tips;
        }
    }

}
