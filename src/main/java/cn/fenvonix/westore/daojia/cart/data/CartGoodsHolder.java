/*
 * Pairs one Cart2 with one Cart2.Goods so they travel together as a single Serializable value. The
 * constructor sets both sides, and the setters replace either side on its own. The getters and
 * setters forward to an IncrementalChange when InstantFixClassMap returns one.
 */
package cn.fenvonix.westore.daojia.cart.data;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class CartGoodsHolder implements Serializable {

    public Cart2 mCart;
    public Cart2.Goods mGoods;

    /**
     * Both references are stored as given. Null is accepted, and nothing checks that the goods is
     * actually in the cart's list.
     */
    public CartGoodsHolder(Cart2 cart, Cart2.Goods goods) {
        InstantFixClassMap.get(1887, 14141);
        this.mCart = cart;
        this.mGoods = goods;
    }

    public Cart2 getCart() {
        IncrementalChange change = InstantFixClassMap.get(1887, 14142);
        return change != null?(Cart2)change._access$dispatch(14142, new Object[]{this}):this.mCart;
    }

    public void setCart(Cart2 cart) {
        IncrementalChange change = InstantFixClassMap.get(1887, 14143);
        if(change != null) {
            change._access$dispatch(14143, new Object[]{this, cart});
        } else {
            this.mCart = cart;
        }
    }

    public Cart2.Goods getGoods() {
        IncrementalChange change = InstantFixClassMap.get(1887, 14144);
        return change != null?(Cart2.Goods)change._access$dispatch(14144, new Object[]{this}):this.mGoods;
    }

    public void setGoods(Cart2.Goods goods) {
        IncrementalChange change = InstantFixClassMap.get(1887, 14145);
        if(change != null) {
            change._access$dispatch(14145, new Object[]{this, goods});
        } else {
            this.mGoods = goods;
        }
    }
}
