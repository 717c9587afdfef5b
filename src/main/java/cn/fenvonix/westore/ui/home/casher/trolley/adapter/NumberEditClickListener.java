/*
 * Opens a count dialog for the tapped goods row, with one listener serving all rows of an adapter.
 * Each click builds a fresh GoodsNumberEditCallback around the clicked view's tag, and that
 * callback acts as both the number source and the result handler.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.ui.home.casher.trolley.fragment.GoodsNumberEditDialogFragment;

import com.ali.fixHelper;

public class NumberEditClickListener implements View.OnClickListener {
    public final CasherCartAdapter adapter;

    static {
        fixHelper.fixfunc(new int[]{2419, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NumberEditClickListener(CasherCartAdapter adapter) {
        this.adapter = adapter;
    }

    /** The row's count is typed in a dialog; a new count goes to the adapter's listener. */
    @Override
    public void onClick(View v) {
        CartGoodsTag tag = (CartGoodsTag) v.getTag();
        // Views without a CartGoodsTag open nothing.
        if (tag == null) {
            return;
        }
        GoodsNumberEditCallback callback = new GoodsNumberEditCallback(this, tag);
        GoodsNumberEditDialogFragment dialog = new GoodsNumberEditDialogFragment();
        dialog.setCallbacks(callback, callback);
        // The adapter's context must be a FragmentActivity, or this cast fails.
        dialog.show(((FragmentActivity) adapter.mContext).getSupportFragmentManager(), "goodsNumberEdit");
    }
}
