package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.models.entity.module.LimitBuyEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 点击限时特惠商品后打开商品详情页，传递参数：goodsId
 */
public class LimitBuyViewHolder$GoodsAdapter$1 implements View.OnClickListener {
    public final LimitBuyViewHolder.GoodsAdapter adapter;
    public final LimitBuyEntity.Goods goods;

    /**
     * Captures the adapter and the goods entry of one cell. goods must be non-null because onClick
     * reads goods_id.
     */
    public LimitBuyViewHolder$GoodsAdapter$1(LimitBuyViewHolder.GoodsAdapter adapter, LimitBuyEntity.Goods goods) {
        InstantFixClassMap.get(4092, 30996);
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(4092, 30997);
        if (change != null) {
            change._access$dispatch(30997, this, view);
            return;
        }
        Intent intent = new Intent(LimitBuyViewHolder.GoodsAdapter.getContext(adapter), GoodsDetailsActivity.class);
        // The detail page reads the id under the "goodsId" key, so renaming it here must be
        // matched on the receiving side.
        intent.putExtra("goodsId", goods.goods_id);
        LimitBuyViewHolder.GoodsAdapter.getContext(adapter).startActivity(intent);
    }

}
