/*
 * Cart quantity dialog that hands quantity changes to an OnNumberChangedListener instead of acting
 * on them itself.
 */
package cn.fenvonix.westore.ui.home.quickworld.widget;

import android.support.v4.app.FragmentManager;

import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.ui.dialog.FragmentNumberDialog;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;

public class QuickFragmentNumberDialog extends FragmentNumberDialog {
    public OnNumberChangedListener numberChangedListener;

    /**
     * The dialog is built for any entity, but it is shown only when the entity is non-null, and
     * the quantity listener is attached only when given. The class name serves as the fragment
     * tag.
     */
    public static void showDialog(FragmentManager fm, TrolleyGoodsEntity entity, QuantityListener
            l, OnNumberChangedListener listner) {
        QuickFragmentNumberDialog dialog = new QuickFragmentNumberDialog();
        dialog.setTrolleyGoods(entity);
        dialog.setSkuEntity(CartUtils.findSelectedSku(entity));
        dialog.setNumberChangedListener(listner);
        if (entity != null) {
            if (l != null) {
                dialog.setQuantityListener(l);
            }
            dialog.show(fm, QuickFragmentNumberDialog.class.getName());
        }

    }

    public void setNumberChangedListener(OnNumberChangedListener listener) {
        this.numberChangedListener = listener;
    }

    @Override
    public void updateTrolleyQuantity(TrolleyGoodsEntity entity) {
        // With no listener set, this override drops the change.
        if (numberChangedListener != null) {
            numberChangedListener.onNumberChanged(entity);
        }
    }

    public interface OnNumberChangedListener {
        void onNumberChanged(TrolleyGoodsEntity entity);
    }
}
