/*
 * Connects the count dialog to one cart row. It offers that row's Cart count as the starting
 * number with no practical upper limit. On confirm, it sends a changed count to the adapter's
 * listener as action 3 with the new absolute number.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.GoodsNumberEditDialogFragment;

public class GoodsNumberEditCallback implements GoodsNumberEditDialogFragment.NumberProvider, GoodsNumberEditDialogFragment.NumberCallback {
    public final NumberEditClickListener listener;
    public CartGoodsTag tag;

    public GoodsNumberEditCallback(NumberEditClickListener listener, CartGoodsTag tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public int getCurrentNumber() {
        return (int) ((Cart) tag.goods).getNum().longValue();
    }

    @Override
    public int getNumberLimit() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onNumberConfirmed(int number) {
        // Confirming the same count sends nothing, and neither does cancelling.
        if (number != ((Cart) tag.goods).getNum().longValue() && listener.adapter.actionListener != null) {
            listener.adapter.actionListener.notifyQuantityChange(3, tag.pos, tag.barcode, (long) number, tag.goods);
        }
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
