/*
 * Shows a goods module's title in a single text view, filled from the inherited module entity each
 * time the row is bound.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

public class GoodsTitleHolder extends BaseRecycleViewHolder{


    public TextView titleView;

    public GoodsTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.goods_title);

    }

    @Override
    public void initData() {
        GoodsModuleEntity moduleEntity = (GoodsModuleEntity) modulesEntity.contentEntity;
        String moduleTitle = moduleEntity.module_title;
        // An empty or null title still writes an empty string, so a recycled row never keeps the
        // previous module's title.
        if (TextUtils.isEmpty(moduleTitle)) {
            titleView.setText("");
        } else {
            titleView.setText(moduleTitle);
        }

    }
}
