package cn.fenvonix.westore.ui.home.brand;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.home.brand.adapter.MerchantViewHolder;

import com.ali.fixHelper;

/**
 * Row view creator for merchant items: MerchantViewHolder rows bound to the activity.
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

    public void a(int position, Merchant item, Object holder) {
        ((MerchantViewHolder) holder).bind(val$activity, position, item);
    }

    @Override
    public int getContentView(int style) {
        return MerchantViewHolder.getContentView(style);
    }

    @Override
    public Object getViewHolder(View root, int viewType) {
        return new MerchantViewHolder(val$activity, root);
    }

    @Override
    public void updateViewAndData(int position, Object viewHolder, Object data) {
        // ListDataAdapter hands the row's merchant second and the holder third.
        a(position, (Merchant) viewHolder, data);
    }
}
