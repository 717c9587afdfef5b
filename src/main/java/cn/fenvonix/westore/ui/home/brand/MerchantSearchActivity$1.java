package cn.fenvonix.westore.ui.home.brand;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.westore.models.entity.goods.Merchant;

import com.ali.fixHelper;

/**
 * Row view creator for merchant items. It keeps the activity passed in, and its native methods are
 * bound by the static block.
 */
public class MerchantSearchActivity$1 implements ListDataAdapter.ViewCreator {
    public final MerchantSearchActivity val$activity;

    static {
        // Runs when the class loads, before any native method here is used.
        fixHelper.fixfunc(new int[]{2631, 2632, 2633, 2634});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantSearchActivity$1(MerchantSearchActivity activity) {
        val$activity = activity;
    }

    public native void a(int position, Merchant item, Object holder);

    @Override
    public native int getContentView(int style);

    @Override
    public native Object getViewHolder(View root, int viewType);

    @Override
    public native void updateViewAndData(int position, Object viewHolder, Object data);
}
