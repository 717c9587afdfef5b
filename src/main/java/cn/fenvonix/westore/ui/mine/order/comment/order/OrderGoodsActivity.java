package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

/**
 * 订单下的商品列表页
 */
public class OrderGoodsActivity extends BaseActivity {
    /**
     * Filled from the "KEY_ORDER" extra in doInitView. It is null when start found no goods.
     */
    public ArrayList<OrderListResponse.Data.Order> goodsList;

    public OrderGoodsActivity() {
        InstantFixClassMap.get(4574, 33830);
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33832);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33832, this)).intValue() : R.layout.activity_order_goods;
    }

    public static void start(Context context, OrderItemEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33831);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33831, context, entity);
        } else {
            Intent it = new Intent(context, OrderGoodsActivity.class);

            // entity must be non-null. Every row is built as STATE_UNCOMMENTED.
            ArrayList<OrderListResponse.Data.Order> goodsList = OrderListResponse.Data.Order.fromOrderItem(entity);

            // With no goods the extra is left out, and doInitView then reads a null list.
            if (goodsList != null) {
                it.putExtra("KEY_ORDER", goodsList);
            }
            context.startActivity(it);
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4574, 33833);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33833, this);
        } else {
            super.doInitView();
            // The key must match the one start writes. The cast holds because start stores an
            // ArrayList of Serializable Order.
            goodsList = (ArrayList<OrderListResponse.Data.Order>) this.getIntent().getSerializableExtra("KEY_ORDER");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new OrderGoodsActivity$1(this));
            // This uses the same row layout as the comment list. No click listener is passed, so
            // rows here do not open goods details.
            recyclerView.setAdapter(new OrderGoodsActivity$2(this, this, R.layout.list_item_order_of_comment, goodsList));
        }
    }
}
